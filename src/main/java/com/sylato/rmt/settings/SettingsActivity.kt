/*
 * Shows one RecyclerView list in one of two modes, the app settings or the personal account page,
 * chosen by the type name that create() stores in the intent. Item clicks arrive as Bundles on the
 * LiveEventBus key returned by getUniqueId(). observeEvents routes them by page type to
 * handleSettingsItemClick or handleItemClick, which open dialogs, pickers or other activities.
 * Account edits go through submitAccountChange, which sets the submitting flag and shows loading,
 * and then trySubmitAccount, which observes the view model result, clears the flag, posts an
 * AuthorizedEvent and runs the success or failure callback. The adapter's item describe texts also
 * serve as state, because the birthday and sex dialogs read their starting values back from them.
 * onDestroy dismisses the dialogs referenced in currentDialog and datePickerDialog.
 */
package com.sylato.rmt.settings

import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.afollestad.materialdialogs.message.DialogMessageSettings
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.event.UserAction
import com.sylato.rmt.authorized.LoginType
import com.sylato.rmt.authorized.AuthorizedActivity
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.authorized.performAfterAuthorized
import com.sylato.rmt.componentbase.events.PushEvent
import com.sylato.rmt.databinding.ActivitySettingsBinding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.download.UpdateAppHelper
import com.sylato.rmt.extensions.createAccentDialog
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.parseDateToSeconds
import com.sylato.rmt.extensions.setTitleText
import com.sylato.rmt.extensions.showTextToast
import com.sylato.rmt.extensions.showToast
import com.sylato.rmt.extensions.toastResponseError
import com.sylato.rmt.launcher.LauncherActivity
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.settings.feedback.FeedbackActivity
import com.sylato.rmt.settings.store.SettingsManager
import com.sylato.rmt.settings.store.SettingsStorage
import com.sylato.rmt.ui.dialog.CommonSelectModel
import com.sylato.rmt.ui.dialog.CommonSingleSelectDialog
import com.sylato.rmt.utils.AppTakeAndUploadMediaPresent
import com.sylato.rmt.utils.LoadingDialogHelper
import com.sylato.rmt.utils.WhiteListIntentWrapper
import com.sylato.rmt.webkit.BrowserActivity
import java.util.ArrayList
import java.util.Calendar
import kotlin.system.exitProcess

class SettingsActivity : BaseActivity() {

    /**
     * The two page modes. The constant's name travels as a String extra, and loadSettingsItems and
     * observeEvents turn it back into the enum with valueOf.
     */
    enum class SettingsType { SETTINGS, ACCOUNT }

    // region companion object ============ 类相关静态方法 =============================================
    companion object {

        /**
         * 创建跳转indent
         * @param packageContext context上下文
         * @param settingsType 类型，区分 SETTINGS和 ACCOUNT
         * @return [android.content.Intent]
         * @reference [com.sylato.rmt.settings.SettingsActivity.SettingsType]
         */
        fun create(packageContext: Context, settingsType: SettingsType): Intent {
            return Intent(packageContext, SettingsActivity::class.java).apply {
                // Only the enum name is stored. A string that is not a constant name would make
                // valueOf throw IllegalArgumentException wherever the extra is read back.
                putExtra("s_type_key", settingsType.name)
            }
        }

    }

    // endregion ////////////////////////////////////////////////////////////////////////


    // region property ============ 类相关属性 ==========================================================
    private val mediaPresenter: AppTakeAndUploadMediaPresent = AppTakeAndUploadMediaPresent()
    /**
     * Built lazily, so the helper is only created the first time a loading dialog is shown, which
     * is after the activity exists.
     */
    private val loadingDialogHelper by lazy {
        LoadingDialogHelper(this) {}
    }
    /**
     * viewModels() scopes the view model to this activity's ViewModelStore, so it and its LiveData
     * outlive configuration changes.
     */
    private val viewModel: SettingsViewModel by viewModels()
    /**
     * Created together with the activity and used only when the app version item is clicked.
     */
    private val updateAppHelper: UpdateAppHelper = UpdateAppHelper(this)

    // 对话框正文的文字样式
    private val messageStyle: DialogMessageSettings.() -> Unit = {
        try {
            // Applied to the confirmation dialogs' message text. Any exception while styling is
            // swallowed, so the dialog still shows with the default text style.
            messageTextView.setTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.settings_dialog_message_text_color))
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        } catch (e: Exception) {
        }
    }
    /**
     * Holds only the most recently shown dialog. Each show replaces the reference, and onDestroy
     * dismisses whatever it holds then.
     */
    private var currentDialog: MaterialDialog? = null
    /**
     * Kept separately because DatePickerDialog is not a MaterialDialog, and onDestroy dismisses it
     * too.
     */
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Set to true by submitAccountChange and uploadAvatar, and set back to false when the result
     * arrives or the upload yields no URL. While it is true, handleItemClick rejects account item
     * clicks; settings page clicks are not checked.
     */
    private var submitting = false
    /**
     * Stored in onCreate and cleared in onDestroy, so loadSettingsItems can switch the toolbar
     * title for the current page type.
     */
    private var toolbarBinding: ViewBaseToolbarBinding? = null
    /**
     * Assigned in onCreate before the first loadSettingsItems call. Every update uses ?., so calls
     * made while it is null do nothing.
     */
    var adapter: SettingsAdapter? = null

    // endregion ////////////////////////////////////////////////////////////////////////

    // region ui ============ ui工具方法 ========================================================

    /**
     * ui显示层，更新某个item的数据信息
     * @param itemId itemId
     * @param data 数据
     */
    private fun updateAdapterItem(itemId: Int, data: Bundle) {
        // Used for EDIT_SAVE events, where the edit page's whole bundle becomes the item's new
        // data. A missing id arrives here as -1.
        adapter?.updateItemData(itemId, data)
    }

    /**
     * ui显示层，处理itemClick事件
     * @param itemId itemId
     */
    private fun handleItemClick(itemId: Int, data: Bundle) {
        //判断是否正在提交数据
        if (submitting) {
            showToast(getString(R.string.settings_submitting_tip))
            return
        }
        // Item ids are string resource ids, the same ids the adapter uses to find items.
        when (itemId) {
            R.string.settings_avatar_text -> {
                // The two flags in the bundle limit the chooser to images. The callback takes only
                // the first chosen media's previewFileUri.
                mediaPresenter.openCustomMediaSourceChooserDialog(
                        R.array.settings_avatar_array,
                        Bundle().apply {
                            putBoolean("b_only_video_flag_key", false)
                            putBoolean("b_only_image_flag_key", true)
                        },
                        false,
                        1
                ) { bundle ->
                    logInfo(msg = "AddMediaEvidence takeMediaData $bundle ")
                    // If the bundle is null, the list is missing or empty, or the first entry has
                    // no preview URI, the chain stops and no upload starts.
                    bundle?.getParcelableArrayList<AppTakeAndUploadMediaPresent.MediaEntity>("p_media_uri_item_key")
                            ?.getOrNull(0)
                            ?.previewFileUri
                            ?.let { takeMediaUri ->
                                logInfo(msg = "changeUserAvatar takeMediaUri $takeMediaUri ")
                                uploadAvatar(takeMediaUri)
                            }
                }
            }
            R.string.settings_sex_text -> {
                //显示性别选择对话框
                showSexDialog()
            }
            R.string.settings_birthday_text -> {
                //显示日期选择对话框
                showBirthdayPicker()
            }
            R.string.settings_phone_number_text -> {
                //验证手机号，显示手机号修改对话框
                showPhoneDialog(data.getString("s_item_describe_key"))
            }
            // Nickname and description share one edit page, which receives the whole click bundle.
            // The saved value comes back later as an EDIT_SAVE event.
            R.string.settings_nickname_text,
            R.string.settings_desc_text -> {
                //修改昵称或签名
                openEditPage(data)
            }
            R.string.settings_logout_text -> {
                //注销
                showLogoutDialog()
            }
            else -> {
            }
        }
    }

    /**
     * ui显示层，处理settingsItemClick事件
     * @param itemId itemId
     */
    private fun handleSettingsItemClick(itemId: Int) {
        // Handles clicks on the SETTINGS page. Ids not listed here are ignored.
        when (itemId) {
            R.string.settings_account_text -> {
                performAfterAuthorized({
                    // Opens this same activity again, in ACCOUNT mode.
                    startActivity(create(this, SettingsType.ACCOUNT))
                })
            }
            R.string.settings_cache_text -> {
                logInfo(msg = "settings_cache_text click")
                //清除缓存
                showClearCacheDialog()
            }
            R.string.settings_clear_app_config_text -> {
                logInfo(msg = "settings_clear_app_config_text click")
                showClearConfigDialog()
            }
            R.string.settings_about_text -> {
                //关于
            }
            R.string.settings_agreement_text -> {
                startActivity(
                        BrowserActivity.newIntent(this,
                                ApiCommonManager.getInstance().userAgreementWebUrl,
                                getString(R.string.settings_agreement_text))
                )
            }
            R.string.settings_policy_text -> {
                startActivity(
                        BrowserActivity.newIntent(this,
                                ApiCommonManager.getInstance().privacyPolicyWebUrl,
                                getString(R.string.settings_policy_text))
                )
            }
            R.string.settings_app_version_text -> {
                //复检更新
                updateAppHelper.checkForUpdate(true)
            }
            R.string.settings_debug_host_title -> {
                showHostDialog()
            }
            R.string.settings_debug_scheme_title -> {
                showSchemeDialog()
            }
            R.string.settings_debug_notification_title -> {
                //测试banner通知
                mInAppMsgPresenter.getPushService()?.dispatch(PushEvent.ARRIVED, Bundle().apply {
                    putString("s_title_text_key", getString(R.string.settings_debug_notification_title))
                    putString("s_content_text_key", getString(R.string.settings_debug_notification_content))
                })
            }
            R.string.settings_debug_max_video_state_title -> {
                // Reads the current limit from a new SettingsStorage instance, so the dialog is
                // prefilled with the stored value.
                showMaxVideoStateDialog(SettingsStorage().videoStateMaxSize)
            }
            R.string.settings_api_params_title -> {
                //修改api 连接参数
                showApiParamsDialog(DebugSettings.getAppId())
            }
            R.string.settings_logout_text -> {
                showLogoutDialog()
            }
            // Both items share one single-choice dialog, and itemId decides which options and
            // stored value it uses.
            R.string.settings_content_text_size_text, R.string.settings_automatic_video_play_text -> {
                showSingleSelectDialog(itemId)
            }
            R.string.settings_feedback_text -> {
                performAfterAuthorized({
                    startActivity(Intent(this, FeedbackActivity::class.java))
                })
            }
            R.string.settings_write_off -> {
                // The write-off page is given both the declaration page URL and the write-off API
                // from ApiCommonManager.
                startActivity(
                        WriteOffActivity.newIntent(this,
                                ApiCommonManager.getInstance().writeOffDeclarationWebUrl,
                                ApiCommonManager.getInstance().writeOffApi
                        )
                )
            }
        }
    }

    /**
     * 根据页面类型加载不同的item数据
     */
    private fun loadSettingsItems() {
        // Without an adapter nothing is loaded. listData is always cleared first, so each call
        // rebuilds the list rather than appending to it.
        adapter?.let { adapter ->
            adapter.listData.clear()
            intent?.getStringExtra("s_type_key")?.let {
                // valueOf throws for an unknown name, so the extra must come from create().
                when (SettingsType.valueOf(it)) {
                    SettingsType.SETTINGS -> {
                        toolbarBinding?.setTitleText(getString(R.string.settings_title_text))
                        // The SETTINGS items arrive asynchronously through LiveData. Each emission
                        // is appended to listData and the whole list is redrawn.
                        viewModel.buildSettingsData(getUniqueId()).observe(this,
                                Observer { allItemData ->
                                    adapter.run {
                                        listData.addAll(allItemData)
                                        notifyDataSetChanged()
                                    }
                                })
                    }
                    SettingsType.ACCOUNT -> {
                        toolbarBinding?.setTitleText(getString(R.string.settings_account_title_text))
                        adapter.run {
                            // The ACCOUNT items are built synchronously, so findDescribeById can
                            // read them as soon as this returns.
                            listData.addAll(viewModel.buildPersonalItems(getUniqueId()))
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新缓存大小
     */
    private fun refreshCacheItem() {
        // The "clearing" text is shown at once. The real result is only written when clearAllCache
        // emits.
        adapter?.updateItemData(R.string.settings_cache_text, Bundle().apply {
            putString("s_item_describe_key", getString(R.string.settings_clearing_tip))
        })
        viewModel.clearAllCache().observe(this@SettingsActivity, Observer {
            adapter?.updateItemData(R.string.settings_cache_text, Bundle().apply {
                // After the clear, the size shown is the literal 0 passed into the format string,
                // not a fresh measurement.
                putString("s_item_describe_key", getString(R.string.settings_cache_describe, 0))
            })
        })
    }

    // endregion ////////////////////////////////////////////////////////////////////////

    // region dialog ============ 弹窗显示相关方法 ===================================================
    /**
     * 显示api参数修改对话框
     * @param describe api参数描述
     */
    private fun showApiParamsDialog(describe: String) {
        currentDialog = createAccentDialog().apply {
            title(R.string.settings_api_params_title)
            getActionButton(WhichButton.POSITIVE).updateTextColor(Color.BLACK)
            // The buttons have empty handlers. material-dialogs runs the input callback below only
            // when the positive button is pressed, which is where the value is applied.
            positiveButton(R.string.sure) {

            }
            negativeButton(R.string.cancel) {

            }
            input(
                    hintRes = R.string.settings_api_params_hint,
                    prefill = describe
            ) { materialDialog: MaterialDialog, charSequence: CharSequence ->
                logInfo(msg = "showAppIdInputDialog input: $charSequence")
                // Stores the typed id and mirrors it into the item's describe text, with no
                // validation. An empty input stores an empty id.
                DebugSettings.setAppId(charSequence.toString())
                adapter?.updateItemData(R.string.settings_api_params_title, Bundle().apply {
                    putString("s_item_describe_key", charSequence.toString())
                })
            }
            show()
        }
    }

    /**
     * 显示清除配置确认对话框
     */
    private fun showClearConfigDialog() {
        currentDialog = createAccentDialog().apply {
            message(R.string.settings_clear_app_config_tip, null, messageStyle)
            positiveButton(R.string.sure) {
                // Nothing is restarted until clearAppConfig emits. Then the launcher is started as
                // a fresh task and the process is killed, so all state is rebuilt from the cleared
                // configuration.
                viewModel.clearAppConfig()
                        .observe(this@SettingsActivity, Observer {
                            // makeRestartActivityTask builds an intent that clears any existing
                            // task and makes the launcher its root.
                            val restartIntent: Intent? = Intent.makeRestartActivityTask(ComponentName(this@SettingsActivity, LauncherActivity::class.java))
                            application.startActivity(restartIntent)
                            // This must come after startActivity. Killing the process first would
                            // leave nothing to relaunch the app.
                            exitProcess(0)
                        })
            }
            negativeButton(R.string.cancel) {

            }
            show()
        }
    }

    /**
     * 显示清除缓存确认对话框
     */
    private fun showClearCacheDialog() {
        currentDialog = createAccentDialog().apply {
            message(R.string.settings_clear_tip, null, messageStyle)
            positiveButton(R.string.sure) {
                // refreshCacheItem both clears the cache and updates the cache item's text.
                refreshCacheItem()
            }
            negativeButton(R.string.cancel) {

            }
            show()
        }
    }

    //region 单选对话框显示
    /**
     * 显示单选dialog 用于正文字号设置或自动播放设置中
     * @param itemId itemId
     */
    private fun showSingleSelectDialog(itemId: Int) {

        // The four vals are assigned exactly once in each when branch, so the dialog code after
        // the when handles both settings the same way.
        val options: ArrayList<Bundle>
        val tagId: Int
        val title: String
        val onItemCheckedCallback: (CommonSelectModel) -> Unit
        when (itemId) {
            R.string.settings_automatic_video_play_text -> {
                options = viewModel.buildVideoPlayOptions()
                // tagId is the stored option id, used to preselect the matching row.
                tagId = SettingsManager.videoAutoPlay
                title = getString(itemId)
                // Changing auto-play reloads the whole list so its item text reflects the new
                // choice; the text size branch only stores the value.
                onItemCheckedCallback = {
                    SettingsManager.videoAutoPlay = it.id
                    loadSettingsItems()
                }
            }
            R.string.settings_content_text_size_text -> {
                options = viewModel.buildTextSizeOptions()
                tagId = SettingsManager.textSize
                title = getString(itemId)
                onItemCheckedCallback = {
                    SettingsManager.textSize = it.id
                }
            }
            else -> {
                // Unknown ids get an empty option list and a no-op callback.
                options = arrayListOf()
                tagId = 0
                title = ""
                onItemCheckedCallback = {}
            }
        }
        //计算当前选中项
        val index = viewModel.indexOfItemId(options, tagId)
        CommonSingleSelectDialog.newInstance(title, options, index).apply {
            // The dialog reports only a position. It is mapped back to options[position], decoded
            // to a CommonSelectModel, and that model's id is what gets stored.
            this.onItemCheckedCallback = { position: Int ->
                CommonSelectModel.fromBundle(options[position]).also {
                    onItemCheckedCallback.invoke(it)
                }
            }
        }.show(supportFragmentManager, "CommonSingleSelectDialog")
    }
    //endregion

    //region 生日选择器显示
    /**
     * 显示生日选择器对话框
     */
    private fun showBirthdayPicker() {
        //获取当前用户原生日信息
        val calendar = Calendar.getInstance().apply {
            // Starts the picker on the birthday currently shown, or on the current time when none
            // can be parsed.
            timeInMillis = getBirthdayMillis()
        }
        //显示日期选择对话框
        datePickerDialog = DatePickerDialog(
                this,
                { _, year, month, dayOfMonth ->
                    //生成秒数
                    val timestamp = parseDateToSeconds(year, month + 1, dayOfMonth).toString()
                    // This text uses the same year, month, day order that getBirthdayMillis parses
                    // back when the picker is next opened.
                    val describe = getString(R.string.settings_birthday_describe, year, month + 1, dayOfMonth)
                    //提交后台数据变更
                    submitAccountChange({
                        //如果是成功则更新ui显示
                        adapter?.updateItemData(R.string.settings_birthday_text, Bundle().apply {
                            putString("s_item_describe_key", describe)
                        })
                        logInfo(msg = "showDatePickerDialog birthdayTimestamp: $timestamp\n"
                                + "year: $year month: $month dayOfMonth: $dayOfMonth")
                    }) {
                        //设置新的生日
                        birthday = timestamp
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
        )
        datePickerDialog?.show()
    }
    //endregion

    //region 编辑对话框显示
    //跳转编辑页面
    private fun openEditPage(bundle: Bundle) {
        // The edit page receives the click bundle as is. Its result is delivered back through the
        // EDIT_SAVE event, not as an activity result.
        startActivity(SettingsEditActivity.newIntent(this, bundle))
    }

    //endregion

    //region loading对话框显示
    private fun showUploadingLoading() {
        loadingDialogHelper
                .show(R.string.settings_avatar_uploading_msg)
    }

    //endregion

    //region 退出登录提示对话框
    /**
     * 显示退出登录提示对话框
     */
    private fun showLogoutDialog() {
        currentDialog = createAccentDialog().apply {
            message(R.string.settings_logout_tip, null, messageStyle)
            positiveButton(R.string.sure) {
                // Gives immediate feedback on the logout button while the request runs. If no such
                // view is found, the change is skipped.
                this@SettingsActivity.findViewById<TextView>(R.id.settingsBtnItem)?.setText(R.string.settings_logout_ing)
                // Only after logout emits are the stored user info cleared, the Logout event
                // posted and the page closed.
                viewModel.logout()
                        .observe(this@SettingsActivity, Observer {
                            UserInfoPrefs().clear()
                            //登陆或注销动作完成，发送通知
                            val receiverKey = AuthorizedEvent.getClassName()
                            val event = AuthorizedEvent.Logout
                            val observable = LiveEventBus.get<Any>(receiverKey)
                            val eventBundle = Bundle().apply {
                                // The bundle key is AuthorizedEvent's simple class name and the
                                // value is the enum name. The AuthorizedEvent observer in
                                // observeEvents parses the same pair.
                                putString(AuthorizedEvent::class.simpleName, event.name)
                            }
                            logInfo(msg = "ViewEventExtension -> postEvent key: ${AuthorizedEvent::class.simpleName} - value: ${event.name}")
                            logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverKey ")
                            observable.post(eventBundle)
                            finish()
                        })
            }
            negativeButton(R.string.cancel) {

            }
            show()
        }
    }

    //endregion

    //region 手机号修改对话框
    /**
     * 显示手机号修改对话框
     * @param describe 描述，电话号码
     */
    private fun showPhoneDialog(describe: String?) {
        // Null or empty text means no phone is bound, so the user goes straight to binding a
        // number and no confirmation dialog is shown.
        if (describe.isNullOrEmpty()) {
            //从来没开过验证手机号状态, 仍旧跳转到手机号验证模块
            startActivity(AuthorizedActivity.createIntent(this, LoginType.BIND_PHONE))
            return
        }

        // Built directly rather than with createAccentDialog. lifecycleOwner makes
        // material-dialogs dismiss it when this activity is destroyed, and onShow tints the
        // negative button with the accent color.
        val dialog = MaterialDialog(this).apply {
            onShow {
                it.getActionButton(WhichButton.NEGATIVE)
                        .updateTextColor(ContextCompat.getColor(this@SettingsActivity, R.color.colorAccent))
            }
            lifecycleOwner(this@SettingsActivity)
            title(R.string.settings_change_phone_text)
            message(R.string.settings_change_phone_desc, null, null)
            positiveButton(R.string.sure) {
                //跳转到验证手机号模块
                startActivity(AuthorizedActivity.createIntent(this@SettingsActivity, LoginType.VERIFY_PHONE))
            }
            negativeButton(R.string.cancel) {}
        }
        dialog.show()
        // Assigned after show(), and like the other dialogs it is also dismissed in onDestroy.
        currentDialog = dialog
    }

    //endregion

    //region 选择Host对话框显示
    /**
     * 显示选择Host对话框
     * 子项已勾选保存在了DebugSettings中
     */
    private fun showHostDialog() {
        currentDialog = createAccentDialog().apply {
            message(R.string.settings_debug_host_title, null, messageStyle)

            // initialSelection is the stored host index; the chosen index is saved back.
            listItemsSingleChoice(
                    R.array.host_describe_array,
                    initialSelection = DebugSettings.getHostIndex()
            ) { materialDialog: MaterialDialog, index: Int, charSequence: CharSequence ->
                logInfo(msg = "showSelectHostDialog index: $index text: $charSequence")
                // Selecting a host stores its index, clears the app id and clears the cache, and
                // then refreshes both the host text and the app id text.
                DebugSettings.setApiHost(index)
                DebugSettings.setAppId("")
                refreshCacheItem()
                adapter?.updateItemData(R.string.settings_debug_host_title, Bundle().apply {
                    putString("s_item_describe_key", charSequence.toString())
                })
                adapter?.updateItemData(R.string.settings_api_params_title, Bundle().apply {
                    // The app id is read back from DebugSettings after the reset, so the item
                    // shows whatever is now stored.
                    putString("s_item_describe_key", DebugSettings.getAppId())
                })
            }
            positiveButton(R.string.sure) {}
            negativeButton(R.string.cancel) {}
            show()
        }
    }
    //endregion

    //region 选择Http schemas 对话框显示
    /**
     * 显示选择 http scheme 对话框
     * 子项已勾选保存在了DebugSettings中
     */
    private fun showSchemeDialog() {
        currentDialog = createAccentDialog().apply {
            message(R.string.settings_debug_scheme_title, null, messageStyle)
            listItemsSingleChoice(
                    R.array.schema_describe_array,
                    initialSelection = DebugSettings.getSchemaIndex()
            ) { materialDialog: MaterialDialog, index: Int, charSequence: CharSequence ->
                logInfo(msg = "showSelectSchemeDialog index: $index text: $charSequence")
                // Only the scheme index and its item text change. Unlike a host change, the cache
                // and app id are left alone.
                DebugSettings.setApiSchema(index)
                adapter?.updateItemData(R.string.settings_debug_scheme_title, Bundle().apply {
                    putString("s_item_describe_key", charSequence.toString())
                })
            }
            positiveButton(R.string.sure) {}
            negativeButton(R.string.cancel) {}
            show()
        }
    }
    //endregion

    //region 选择性别对话框显示
    /**
     * 显示性别选择对话框
     * 选择后自动提交更新
     * @see [submitAccountChange]
     */
    private fun showSexDialog() {
        currentDialog = createAccentDialog().apply {
            message(R.string.settings_change_sex_text, null, messageStyle)
            listItemsSingleChoice(
                    R.array.settings_sex_array,
                    initialSelection = this@SettingsActivity.getSexIndex()
            ) { materialDialog: MaterialDialog, index: Int, charSequence: CharSequence ->
                logInfo(msg = "showSexChooseDialog index: $index text: $charSequence")
                //提交后台数据变更
                submitAccountChange({
                    //如果是成功则更新ui显示
                    adapter?.updateItemData(R.string.settings_sex_text, Bundle().apply {
                        putString("s_item_describe_key", charSequence.toString())
                    })
                }) {
                    //设置新的sex
                    sex = (index + 1).toString()
                }
            }
            positiveButton(R.string.sure) {}
            negativeButton(R.string.cancel) {}
            show()
        }
    }
    //endregion

    //region 播放队列管理器最大存储连接
    /**
     * 显示最大存储队列设置dialog
     * @param max 当前队列保存的最大值
     */
    private fun showMaxVideoStateDialog(max: Int) {
        currentDialog = createAccentDialog().apply {
            title(R.string.settings_debug_max_video_state_title)
            getActionButton(WhichButton.POSITIVE).updateTextColor(Color.BLACK)
            positiveButton(R.string.sure) {

            }
            negativeButton(R.string.cancel) {

            }
            // TYPE_CLASS_NUMBER limits the keyboard to digits. The callback runs when the positive
            // button is pressed.
            input(
                    prefill = max.toString(),
                    inputType = InputType.TYPE_CLASS_NUMBER
            ) { materialDialog: MaterialDialog, charSequence: CharSequence ->
                logInfo(msg = "showVideoStateDialog input: $charSequence")
                // Input that is not an Int is not stored. For example, 99999999999 overflows Int,
                // so toIntOrNull gives null. The item text below is updated with the raw input
                // either way.
                charSequence.toString().toIntOrNull()?.let { value ->
                    SettingsStorage().videoStateMaxSize = value
                }
                adapter?.updateItemData(R.string.settings_debug_max_video_state_title, Bundle().apply {
                    putString("s_item_describe_key", charSequence.toString())
                })
            }
            show()
        }
    }

    //endregion
    // endregion ////////////////////////////////////////////////////////////////////////

    // region business ============ 用户数据处理 =========================================================
    /**
     * 提交更新账号信息
     * @param success 成功回调
     * @param failure 失败回调
     * @param builderAction 账号创建回调，可在此覆写个人信息的值
     * @see SettingsViewModel.UserInfoBuilder
     */
    private fun submitAccountChange(success: (() -> Unit)? = null, failure: (() -> Unit)? = null, builderAction: SettingsViewModel.UserInfoBuilder.() -> Unit) {
        // Sets the flag and shows loading, then submits. uploadAvatar calls trySubmitAccount
        // directly because it has already done both of these before uploading.
        submitting = true
        showUploadingLoading()
        trySubmitAccount(success, failure, builderAction)
    }

    /**
     * 异步提交账号信息，并处理提交结果
     * @param success 成功回调
     * @param failure 失败回调
     * @param builderAction 账号创建回调
     */
    private fun trySubmitAccount(success: (() -> Unit)? = null, failure: (() -> Unit)? = null, builderAction: SettingsViewModel.UserInfoBuilder.() -> Unit) {
        //异步提交
        viewModel.updateUserInfo(builderAction)
                .observe(this@SettingsActivity, Observer {
                    // Runs for every result, success or not, so a finished submit always unblocks
                    // item clicks and hides loading.
                    submitting = false
                    dismissLoading()
                    //如果更新账号成功，则更新ui信息显示
                    if (AppBaseViewModel.isSuccessResponse(it)) {
                        showToast(getString(R.string.settings_submit_success))
                        //更新用户信息成功，发送通知
                        val receiverKey = AuthorizedEvent.getClassName()
                        val event = AuthorizedEvent.Change
                        val observable = LiveEventBus.get<Any>(receiverKey)
                        val eventBundle = Bundle().apply {
                            putString(AuthorizedEvent::class.simpleName, event.name)
                        }
                        logInfo(msg = "ViewEventExtension -> postEvent key: ${AuthorizedEvent::class.simpleName} - value: ${event.name}")
                        logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverKey ")
                        // This activity also observes this key, so a successful change also
                        // reloads the list through loadSettingsItems.
                        observable.post(eventBundle)
                        success?.invoke()
                    } else {
                        // On failure the response's error is toasted, with settings_submit_fail as
                        // the fallback text, and the failure callback runs.
                        toastResponseError(it, R.string.settings_submit_fail)
                        failure?.invoke()
                    }
                })
    }

    /**
     * 上传头像并显示
     * @param uri 图片filepath地址
     */
    private fun uploadAvatar(uri: Uri) {
        submitting = true
        showUploadingLoading()

        // toFile accepts only file-scheme URIs and throws for any other scheme. The resulting path
        // is parsed back into a Uri for the upload.
        val filePath = uri.toFile().toString()
        logInfo(msg = "onSubmitAccountChange upload filePath:$filePath")
        mediaPresenter.startUpload(Uri.parse(filePath), "image", "user") {
            // A null result bundle or a missing URL key both lead to the failure branch.
            val netUrl = it?.getString("s_upload_media_url_result_key")
            if (netUrl != null) {
                logInfo(msg = "submitAccountChange upload netUrl:$netUrl")
                //提交后台数据变更
                trySubmitAccount({
                    adapter?.updateItemData(R.string.settings_avatar_text, Bundle().apply {
                        // The avatar item shows the local image URI, while the server is given the
                        // uploaded URL.
                        putString("s_item_icon_url_key", uri.toString())
                    })
                }) {
                    //设置新的icon
                    icon = netUrl
                }
            } else {
                logInfo(msg = "submitAccountChange upload filePath is error!!")
                // No account request is made on this path, so the flag and loading must be cleared
                // here, or item clicks would stay blocked.
                submitting = false
                dismissLoading()
                showTextToast(getString(R.string.settings_submit_fail))
            }
        }
    }
    // endregion ////////////////////////////////////////////////////////////////////////

    // region observe ============ 数据监听 ===============================================
    /**
     * 监听各种事件
     */
    private fun observeEvents() {
        // Listens on this activity's own id, the same id passed to the view model when the items
        // are built. Bundles without a valid UserAction name are ignored.
        LiveEventBus.get<Any>(getUniqueId()).observe(this, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            val eventKey = UserAction::class.simpleName
            val action = runCatching {
                value.getString(eventKey)?.let {
                    // The action key is removed before the bundle is handed on, so handlers and
                    // updateItemData see only the item's own data.
                    value.remove(eventKey)
                    // An unknown action name makes valueOf throw. runCatching turns that into
                    // null, and the event is dropped.
                    UserAction.valueOf(it)
                }
            }.getOrNull() ?: return@Observer
            logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${action.name}")
            when (action) {
                UserAction.ClickItem -> {
                    // -1 marks a bundle without an item id, and such clicks are dropped.
                    val itemId = value.getInt("i_item_id_key", -1)
                    if (itemId != -1) {
                        // The same click event is handled differently depending on which page mode
                        // this activity is in.
                        intent?.getStringExtra("s_type_key")?.let { it ->
                            when (SettingsType.valueOf(it)) {
                                SettingsType.SETTINGS -> {
                                    handleSettingsItemClick(itemId)
                                }
                                SettingsType.ACCOUNT -> {
                                    handleItemClick(itemId, value)
                                }
                            }
                        }
                    }
                }
                UserAction.EDIT_SAVE -> {
                    // The edit page's bundle carries the item id and its new data.
                    updateAdapterItem(value.getInt("i_item_id_key", -1), value)
                }
                else -> {

                }
            }
        })

        // Global settings events. Only PUSH_CHANGED is acted on.
        LiveEventBus.get<Any>("system_settings_event_key").observe(this, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            val event = runCatching {
                value.getString(SettingsEvent::class.simpleName)?.let { SettingsEvent.valueOf(it) }
            }.getOrNull() ?: return@Observer
            logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            when (event) {
                SettingsEvent.PUSH_CHANGED -> {
                    // getBoolean defaults to false, so a bundle without the key disables push.
                    val push = value.getBoolean("b_settings_push_key")
                    if (push) {
                        mInAppMsgPresenter.getPushService()?.setEnabled(true)
                        // Called only when push is being turned on.
                        WhiteListIntentWrapper.whiteListMatters(this@SettingsActivity)
                    } else {
                        mInAppMsgPresenter.getPushService()?.setEnabled(false)
                    }
                }
                else -> {
                }
            }
        })

        //监听登录状态事件
        LiveEventBus.get<Any>(AuthorizedEvent.getClassName()).observe(this, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            // Any valid AuthorizedEvent value (login, logout or change) rebuilds the list, so
            // items that depend on the user's state are refreshed.
            val event = runCatching {
                value.getString(AuthorizedEvent::class.simpleName)?.let { AuthorizedEvent.valueOf(it) }
            }.getOrNull() ?: return@Observer
            logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            //登录状态变化，更新列表数据
            loadSettingsItems()
        })
    }
// endregion ////////////////////////////////////////////////////////////////////////

    // region system override ============ 系统生命周期 =====================================
    override fun onCreate(savedInstanceState: Bundle?) {
        // The order below matters. The adapter must be assigned before loadSettingsItems runs,
        // because that method does nothing while adapter is null.
        super.onCreate(savedInstanceState)

        //初始化界面
        val viewBinding = ActivitySettingsBinding.inflate(layoutInflater, null, false)
        setContentView(viewBinding.root)
        //初始化toolbar
        ViewBaseToolbarBinding.bind(viewBinding.root).apply {
            // This is a placeholder title; loadSettingsItems replaces it according to the page
            // type.
            setTitleText(getString(R.string.settings_account_title_text))
            //设置toolbar背景色
            appToolbar.setBackgroundColor(Color.WHITE)
            appToolbarNavBtn.setOnClickListener {
                finish()
            }
            // Kept so loadSettingsItems can set the title later.
            toolbarBinding = this
        }
        //初始化list
        viewBinding.settingsListContent.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SettingsItemDecoration(context))
        }
        //加载列表数据
        SettingsAdapter()
                .apply {
                    // The field is assigned first, so loadSettingsItems can fill this adapter.
                    adapter = this
                    loadSettingsItems()
                }.also {
                    // Attached to the RecyclerView after loading. The SETTINGS data may still
                    // arrive later and trigger notifyDataSetChanged.
                    viewBinding.settingsListContent.adapter = it
                }
        //消息事件监听
        observeEvents()
        mediaPresenter.onCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the open dialogs so they do not outlive the activity.
        currentDialog?.dismiss()
        datePickerDialog?.dismiss()
        mediaPresenter.onDestroy()
        toolbarBinding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logInfo(msg = "SettingsActivity in onActivityResult")
        //分发到代理解析
        mediaPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        logInfo(msg = "SettingsActivity in onRequestPermissionsResult")
        //分发到代理解析
        mediaPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // endregion ////////////////////////////////////////////////////////////////////////

    // region get ============ 获取、创建对象 =======================================================
    private fun getBirthdayMillis(): Long {
        // The birthday item shows the picked date as settings_birthday_describe text (year, month,
        // day). Without such a date ("未设置") the picker opens at the current time.
        val (year, month, day) = adapter?.findDescribeById(R.string.settings_birthday_text)
            ?.let { Regex("\\d+").findAll(it).map { n -> n.value.toInt() }.toList() }
            ?.takeIf { it.size == 3 } ?: return System.currentTimeMillis()
        // The parsed month is 1-based like the text, as parseDateToSeconds expects. Its result is
        // in seconds, so multiplying by 1000 gives the milliseconds Calendar needs, e.g. 1_000_000
        // s becomes 1_000_000_000 ms.
        return parseDateToSeconds(year, month, day) * 1000
    }
    // endregion ////////////////////////////////////////////////////////////////////////

    // region Check ============ 功能性校验和判断 ===============================================
    private fun getSexIndex(): Int {
        // Maps the shown sex text to a list position: man gives 0, woman gives 1, and any other
        // text or a missing item gives -1. showSexDialog sends this position plus one.
        return adapter?.findDescribeById(R.string.settings_sex_text)?.let {
            when (it) {
                getString(R.string.man) -> 0
                getString(R.string.woman) -> 1
                else -> -1
            }
        } ?: -1
    }
    // endregion ////////////////////////////////////////////////////////////////////////

    // region 隐藏 ============ 隐藏的方法们  =======================================================
    private fun dismissLoading() {
        // Paired with showUploadingLoading and called on every finished or failed submit.
        loadingDialogHelper.dismiss()
    }
// endregion ////////////////////////////////////////////////////////////////////////
}
