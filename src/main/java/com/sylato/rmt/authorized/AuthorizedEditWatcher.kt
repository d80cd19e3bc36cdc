/*
 * Reports the current text of an EditText to a listener after each change, together with whether
 * the text counts as complete. The rule for "complete" is picked by the WatcherType given to the
 * constructor. The other two callbacks only log lengths. The companion's applyPhoneMaxLength is a
 * separate helper that caps a phone field at 11 characters and keeps any filters already set.
 */
package com.sylato.rmt.authorized

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import com.sylato.rmt.extensions.logVerbose

class AuthorizedEditWatcher constructor(
    private val mWatcherType: WatcherType,
    private var listener: ((String, Boolean) -> Unit)?
) : TextWatcher {
    companion object {

        fun applyPhoneMaxLength(editText: EditText) {
            val inputFilters = arrayListOf<InputFilter>()
            val origin = editText.filters
            if (origin != null) {
                logVerbose(msg = "AuthorizedEditWatcher setPhoneEditMaxLength origin filters size:${origin.size} ")
                inputFilters.addAll(origin)
            }
            // The cap is appended after the copied originals, so the existing filters keep working
            // alongside it.
            inputFilters.add(InputFilter.LengthFilter(11))
            editText.filters = inputFilters.toTypedArray()
        }

    }

    enum class WatcherType {
        PhoneNum, AuthorizedCode
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        // A phone number is complete only at exactly 11 characters, while an authorization code is
        // complete at 4 or more, so "123" gives false and "1234" gives true.
        when (mWatcherType) {
            WatcherType.PhoneNum -> {
                listener?.invoke(s.toString(), s.length == 11)
            }
            WatcherType.AuthorizedCode -> {
                listener?.invoke(s.toString(), s.length > 3)
            }
        }

        logVerbose(msg = "AuthorizedEditWatcher afterTextChanged editable length: ${s.length} ")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        logVerbose(msg = "AuthorizedEditWatcher beforeTextChanged text length: ${s?.length} ")
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        logVerbose(msg = "AuthorizedEditWatcher onTextChanged text length: ${s?.length} ")
    }

}
