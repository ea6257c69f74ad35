/*
 * Tracks which registered devices are reachable on the local network through mDNS, keyed by thing
 * name. DKMDNSManager pushes each discovered record into update, which stores it, starts UDP
 * listening on the advertised multicast address and, for newly seen devices, requests device info,
 * peripherals and schedules. After init, a loop checker pings every stored host every 30 seconds
 * and drops unreachable ones, so being in the map is what counts as online. release stops the
 * checker, empties the map and unregisters.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.DKMDNSConfig
import com.velrobex.www.dkiotsdk.logiclayer.data.DKMDNSData
import com.velrobex.www.dkiotsdk.logiclayer.mdns.DKMDNSController
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.mdns.DKMDNSManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.DKMDNSUDPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.MDNS
import com.velrobex.www.dkiotsdk.timer.DKLoopChecker
import com.velrobex.www.dkiotsdk.utility.PingUtility
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MDNSRepository : Observable<DKMDNSData>(), IObserver<DKMDNSData> {

    // (ThingName, DKMDNSData)
    internal val currentMDNSHashMap = ConcurrentHashMap<String, DKMDNSData>()

    fun getMDNSMap(): ConcurrentHashMap<String, DKMDNSData> {
        return currentMDNSHashMap
    }

    private const val checkConnectionInterval = 30000L
    private val timeChecker = DKLoopChecker()

    const val txtKeyThingName = "thing_name"

    // region Observer Impl

    override fun update(data: DKMDNSData) {
        // Records for thing names unknown to DKPeripheralRepository are dropped without storing or
        // notifying.
        val device = DKPeripheralRepository.getAllDeviceHashMap()[data.thingName] ?: return
        // Checked before the put below, so it is true only for a thing name already present, and
        // re-announcements skip the initial sync.
        val isAlreadyExist = currentMDNSHashMap[data.thingName] != null

        currentMDNSHashMap[data.thingName] = data

        // Listen on the multicast group/port advertised in the TXT record
        DKMDNSUDPManager.startListening(
            data.txtMap["multicast_group"] as String?,
            (data.txtMap["multicast_port"] as String?)?.toIntOrNull(),
            getHostWithPort(data.host, data.port)
        )

        val currentThingName = data.thingName
        val currentHost = getHostByThingName(data.thingName)

        // region Sync device data
        if (device.isRegistrationResponse.not()) {
            // Sent again on every announcement until the device reports a registration response.
            MDNS.publishThingRegistrationDataRequest(currentThingName, currentHost)
        }
        if (isAlreadyExist.not()) { // 以前沒有的 thingname 要call getDeviceInfo
            DKMDNSController.getDeviceInfo(currentThingName)
            DKMDNSController.getAllPeripheral(currentThingName)
            DKMDNSController.getScheduleByThingName(currentThingName)
        }
        // endregion

        notifyAllDataChanged()
    }
    override fun updateAll() {}

    // endregion

    // region Public Function

    fun init() {
        DKMDNSManager.registerObserverListener(this)
        timeChecker.checkIntervalInMillis = checkConnectionInterval
        timeChecker.onCheckPoint = {
            currentMDNSHashMap.values.forEach { mdnsData ->
                CoroutineScope(Dispatchers.IO).launch {
                    // Each host is checked in its own IO coroutine, and the removal and notify
                    // happen there when the helper reports it unreachable.
                    if (PingUtility.isIpAddressReachableMutiTime(mdnsData.host, 4).not()) {
                        currentMDNSHashMap.remove(mdnsData.thingName)
                        notifyAllDataChanged()
                    }
                }
            }
        }
        timeChecker.startCheck()
    }

    fun release() {
        timeChecker.stop()
        currentMDNSHashMap.clear()
        DKMDNSManager.removeObserverListener(this)
    }

    /**
     * 在有開MDNS的情況下，如果使用appview 已知MDNS設備是否在線上
     */
    fun isGoLocalControl(thingName: String): Boolean {
        return isEnableMDNS() && isDeviceOnline(thingName)
    }

    fun isDeviceOnline(thingName: String): Boolean {
        // True while the thing name is in the map, meaning announced and not yet dropped by a
        // failed ping, removal or release.
        return currentMDNSHashMap[thingName] != null
    }

    /**
     * 移除該 thingName 的 mDNS 資料
     */
    fun removeMDNSByThineName(thingName: String) {
        currentMDNSHashMap.remove(thingName)
        notifyAllDataChanged()
    }

    fun isEnableMDNS(): Boolean {
        return DKMDNSConfig.config?.isSupportMDNS == true
    }

    fun getHostByThingName(thingName: String): String {
        // Gives an empty string when no record exists for the thing name.
        return currentMDNSHashMap[thingName]?.let { mdns ->
            return getHostWithPort(mdns.host, mdns.port)
        } ?: ""
    }

    // endregion

    // region Helper
    private fun getHostWithPort(host: String, port: String): String {
        return String.format("%s:%s", host, port)
    }
    // endregion
}
