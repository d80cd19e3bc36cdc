/*
 * Shows a privacy consent dialog whose body text is built by PrivacyTextHelper with a clickable
 * link and extra paragraph spacing. The accept and reject buttons store the choice with
 * setPrivacyAgreed on an activity-scoped PrivacyViewModel, then close the dialog. The link opens a
 * PrivacyDialogFragment on the same fragment manager and closes this dialog afterwards. The back
 * key, outside touches and cancel are blocked, so the dialog is left through its buttons or link.
 */
package com.sylato.rmt.privacy

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelLazy
import com.sylato.rmt.R
import com.sylato.rmt.databinding.FragmentPrivateInfo2Binding

class PrivacyDialogFragment2 : AppCompatDialogFragment() {
    private fun resolveViewModel(lazy: Lazy<PrivacyViewModel>): PrivacyViewModel {
        return lazy.value
    }

    companion object {
        private fun onPrivacyLinkClick(fragment: PrivacyDialogFragment2, textView: TextView, view: View) {
            fragment.fragmentManager?.let { manager ->
                PrivacyDialogFragment().show(manager, null)
            }
            // Dismissal is posted to the text view's queue, so it runs after the current click
            // handling and after the request to show the detail dialog.
            textView.post { dismissDialog(fragment) }
        }

        private fun dismissDialog(fragment: PrivacyDialogFragment2) {
            fragment.dismiss()
        }

        // Consumes the back key so the dialog cannot be dismissed with it.
        private fun isBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean = keyCode == KeyEvent.KEYCODE_BACK

        private fun onRejectClick(fragment: PrivacyDialogFragment2, privacyViewModel: Lazy<PrivacyViewModel>, view: View) {
            (fragment.activity ?: return)
            fragment.resolveViewModel(privacyViewModel).setPrivacyAgreed(false)
            fragment.dismiss()
        }

        private fun onAcceptClick(fragment: PrivacyDialogFragment2, privacyViewModel: Lazy<PrivacyViewModel>, view: View) {
            (fragment.activity ?: return)
            fragment.resolveViewModel(privacyViewModel).setPrivacyAgreed(true)
            fragment.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme and only removes the title bar.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val itemBinding = FragmentPrivateInfo2Binding.inflate(inflater, container, false)
        val activity = requireActivity()
        // The view model is scoped to the activity's store, so the stored choice outlives this
        // fragment. It is not created until a button click calls resolveViewModel.
        val costParagraph = ViewModelLazy(PrivacyViewModel::class, {
            activity.viewModelStore
        }, {
            activity.defaultViewModelProviderFactory
        })
        val privateInfoTxtView = itemBinding.privacyContentText
        val movementMethod = LinkMovementMethod.getInstance()
        privateInfoTxtView.movementMethod = movementMethod

        val paragraphSpacingRes = privateInfoTxtView.context
        val fragment = this
        val clickable = PrivacyTextHelper.buildPrivacyText(paragraphSpacingRes) { view ->
            onPrivacyLinkClick(fragment, privateInfoTxtView, view)
        }
        val resources = privateInfoTxtView.resources
        val paragraphSpacing = resources.getDimensionPixelOffset(R.dimen.private_info_paragraph_spacing)
        PrivacyTextHelper.applyParagraphSpacing(clickable, privateInfoTxtView, paragraphSpacing)
        privateInfoTxtView.setText(clickable)
        // A transparent highlight hides the tap highlight on the link span.
        privateInfoTxtView.highlightColor = Color.TRANSPARENT
        val cancelBtn = itemBinding.cancelButton
        cancelBtn.setOnClickListener { view ->
            onRejectClick(fragment, costParagraph, view)
        }
        val agreeBtn = itemBinding.agreeButton
        agreeBtn.setOnClickListener { view ->
            onAcceptClick(fragment, costParagraph, view)
        }
        val dialog = dialog
        // The dialog is null when the fragment is not shown as a dialog, and then these window and
        // cancel settings are skipped.
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Alpha 0 replaces the default window background with nothing visible, so only the
                // inflated layout draws.
                val color = Color.argb(0, 0, 0, 0)
                val drawable = ColorDrawable(color)
                window.setBackgroundDrawable(drawable)
            }
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnKeyListener { dialog, keyCode, event ->
                isBackKey(dialog, keyCode, event)
            }
        }
        val root = itemBinding.root
        return root
    }
}
