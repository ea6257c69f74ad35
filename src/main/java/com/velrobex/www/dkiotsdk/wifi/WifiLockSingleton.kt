/*
 * Keeps one Wi-Fi multicast lock, which init creates from the system Wi-Fi service and which is
 * then acquired or released on demand. Before init, or when the service is unavailable, the lock
 * stays null and both calls do nothing.
 */
package com.velrobex.www.dkiotsdk.wifi

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log

internal object WifiLockSingleton {
    private var wifiLock: WifiManager.MulticastLock? = null

    fun init(context: Context) {
        Log.d("WifiLockSingleton", "init")
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        wifiLock = wifi?.createMulticastLock("MyMulticastLockTag")
    }

    fun acquireWifiLock() {
        Log.d("WifiLockSingleton", "acquireWifiLock")
        wifiLock?.let {
            // MulticastLock is reference-counted by default, so checking isHeld first keeps
            // repeated calls from stacking acquires that would each need a matching release.
            if (!it.isHeld) {
                Log.d("WifiLockSingleton", "start acquire")
                it.acquire()
            }
        }
    }

    fun releaseWifiLock() {
        wifiLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }
    }
}
