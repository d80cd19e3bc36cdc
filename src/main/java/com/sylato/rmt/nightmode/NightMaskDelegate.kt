/*
 * Darkens an activity for night mode by laying a full-screen mask view over its DecorView and
 * making the status and navigation bars transparent. The lifecycle callbacks add the mask on
 * create and remove it on destroy. attach wires nightModeState to show or hide the mask and
 * listens on the event bus for night-mode setting changes. Bar colours to restore must be given
 * through setOldColors beforehand, or the bars are left transparent.
 */
package com.sylato.rmt.nightmode

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.settings.SettingsEvent
import com.sylato.rmt.settings.store.SettingsManager
import sylato.support.immersive.ImmersiveUtils

/**
 * 夜间模式全局实现：在 Activity 的 DecorView 上覆盖一层遮罩，
 *  状态栏和导航栏原先的颜色需要通过 setOldColors 手动设置一次
 */
class NightMaskDelegate(private var activity: BaseActivity?) : LifecycleObserver {
    /**
     * Null until onCreate adds it and again after onDestroy, so every use goes through safe calls.
     */
    private var maskView: View? = null;
    private var navBarColor: Int? = null
    private var statusBarColor: Int? = null

    private var targetView: View? = null;

    // 夜间模式状态
    private val nightModeState: MutableLiveData<Boolean> = MutableLiveData();

    // 注册生命周期观察，并监听夜间模式的切换
    fun attach(): NightMaskDelegate {
        // Does nothing once onDestroy has cleared activity; the activity is the lifecycle owner
        // for both observers, so they stop when it is destroyed.
        activity?.run take@{
            lifecycle.addObserver(this@NightMaskDelegate);
            nightModeState.observe(this, androidx.lifecycle.Observer { isNightMode ->
                window?.run {
                    // Both bars are made transparent while the mask is shown, and the saved
                    // colours are left untouched for the later restore.
                    if (isNightMode) {
                        maskView?.visibility = View.VISIBLE;
                        // 状态栏和导航栏背景色改为透明
                        ImmersiveUtils.setStatusBarColor(this, Color.TRANSPARENT, this@take)
                        ImmersiveUtils.setNavigationBarColor(this, Color.TRANSPARENT)
                        logVerbose("NightMaskDelegate", this@take.componentName.toString() + " OldNavBarColor=" + navBarColor + " OldStatusBarColor=" + statusBarColor)
                    } else {
                        // Colours are restored only when the mask was showing, so switching off
                        // while already in day mode leaves the bars alone.
                        when (maskView?.visibility) {
                            View.GONE, null -> Unit
                            else -> {
                                // With a target view set, the colour goes to that view via
                                // setImmersiveBackground; otherwise it is applied to the status
                                // bar directly.
                                statusBarColor?.let {
                                    targetView?.run { ImmersiveUtils.setImmersiveBackground(this@take, this , it)}
                                            ?: ImmersiveUtils.setStatusBarColor(this, it, this@take)
                                }
                                navBarColor?.let { ImmersiveUtils.setNavigationBarColor(this, it) }
                            }
                        }
                        maskView?.visibility = View.GONE;
                        logVerbose("NightMaskDelegate", this@take.componentName.toString() + " OldNavBarColor=" + navBarColor + " OldStatusBarColor=" + statusBarColor)
                    }
                }
            })
            // 设置的系统通知
            // 进行夜间模式的监听作用
            LiveEventBus.get<Any>("system_settings_event_key")
                    .observe(this, Observer<Any> { value: Any? ->
                        if (value !is Bundle) return@Observer
                        val removeAfterRead = false
                        // An unknown name makes enumValueOf throw, and runCatching turns that into
                        // null so the event is ignored.
                        val settingsEvent: SettingsEvent? = runCatching {
                            value.getString(SettingsEvent::class.simpleName)?.let {
                                if (removeAfterRead) {
                                    value.remove(SettingsEvent::class.simpleName)
                                }
                                enumValueOf<SettingsEvent>(it)
                            }
                        }.getOrNull()
                        if (settingsEvent != null) {
                            logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent " + settingsEvent.name)
                            when (settingsEvent) {
                                SettingsEvent.NIGHT_MODE_CHANGED -> {
                                    val isNightMode = value.getBoolean("b_system_settings_night_mode_key")
                                    setNightMode(isNightMode)
                                }
                                else -> {}
                            }
                        }
                    })
        }
        return this
    }

    /**
     * 系统状态栏 + 导航栏颜色需要进行适当的修正 （指定的 view ）
     */
    fun setOldColors(@ColorInt statusBarColor: Int, @ColorInt navBarColor: Int = -1, target: View? = null) {
        // navBarColor defaults to -1, which is stored and later applied like any other colour
        // because it is non-null.
        this.navBarColor = navBarColor
        this.statusBarColor = statusBarColor
        targetView = target
    }

    /**
     * 外部告知切换夜间模式 （可变）
     */
    fun setNightMode(isNightMode: Boolean) {
        // postValue lets any thread request the switch, and the observer in attach then runs on
        // the main thread.
        nightModeState.postValue(isNightMode)
    }

    private fun addMaskView(activity: Activity) {
        View(activity).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(maskColor)
            // Initial visibility follows the stored setting; bar colours only change once
            // nightModeState receives a value.
            visibility = if (SettingsManager.isNightMode) View.VISIBLE else View.GONE
            val decorView = activity.window.decorView
            // The mask is kept only if it could be added, so a decor that is not a FrameLayout
            // leaves maskView null and mask toggles do nothing.
            if (decorView is FrameLayout) {
                decorView.addView(this)
                maskView = this
            }
        }
    }

    private fun removeMaskView(activity: Activity) {
        maskView?.run {
            val decorView = activity.window.decorView
            if (decorView is FrameLayout) {
                decorView.removeView(this)
                maskView = null;
            }
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        activity?.run {
            addMaskView(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activity?.run {
            removeMaskView(this);
            lifecycle.removeObserver(this@NightMaskDelegate)
            // Clearing the reference lets the activity be collected even if this delegate outlives
            // it.
            activity = null;
        }
        targetView = null;
    }

    /**
     * Resolved once from the application context when the companion first loads, so
     * RmtApplication.instance must be set by then.
     */
    companion object {
        // 夜间模式遮罩颜色
        private val maskColor = ContextCompat.getColor(RmtApplication.instance, R.color.night_mode_mask_color)
    }
}
