/*
 * Keeps each device's smart sleep settings, keyed by thing name, and notifies observers through
 * the debounced path. startCollectData requests the smart sleep mode for every key in the
 * peripheral repository's device map, converts each reply with convertToDKAWSSmartSleep and stores
 * it. Because the object registers with MQTTManager on first access, SetSmartSleep messages then
 * overwrite single entries with the parsed message. The map instance is never replaced, so the
 * reference returned by getAllSmartSleep stays live.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSmartSleep
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.DKAWSSmartSleepV2Response
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/**
 * [IObserver] for observing [DKMQTTResponseData]
 */

object SmartSleepRepository : Observable<ConcurrentHashMap<String, DKAWSSmartSleep>>(), IObserver<DKMQTTResponseData> {

    /**
     * getAllSmartSleep returns this same instance, so callers see, and can modify, the live
     * contents.
     */
    internal val currentDKSmartSleepHashMap = ConcurrentHashMap<String, DKAWSSmartSleep>()

    init {
        MQTTManager.registerObserverListener(this)
    }

    /**
     * 取得透過API collect到的 [ConcurrentHashMap] 的 [DKAWSSmartSleep]
     *
     * Note : key : thingName
     * Access from element of the HashMap, you can use thingName
     *
     * @return [ConcurrentHashMap]
     */
    fun getAllSmartSleep(): ConcurrentHashMap<String, DKAWSSmartSleep> {
        return currentDKSmartSleepHashMap
    }

    /**
     * The response is copied field by field: each stage's offset, duration and fanSpeed become
     * degreesOffset, durationMinute and fanSpeed. A missing stage still yields a Stage object with
     * all-null fields rather than a null stage.
     */
    fun convertToDKAWSSmartSleep(thingName: String, data: DKAWSSmartSleepV2Response) : DKAWSSmartSleep {
        val smartSleep = DKAWSSmartSleep()
        smartSleep.thingName = thingName
        smartSleep.smartSleepMode = DKAWSSmartSleep.SmartSleepMode().apply {
            stage1 = DKAWSSmartSleep.SmartSleepMode.Stage().apply {
                degreesOffset = data.stage1?.offset
                durationMinute = data.stage1?.duration
                fanSpeed = data.stage1?.fanSpeed
            }
            stage2 = DKAWSSmartSleep.SmartSleepMode.Stage().apply {
                degreesOffset = data.stage2?.offset
                durationMinute = data.stage2?.duration
                fanSpeed = data.stage2?.fanSpeed
            }
            stage3 = DKAWSSmartSleep.SmartSleepMode.Stage().apply {
                degreesOffset = data.stage3?.offset
                durationMinute = data.stage3?.duration
                fanSpeed = data.stage3?.fanSpeed
            }
            // Likewise, a missing remainingTime becomes an object with null minute and timestamp.
            remainingTime = DKAWSSmartSleep.SmartSleepMode.RemainingTime().apply {
                minute = data.remainingTime?.minute
                timestamp = data.remainingTime?.timestamp
            }
            panel = data.panel
        }

        return smartSleep
    }

    /** 開始進行資料收集
     * callback 回傳 ConcurrentHashMap<String, DKAWSSmartSleep>, notifyAllDataChanged() 抓相同內容
     * */
    fun startCollectData() {
        // One request is sent per device, and only devices present in the map at call time are
        // queried; replies arrive independently, so the map fills one entry at a time.
        IoTCoreSmartHome.getDKPeripheralRepository().getAllDeviceHashMap().forEach { mapEntry ->
            DKIoTClient.device.getSmartSleepModeV2(mapEntry.key, object : DKAWSListener<DKResult> {
                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)

                    try {
                        result.data?.let {
                            // The device-map key is used both as the storage key and as the thing
                            // name.
                            currentDKSmartSleepHashMap[mapEntry.key] = convertToDKAWSSmartSleep(mapEntry.key, it as DKAWSSmartSleepV2Response)
                            // Each stored reply requests a notification through the debounced path
                            // with 1000 instead of notifying immediately.
                            notifyAllDataChangedWithDebounce(1000)
                        }
                    } catch (e: ClassCastException) {
                        // A response of another type is logged and skipped, while null data is
                        // skipped by the let above.
                        e.printStackTrace()
                    } catch (e: NullPointerException) {

                    }
                }
            })
        }
    }

    /**
     * @suppress
     */
    override fun update(data: DKMQTTResponseData) {
        when (data.responseType) {
            MQTTResponseType.SetSmartSleep -> {
                // The message is parsed straight into DKAWSSmartSleep and replaces the whole
                // entry; a null thingName is stored under the key "null".
                val mqttSmartSleepData = Gson().fromJson(data.response, DKAWSSmartSleep::class.java)
                currentDKSmartSleepHashMap[mqttSmartSleepData.thingName.toString()] = mqttSmartSleepData
                // Unlike the server replies, this call uses the default debounce argument.
                notifyAllDataChangedWithDebounce()
            }
            else -> {}
        }
    }

    /**
     * @suppress
     */
    override fun updateAll() {

    }
}
