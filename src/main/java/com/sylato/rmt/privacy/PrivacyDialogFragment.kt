/*
 * Shows the privacy consent dialog and reports the user's choice. onCreateView builds the
 * clickable terms text with PrivacyTextUtil and wires both buttons. It also blocks cancel, outside
 * touch and the back key, so one of the two buttons has to be pressed. Each button posts its
 * choice through PrivacyViewModel and then dismisses the dialog.
 */
package com.sylato.rmt.privacy

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.viewModels
import com.sylato.rmt.R
import com.sylato.rmt.databinding.FragmentPrivateInfoBinding

class PrivacyDialogFragment : AppCompatDialogFragment() {
    private lateinit var mBinding: FragmentPrivateInfoBinding
    private val viewModel by viewModels<PrivacyViewModel>()

    private fun onAgreeClicked(view: View) {
        // With no attached activity the click does nothing and the dialog stays open. Agreeing
        // posts isBrowsingMode = false.
        activity ?: return
        viewModel.postPrivacyEvent(isBrowsingMode = false)
        dismissAllowingStateLoss()
    }

    private fun onDisagreeClicked(view: View) {
        activity ?: return
        viewModel.postPrivacyEvent(isBrowsingMode = true)
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The window background is made transparent so only the inflated layout's own background
        // shows.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentPrivateInfoBinding.inflate(inflater, container, false)
        val tips = mBinding.tips
        //必须这样写，要不然链接不能点击
        tips.movementMethod = LinkMovementMethod.getInstance()

        tips.text = with(PrivacyTextUtil) {
            val nameText = PrivacyTextUtil.buildPrivacyText(tips.context)
            // The spacing is read in pixels from a dimension resource and added after every line
            // break in the built text.
            nameText.addParagraphSpacing(tips, tips.resources.getDimensionPixelOffset(R.dimen.private_info_paragraph_spacing))
        }

        tips.highlightColor = Color.TRANSPARENT

        mBinding.agreeBtn.setOnClickListener(::onAgreeClicked)
        mBinding.disagreeBtn.setOnClickListener(::onDisagreeClicked)

        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Returning true for the back key consumes both press and release, so back never
            // closes the dialog. Other keys fall through.
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        return mBinding.root
    }
}
