/*
 * Sets the toolbar title, hiding the title view when the title is null or empty and showing it
 * otherwise.
 */
package com.sylato.rmt.extensions

import android.view.View
import com.sylato.rmt.databinding.ViewBaseToolbarBinding

fun ViewBaseToolbarBinding.setTitleText(title: String?) {
    val titleTextView = appToolbarTitleTv
    titleTextView.text = title
    val text = titleTextView.text
    titleTextView.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
}
