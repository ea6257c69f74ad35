/*
 * Turns OTA messages received over MQTT into DKAWSOTAProgressData and passes each one to this
 * object's observers. Nothing is received until init runs, which removes this object from
 * MQTTManager before registering it again.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSOTAProgressData
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.ota.HubOTAStatus
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.ota.MQTTOTAData
import com.google.gson.Gson

object OTAProgressRepository: Observable<DKAWSOTAProgressData>(), IObserver<DKMQTTResponseData> {

    fun init() {
        MQTTManager.removeObserverListener(this)
        MQTTManager.registerObserverListener(this)
    }

    override fun update(data: DKMQTTResponseData) {
        when (data.responseType){
            MQTTResponseType.OTAResponse -> {
                // The status starts from the error code mapped by HubOTAStatus.fromInt.
                val otaData = Gson().fromJson(data.response, MQTTOTAData::class.java)
                val dkawsOTAProgressData = DKAWSOTAProgressData().apply {
                    status = HubOTAStatus.fromInt(otaData.error)
                }

                // A progress of 100 overrides the status to success whatever the error code was.
                if (otaData.progress == 100) {
                    dkawsOTAProgressData.status = HubOTAStatus.HUB_APPLICATION_OTA_SUCCESS
                }


                // The remaining fields are copied unchanged, with thingName taken from the MQTT
                // message rather than from the payload.
                dkawsOTAProgressData.thingName = data.thingName
                dkawsOTAProgressData.ota = otaData.ota
                dkawsOTAProgressData.firmwareId = otaData.firmwareId
                dkawsOTAProgressData.firmwareVersion = otaData.firmwareVersion
                dkawsOTAProgressData.firmwareCode = otaData.firmwareCode
                dkawsOTAProgressData.expireTime = otaData.expireTime
                dkawsOTAProgressData.progress = otaData.progress
                dkawsOTAProgressData.error = otaData.error
                dkawsOTAProgressData.requestTimestamp = otaData.requestTimestamp
                dkawsOTAProgressData.timestamp = otaData.timestamp

                notifyDataChanged(dkawsOTAProgressData)
            }
            else -> {
                //Do nothing
            }
        }
    }

    /**
     * Does nothing; observers receive only per-message updates.
     */
    override fun updateAll() {

    }
}
