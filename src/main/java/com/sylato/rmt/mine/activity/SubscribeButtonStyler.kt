/*
 * Styles the subscribe button for one of two states. It sets the text, text colour and background
 * together, so one state never keeps parts of the other's look. The subscribed state uses its own
 * text, colour and background; otherwise the button gets the unsubscribed text, the accent colour
 * and the unsubscribed background.
 */
package com.sylato.rmt.mine.activity

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.sylato.rmt.R

internal object SubscribeButtonStyler {
    fun applyStyle(textView: TextView, isSubscribed: Boolean) {
        val res = textView.context.resources
        val bgDrawable = if (isSubscribed) {
            textView.setText(R.string.personal_act_already_sub_btn_text)
            textView.setTextColor(
                ResourcesCompat.getColor(
                    res,
                    R.color.already_subscription_color,
                    null
                )
            )
            // Passing null as the theme loads the drawable with no theme applied. The branch
            // returns the drawable, and it is set as the background after the if.
            ResourcesCompat.getDrawable(
                res,
                R.drawable.bg_personal_already_sub_btn,
                null
            )
        } else {
            textView.setText(R.string.personal_act_un_sub_btn_text)
            textView.setTextColor(
                ResourcesCompat.getColor(
                    res,
                    R.color.colorAccent,
                    null
                )
            )
            ResourcesCompat.getDrawable(
                res,
                R.drawable.bg_personal_un_sub_btn,
                null
            )
        }
        textView.background = bgDrawable
    }
}
