/*
 * Publishes network availability changes to observers through the inherited emit. A
 * ConnectivityManager callback maps onAvailable to an available state, and maps both onLost and
 * onUnavailable to an unavailable one.
 */
package com.hihonor.sceneservice.util

import android.net.ConnectivityManager
import android.net.Network
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinComponent

object NetworkStateObservable : AbstractObservable<NetworkStateObservable.NetworkState>(), KoinComponent {

    private const val TAG = "NetworkStateObservable"

    /**
     * Lost and unavailable both give false, so observers cannot tell these two cases apart.
     */
    data class NetworkState(val isAvailable: Boolean)

    private val networkCallback by lazy { NetworkCallback() }

    class NetworkCallback : ConnectivityManager.NetworkCallback() {
        // The first onAvailable only reports the current state, so it is not emitted
        val isFirstAvailable = AtomicBoolean(true)

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Logger.log(TAG, "onAvailable() called with: network = $network")
            // compareAndSet changes the flag in one atomic step, so only a single call is skipped
            // even when calls race; every later onAvailable emits.
            if (isFirstAvailable.compareAndSet(true, false)) return
            emit(NetworkState(true))
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Logger.log(TAG, "onLost() called with: network = $network")
            emit(NetworkState(false))
        }

        override fun onUnavailable() {
            super.onUnavailable()
            Logger.log(TAG, "onUnavailable() called")
            emit(NetworkState(false))
        }
    }

}
