/*
 * Shows a toast with a custom centered layout of an icon and a message. The two fail helpers pass
 * a fixed icon and string resource into showToast, which does all the inflation and display.
 */
package com.sylato.rmt.ui.common

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ToastLayoutBinding

class ToastCustom {

    companion object {

        /**
         * [ToastLayoutBinding] 包含 icon [R.mipmap.ic_fail]
         * message [R.string.toast_fail]
         */
        @JvmOverloads
        fun showFailToast(context: Context?, duration: Int = Toast.LENGTH_SHORT) {
            showToast(
                context,
                R.mipmap.ic_fail,
                context?.getString(R.string.toast_fail),
                duration
            )
        }

        /**
         * [ToastLayoutBinding] 包含 icon [R.mipmap.ic_network_fail]
         * message [R.string.toast_network_fail]
         */
        @JvmOverloads
        fun showNetWorkFailToast(context: Context?, duration: Int = Toast.LENGTH_SHORT) {
            showToast(
                context,
                R.mipmap.ic_network_fail,
                context?.getString(R.string.toast_network_fail),
                duration
            )
        }

        @JvmOverloads
        fun showToast(
            context: Context?,
            @DrawableRes resIcon: Int = R.mipmap.ic_fail,
            message: String? = "",
            duration: Int = Toast.LENGTH_SHORT
        ) {
            // A null context shows nothing, and the fail helpers then also skip their getString
            // call through the safe call.
            context ?: return
            // Inflated with no parent because the view is handed to the toast rather than attached
            // to a view hierarchy.
            val binding = ToastLayoutBinding.inflate(LayoutInflater.from(context), null, false)
            binding.icon.setImageResource(resIcon)
            binding.message.text = message
            // Gravity CENTER with zero offsets places the toast in the middle of the screen.
            Toast(context).let {
                it.setGravity(Gravity.CENTER, 0, 0)
                it.view = binding.root
                it.duration = duration
                it.show()
            }
        }
    }


}
