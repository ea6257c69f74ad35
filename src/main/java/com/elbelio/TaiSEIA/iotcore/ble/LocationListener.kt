/*
 * Watches location provider changes for a context and reports enabled or disabled to a
 * LocationCallback. register attaches at most one receiver and then reports the current state at
 * once, even when already attached; unregister detaches it.
 */
package com.elbelio.TaiSEIA.iotcore.ble

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.elbelio.TaiSEIA.iotcore.utility.NetworkUtil

/**
 * 定位開關事件監聽
 */
class LocationListener(val context: Context?) {
    private var locationStateReceiver: LocationReceiver? = null
    private var mCallback: LocationCallback? = null

    fun register(callback: LocationCallback?) {
        mCallback = callback
        if (locationStateReceiver == null) {
            // The receiver keeps this callback; re-registering while attached changes mCallback
            // only, so later reports still go to the first callback.
            locationStateReceiver = LocationReceiver(mCallback, context)
            val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
            context?.registerReceiver(locationStateReceiver, filter)
        }
        // 註冊後立即檢查一次
        locationStateReceiver?.checkLocationEnabled()
    }

    fun unregister() {
        locationStateReceiver?.let {
            context?.unregisterReceiver(it)
            locationStateReceiver = null
        }
    }

    private class LocationReceiver(
        val mCallback: LocationCallback?,
        val context: Context?
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts with any other action, or no intent, are ignored.
            if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                checkLocationEnabled()
            }
        }

        fun checkLocationEnabled() {
            // Uses the context given at construction, not the broadcast's; a null context always
            // reports disabled.
            if (context != null && NetworkUtil.isLocationEnabled(context)) {
                mCallback?.onLocationEnable()
            } else {
                mCallback?.onLocationDisable()
            }
        }
    }
}
