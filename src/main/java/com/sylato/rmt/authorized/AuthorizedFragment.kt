/*
 * Shows a phone-number and verification-code form that either logs the user in or binds a phone to
 * an account, depending on the page type in the arguments, plus WeChat, Sina and QQ login icons
 * and an agreement checkbox. The fragment's arguments Bundle is the shared form state: the text
 * watchers and the checkbox write phone, code and agree flag into it through mutateArguments,
 * which also refreshes the submit button's alpha, and checkUserInput and handleLogin read the
 * values back. Successful results are saved and posted as Bundles over LiveEventBus on
 * AuthorizedEvent.receiverIdentity(). The fragment observes that same key and finishes its
 * activity on Login or Change. A code request starts a countdown on the get-code button, and
 * onDestroyView removes the watchers and cancels that countdown.
 */
package com.sylato.rmt.authorized

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.databinding.FragmentUnauthorizedMainBinding
import com.sylato.rmt.event.SharePlatform
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.main.ThirdPartyLoginHelper
import com.sylato.rmt.privacy.PrivacyViewModel
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AuthorizedModel
import com.sylato.rmt.ui.common.LinkClickableSpan
import com.sylato.rmt.utils.SinaAPIUtils
import com.sylato.rmt.utils.TencentApiUtils
import com.sylato.rmt.utils.WXAPIUtils
import com.sylato.rmt.webkit.BrowserActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sylato.support.immersive.ImmersiveInsetsHandler
import sylato.support.immersive.ImmersiveUtils
import sylato.support.toast.ToastMaker

/**
 * Fragment that owns the login and bind-phone form and reports the outcome as AuthorizedEvent
 * bundles rather than returning a result.
 */
class AuthorizedFragment : BaseFragment() {

    companion object {

        /**
         * Copies every entry of args into the new fragment's arguments, creating the Bundle when
         * none exists yet; a null args leaves an empty Bundle. Any exception is printed, not
         * thrown, so the fragment is returned either way.
         */
        fun create(args: Bundle?): AuthorizedFragment {
            return AuthorizedFragment().apply {
                try {
                    val bundle = arguments ?: Bundle()
                    if (args != null) {
                        bundle.putAll(args)
                    }
                    arguments = bundle
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * In BIND_PHONE mode this model supplies the uid and userAuthCode sent with the bind request;
     * when it is absent both are passed on as null.
     */
    private fun getAuthorizedModel(): AuthorizedModel? {
        return arguments?.getParcelable<AuthorizedModel>("p_authorized_data_key")
    }

    /**
     * Falls back to PHONE_LOGIN when the key is absent or holds an unknown value.
     */
    private val pageType: LoginType
        get() {
            var type: LoginType? = null
            val typeStr = arguments?.getString("arg_authorized_page_type_key")
            if (typeStr != null) {
                type = LoginType.fromValue(typeStr)
            }
            return type ?: LoginType.PHONE_LOGIN
        }

    /**
     * When arguments already exist, the lambda edits that same Bundle in place, so the change
     * sticks even if the reassignment throws. Fragment.setArguments throws IllegalStateException
     * once the fragment's state is saved, and the catch swallows that. The alpha refresh runs
     * after every mutation, including one that threw.
     */
    private fun mutateArguments(mutate: (args: Bundle) -> Unit) {
        try {
            val args = arguments ?: Bundle()
            mutate.invoke(args)
            arguments = args
        } catch (e: Exception) {
            e.printStackTrace()
        }
        refreshSubmitAlpha()
    }

    /**
     * Full opacity needs both a non-empty phone and a non-empty code, and the agree flag plays no
     * part. Example: phone stored and code null gives 0.2. Only the alpha changes and the button
     * stays clickable, so the real validation is left to checkUserInput.
     */
    private fun refreshSubmitAlpha() {
        val args = arguments
        var isOk = false
        if (args != null) {
            val phoneNum = args.getString("arg_user_input_phone_num_key")
            if (!phoneNum.isNullOrEmpty()) {
                val code = args.getString("arg_user_input_code_key")
                if (!code.isNullOrEmpty()) {
                    isOk = true
                }
            }
        }
        mBinding.authorizedLoginBtn.alpha = if (isOk) 1f else 0.2f
    }

    /**
     * Checks run in a fixed order: phone, then code, then agree flag, and the first failure picks
     * the toast. Phone and code are tested for null only, because the watchers store null whenever
     * the input is not valid. On success the tip is an empty string and no toast is shown.
     */
    private fun checkUserInput(): Boolean {
        var tip: String? = null
        var isOk = false
        val args = arguments
        if (args != null) {
            // the verification code itself is never written to the log
            logInfo(
                "checkUserInputArgument phone:${args.getString("arg_user_input_phone_num_key")}, code:${
                    args.getString("arg_user_input_code_key")?.let { "***" }
                }, " +
                        "agreeFlag:${
                            args.getBoolean(
                                "arg_user_agree_flag_key",
                                false
                            )
                        }"
            )
            if (args.getString("arg_user_input_phone_num_key") == null) {
                tip = getString(R.string.tip_of_phone_number)
            } else if (args.getString("arg_user_input_code_key") == null) {
                tip = getString(R.string.tip_of_authorized_code)
            } else if (args.getBoolean("arg_user_agree_flag_key", false)) {
                tip = ""
                isOk = true
            } else {
                // Scrolls the body to its end before the agreement tip, the same way
                // checkAgreeFlag does.
                mBinding.scrollBody.fullScroll(View.FOCUS_DOWN)
                tip = getString(R.string.tip_of_authorized_declaration)
            }
        }
        // Only reached with a null tip when the fragment has no arguments at all, which falls back
        // to the phone-number tip.
        if (tip == null) {
            tip = getString(R.string.tip_of_phone_number)
        }
        logInfo("checkUserInputArgument tip: $tip isOk: $isOk")
        if (!isOk) {
            ToastMaker.makeText(context, tip, Toast.LENGTH_SHORT).show()
        }
        return isOk
    }

    /**
     * This is the only gate on the third-party logins, so phone and code are not required for
     * them; missing arguments count as not agreed.
     */
    private fun checkAgreeFlag(): Boolean {
        val args = arguments
        val isOk = args?.getBoolean("arg_user_agree_flag_key", false) ?: false
        if (!isOk) {
            val tip = getString(R.string.tip_of_authorized_declaration)
            mBinding.scrollBody.fullScroll(View.FOCUS_DOWN)
            ToastMaker.makeText(context, tip, Toast.LENGTH_SHORT).show()
        }
        return isOk
    }

    /**
     * Assigned in onCreateView. Anything that reaches refreshSubmitAlpha earlier, such as
     * mutateArguments, would throw UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentUnauthorizedMainBinding

    /**
     * Receives the SharePlatform events that onViewCreated forwards in PHONE_LOGIN mode.
     */
    private val eventHandler = ThirdPartyLoginHelper(this@AuthorizedFragment)

    private val authorizedViewModel: AuthorizedViewModel by viewModels()
    private val privacyViewModel: PrivacyViewModel by viewModels()
    private val statisticsViewModel: StatisticsViewModel by viewModels()

    /**
     * Saves the model, then posts the Login event on the key this fragment itself observes, so
     * delivery also finishes the host activity. After that it sends a privacy event and a
     * statistics event: "reg" when isNewUser is true, otherwise "login", with the uid or an empty
     * string as targetID.
     */
    private fun postLoginEvent(model: AuthorizedModel) {
        AuthorizedUtils.saveAuthorizedModel(model)
        logInfo("in onLogin postEvent ${AuthorizedEvent::class.java.name} , ${AuthorizedEvent::name}")
        val identity = AuthorizedEvent.receiverIdentity()
        val event = AuthorizedEvent.Login
        val data = Bundle().apply {
            putString("authorized_come_from_scene_key", arguments?.getString("arg_from_where_scene_key"))
            putParcelable("p_authorized_data_key", model)
        }
        val observable = LiveEventBus.get<Any>(identity)
        val eventBundle = Bundle().apply {
            // The event is encoded as its enum name under the enum's simple class name, the exact
            // form the observer in onViewCreated decodes with enumValueOf.
            putString(AuthorizedEvent::class.simpleName, event.name)
            putAll(data)
        }
        logInfo("ViewEventExtension -> postEvent key: ${AuthorizedEvent::class.simpleName} - value: ${event.name}")
        logInfo("ViewEventExtension -> to receiverUi identity $identity ")
        observable.post(eventBundle)
        privacyViewModel.postPrivacyEvent(false)
        // A null isNewUser counts as a returning user and is reported as "login".
        val statisticsEvent = when {
            model.isNewUser == true -> "reg"
            else -> "login"
        }
        statisticsViewModel.sendStatisticsEvent(statisticsEvent, mutableMapOf("targetID" to (model.uid ?: "")))
    }

    /**
     * A successful response with null data does nothing, so there is no event and no toast. A
     * failure shows the server message only when it is non-empty, so a null result or a msg of ""
     * both fall back to login_error.
     */
    private fun handleLoginResult(bundle: Bundle) {
        val result: ApiResponse<*>? = bundle.getParcelable("p_user_info_key")
        if (ApiResponse.isSuccess(result)) {
            val data = (result?.data as AuthorizedModel?)
            data?.let { postLoginEvent(it) }
        } else {
            val message = result?.let { response ->
                val m = response.msg
                if (m?.isNotEmpty() == true) m else null
            } ?: getString(R.string.login_error)
            ToastMaker.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The two elvis returns only guard the reads: after checkUserInput passes, both values are
     * present. Page types other than PHONE_LOGIN and BIND_PHONE do nothing.
     */
    private fun handleLogin() {
        logInfo("onLogin is run ")
        if (!checkUserInput()) return
        val phoneNum = arguments?.getString("arg_user_input_phone_num_key") ?: return
        val authCode = arguments?.getString("arg_user_input_code_key") ?: return
        logInfo("in onLogin $phoneNum , ***")
        when (pageType) {
            LoginType.PHONE_LOGIN -> {
                // The LiveData result is observed with the view lifecycle, so the callback stops
                // once the view is destroyed.
                authorizedViewModel.login(phoneNum, authCode).observe(viewLifecycleOwner) { bundle: Bundle ->
                    handleLoginResult(bundle)
                }
            }
            LoginType.BIND_PHONE -> {
                // The bind flow is collected in the fragment's lifecycleScope, and collectLatest
                // cancels handling of an older emission when a newer one arrives.
                lifecycleScope.launch {
                    val data = getAuthorizedModel()
                    val authCodeKey = data?.userAuthCode
                    val uid = data?.uid
                    authorizedViewModel.bindPhone(phoneNum, authCode, uid, authCodeKey).collectLatest {
                        val parcelable = it.getParcelable<AuthorizedModel>("p_authorized_data_key")
                        // Counts as success only when the response is successful and it carries a
                        // model; otherwise the API message or bind_phone_error is shown.
                        if (AppBaseViewModel.isSuccessResponse(it) && parcelable != null) {
                            postChangeEvent(parcelable)
                        } else {
                            val message = AppBaseViewModel.getApiMessage(it)
                                ?: getString(R.string.bind_phone_error)
                            ToastMaker.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Same posting path as postLoginEvent but sends Change, which the observer also treats as a
     * reason to finish the activity. It sends no privacy or statistics events and shows a success
     * toast instead.
     */
    private fun postChangeEvent(model: AuthorizedModel) {
        AuthorizedUtils.saveAuthorizedModel(model)
        val identity = AuthorizedEvent.receiverIdentity()
        val event = AuthorizedEvent.Change
        val data = Bundle().apply {
            putString("authorized_come_from_scene_key", arguments?.getString("arg_from_where_scene_key"))
            putParcelable("p_authorized_data_key", model)
        }
        val observable = LiveEventBus.get<Any>(identity)
        val eventBundle = Bundle().apply {
            putString(AuthorizedEvent::class.simpleName, event.name)
            putAll(data)
        }
        logInfo("ViewEventExtension -> postEvent key: ${AuthorizedEvent::class.simpleName} - value: ${event.name}")
        logInfo("ViewEventExtension -> to receiverUi identity $identity ")
        observable.post(eventBundle)
        ToastMaker.makeTextFromResource(context, R.string.bind_phone_success, Toast.LENGTH_SHORT).show()
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    private fun openBrowser(url: String) {
        activity?.let {
            startActivity(BrowserActivity.newIntent(it, url))
        }
    }

    /**
     * Passes identityValue, the same key onViewCreated observes for SharePlatform events in
     * PHONE_LOGIN mode, so the platform's reply reaches eventHandler.
     */
    private fun onWechatLoginClick(view: View) {
        if (!checkAgreeFlag()) return
        WXAPIUtils.get().login(identityValue)
    }

    private fun onSinaLoginClick(view: View) {
        if (!checkAgreeFlag()) return
        // Sina and QQ need the activity and are silently skipped while detached; the WeChat call
        // above does not need it.
        activity?.let {
            SinaAPIUtils.get().login(it, identityValue)
        }
    }

    private fun onQqLoginClick(view: View) {
        if (!checkAgreeFlag()) return
        activity?.let {
            TencentApiUtils.login(it, identityValue)
        }
    }

    private fun onLoginButtonClick(view: View) {
        handleLogin()
    }

    private fun onCloseClick(view: View) {
        activity?.finish()
    }

    /**
     * Switches the phone field's divider between the focused and unfocused line colours.
     */
    private fun onPhoneFocusChanged(
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            mBinding.authorizedPhoneEditDivider.setBackgroundResource(R.color.authorized_edit_line1_color)
        } else {
            mBinding.authorizedPhoneEditDivider.setBackgroundResource(R.color.authorized_edit_line_color)
        }
    }

    /**
     * Same divider colour switch as onPhoneFocusChanged, applied to the code field.
     */
    private fun onCodeFocusChanged(
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            mBinding.authorizedCodeEditDivider.setBackgroundResource(R.color.authorized_edit_line1_color)
        } else {
            mBinding.authorizedCodeEditDivider.setBackgroundResource(R.color.authorized_edit_line_color)
        }
    }

    /**
     * Stored through mutateArguments like the other inputs, so it survives in the arguments and is
     * read by checkUserInput and checkAgreeFlag.
     */
    private fun onAgreeChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        mutateArguments {
            it.putBoolean("arg_user_agree_flag_key", isChecked)
        }
    }

    private fun setCodeButtonState(
        view: TextView,
        text: String,
        @ColorRes textColorRes: Int,
        @DrawableRes backgroundRes: Int
    ) {
        view.text = text
        // The colour is resolved with a null theme, so theme attributes inside the colour resource
        // are not applied.
        view.setTextColor(ResourcesCompat.getColor(view.resources, textColorRes, null))
        view.setBackgroundResource(backgroundRes)
    }

    /**
     * The button is disabled before the request so repeated taps cannot send duplicate requests
     * while one is pending. It becomes clickable again only through a failed response or the end
     * of the countdown.
     */
    private fun sendMessage(phoneNum: String) {
        logInfo("sendMessage to $phoneNum")
        mBinding.getCodeBtn.isClickable = false

        fun handleResultOfSuccess(button: TextView, remaining: Long) {
            setCodeButtonState(
                button,
                getString(R.string.get_code_countdown_text, remaining.toString()),
                R.color.authorized_countdown_text_color,
                R.drawable.bg_get_code_countdown_btn
            )
            button.isClickable = false
        }

        fun handleResultOfComplete(button: TextView) {
            setCodeButtonState(
                button,
                getString(R.string.get_code_btn_text),
                R.color.authorized_get_code_text_color,
                R.drawable.bg_get_code_btn
            )
            button.isClickable = true
        }

        // Each call registers a fresh observer, scoped to the view lifecycle, on the LiveData that
        // getAuthorizedCode returns.
        authorizedViewModel.getAuthorizedCode(phoneNum).observe(viewLifecycleOwner) { bundle: Bundle ->
            val resultState = bundle.getBoolean("b_success_get_code_key")
            logInfo("sendMessage resultState: $resultState")
            if (resultState) {
                val codeBtn = mBinding.getCodeBtn
                // The first successful request creates the timer lazily. The callback picks the
                // state by remaining time: 60 shows the countdown text built from "60", and 0 or
                // below restores the get-code text and makes the button clickable again.
                presenter.startCountDown { remaining: Long ->
                    when {
                        remaining > 0L -> {
                            handleResultOfSuccess(codeBtn, remaining)
                        }
                        else -> {
                            handleResultOfComplete(codeBtn)
                        }
                    }
                }
            } else {
                // On failure the button is re-enabled and a toast is shown only when the server
                // message is not blank.
                mBinding.getCodeBtn.isClickable = true
                val msg = bundle.getString("s_api_msg_key")
                if (!msg.isNullOrBlank()) {
                    ToastMaker.makeText(context, msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun onGetCodeClick(phoneNum: String, view: View) {
        sendMessage(phoneNum)
    }

    /**
     * Kept as its own Lazy so onDestroyView can ask isInitialized and avoid creating a timer just
     * to cancel it.
     */
    private val countDownLazy = lazy { CodeCountDownTimer() }
    private val presenter by countDownLazy

    private var onDestroyCallback: ((Boolean) -> Unit)? = null
    /**
     * Kept so onDestroyView can detach exactly these watchers from the edit texts.
     */
    private var phoneWatcher: AuthorizedEditWatcher? = null
    private var codeWatcher: AuthorizedEditWatcher? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        mBinding = FragmentUnauthorizedMainBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Removes the watchers and cancels a running countdown so that no callback updates this view
     * after it is destroyed. The binding field itself is not cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        logInfo("AuthorizedFragment.startFragment onDestroyView")
        onDestroyCallback?.let {
            it.invoke(false)
            onDestroyCallback = null
        }
        phoneWatcher?.let {
            mBinding.authorizedPhoneEditV.removeTextChangedListener(it)
            phoneWatcher = null
        }
        codeWatcher?.let {
            mBinding.authorizedCodeEditV.removeTextChangedListener(it)
            codeWatcher = null
        }
        if (countDownLazy.isInitialized()) {
            presenter.cancelCountDown()
        }
    }

    override fun onResume() {
        super.onResume()
        logInfo("AuthorizedFragment.startFragment onResume")
    }

    /**
     * Must run after the watchers are attached: setText triggers them, and they store the values
     * again and rebind the get-code button. Empty or missing values leave the fields untouched.
     */
    private fun fillInputsFromArguments() {
        arguments?.let { args ->
            args.getString("arg_user_input_phone_num_key")?.let { phone ->
                if (phone.isNotEmpty()) mBinding.authorizedPhoneEditV.setText(phone)
            }
            args.getString("arg_user_input_code_key")?.let { code ->
                if (code.isNotEmpty()) mBinding.authorizedCodeEditV.setText(code)
            }
        }
    }

    /**
     * The click listener is bound again for every valid phone number, capturing the number valid
     * at that moment. An invalid number hides the button.
     */
    private fun bindGetCodeButton(phoneNum: String) {
        if (!mBinding.getCodeBtn.isVisible) {
            mBinding.getCodeBtn.isVisible = true
        }
        mBinding.getCodeBtn.setOnClickListener {
            onGetCodeClick(phoneNum, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fun postPlatformEventFun(event: SharePlatform, data: Bundle) {
            eventHandler.onPlatformEvent(event, data)
        }

        // Only Login and Change finish the host activity; every other AuthorizedEvent is ignored
        // here.
        fun postAuthorizedEventFun(event: AuthorizedEvent, data: Bundle?) {
            when (event) {
                AuthorizedEvent.Login, AuthorizedEvent.Change -> {
                    activity?.finish()
                }
                else -> Unit
            }
        }

        // events arrive as a Bundle holding the enum's name under the enum's simple class name
        LiveEventBus.get<Any>(AuthorizedEvent.receiverIdentity()).observe(this, Observer<Any?> { value ->
            if (value !is Bundle) return@Observer
            // enumValueOf throws for an unknown name, and runCatching turns that, like a missing
            // key, into a null event that is dropped.
            val event = runCatching {
                value.getString(AuthorizedEvent::class.simpleName)?.let { enumValueOf<AuthorizedEvent>(it) }
            }.getOrNull()
            if (event != null) {
                logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
                postAuthorizedEventFun(event, value)
            }
        })

        // PHONE_LOGIN listens for third-party platform replies on identityValue. BIND_PHONE
        // instead retitles the page, hides the third-party row and relabels the submit button.
        when (pageType) {
            LoginType.PHONE_LOGIN -> {
                LiveEventBus.get<Any>(identityValue).observe(this, Observer<Any?> { value ->
                    if (value !is Bundle) return@Observer
                    val event = runCatching {
                        value.getString(SharePlatform::class.simpleName)?.let { enumValueOf<SharePlatform>(it) }
                    }.getOrNull()
                    if (event != null) {
                        logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
                        postPlatformEventFun(event, value)
                    }
                })
            }
            LoginType.BIND_PHONE -> {
                mBinding.unauthorizedImageTitle.setText(getString(R.string.authorized_bind_phone_title_text))
                mBinding.authorizedThreePartyLayer.isGone = true
                mBinding.authorizedLoginBtn.setText(getString(R.string.authorized_bind_phone_btn_text))
            }
            else -> Unit
        }

        activity?.also {
            it.window?.also { window ->
                window.statusBarColor = Color.TRANSPARENT
                ImmersiveUtils.setStatusBarDarkIcons(window, true)
            }
        }

        val immersiveInsetsHandler = ImmersiveInsetsHandler()
        mBinding.authorizedContainer.setSwipeBackPresent(immersiveInsetsHandler)

        mBinding.authorizedCloseBtn.setOnClickListener {
            onCloseClick(it)
        }
        val editListener = View.OnFocusChangeListener { view, hasFocus ->
            onPhoneFocusChanged(view, hasFocus)
        }
        mBinding.authorizedPhoneEditV.run {
            onFocusChangeListener = editListener
            // A non-empty field shows the delete button, which clears both phone and code. A valid
            // number is stored and rebinds the get-code button. An invalid one clears the stored
            // phone and makes the button invisible, which keeps its layout space, unlike isGone.
            phoneWatcher = AuthorizedEditWatcher(AuthorizedEditWatcher.WatcherType.PhoneNum) { inputText, isOk ->
                logInfo("AuthorizedEditWatcher PhoneNum inputText: $inputText , isOk: $isOk")
                if (inputText.isNotEmpty()) {
                    mBinding.deletePhoneNumBtn.isVisible = true
                    mBinding.deletePhoneNumBtn.setOnClickListener { deleteBtn ->
                        mBinding.authorizedPhoneEditV.setText("")
                        mBinding.authorizedCodeEditV.setText("")
                    }
                } else {
                    mBinding.deletePhoneNumBtn.isGone = true
                }
                if (isOk) {
                    mutateArguments {
                        it.putString("arg_user_input_phone_num_key", inputText)
                    }
                    bindGetCodeButton(inputText)
                } else {
                    mBinding.getCodeBtn.isInvisible = true
                    mutateArguments {
                        it.putString("arg_user_input_phone_num_key", null)
                    }
                }
            }.also { addTextChangedListener(it) }
            AuthorizedEditWatcher.applyPhoneMaxLength(this)
        }

        val codeEditListener = View.OnFocusChangeListener { view, hasFocus ->
            onCodeFocusChanged(view, hasFocus)
        }
        mBinding.authorizedCodeEditV.run {
            onFocusChangeListener = codeEditListener
            // Anything short of a valid code stores null, so a half-typed code reads as missing in
            // checkUserInput and in the alpha check.
            codeWatcher = AuthorizedEditWatcher(AuthorizedEditWatcher.WatcherType.AuthorizedCode) { inputText, isOk ->
                logInfo("AuthorizedEditWatcher AuthorizedCode inputText: *** , isOk: $isOk")
                if (isOk) {
                    mutateArguments {
                        it.putString("arg_user_input_code_key", inputText)
                    }
                } else {
                    mutateArguments {
                        it.putString("arg_user_input_code_key", null)
                    }
                }
            }.also { addTextChangedListener(it) }
        }

        val agreeChanged = { compoundButton: CompoundButton, isChecked: Boolean ->
            onAgreeChanged(compoundButton, isChecked)
        }
        mBinding.agreeCheckBtn.setOnCheckedChangeListener(agreeChanged)

        // Without LinkMovementMethod the clickable spans in the declaration text would not receive
        // taps.
        mBinding.agreeTextV.movementMethod = LinkMovementMethod.getInstance()
        val userAgreementText = getString(R.string.authorized_declaration_agreement)
        val privacyText = getString(R.string.authorized_declaration_policy)
        // The two link texts are formatted into the declaration, and the same strings key the URL
        // map, so each phrase found in fullText opens its own URL in BrowserActivity.
        val fullText = getString(R.string.authorized_declaration, userAgreementText, privacyText)
        val userAgreementUrl = ApiCommonManager.getInstance().userAgreementWebUrl
        val privacyUrl = ApiCommonManager.getInstance().privacyPolicyWebUrl
        mBinding.agreeTextV.text = LinkClickableSpan.build(
            fullText,
            ResourcesCompat.getColor(
                mBinding.agreeTextV.resources,
                R.color.authorized_declaration_policy_color,
                null
            ),
            mapOf(
                userAgreementText to userAgreementUrl,
                privacyText to privacyUrl
            )
        ) { url: String ->
            logInfo("click link is $url")
            openBrowser(url)
        }

        mBinding.authorizedWeChatIcon.setOnClickListener {
            onWechatLoginClick(it)
        }
        mBinding.authorizedSinaIcon.setOnClickListener {
            onSinaLoginClick(it)
        }
        mBinding.authorizedQQIcon.setOnClickListener {
            onQqLoginClick(it)
        }
        mBinding.authorizedLoginBtn.setOnClickListener {
            onLoginButtonClick(it)
        }

        // the space below the form fills whatever height the scroll view has left under the container
        fun View.updateSpaceHeight(anchor: View) {
            updateLayoutParams {
                // Example: a scroll body 1800 px high and a container bottom of 1500 gives a
                // height of 300; a container taller than the body gives 0 because of the max.
                height = Math.max(0, mBinding.scrollBody.height - anchor.bottom)
            }
        }

        val container = mBinding.authorizedContainer
        when {
            // When the container is already laid out with no pending layout, its bottom is valid
            // and the height is set at once. Otherwise the height waits for the next layout pass.
            ViewCompat.isLaidOut(container) && !container.isLayoutRequested -> {
                mBinding.authorizedThreePartySpace.updateSpaceHeight(container)
            }
            else -> {
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the space height is computed once and not on every
                        // later layout change.
                        v.removeOnLayoutChangeListener(this)
                        mBinding.authorizedThreePartySpace.updateSpaceHeight(v)
                    }

                })
            }
        }

        fillInputsFromArguments()
        // Needed because fillInputsFromArguments fires no watcher when both fields are empty, and
        // without this call the submit alpha would never get its first value.
        this.refreshSubmitAlpha()
    }
}
