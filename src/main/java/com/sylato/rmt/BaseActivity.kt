/*
 * Base class for the app's activities that sets up shared behaviour in onCreate: a layout inflater
 * factory, the status bar colour, the night mask, in-app messages, a skin delegate and a
 * subscription to the global API error event. A Bundle arriving on that event goes through
 * ApiErrorObserver, which forwards it only while this activity is on top, into a DebounceRunner
 * and then handleApiError. That method either clears the user and asks for login, or offers phone
 * binding. Key and context-menu events are offered to child BaseFragments first, and resume, stop
 * and trim-memory events are passed on to the hot start tracker.
 */
package com.sylato.rmt

import android.content.ComponentCallbacks2
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.util.ArrayMap
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.ContentView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.sylato.rmt.extensions.MaterialDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.authorized.AuthorizedActivity
import com.sylato.rmt.authorized.LoginType
import com.sylato.rmt.authorized.performAfterAuthorized
import com.sylato.rmt.detail.flow.SharedElementTransitionHelper
import com.sylato.rmt.extensions.createAccentDialog
import com.sylato.rmt.extensions.isTopActivity
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.launcher.HotStartInvigilator
import com.sylato.rmt.nightmode.NightMaskDelegate
import com.sylato.rmt.push.InAppMsgPresenter
import com.sylato.rmt.repository.ApiStatCode
import com.sylato.rmt.settings.store.SettingsManager
import com.sylato.rmt.theme.SkinDelegate
import com.sylato.rmt.utils.DebounceRunner
import sylato.support.immersive.ImmersiveUtils

abstract class BaseActivity : AppCompatActivity {

    private val mNightMaskDelegate: NightMaskDelegate = NightMaskDelegate(this)
    /**
     * Reads the bundle again from scratch: the key is ApiStatCode's simple class name and the
     * value is an enum constant's name. A missing key or an unknown name drops the event without
     * handling it.
     */
    private val mApiErrorRunner = DebounceRunner(
        action = { bundle ->
            val key = bundle.getString(ApiStatCode::class.simpleName) ?: return@DebounceRunner
            val errorCode = runCatching { ApiStatCode.valueOf(key) }.getOrNull() ?: return@DebounceRunner
            handleApiError(errorCode, bundle)
        }
    )
    protected val mInAppMsgPresenter = InAppMsgPresenter()

    //已经注册过的订阅
    val mAlreadyObserverIds: ArrayMap<String, () -> Unit> = ArrayMap()

    var skinDelegate: SkinDelegate? = null
        private set

    /**
     * Runs on every trim level, after any hot-start handling. The default does nothing.
     */
    var mTrimMemoryCallback: (level: Int) -> Unit = {}

    private val mHotStartInvigilator: HotStartInvigilator = HotStartInvigilator()

    /**
     * Built once on first access and then fixed for this activity instance. For example, if
     * elapsedRealtime returns 123456, the id is "ui:123456".
     */
    protected val mUniqueIdData: Bundle by lazy {
        Bundle().apply {
            putString(UNIQUE_ID_KEY, UniqueIdGenerator.createUniqueId())
        }
    }

    /**
     * open activity transition
     */
    open fun isOpenTransition() = false

    /**
     * The JVM name keeps this property's getter from clashing with the isOpenTransition()
     * function, which has the same signature.
     */
    @get:JvmName("openTransition")
    val isOpenTransition: Boolean get() = isOpenTransition()

    companion object UniqueIdGenerator {
        private const val UNIQUE_ID_KEY = "unique_id_key"
        fun createUniqueId(): String {
            return "ui:" + SystemClock.elapsedRealtime()
        }
    }

    private class EmptyDialogAction : (MaterialDialog) -> Unit {
        override fun invoke(p1: MaterialDialog) {

        }
    }

    constructor()

    @ContentView
    constructor(@LayoutRes layoutResId: Int) : super(layoutResId)

    /**
     * The JVM name avoids a signature clash with the explicit getUniqueId() below.
     */
    @get:JvmName("uniqueId")
    val uniqueId: String get() = getUniqueId()

    fun getUniqueId(): String = mUniqueIdData.getString(UNIQUE_ID_KEY) ?: run {
        //代码执行不到这里
        Log.e("App", "this is impossible!!! run")
        // This fallback id is not stored, so each call would give a new value.
        UniqueIdGenerator.createUniqueId()
    }

    private class NoOpAction : () -> Unit {
        override fun invoke() {

        }
    }

    private fun handleApiError(eventType: ApiStatCode, eventValue: Bundle?) {
        // The message may be null; each branch below has its own fallback.
        val message = AppBaseViewModel.getErrorMessage(eventValue)
        when (eventType) {
            ApiStatCode.UNAUTHORIZED -> {
                //退出登录，弹出登录界面
                UserInfoPrefs().clear2()
                // Clears the stored user first, so the login prompt starts from a signed-out
                // state. NoOpAction means nothing runs after a successful login.
                performAfterAuthorized(
                    NoOpAction(),
                    title = message
                )
            }

            ApiStatCode.NEED_BIND_PHONE -> {
                createAccentDialog().apply {
                    title(text = message ?: getString(R.string.bind_phone_confirm_title))
                    positiveButton(R.string.sure) {
                        startActivity(
                            AuthorizedActivity.createIntent(
                                this@BaseActivity,
                                LoginType.BIND_PHONE
                            )
                        )
                    }
                    // A click handler that does nothing, for the cancel button.
                    negativeButton(R.string.cancel, click = EmptyDialogAction())
                    show()
                }
            }

            else -> {
            }
        }
    }

    /**
     * English: [LiveEventBus]'s consumer
     * Chinese: [LiveEventBus]提供的消费者
     */
    private class ApiErrorObserver(
        private val removeAfterRead: Boolean,
        private val owner: LifecycleOwner,
        private val activity: BaseActivity
    ) : Observer<Any> {
        override fun onChanged(value: Any?) {
            // Any payload that is not a Bundle is ignored.
            if (value !is Bundle) return
            runCatching {
                value.getString(ApiStatCode::class.simpleName)?.let { key ->
                    if (removeAfterRead) {
                        // Registration passes false, so the key stays in the shared bundle. That
                        // matters because every observing activity receives the same bundle, and
                        // the runner's own lookup would return early if the key were gone.
                        value.remove(ApiStatCode::class.simpleName)
                    }
                    ApiStatCode.valueOf(key)
                }
            }.getOrNull()?.let { apiStatCode ->
                logVerbose(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${apiStatCode.name}")
                // Every BaseActivity observes this event, so checking for the top activity means
                // only one screen shows the login or bind prompt.
                if (isTopActivity(activity)) {
                    activity.mApiErrorRunner.run(value)
                }
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        supportFragmentManager.fragments.forEach { fragment ->
            val result = (fragment as? BaseFragment)?.takeIf {
                // Only resumed fragments are asked, and the first one to return true consumes the
                // item.
                it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            }?.onMenuItemClick(item)
            if (result == true) return true
        }
        return false
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, where AppCompat would otherwise install its own factory; a
        // LayoutInflater accepts only one factory. AppLayoutInflater is handed AppCompat's
        // delegate.
        LayoutInflaterCompat.setFactory2(layoutInflater, AppLayoutInflater(delegate))
        setStatusBarBackground(Color.WHITE)
        // Called before super.onCreate so the window transition setup comes before any content is
        // set.
        SharedElementTransitionHelper.applyTransition(this)
        super.onCreate(savedInstanceState)
        mNightMaskDelegate.attach()
        mNightMaskDelegate.setNightMode(SettingsManager.isNightMode)
        mInAppMsgPresenter.attach(this)
        // Registered with this activity as the lifecycle owner.
        LiveEventBus.get<Any>("global_api_error_key").observe(this, ApiErrorObserver(false, this, this))
        // The scope started here is cancelled in onDestroy.
        skinDelegate = SkinDelegate(this).also(SkinDelegate::startScope)
    }

    override fun onDestroy() {
        super.onDestroy()
        mAlreadyObserverIds.clear()
        skinDelegate?.let { skin ->
            skin.cancelScope()
            skinDelegate = null
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Unlike the context menu, this asks every attached BaseFragment whatever its lifecycle
        // state. If none consumes the key, the default handling runs.
        supportFragmentManager.fragments.forEach { fragment ->
            val result = (fragment as? BaseFragment)?.onKeyDown(keyCode, event)
            if (result == true) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one.
        mHotStartInvigilator.onHotStart(this)
    }

    override fun onStop() {
        super.onStop()
        mHotStartInvigilator.onStop(this)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            //当应用程序进入不可见状态的时候，内存状态为 20（TRIM_MEMORY_UI_HIDDEN）。
            // 建议释放仅用于UI的资源。
            mHotStartInvigilator.onTrimMemoryUiHidden(this)
        }
        // Receives every level, not only UI_HIDDEN.
        mTrimMemoryCallback(level)
    }

    /**
     * 设置statusBar的颜色
     *
     * @param color       需要设置的颜色值
     * @param fakeStatusBar 如果存在伪状态栏高度，则只将调用者的背景色改变
     */
    fun setStatusBarBackground(@ColorInt color: Int, fakeStatusBar: View? = null) {
        // Does nothing if the window is null.
        window?.let { w ->
            if (fakeStatusBar == null) {
                ImmersiveUtils.setStatusBarColor(w, color, this)
                // Records the colour with the night mask so the mask can work from the real bar
                // colour.
                mNightMaskDelegate.setOldColors(color)
            } else {
                // With a fake status bar, only that view's background changes and the mask is told
                // to target it.
                ImmersiveUtils.setImmersiveBackground(this, fakeStatusBar, color)
                mNightMaskDelegate.setOldColors(color, target = fakeStatusBar)
            }
        }
    }
}
