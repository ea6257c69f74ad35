/*
 * Works out a three-level network status by combining a link-availability flag from
 * NetworkStateManager with reachability probes to public hosts, and publishes every change to
 * observers. The two flags are shared mutable state, written by the state-manager callback and by
 * IO coroutines. Call startCheckStatus first: it starts the state manager, probes once, then
 * probes again every five seconds. Each tick also restarts the system when MQTT has lost its
 * connection while the user is logged in and online.
 */
package com.velrobex.www.dkiotsdk.logiclayer.networkchecker

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.logiclayer.user.UserController
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.network.DKNetworkStatus
import com.velrobex.www.dkiotsdk.sdklayer.network.NetworkStateManager
import com.velrobex.www.dkiotsdk.timer.DKLoopChecker
import java.io.IOException
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NetworkStatusRepository : Observable<DKNetworkStatus>() {

    private const val googleDomain = "www.google.com"
    private const val appleDomain = "www.apple.com"
    private const val baiduDomain = "www.baidu.com"

    var checker: DKLoopChecker? = null
    private var isWifiOr45GAvailable: Boolean = false
    private var isDeviceConnectToOutside: Boolean = false

    init {
        // Assigning this replaces any earlier handler, and each link change publishes the
        // recomputed status at once instead of waiting for the next tick.
        NetworkStateManager.onNetworkStateChanged = { isNetworkAvailable ->
            isWifiOr45GAvailable = isNetworkAvailable
            notifyDataChanged(getNetworkCurrentStatus())
        }
    }

    private fun startCheckConnectToOutside() {
        NetworkStateManager.start()
        checkOutsideConnect()

        // Stops any earlier loop so it does not keep running next to the new one.
        checker?.stop()
        checker = DKLoopChecker().apply {
            checkIntervalInMillis = 1000 * 5
        }
        // checkOutsideConnect runs in the background, so the status sent on this tick still
        // reflects the previous probe.
        checker?.onCheckPoint = {
            checkOutsideConnect()

            notifyDataChanged(getNetworkCurrentStatus())
            CoroutineScope(Dispatchers.IO).launch {
                // MQTT is disconnected before restarting only when all three conditions hold.
                if (MQTTManager.isMQTTConnectLost()) {
                    if (UserController.isLogin()) {
                        if (getNetworkCurrentStatus() == DKNetworkStatus.Connected) {
                            // Reset mqtt to connect
                            MQTTManager.disconnect()
                            IoTCoreSmartHome.startSystem()
                        }
                    }
                }

            }
        }
        checker?.startCheck()
    }

    internal fun checkOutsideConnect() {
        CoroutineScope(Dispatchers.IO).launch {
            when {
                // Hosts are tried in order, and later ones only after earlier ones fail, so a full
                // failure waits at least three one-second timeouts.
                isPingAvailable(googleDomain) -> {
                    isDeviceConnectToOutside = true
                    notifyDataChanged(getNetworkCurrentStatus())
                }
                isPingAvailable(appleDomain) -> {
                    isDeviceConnectToOutside = true
                    notifyDataChanged(getNetworkCurrentStatus())
                }
                isPingAvailable(baiduDomain) -> {
                    isDeviceConnectToOutside = true
                    notifyDataChanged(getNetworkCurrentStatus())
                }
                else -> {
                    isDeviceConnectToOutside = false
                    notifyDataChanged(getNetworkCurrentStatus())
                }
            }

        }
    }

    internal suspend fun isPingAvailable(domain: String): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                val addr = InetAddress.getByName(domain)
                // A resolved private-range address, such as 192.168.x.x, does not count as outside
                // access.
                addr.isReachable(1000) && !addr.isSiteLocalAddress
            }
        } catch (e: IOException) {
            false
        }
    }

    fun startCheckStatus() {
        // Restarting releases NetworkStateManager before start() runs again.
        if (checker != null) stopCheckStatus()
        startCheckConnectToOutside()
    }

    fun stopCheckStatus() {
        checker?.stop()
        NetworkStateManager.release()
    }

    fun getNetworkCurrentStatus(): DKNetworkStatus {
        var status = DKNetworkStatus.Disconnected
        // Link up without outside access gives Connecting; outside access gives Connected whatever
        // the link flag says; neither gives Disconnected.
        if (isWifiOr45GAvailable && !isDeviceConnectToOutside) {
            status = DKNetworkStatus.Connecting
        }
        if (isDeviceConnectToOutside) status = DKNetworkStatus.Connected
        return status
    }
}
