/*
 * Inflation factory that replaces each plain TextView tag with AppBaseTextView and passes every
 * other tag to the AppCompat delegate's createView.
 */
package com.sylato.rmt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.sylato.rmt.ui.common.AppBaseTextView

class AppLayoutInflater(private val mDelegate: AppCompatDelegate) : LayoutInflater.Factory2 {
    /**
     * The match is on the exact tag string, so a fully qualified android.widget.TextView tag goes
     * to the delegate.
     */
    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? = if (name == "TextView") AppBaseTextView(context, attrs) else mDelegate.createView(
        parent,
        name,
        context,
        attrs
    )

    /**
     * The parentless overload reuses the four-argument one with a null parent.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)
}
