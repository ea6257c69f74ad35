/*
 * Turns UDP update packets from DKMDNSUDPManager into follow-up requests or repository changes for
 * the device that sent them. Packets reach update only between init and release. For most packet
 * types the sender's host is mapped to a known thing name, and the work runs on a new IO coroutine
 * so update returns at once. Remove packets instead use the thing name inside the packet, and only
 * after checking that the name belongs to the sending host.
 */
package com.velrobex.www.dkiotsdk.logiclayer.mdns

import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.MDNSRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.PeripheralPairRepository
import com.velrobex.www.dkiotsdk.sdklayer.mdns.DKMDNSManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.DKMDNSUDPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.data.DKMDNSUDPUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.mdns.data.DKMDNSUDPUpdateType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DKMDNSUDPController : IObserver<DKMDNSUDPUpdateData>{

    /**
     * Registers this object with DKMDNSUDPManager so that incoming packets are passed to update.
     */
    fun init() {
        DKMDNSUDPManager.registerObserverListener(this)
    }

    fun release() {
        DKMDNSUDPManager.removeObserverListener(this)
    }

    // Resolves the thing name of a known device whose mDNS host matches the UDP sender; "" if none.
    private fun getThingName(data: DKMDNSUDPUpdateData): String{
        var thingName = ""
        for (mdnsData in MDNSRepository.getMDNSMap().values) {
            // Exact match: the stored mDNS host must equal the sender's host, and the
            // first matching entry in map iteration order wins.
            if (mdnsData.host == data.host){
                thingName = mdnsData.thingName
                break
            }
        }
        // A host match alone is not enough: the name must also be a key in the device map. A host
        // known to mDNS but with no stored device gives "".
        val device = DKPeripheralRepository.getAllDeviceHashMap()[thingName]
        // Returns the name only when a device was found; otherwise returns "", which every caller
        // in update treats as "ignore this packet".
        return device?.let { thingName } ?: ""
    }

    // True if the known mDNS host of the given thing name matches the UDP sender.
    private fun isFromThingHost(thingName: String, data: DKMDNSUDPUpdateData): Boolean {
        // Checks the name and the host on the same entry, so a Remove packet cannot delete a
        // device that is registered under a different host.
        return MDNSRepository.getMDNSMap().values.any {
            it.thingName == thingName && it.host == data.host
        }
    }


    override fun update(data: DKMDNSUDPUpdateData) {
        when(data.type){
            DKMDNSUDPUpdateType.Status -> {
                // Each packet starts its own coroutine that nothing cancels. Packets that arrive
                // close together may run at the same time in any order.
                CoroutineScope(Dispatchers.IO).launch {
                    val thingName = getThingName(data)
                    if (thingName == "")
                        return@launch
                    // The host is looked up again by thing name rather than taken from the packet.
                    DKMDNSManager.publishThingCurrentStatusDataRequest(thingName, MDNSRepository.getHostByThingName(thingName))
                }

            }
            DKMDNSUDPUpdateType.Registration -> {
                CoroutineScope(Dispatchers.IO).launch {
                    val thingName = getThingName(data)
                    if (thingName == "")
                        return@launch
                    DKMDNSManager.publishThingRegistrationDataRequest(thingName, MDNSRepository.getHostByThingName(thingName))
                }

            }
            DKMDNSUDPUpdateType.Remove -> {
                CoroutineScope(Dispatchers.IO).launch {
                    val thingName = data.thingName
                    // The "" check runs first, so packets without a name never reach the host
                    // lookup.
                    if (thingName == "" || !isFromThingHost(thingName, data))
                        return@launch
                    // Removes the mDNS entry and the device together. After this, getThingName can
                    // no longer resolve this host until the repositories learn of it again.
                    MDNSRepository.removeMDNSByThineName(thingName)
                    DKPeripheralRepository.removeDeviceByThingName(thingName)
                }
            }
            DKMDNSUDPUpdateType.Device -> {
                CoroutineScope(Dispatchers.IO).launch {
                    val thingName = getThingName(data)
                    if (thingName == "")
                        return@launch
                    // Device updates trigger only a device-info fetch for the resolved thing.
                    DKMDNSController.getDeviceInfo(thingName)
                }
            }
            // These four types share one handler: each one refetches the whole peripheral list for
            // the thing.
            DKMDNSUDPUpdateType.Scene,DKMDNSUDPUpdateType.SceneGroup,
            DKMDNSUDPUpdateType.Room,DKMDNSUDPUpdateType.Peripheral -> {
                CoroutineScope(Dispatchers.IO).launch {
                    val thingName = getThingName(data)
                    if (thingName == "")
                        return@launch
                    DKMDNSController.getAllPeripheral(thingName)
                }
            }
            DKMDNSUDPUpdateType.Schedule -> {
                CoroutineScope(Dispatchers.IO).launch {
                    val thingName = getThingName(data)
                    if (thingName == "")
                        return@launch
                    DKMDNSController.getScheduleByThingName(thingName)
                }
            }
            DKMDNSUDPUpdateType.PeripheralPairing -> {
                CoroutineScope(Dispatchers.IO).launch {
                    val thingName = getThingName(data)
                    if (thingName == "")
                        return@launch
                    // The packet's response is wrapped with the resolved thing name and the
                    // PeripheralParingResponse type before the pairing repository is notified.
                    val subRes = DKMQTTResponseData().apply {
                        this.thingName = thingName
                        this.responseType = MQTTResponseType.PeripheralParingResponse
                        this.response = data.response
                    }
                    PeripheralPairRepository.notifyPeripheralPairingFromMDNS(subRes)
                }
            }
            // Unknown and UpdateTime packets are not acted on.
            else -> {}
        }
    }

    /**
     * Left empty, so only single-packet updates have any effect.
     */
    override fun updateAll() {

    }
}
