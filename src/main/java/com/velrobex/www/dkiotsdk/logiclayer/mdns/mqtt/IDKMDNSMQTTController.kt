package com.velrobex.www.dkiotsdk.logiclayer.mdns.mqtt

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import org.json.JSONObject

/**
 * Operations on a thing's rooms, groups, scenes and schedules, each reported through the
 * DKAWSListener callback rather than a return value. Apart from renameThing, every identifier and
 * data argument is nullable, so each implementation has to decide how to treat a null thing name,
 * ID or schedule object before anything is sent.
 */
interface IDKMDNSMQTTController {

    /**
     * 重新命名Thing名稱
     *
     * @param thingName 家用IoT設備的名稱
     * @param customDeviceName 修改的名稱
     * @param callback AWS MQTT回傳結果
     */
    fun renameThing(thingName: String, customDeviceName: String, callback: DKAWSListener<DKResult>)

    /**
     * 更新設備群組名稱
     *
     * @param thingName 家用IoT設備的名稱
     * @param roomId 空間（房間）Id
     * @param groupId 設備群組名Id
     * @param changedGroupName 更改後的設備群組名稱
     * @param callback AWS MQTT回傳結果
     */
    fun updatePeripheralGroupName(
        thingName: String?,
        roomId: String?,
        groupId: String?,
        changedGroupName: String?,
        callback: DKAWSListener<DKResult>
    )

    /**
     * 刪除場景
     *
     * @param thingName 家用IoT設備的名稱
     * @param roomId 空間（房間）Id
     * @param sceneId 場景Id
     * @param callback AWS MQTT回傳結果
     */
    fun deleteScene(thingName: String?, roomId: String?, sceneId: String?, callback: DKAWSListener<DKResult>)

    /**
     * 刪除群組場景
     *
     * @param thingName 家用IoT設備的名稱
     * @param sceneGroupId 群組場景 id
     * @param callback AWS MQTT回傳結果
     */
    fun deleteSceneGroup(thingName: String?, sceneGroupId: String?, callback: DKAWSListener<DKResult>)

    /**
     * Add schedule object.
     *
     * @param thingName the thing name
     * @param jsonObject the schedule data
     * @param callback the callback
     */
    fun addSchedule(thingName: String?, jsonObject: JSONObject?, callback: DKAWSListener<DKResult>)

    /**
     * Update schedule object.
     *
     * @param thingName the thing name
     * @param jsonObject the schedule data
     * @param callback the callback
     */
    fun updateSchedule(thingName: String?, jsonObject: JSONObject?, callback: DKAWSListener<DKResult>)

    /**
     * 刪除排程
     *
     * @param thingName 家用IoT設備的名稱
     * @param scheduleId 排程Id
     * @param callback AWS MQTT回傳結果
     */
    fun deleteSchedule(thingName: String?, scheduleId: String?, callback: DKAWSListener<DKResult>)
}
