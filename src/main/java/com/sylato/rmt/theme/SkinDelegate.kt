/*
 * Holds the current skin parameters for one lifecycle owner and pushes text-size changes to the
 * registered SkinWidgets. Settings events arrive through LiveEventBus and are kept only if they
 * are Bundles that name a TextSizeEvent. They are then merged into params and forwarded to the
 * widgets on a main-thread coroutine. startScope must be called before events take effect, because
 * notifySkinChanged does nothing while the scope is null.
 */
package com.sylato.rmt.theme

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.settings.store.SettingsManager
import com.sylato.rmt.settings.store.TextSizeEvent
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SkinDelegate(lifecycleOwner: LifecycleOwner) {
    /**
     * SkinWidget.attach adds widgets here and detach removes them. Duplicates are not checked.
     */
    private val widgets = LinkedList<SkinWidget>()

    /**
     * View 皮肤相关参数
     */
    val params: Bundle = createParams()

    /**
     * View 皮肤Scope
     */
    private var scope: CoroutineScope? = null

    /**
     * 监听 "settings_changed_event_key" event
     */
    init {
        LiveEventBus.get<Any>("settings_changed_event_key").observe(lifecycleOwner, Observer {
            if (it != null && it is Bundle) {
                // If the Bundle has no string under TextSizeEvent's simple class name, this yields
                // null. If the string is not a constant name, valueOf throws and the catch yields
                // null. In both cases the event is ignored.
                val textSizeEvent = try {
                    val key = TextSizeEvent::class.simpleName
                    val type = it.getString(key)
                    if (type == null) {
                        null
                    } else {
                        if (false) it.remove(key)
                        TextSizeEvent.valueOf(type)
                    }
                } catch (e: Throwable) {
                    null
                }

                textSizeEvent?.run {
                    logInfo("ViewEventExtension ->observeEvent onReceiveEvent $name")
                    notifySkinChanged(it)
                }
            }

        })
    }

    private fun notifySkinChanged(params: Bundle) {
        // 合并新参数并通知所有已添加的 SkinWidget
        scope?.launch {
            // params keeps the merged state for widgets that attach later, while the widgets
            // themselves receive only the incoming event Bundle.
            this@SkinDelegate.params.putAll(params)
            widgets.forEach {
                it.applyParams(params)
            }
        }
    }

    /**
     * 添加 SkinWidget
     */
    fun addWidget(widget: SkinWidget) {
        widgets.add(widget)
    }

    /**
     * 移除 SkinWidget
     */
    fun removeWidget(widget: SkinWidget) {
        widgets.remove(widget)
    }

    fun startScope() {
        // Repeated calls keep the existing scope.
        if (scope != null) return
        scope = CoroutineScope(Job() + Dispatchers.Main.immediate)
    }

    fun cancelScope() {
        scope?.apply {
            // Cancelling drops any coroutines not yet run, and clearing the field lets startScope
            // create a new scope.
            cancel()
            scope = null
        }
    }

    companion object {
        /**
         * 创建皮肤相关参数
         */
        fun createParams(): Bundle {
            return Bundle().apply {
                putInt("i_params_text_size_type_key", SettingsManager.textSize)
            }
        }
    }
}
