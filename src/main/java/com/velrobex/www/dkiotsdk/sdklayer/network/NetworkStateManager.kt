/*
 * Watches Android connectivity for internet-capable networks and passes each gain or loss to one
 * optional Boolean listener. Call start to register and release to stop; after release the manager
 * is null, so a later start registers nothing.
 */
package com.velrobex.www.dkiotsdk.sdklayer.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import com.velrobex.www.dkiotsdk.DKApplication

object NetworkStateManager : ConnectivityManager.NetworkCallback() {
    /**
     * Looked up once, on first access of the object; release sets it to null.
     */
    private var connectivityManager: ConnectivityManager? = DKApplication.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    var onNetworkStateChanged: ((Boolean) -> Unit)? = null

    fun start() {
        val builder = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        connectivityManager?.registerNetworkCallback(builder.build(), this)
    }

    fun release() {
        connectivityManager?.unregisterNetworkCallback(this)
        connectivityManager = null
    }

    override fun onAvailable(network: Network) {
        Log.e("cacacacc", "onAvailable:$network")
        onNetworkStateChanged?.invoke(true)
    }

    /**
     * Reports false for the lost network only, even if another matching network is still
     * connected.
     */
    override fun onLost(network: Network) {
        Log.e("cacacacc", "onLost:$network")
        onNetworkStateChanged?.invoke(false)
    }
}
