/*
 * Publishes the device's connectivity as one of the strings "wifi", "mobile", "none" or
 * "net_unknown" while it has active observers. A connectivity callback is registered in onActive
 * and unregistered in onInactive. Each callback event reclassifies the currently active network
 * and posts the label, and the setValue override drops repeats so observers see only changes.
 */
package com.sylato.rmt.net

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import com.sylato.rmt.extensions.logVerbose

class NetworkStateObserver(private var mConnectivityManager: ConnectivityManager) :
    LiveData<String>() {

    /**
     * takeIf yields non-null only when the current value equals the new one, so an unchanged label
     * is skipped; posted values also pass through here.
     */
    override fun setValue(value: String?) {
        if (getValue()?.takeIf { it == value } == null) {
            super.setValue(value)
            logVerbose("NetworkStateObserver", "setValue: Network state change to $value")
        }
    }

    private val networkCallback: ConnectivityCallback = ConnectivityCallback()

    override fun onActive() {
        super.onActive()
        val builder = NetworkRequest.Builder()
        mConnectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        // Sets "none" at once when nothing is connected, since the callback only reports networks
        // that exist.
        val activeNetwork = mConnectivityManager.activeNetworkInfo
        if (activeNetwork == null || !activeNetwork.isConnected) {
            value = "none"
        }
    }

    override fun onInactive() {
        super.onInactive()
        mConnectivityManager.unregisterNetworkCallback(networkCallback)
    }

    inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            logVerbose("NetworkStateObserver", "onAvailable: Network connected")
            val networkCapabilities = mConnectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null) {
                onCapabilitiesChanged(network, networkCapabilities)
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Classifies the system's active network rather than the one passed in, and posts
            // because callbacks arrive off the main thread.
            postValue(classifyNetwork(mConnectivityManager.activeNetworkInfo))
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            logVerbose("NetworkStateObserver", "onLost: Network disconnection")
            // An active network that is still reported but not connected becomes null, which gives
            // "none".
            postValue(classifyNetwork(mConnectivityManager.activeNetworkInfo?.takeIf { it.isConnected }))
        }
    }

    companion object {
        private fun classifyNetwork(networkInfo: NetworkInfo?): String {
            return when (networkInfo?.type) {
                ConnectivityManager.TYPE_WIFI -> "wifi"
                ConnectivityManager.TYPE_MOBILE_DUN,
                ConnectivityManager.TYPE_MOBILE_HIPRI,
                ConnectivityManager.TYPE_MOBILE_MMS,
                ConnectivityManager.TYPE_MOBILE_SUPL,
                ConnectivityManager.TYPE_MOBILE -> "mobile"
                null -> "none"
                else -> "net_unknown"
            }
        }
    }
}
