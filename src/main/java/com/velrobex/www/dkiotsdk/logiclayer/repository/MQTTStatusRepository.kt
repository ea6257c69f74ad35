/*
 * Turns AWS IoT MQTT client status callbacks into a three-state status, keeps the latest in
 * currentStatus and notifies observers, and on connect also starts follow-up syncing. init must
 * run to install the callback; until then the status stays DISCONNECT.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MQTTStatusRepository : Observable<MQTTStatusRepository.MQTTConnectStatus>() {

    enum class MQTTConnectStatus {
        CONNECTING, CONNECTED, DISCONNECT
    }

    var currentStatus = MQTTConnectStatus.DISCONNECT

    private const val Connecting = 0
    private const val Connected = 1
    private const val Disconnect = 2

    fun init() {
        MQTTManager.setOnConnectStatusChanged { status ->
            if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected.ordinal) { // MQTT connect,之後再去getStatus
                currentStatus = MQTTConnectStatus.CONNECTED
                notifyDataChanged(MQTTConnectStatus.CONNECTED)
                // Observers hear CONNECTED first; electricity collection and peripheral status
                // sync start half a second later on an IO coroutine.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(500L)
                    ElectricityStatisticRepository.startCollectData()
                    DKPeripheralRepository.startSyncStatusAfterMQTTConnect()
                }
            } else if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting.ordinal) {
                currentStatus = MQTTConnectStatus.CONNECTING
                notifyDataChanged(MQTTConnectStatus.CONNECTING)
            } else {
                currentStatus = MQTTConnectStatus.DISCONNECT
                notifyDataChanged(MQTTConnectStatus.DISCONNECT)
            }
        }
    }
}
