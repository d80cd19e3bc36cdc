/*
 * Fronts SettingsStorage with a process-wide memory cache for four settings. Each getter reads
 * storage only on first use, then serves the cached value. Each setter writes storage first and
 * then the cache, so later reads return the new value without touching storage. Only the text-size
 * setter also broadcasts a change on the event bus.
 */
package com.sylato.rmt.settings.store

import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.extensions.logVerbose

object SettingsManager {

    /**
     * Null means not yet loaded; this object only ever assigns non-null values to these fields, so
     * once loaded a field is never reset.
     */
    private var pushEnableCache:Boolean? = null
    private var nightModeCache:Boolean? = null
    private var textSizeCache:Int? = null
    private var videoAutoPlayCache:Int? = null

    var isPushEnabled: Boolean
        get() {
            var cached = pushEnableCache
            if(cached==null) {
                // A new SettingsStorage is built per access, but it opens the store by the same
                // fixed MMKV ID, so it sees values written through other instances.
                cached = SettingsStorage().isPushEnabled
                pushEnableCache = cached
            }
            return cached
        }
        set(value) {
            SettingsStorage().isPushEnabled = value
            pushEnableCache = value
        }

    var isNightMode: Boolean
        get() {
            var cached = nightModeCache
            if(cached==null) {
                cached = SettingsStorage().isNightMode
                nightModeCache = cached
            }
            return cached
        }
        set(value) {
            SettingsStorage().isNightMode = value
            nightModeCache = value
        }

    var textSize:Int
        get() {
            var cached = textSizeCache
            if(cached==null) {
                cached = SettingsStorage().textSize
                textSizeCache = cached
            }
            return cached
        }
        set(value) {
            SettingsStorage().textSize = value
            textSizeCache = value
            // 通知文字大小变更
            val event = TextSizeEvent.TEXT_SIZE_CHANGED
            // Receivers of settings_changed_event_key get the event name under TextSizeEvent's
            // simple name and the new size under i_params_text_size_type_key.
            val params = Bundle()
            params.putInt("i_params_text_size_type_key",value)
            // Storage and cache are already updated before the post, so a receiver that reads
            // textSize gets the new value; setting 3, for example, posts a Bundle holding 3 under
            // the size key.
            val observable = LiveEventBus.get<Any>("settings_changed_event_key")
            val eventBundle = Bundle()
            eventBundle.putString(TextSizeEvent::class.simpleName, event.name)
            eventBundle.putAll(params)
            logVerbose(msg = "ViewEventExtension -> postEvent key: ${TextSizeEvent::class.simpleName} - value: ${event.name}")
            logVerbose(msg = "ViewEventExtension -> to receiverUi identity settings_changed_event_key ")
            observable.post(eventBundle)
        }

    var videoAutoPlay:Int
        get() {
            var cached = videoAutoPlayCache
            if(cached==null) {
                cached = SettingsStorage().videoAutoPlay
                videoAutoPlayCache = cached
            }
            return cached
        }
        set(value) {
            SettingsStorage().videoAutoPlay = value
            videoAutoPlayCache = value
        }

}
