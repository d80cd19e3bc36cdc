/*
 * Builds the in-app notification view from a Bundle's title and description strings.
 */
package com.sylato.rmt.push

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.sylato.rmt.databinding.ViewTextNotificationBinding

class NotificationViewFactory {
    fun createView(context: Context, params: Bundle): FrameLayout {
        val binding = ViewTextNotificationBinding.inflate(LayoutInflater.from(context))
        val title = params.getString("s_title_text_key")
        val content = params.getString("s_content_text_key")
        val titleEmpty = title.isNullOrEmpty()
        val contentEmpty = content.isNullOrEmpty()
        // A null or empty field is hidden and the remaining one gets up to four lines. For
        // example, a null title with content "Hi" hides the title and lets the content wrap to 4
        // lines. If both are empty, both views are hidden.
        if (titleEmpty || contentEmpty) {
            if (titleEmpty && !contentEmpty) {//仅content有效
                binding.notificationTitleTv.visibility = View.GONE
                binding.notificationContentTv.maxLines = 4
            } else if (!titleEmpty && contentEmpty) {//仅title有效
                binding.notificationContentTv.visibility = View.GONE
                binding.notificationTitleTv.maxLines = 4
            } else {
                binding.notificationTitleTv.visibility = View.GONE
                binding.notificationContentTv.visibility = View.GONE
            }
        }
        // Text is assigned regardless of visibility; hidden views just receive the null or empty
        // value.
        binding.notificationTitleTv.text = title
        binding.notificationContentTv.text = content
        return binding.root
    }
}
