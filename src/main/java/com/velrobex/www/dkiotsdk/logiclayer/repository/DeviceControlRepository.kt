/*
 * Turns device control responses into control-result events for this object's observers, both from
 * MQTT (through update) and from LAN replies (through updateDeviceFromMDNSAfterControl). Each
 * response clears its task ID from taskHashMap and tells DKPeripheralRepository the control task
 * is done. It then publishes a DKAWSControl that is successful only when the reply's error equals
 * 0. For a successful MQTT reply, the reported fields are first merged into the cached peripheral
 * status in DKPeripheralRepository, and a StatusUpdate is sent there. That happens before the
 * control result is published.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import android.util.Log

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSControl
import com.velrobex.www.dkiotsdk.logiclayer.data.norman.DKAWSUpdateData
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.aqi.AQIStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.DehumidifierStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.HeatExchangeStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.ModbusHubControlResponse
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.ModbusHubStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.adapter.IMDNSControlToDeviceData
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.device.DeviceUpdateType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device.MDNSDeviceControlData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device.MQTTDeviceControlData
import com.google.gson.Gson

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Job

object DeviceControlRepository : Observable<DKAWSControl>(), IObserver<DKMQTTResponseData>, IMDNSControlToDeviceData {

    /**
     * Pending control entries keyed by task ID. A response removes its entry whether or not it
     * reports success.
     */
    var taskHashMap: ConcurrentHashMap<Long, DKAWSControl> = ConcurrentHashMap()
    /**
     * Only ever cancelled here, through cancel().
     */
    private var checkJob: Job? = null

    init {
        // Registers when the singleton is first touched, so MQTT control responses are received
        // only after something has referenced this object.
        MQTTManager.registerObserverListener(this)
    }

    // AWS
    private fun updateDeviceFromMQTTAfterControl(data: DKMQTTResponseData) {
        val dkawsControl = DKAWSControl()
        val controlResponse = Gson().fromJson(data.response, MQTTDeviceControlData::class.java)

        controlResponse.taskID?.let { taskHashMap.remove(it) }
        DKPeripheralRepository.controlTaskFinished(data.thingName.toString())

        dkawsControl.thingName = data.thingName.toString()
        // A missing error field counts as failure, just like a non-zero one. A reply carrying
        // error 0 is the only case that succeeds.
        dkawsControl.isSuccess = controlResponse.error != null && controlResponse.error == 0
        // A missing task ID becomes -1 and a missing timestamp becomes 0 in the published result.
        dkawsControl.taskId = controlResponse.taskID ?: -1
        dkawsControl.timeStamp = controlResponse.timestamp ?: 0
        Log.d("cacacaaa", "control:" + dkawsControl)

        // The merge runs before notifyDataChanged, so peripheral observers receive the new status
        // before control observers hear of the success.
        if (dkawsControl.isSuccess) {
            updateStatusAfterControl(
                data
            )
        }
        notifyDataChanged(dkawsControl)
    }

    // LAN
    override fun updateDeviceFromMDNSAfterControl(
        thingName: String,
        responseStr: String,
        isSuccess: Boolean
    ) {
        val dkawsControl = DKAWSControl()
        // A failed LAN exchange publishes nothing and leaves its task entry in place. A successful
        // exchange still reports isSuccess false when the reply's error is missing or non-zero. No
        // status merge is done on this path.
        if (isSuccess) {
            val controlResponse = Gson().fromJson(responseStr, MDNSDeviceControlData::class.java)
            controlResponse.taskID?.let { taskHashMap.remove(it) }
            DKPeripheralRepository.controlTaskFinished(thingName)

            dkawsControl.thingName = thingName
            dkawsControl.isSuccess = controlResponse.error != null && controlResponse.error == 0
            dkawsControl.taskId = controlResponse.taskID ?: -1
            dkawsControl.timeStamp = controlResponse.timestamp ?: 0

            notifyDataChanged(dkawsControl)
        }
    }

    override fun updateAll() {}

    /**
     * Only ControlResponse messages are handled; every other MQTT response type is ignored here.
     */
    override fun update(data: DKMQTTResponseData) {
        when (data.responseType) {
            MQTTResponseType.ControlResponse -> updateDeviceFromMQTTAfterControl(data)
            else -> {}
        }
    }

    fun cancel() {
        checkJob?.cancel()
    }


    /**
     * Merges a control reply into the cached peripheral status, field by field. It does nothing if
     * the peripheral is unknown, has no status yet, or has a type outside the five handled ones.
     * Example: old status {A:0, B:24} and reply {A:1, Error:0} become {A:1, B:24}. Gson's default
     * toJsonTree leaves out null fields, so fields absent from the reply keep their old values.
     */
    fun updateStatusAfterControl(data: DKMQTTResponseData) {
        val awsPeripheral = DKPeripheralRepository.getAllDeviceHashMap()[data.thingName] ?: return
        // 1. 檢查目前狀態是否存在
        awsPeripheral.status?.let{ currentStatus ->
            // 2. 取得 deviceType
            val deviceType = HitachiDeviceType.fromString(awsPeripheral.info?.deviceType)
            // 3. 根據 type 解析原始資料
            val newParsedStatus = when (deviceType) {
                HitachiDeviceType.HITACHI_AIRCON -> Gson().fromJson(data.response, AirConStatus::class.java)
                HitachiDeviceType.HITACHI_DEHUMIDIFIER -> Gson().fromJson(data.response, DehumidifierStatus::class.java)
                HitachiDeviceType.HITACHI_HEATEXCHANGER -> Gson().fromJson(data.response, HeatExchangeStatus::class.java)
                HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591 -> Gson().fromJson(data.response, AQIStatus::class.java)
                // A Modbus hub reply is parsed as a control-response class but rebuilt below as
                // ModbusHubStatus.
                HitachiDeviceType.HITACHI_MODBUS_HUB -> Gson().fromJson(data.response, ModbusHubControlResponse::class.java)
                else -> return@let
            }

            // 4. 合併狀態 (轉成 JsonObject 做欄位更新)
            val newParsedJson = Gson().toJsonTree(newParsedStatus).asJsonObject
            val oldStatusJson = Gson().toJsonTree(awsPeripheral.status).asJsonObject

            // These keys are dropped so that a reply's error code and device type never overwrite
            // the stored status.
            newParsedJson.remove("Error")
            newParsedJson.remove("DeviceType")

            // 新值覆蓋舊值
            newParsedJson.keySet()?.forEach { key ->
                try {
                    // Every copied value is coerced to an int. A value Gson cannot turn into an
                    // int this way, such as a nested object, throws and is skipped, so the old
                    // value stays.
                    oldStatusJson.addProperty(key, newParsedJson[key].asInt)
                } catch (_: UnsupportedOperationException) {
                    // 避免 asInt 轉型不兼容出錯
                }
            }

            // 5. 最終轉為對應 status 類別並覆蓋 peripheral 狀態
            awsPeripheral.status = when (deviceType) {
                HitachiDeviceType.HITACHI_AIRCON -> Gson().fromJson(oldStatusJson, AirConStatus::class.java)
                HitachiDeviceType.HITACHI_DEHUMIDIFIER -> Gson().fromJson(oldStatusJson, DehumidifierStatus::class.java)
                HitachiDeviceType.HITACHI_HEATEXCHANGER -> Gson().fromJson(oldStatusJson, HeatExchangeStatus::class.java)
                HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591 -> Gson().fromJson(oldStatusJson, AQIStatus::class.java)
                HitachiDeviceType.HITACHI_MODBUS_HUB -> Gson().fromJson(oldStatusJson, ModbusHubStatus::class.java)
                else -> null
            }

            // 6. 通知資料更新
            val deviceUpdateData = DeviceUpdateData<DKAWSUpdateData>().apply {
                // The event carries only the thing name; observers must read the merged status
                // from DKPeripheralRepository themselves.
                this.data = DKAWSUpdateData()
                this.deviceUpdateType = DeviceUpdateType.StatusUpdate
                this@apply.data?.thingName = data.thingName.toString()
            }
            DKPeripheralRepository.notifyDataChanged(deviceUpdateData)
        }
    }
}
