/*
 * Shows a one-field editor for a single settings item. Intent extras set all of it: title, hint,
 * starting text, length bounds, clear button, blank policy and an event receiver id. onCreate
 * builds the views and stores the binding, and the save button runs trySubmit. trySubmit checks
 * the text, writes it back into the intent extras and hands them to dispatchEdit, which picks a
 * user-info field by the item's string resource id. submitAction observes the view model's result;
 * on success it posts bus events and finishes, and on failure it only shows a toast.
 */
package com.sylato.rmt.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.databinding.ActivitySettingsEditBinding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.event.UserAction
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.setTitleText
import sylato.support.toast.ToastMaker

class SettingsEditActivity : BaseActivity() {

    companion object {
        /**
         * Every entry of params becomes an intent extra, so callers must use the same keys that
         * the getters below read.
         */
        fun newIntent(context: Context, params: Bundle): Intent {
            val intent = Intent(context, SettingsEditActivity::class.java)
            intent.putExtras(params)
            return intent
        }
    }

    /**
     * Assigned only at the end of onCreate and cleared in onDestroy; trySubmit returns null while
     * it is null.
     */
    private var binding: ActivitySettingsEditBinding? = null

    private val viewModel: SettingsViewModel by viewModels()

    /**
     * Returns null only when the views are unbound, otherwise the binding; a failed check just
     * shows a toast and stops.
     */
    private fun trySubmit(): ActivitySettingsEditBinding? {
        val resultBinding = binding ?: return null
        val eTextLength = resultBinding.settingsEditText.length()
        // The defaults give a range of 0 to Int.MAX_VALUE, so with no length extras any text
        // passes; with min 2 and max 10, a 1-character entry is rejected.
        if ((eTextLength < getMinLength(intent))
            || (eTextLength > getMaxLength(intent))) {
            ToastMaker.makeText(this,
                resultBinding.settingsEditTipsTv.text.toString(), // 可直接使用，无需处理 % 反人类问题、字符转义问题等
                Toast.LENGTH_SHORT).show()
            return resultBinding
        }
        val eText = resultBinding.settingsEditText.text.toString() // eText 文本描述不应该移除 空格尾（头空格是有效的）
        // 是否合法，即是否含有空格
        if (!supportsBlankInput(intent) && eText.contains(' ')) {
            ToastMaker.makeTextFromResource(this,
                R.string.settings_submit_fail_contains_blank,
                Toast.LENGTH_SHORT).show()
            return resultBinding
        }
        // 修改的内容
        intent.putExtra("s_item_describe_key", eText)
        // A missing id reads as -1, which matches no branch in dispatchEdit, so nothing is
        // submitted.
        val itemId = intent.getIntExtra("i_item_id_key", -1) // eText 的资源id
        // The extras now include the text stored just above, and dispatchEdit reads it back from
        // this bundle.
        val editableParams = intent.extras ?: Bundle.EMPTY // 可编辑的属性参数
        // 更新数据
        dispatchEdit(itemId, editableParams)
        return resultBinding
    }
    /**
     * 提交事件
     */
    private fun submitAction(block: SettingsViewModel.UserInfoBuilder.()->Unit) {
        // 更新数据
        viewModel.updateUserInfo(block).observe(this) { params ->
            if (AppBaseViewModel.isSuccessResponse(params)) {
                // On success the steps run in order: toast, notify the opening screen, broadcast
                // the user-info change, close.
                ToastMaker.makeTextFromResource(this,
                    R.string.settings_submit_success,
                    Toast.LENGTH_SHORT).show()
                // 事件发送，如：发送UI刷新事件
                getReceiverId(intent)?.let { receiverIdentity ->
                    val action = UserAction.EDIT_SAVE
                    // The posted bundle carries every launch extra, including the new text and
                    // item id, next to the action name.
                    val extras = intent.extras
                    val observable = LiveEventBus.get<Any>(receiverIdentity)
                    val event = Bundle()
                    // The key is the simple name of UserAction and the value is the enum constant
                    // name, the same shape SettingsMineViewHolder posts.
                    event.putString(UserAction::class.simpleName, action.name)
                    if (extras != null) {
                        event.putAll(extras)
                    }
                    logInfo(msg = "ViewEventExtension -> postEvent key: " + UserAction::class.simpleName + " - value: " + action.name)
                    logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverIdentity ")
                    observable.post(event)
                }
                // 用户信息更新事件
                val authorizedIdentity = AuthorizedEvent.getClassName()
                val authorizedAction = AuthorizedEvent.Change
                // This event is posted even when no receiver id was given.
                val authorizedObservable = LiveEventBus.get<Any>(authorizedIdentity)
                val authorizedEvent = Bundle()
                authorizedEvent.putString(AuthorizedEvent::class.simpleName, authorizedAction.name)
                logInfo(msg = "ViewEventExtension -> postEvent key: " + AuthorizedEvent::class.simpleName + " - value: " + authorizedAction.name)
                logInfo(msg = "ViewEventExtension -> to receiverUi identity $authorizedIdentity ")
                authorizedObservable.post(authorizedEvent)
                // Finishing only on success keeps the editor open with the typed text after a
                // failure.
                finish() // 退出
            } else {
                // Uses the API message when there is one, otherwise the generic failure string.
                ToastMaker.makeText(this,
                    AppBaseViewModel.getApiMessage(params) ?: getString(R.string.settings_submit_fail),
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun getItemDescribe(intent: Intent): String? {
        return intent.getStringExtra("s_item_describe_key")
    }
    private fun getEmptyDescribe(intent: Intent): String? {
        return intent.getStringExtra("s_item_empty_describe_key")
    }
    /**
     * Int.MAX_VALUE means no upper bound, and onCreate then hides the tips view.
     */
    private fun getMaxLength(intent: Intent): Int {
        return intent.getIntExtra("i_item_text_max_length_key", Int.MAX_VALUE)
    }
    private fun getMinLength(intent: Intent): Int {
        return intent.getIntExtra("i_item_text_mini_length_key", 0)
    }


    /**
     * When this is null, submitAction skips the receiver event but still posts the user-info
     * change.
     */
    private fun getReceiverId(intent: Intent): String? {
        return intent.getStringExtra("s_event_receiver_id_key")
    }

    // 标题
    private fun getItemTitle(intent: Intent): String {
        return getString(intent.getIntExtra("i_item_title_res_id_key", -1))
    }

    /**
     * Only the nickname and description items send a request; any other id, or a missing text,
     * returns without one.
     */
    private fun dispatchEdit(itemId: Int, editableParams: Bundle) {
        when (itemId) {
            R.string.settings_nickname_text -> {
                val newNickname = editableParams.getString("s_item_describe_key") ?: return
                // The result arrives later through the observer in submitAction.
                submitAction { username = newNickname } // 异步
            }
            R.string.settings_desc_text -> {
                val newDesc = editableParams.getString("s_item_describe_key") ?: return
                submitAction { desc = newDesc } // 异步
            }
        }
    }

    private fun hasClearBtn(intent: Intent): Boolean {
        return intent.getBooleanExtra("b_item_has_clear_btn_key", false)
    }
    // 是否支持空格
    private fun supportsBlankInput(intent: Intent): Boolean {
        return intent.getBooleanExtra("b_item_support_input_blank_key", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflate
        val newBinding = ActivitySettingsEditBinding.inflate(layoutInflater, null, false)
        setContentView(newBinding.root)
        // bind
        val toolbarBinding = ViewBaseToolbarBinding.bind(newBinding.root)
        // init
        toolbarBinding.setTitleText(getItemTitle(intent))
        toolbarBinding.appToolbarNavBtn.setOnClickListener { finish() }
        // EditText
        newBinding.settingsEditText.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    if (null == s)
                        return
                    // The clear button shows only when the extra enables it and the field has
                    // text; enabled with empty text gives GONE.
                    newBinding.settingsEditClearBtn.visibility =
                        if (!hasClearBtn(intent)) View.GONE
                        else if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    s.trim()
                }
            })
            // The hint is visible only while the field is empty.
            hint = getEmptyDescribe(intent)
            // The watcher is attached before this call, so it also runs for the starting text.
            setText(getItemDescribe(intent))
            // The filter is set after setText, so it caps later input but does not cut the
            // starting text.
            val inputFilter = InputFilter.LengthFilter(getMaxLength(intent))
            filters = arrayOf(inputFilter)
        }
        // 快捷清除
        newBinding.settingsEditClearBtn.setOnClickListener { newBinding.settingsEditText.text = null }
        // This depends only on the extra, not on the current text.
        newBinding.settingsEditClearBtn.visibility = if (hasClearBtn(intent)) View.VISIBLE else View.GONE
        // Control
        newBinding.settingsEditTipsTv.apply {
            val maxName = getMaxLength(intent)
            // Tips appear only with an upper bound; min 2 and max 20 format settings_edit_tips
            // with 2 and 20.
            if (maxName != Int.MAX_VALUE) {
                visibility = View.VISIBLE
                text = getString(R.string.settings_edit_tips, getMinLength(intent), maxName)
            } else visibility = View.GONE
        }
        newBinding.settingsSaveText.setOnClickListener { trySubmit() }
        // data
        binding = newBinding
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, trySubmit returns null.
        binding = null
    }
}
