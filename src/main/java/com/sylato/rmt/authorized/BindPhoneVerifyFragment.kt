/*
 * Lets the user enter a phone number to bind and shows the stored mobile in the tips text. Typing
 * toggles a clear button and dims the next button below 11 characters. Tapping next sends the
 * number to AuthorizedViewModel.verifyPhone. On success it opens AuthorizedActivity in BIND_PHONE
 * mode and finishes the current activity, otherwise it toasts the error. The binding field is
 * shared by the view callbacks and is valid only between onCreateView and onDestroyView.
 */
package com.sylato.rmt.authorized

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.viewModels
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.databinding.FragmentBindPhoneVerifyBinding
import com.sylato.rmt.image.UserInfoPrefs
import sylato.support.toast.ToastMaker

class BindPhoneVerifyFragment : BaseFragment() {

    private val viewModel: AuthorizedViewModel by viewModels()

    private var binding: FragmentBindPhoneVerifyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        // The binding is kept in a field so updateNextButton can reach authorizedLoginBtn. It is cleared in
        // onDestroyView.
        return FragmentBindPhoneVerifyBinding.inflate(inflater, container, false).apply {
            binding = this
            this@apply.authorizedTipsTv.text =
                    getString(R.string.bind_phone_verify_tips, UserInfoPrefs().mobile)

            authorizedPhoneEditV.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // A null editable is treated as empty text, which hides the clear button and
                    // dims next.
                    val curText = editable?.toString() ?: ""
                    if (curText.isNotEmpty()) {
                        deletePhoneNumBtn.visibility = View.VISIBLE
                        deletePhoneNumBtn.setOnClickListener {
                            // Clearing the text fires afterTextChanged again, which then hides
                            // this button.
                            authorizedPhoneEditV.setText("")
                        }
                    } else {
                        deletePhoneNumBtn.visibility = View.GONE
                    }
                    updateNextButton(curText)
                }
            })
            authorizedPhoneEditV.setOnFocusChangeListener { _, hasFocus ->
                onEditFocusChanged(this, hasFocus)
            }
            authorizedLoginBtn.setOnClickListener {
                onNextClicked(this, it)
            }
            // Sets the button's starting alpha from any text the field already holds, since the
            // watcher fires only on later changes.
            updateNextButton(authorizedPhoneEditV.editableText.toString())
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.let {
            binding = null
        }
    }

    private fun updateNextButton(num: String) {
        // Only the alpha changes and the button stays clickable, so a click with a short number
        // still reaches submitPhone, which checks the length again. With 10 digits the alpha is
        // 0.2, and with 11 it is 1.
        val enabled = num.isNotEmpty() && num.length >= 11
        binding?.authorizedLoginBtn?.alpha = if (enabled) 1f else 0.2f
    }

    private fun onEditFocusChanged(viewBind: FragmentBindPhoneVerifyBinding, hasFocus: Boolean) {
        if (hasFocus) {
            viewBind.authorizedPhoneEditDivider.setBackgroundResource(R.color.authorized_edit_line1_color)
        } else {
            viewBind.authorizedPhoneEditDivider.setBackgroundResource(R.color.authorized_edit_line_color)
        }
    }

    private fun onNextClicked(viewBind: FragmentBindPhoneVerifyBinding, view: View?) {
        val phone = viewBind.authorizedPhoneEditV.editableText.toString()
        submitPhone(phone)
    }

    private fun submitPhone(phone: String) {
        if (phone.isNotEmpty() && phone.length >= 11) {
            with(AppDataObserver) {
                viewModel.verifyPhone(phone).observeInFragment(this@BindPhoneVerifyFragment) {
                    onData {
                        // activity is null once the fragment is detached, and in that case the
                        // result is dropped.
                        activity?.run {
                            startActivity(AuthorizedActivity.createIntent(this, LoginType.BIND_PHONE))
                            finish()
                        }
                    }
                    onError {
                        // Shows the error's own message when one is given, and otherwise the
                        // generic phone-number tip.
                        ToastMaker.makeText(context, it ?: getString(R.string.tip_of_phone_number), 0).show()
                    }
                }
            }
        } else {
            // Numbers shorter than 11 characters never reach the view model.
            ToastMaker.makeTextFromResource(context, R.string.tip_of_phone_number, 0).show()
        }
    }

}
