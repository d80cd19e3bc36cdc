/*
 * Tracks the current connection type and a process-wide network-available flag, and answers
 * whether video data may be loaded under the user's auto-play setting. bind must run first: it
 * registers the delegate on the owner's lifecycle and, if a ConnectivityManager is present,
 * creates a NetworkStateObserver whose updates overwrite networkType. ON_DESTROY undoes both
 * registrations. Availability is not sensed here; it is posted through setNetworkAvailable into a
 * companion LiveData that every instance shares.
 */
package com.sylato.rmt.detail.video

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.observe
import com.sylato.rmt.net.NetworkStateObserver
import com.sylato.rmt.settings.VideoAutoPlayMode
import com.sylato.rmt.settings.store.SettingsManager

class NetworkStateControlDelegate : LifecycleObserver {

    private var networkObserver: NetworkStateObserver? = null
    /**
     * Keeps this initial value until the observer delivers a state, and only the value "mobile"
     * blocks loading in ONLY_WIFI mode.
     */
    private var networkType: String = "net_unknown"

    private var stateObserver: Observer<String>? = null

    fun bind(context: Context, owner: LifecycleOwner) {
        // bind
        owner.lifecycle.addObserver(this)
        // start observe
        context.getSystemService(ConnectivityManager::class.java)?.apply {
            this@NetworkStateControlDelegate.networkObserver = NetworkStateObserver(this).also { observer ->
                stateObserver = Observer<String> { networkState ->
                    networkType = networkState
                }.also { o ->
                    observer.observe(owner, o)
                }

            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun detachLifecycle(owner: LifecycleOwner) {
        stateObserver?.also { o ->
            networkObserver?.removeObserver(o)
        }
        owner.lifecycle.removeObserver(this)
    }


    fun observerNetworkState(owner: LifecycleOwner, onChanged: (String?) -> Unit) {
        // Does nothing if bind found no ConnectivityManager, because networkObserver stays null.
        networkObserver?.observe(owner, onChanged = onChanged)
    }

    fun setNetworkAvailable(available: Boolean) {
        // postValue applies the change later on the main thread, so an immediate
        // isNetworkAvailable call may still see the old value.
        networkAvailable.postValue(available)
    }

    fun getNetworkAvailableData() = networkAvailable

    fun isNetworkAvailable() = networkAvailable.value ?: false

    fun isDataAllowedByNetworkSetting(): Boolean {
        val autoPlayMode = VideoAutoPlayMode.fromValue(SettingsManager.videoAutoPlay)
        // Example: ONLY_WIFI with networkType "mobile" gives false, while any other type,
        // including the initial unknown one, gives true.
        return when (autoPlayMode) {
            VideoAutoPlayMode.ONLY_WIFI -> {
                if (networkType == "mobile") false else true
            }
            VideoAutoPlayMode.ANY -> {
                true
            }
        }
    }

    fun isLoadAllowed() = isDataAllowedByNetworkSetting() || isNetworkAvailable()

    companion object {
        // 所有实例共享
        private val networkAvailable = MutableLiveData(false)
    }
}
