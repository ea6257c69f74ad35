/*
 * Turns hub reports about peripheral pairing into PeripheralPairData and pushes them to observers.
 * Reports arrive in two ways. Once init has registered this object with MQTTManager, update takes
 * MQTT pairing responses, and notifyPeripheralPairingFromMDNS takes responses received over mDNS.
 * The MQTT path and mDNS error reports notify at once. A successful mDNS report first requests the
 * thing's current status and notifies only after that request succeeds. lastPeripheralCnt is kept
 * across mDNS calls, so that request is sent only when the reported peripheral count grows, when
 * the list is null, or in remote-controller mode.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.logiclayer.peripheralpair.data.PeripheralPairData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.HubApplicationErrorType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral.MQTTDeviceWithPeripheralStatusResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.periphralpair.MDNSPeripheralPairResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.periphralpair.MQTTPeripheralPairResponseData
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson

object PeripheralPairRepository: Observable<PeripheralPairData>(), IObserver<DKMQTTResponseData> {

    /**
     * Compared with the reported pairingMode; in this mode the peripheral counter restarts from
     * zero on every mDNS report.
     */
    private const val HUB_APPLICATION_PAIRING_MODE_REMOTE_CONTROLLER    = 2;
    var lastPeripheralCnt = 0


    fun init() {
        MQTTManager.registerObserverListener(this)
    }


    override fun update(data: DKMQTTResponseData) {
        when (data.responseType) {
            MQTTResponseType.PeripheralParingResponse -> {
                // Reports for things where MDNSRepository.isGoLocalControl is true are dropped
                // here without notifying observers.
                if(MDNSRepository.isGoLocalControl(data.thingName.toString())){
                    return
                }
                val peripheralPairData = PeripheralPairData()
                val response = Gson().fromJson(data.response, MQTTPeripheralPairResponseData::class.java)

                peripheralPairData.pairingMode = response.pairingMode
                peripheralPairData.stopPressed = response.stopPressed
                peripheralPairData.roomId = response.roomID
                peripheralPairData.responseStatus = HubApplicationErrorType.fromValue(response.error)
                // A null peripherals list leaves the result with no peripherals, but observers are
                // still notified.
                response.peripherals?.forEach {
                    val peripheral = PeripheralPairData.Peripheral()
                    peripheral.peripheralUID = it.peripheralUID
                    peripheral.modelType = it.moduleType
                    peripheral.modelDetail = it.moduleDetail
                    peripheralPairData.peripheral.add(peripheral)
                }

                notifyDataChanged(peripheralPairData)
            }
            else -> {}
        }
    }

    /**
     * Left empty, so only update reacts to incoming data.
     */
    override fun updateAll() {

    }

    fun notifyPeripheralPairingFromMDNS(data: DKMQTTResponseData) {
        val peripheralPairData = PeripheralPairData()
        val response = Gson().fromJson(data.response, MDNSPeripheralPairResponseData::class.java)

        // On an error only the mode and status are filled in, and observers are told at once,
        // skipping the status request and the counter.
        if (HubApplicationErrorType.fromValue(response.error) != HubApplicationErrorType.Success) {
            peripheralPairData.pairingMode = response.pairingMode
            peripheralPairData.responseStatus = HubApplicationErrorType.fromValue(response.error)
            notifyDataChanged(peripheralPairData)
            return
        }

        peripheralPairData.pairingMode = response.pairingMode
        peripheralPairData.stopPressed = response.stopPressed
        peripheralPairData.roomId = response.roomID
        peripheralPairData.responseStatus = HubApplicationErrorType.fromValue(response.error)


        // Example: mode 2 with lastPeripheralCnt 3 and one peripheral reported resets the count to
        // 0, so 1 > 0 sends the request. In another mode the same report is not above 3, and
        // nothing is sent or notified.
        if (peripheralPairData.pairingMode == HUB_APPLICATION_PAIRING_MODE_REMOTE_CONTROLLER) {
            lastPeripheralCnt = 0;
        }
        // Only refresh the status when more peripherals are reported than last time
        if (response.peripherals == null || response.peripherals!!.size > lastPeripheralCnt) {
            DKIoTClient.getMDNS().publishThingCurrentStatusDataRequestWithCallback(data.thingName.toString(), MDNSRepository.getHostByThingName(data.thingName.toString()), object : DKAWSListener<DKResult> {
                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    var awsDevice = DKPeripheralRepository.getDKAWSDeviceByThingName(data.thingName.toString());
                    // If the device or its status is missing, observers hear nothing and the count
                    // is not updated.
                    if (awsDevice != null && awsDevice!!.status != null) {
                        val statusResponse = awsDevice!!.status as MQTTDeviceWithPeripheralStatusResponseData

                        // The next report must list more than this many peripherals to trigger
                        // another refresh; a null list stores 0.
                        lastPeripheralCnt = response.peripherals?.size ?: 0
                        for (peripheralUID in response.peripherals.orEmpty()) {
                            val peripheralId = peripheralUID.toInt()
                        }
                        notifyDataChanged(peripheralPairData)
                    }
                }
            })
        }
    }
}
