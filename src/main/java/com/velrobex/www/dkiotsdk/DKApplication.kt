/*
 * Activity lifecycle callback, held as one object for the whole process. It counts activities that
 * have started but not yet stopped. It calls the Wi-Fi lock helper each time an activity is
 * created. Whenever any activity stops, it asks four repositories to save their caches.
 * DKIoTClient.init registers it and sets applicationContext, so reading that field before init
 * throws.
 */
package com.velrobex.www.dkiotsdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ElectricityStatisticRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ModbusDeviceRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.UserRepository
import com.velrobex.www.dkiotsdk.wifi.WifiLockSingleton

object DKApplication: Application.ActivityLifecycleCallbacks {

    lateinit var applicationContext: Application

    var isEnableBackDisconnect = true
    private var foregroundActivityCounts = 0
    private var isFromStopLifeCycle = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d("cacacaaa","onActivityCreated")
        WifiLockSingleton.init(activity)
        WifiLockSingleton.acquireWifiLock()
    }

    override fun onActivityStarted(activity: Activity) {
        foregroundActivityCounts++
    }

    override fun onActivityResumed(activity: Activity) {
        Log.e("cacacagg","onActivityResumed")
    }

    override fun onActivityPaused(activity: Activity) {

    }

    /**
     * The caches are saved on every stop, so even moving between two activities runs all four
     * saves.
     */
    override fun onActivityStopped(activity: Activity) {
        ModbusDeviceRepository.saveCache()
        DKPeripheralRepository.saveCache()
        ElectricityStatisticRepository.saveCache()
        UserRepository.saveCache()
        // Each start adds one and each stop removes one, so zero means no activity is started.
        foregroundActivityCounts--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
