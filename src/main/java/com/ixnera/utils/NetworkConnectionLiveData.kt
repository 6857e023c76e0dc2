package com.ixnera.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

/**
 * Holds whether the device is connected: the state when it gets its first observer, then true or
 * false each time a network comes or goes, while it has observers.
 */
class NetworkConnectionLiveData(private val context: Context) : LiveData<Boolean>() {

    /**
     * registerNetworkCallback below needs this service, and so does unregisterNetworkCallback,
     * which must get the same callback object.
     */
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Networks now reported available. Losing one reports false only once none are left. Callbacks
     * arrive off the main thread, so every access holds the set's lock.
     */
    private val networks = mutableSetOf<Network>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            synchronized(networks) { networks.add(network) }
            // postValue, not value: the callback thread is not the main thread.
            postValue(true)
        }

        override fun onLost(network: Network) {
            val stillConnected = synchronized(networks) {
                networks.remove(network)
                networks.isNotEmpty()
            }
            postValue(stillConnected)
        }
    }

    override fun onActive() {
        super.onActive()
        // Set directly because onActive runs on the main thread; observers get a state before any
        // callback arrives.
        value = context.isOnline()
        // No callbacks arrive while inactive, so networks from before could be lost by now.
        // Without clearing, a stale entry would keep onLost reporting true.
        synchronized(networks) { networks.clear() }
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
