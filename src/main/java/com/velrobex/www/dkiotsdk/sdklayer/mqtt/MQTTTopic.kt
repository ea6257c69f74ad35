/*
 * Collects the fixed topic strings used for MQTT traffic, plus one shared list of data-change
 * topic entries. The data-change constants are full paths under /datachange/, grouped by the kind
 * of record that changed: thing, user, region, device group, device, electricity group,
 * automation, scene, smart sleep and the Norman set. The /api/ constants and the status-style
 * constants begin and end with a slash, so on their own they are pieces of a topic, not whole
 * topics. The shadow section holds one such piece plus the bare words for rule, section and
 * result. Everything here is a compile-time constant except dataChangeTopicList, which is mutable
 * state held by the singleton.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt

import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.MQTTTopicData

object MQTTTopic {

    /**
     * Bare words with no slashes, unlike every path constant below, so any topic built with them
     * must add its own separators.
     */
    const val DeviceBasicTopicResponse: String = "response"
    const val DeviceBasiTopicRequest: String = "request"

    /**
     * Held by the singleton, so every caller in the process reads and changes the same list. It
     * starts empty and nothing in this object adds to it. Each entry pairs a response type with a
     * topic string, and as a list it keeps insertion order and allows the same pair twice.
     */
    val dataChangeTopicList: MutableList<MQTTTopicData> = ArrayList()

    /**************************** Device Data Change ***********************************/

    const val DKAWSIoTMQTTDataChangeTopicThingAdd:String = "/datachange/thing/add"
    /**
     * Although named for a thing, this path and the next two sit under /datachange/device/, while
     * the add path above uses /datachange/thing/. The separate device add constant in the DEVICE
     * TOPIC section is /datachange/device/add.
     */
    const val DKAWSIoTMQTTDataChangeTopicThingEdit:String = "/datachange/device/update"
    const val DKAWSIoTMQTTDataChangeTopicThingMigrationComplete:String = "/datachange/device/migration-complete"
    const val DKAWSIoTMQTTDataChangeTopicThingRemove:String = "/datachange/device/remove"

    // USER //
    const val DKAWSIoTMQTTDataChangeTopicUserAddSubUser:String = "/datachange/user/addsubuser" //新增子用戶
    const val DKAWSIoTMQTTDataChangeTopicUserUpdate:String = "/datachange/user/update" //修改子用戶權限
    const val DKAWSIoTMQTTDataChangeTopicUserInvitationCodeInvited:String = "/datachange/user/hostrenewqrcode" //邀請產生新的QRcode
    const val DKAWSIoTMQTTDataChangeTopicUserJoinSubUserGroup:String = "/datachange/user/joinsubusergroup" //子用戶加入家庭
    const val DKAWSIoTMQTTDataChangeTopicUserLeaveSubUserGroup:String = "/datachange/user/leavesubusergroup" //子用戶離開家庭
    const val DKAWSIoTMQTTDataChangeTopicUserRemoveSubUser:String = "/datachange/user/removesubuser" //子用戶被移除

    // REGION //
    const val DKAWSIoTMQTTDataChangeTopicRegionEditRegionInfo:String = "/datachange/region/update" // 修改Region的Name和State
    const val DKAWSIoTMQTTDataChangeTopicRegionAdd:String = "/datachange/region/add" //新增Region
    const val DKAWSIoTMQTTDataChangeTopicRegionRemove:String = "/datachange/region/remove" // 刪除Region
    const val DKAWSIoTMQTTDataChangeTopicRegionAddThingsToRegion:String = "/datachange/region/add-things-to-region" //將Device新增至Region
    const val DKAWSIoTMQTTDataChangeTopicRegionRemoveThingsFromRegion:String = "/datachange/region/remove-things-from-region" //將Device從Region刪除

    // DEVICE GROUP //
    const val DKAWSIoTMQTTDataChangeTopicDeviceGroupEditGroupInfo:String = "/datachange/devicegroup/update" // 設定Group資訊
    /**
     * Differs from the update path above only in ending with update-list. Both carry the same
     * note, so only the path string tells single and list updates apart.
     */
    const val DKAWSIoTMQTTDataChangeTopicDeviceGroupEditGroupListInfo:String = "/datachange/devicegroup/update-list" // 設定Group資訊
    const val DKAWSIoTMQTTDataChangeTopicDeviceGroupAdd:String = "/datachange/devicegroup/add"//新增Group
    const val DKAWSIoTMQTTDataChangeTopicDeviceGroupRemove:String = "/datachange/devicegroup/remove"//刪除Group
    const val DKAWSIoTMQTTDataChangeTopicDeviceGroupAddThingsToGroup:String = "/datachange/devicegroup/add-things-to-group"//將Device新增至Group
    const val DKAWSIoTMQTTDataChangeTopicDeviceGroupRemoveThingsFromGroup:String = "/datachange/devicegroup/remove-things-from-group" //將Device從Group刪除

    // DEVICE TOPIC //
    const val DKAWSIoTMQTTDataChangeTopicDeviceAdd:String = "/datachange/device/add" // 新增Device

    // ELECTRICITY GROUP //
    const val DKAWSIoTMQTTDataChangeTopicElectricityGroupAdd:String = "/datachange/electricitygroup/add" // Add Electricity Group
    const val DKAWSIoTMQTTDataChangeTopicElectricityGroupRemove:String = "/datachange/electricitygroup/remove" // Remove Electricity Group
    /**
     * The electricity group section has add, remove and update-list, but no single-item update
     * path.
     */
    const val DKAWSIoTMQTTDataChangeTopicElectricityGroupUpadteList:String = "/datachange/electricitygroup/update-list" // Edit Electricity Group List

    // AUTOMATION GROUP //
    const val DKAWSIoTMQTTDataChangeTopicAutomationAdd:String = "/datachange/automation/add" // Add Automation Group
    const val DKAWSIoTMQTTDataChangeTopicAutomationRemove:String = "/datachange/automation/remove" // Remove Automation Group
    const val DKAWSIoTMQTTDataChangeTopicAutomationUpdate:String = "/datachange/automation/update" // Edit Automation Group


    // Scene Group //
    const val DKAWSIoTMQTTDataChangeTopicSceneAdd = "/datachange/scene/add"
    const val DKAWSIoTMQTTDataChangeTopicSceneRemove = "/datachange/scene/remove"
    const val DKAWSIoTMQTTDataChangeTopicSceneUpdate = "/datachange/scene/update"

    // Smart Sleep //
    const val DKAWSIoTMQTTDataChangeTopicSmartSleepSet = "/datachange/smartsleep/set"

    // Norman User//
    const val DKAWSIoTMQTTDataChangeTopicNormanSceneAdd = "/datachange/norman/scene/add"
    const val DKAWSIoTMQTTDataChangeTopicNormanSceneRemove = "/datachange/norman/scene/remove"
    const val DKAWSIoTMQTTDataChangeTopicNormanSceneUpdate = "/datachange/norman/scene/update"

    /**
     * The Norman group set has only an update path. The scene, room, scene group, peripheral and
     * schedule sets each have add, remove and update.
     */
    const val DKAWSIoTMQTTDataChangeTopicNormanGroupUpdate = "/datachange/norman/group/update"

    const val DKAWSIoTMQTTDataChangeTopicNormanRoomAdd = "/datachange/norman/room/add"
    const val DKAWSIoTMQTTDataChangeTopicNormanRoomRemove = "/datachange/norman/room/remove"
    const val DKAWSIoTMQTTDataChangeTopicNormanRoomUpdate = "/datachange/norman/room/update"

    /**
     * This path uses the camel-case segment sceneGroup, while the other data-change paths use
     * lower case or hyphens, as in devicegroup or add-things-to-region.
     */
    const val DKAWSIoTMQTTDataChangeTopicNormanSceneGroupAdd = "/datachange/norman/sceneGroup/add"
    const val DKAWSIoTMQTTDataChangeTopicNormanSceneGroupRemove = "/datachange/norman/sceneGroup/remove"
    const val DKAWSIoTMQTTDataChangeTopicNormanSceneGroupUpdate = "/datachange/norman/sceneGroup/update"

    const val DKAWSIoTMQTTDataChangeTopicNormanPeripheralAdd = "/datachange/norman/peripheral/add"
    const val DKAWSIoTMQTTDataChangeTopicNormanPeripheralRemove = "/datachange/norman/peripheral/remove"
    const val DKAWSIoTMQTTDataChangeTopicNormanPeripheralUpdate = "/datachange/norman/peripheral/update"

    const val DKAWSIoTMQTTDataChangeTopicNormanScheduleAdd = "/datachange/norman/schedule/add"
    const val DKAWSIoTMQTTDataChangeTopicNormanScheduleRemove = "/datachange/norman/schedule/remove"
    const val DKAWSIoTMQTTDataChangeTopicNormanScheduleUpdate = "/datachange/norman/schedule/update"

    /******************************* Data Change Topic End **********************************/


    /*************************** Things Rule Topic for Receive Start *******************************/
    const val DKAWSIoTMQTTDeviceTopicAPIAddSchedule = "/api/add_schedule/" //Then {thing_name}
    /**
     * Unlike the /datachange/ paths, these /api/ pieces end with a slash, so the thing name can
     * follow directly with no separator added.
     */
    const val DKAWSIoTMQTTDeviceTopicAPIUpdateSchedule = "/api/update_schedule/" //Then {thing_name}
    const val DKAWSIoTMQTTDeviceTopicAPIDeleteSchedule = "/api/delete_schedule/" //Then {thing_name}

    const val DKAWSIoTMQTTDeviceTopicAPIAddScene = "/api/add_scene/" //Then {thing_name}
    const val DKAWSIoTMQTTDeviceTopicAPIUpdateScene = "/api/update_scene/" //Then {thing_name}
    const val DKAWSIoTMQTTDeviceTopicAPIDeleteScene = "/api/delete_scene/" //Then {thing_name}

    const val DKAWSIoTMQTTDeviceTopicAPIAddSceneGroup = "/api/add_scene_group/" //Then {thing_name}
    const val DKAWSIoTMQTTDeviceTopicAPIUpdateSceneGroup = "/api/update_scene_group/" //Then {thing_name}
    const val DKAWSIoTMQTTDeviceTopicAPIDeleteSceneGroup = "/api/delete_scene_group/" //Then {thing_name}
    /**
     * Peripherals have only update entries here, one for the peripheral and one for its group
     * name, with no add or delete. Schedules, scenes and scene groups each get all three.
     */
    const val DKAWSIoTMQTTDeviceTopicAPIUpdatePeripheral = "/api/update_peripheral/" //Then {thing_name}
    const val DKAWSIoTMQTTDeviceTopicAPIUpdatePeripheralGroupName  = "/api/update_peripheral_group_name/" //Then {thing_name}

    const val DKAWSIoTMQTTDeviceTopicAPIUpdateRoom  = "/api/update_room/" //Then {thing_name}

    const val DKAWSIoTMQTTDeviceTopicAPIUpdateDeviceInfo  = "/api/update_device_info/" //Then {thing_name}

    /**
     * Status and status-secondary carry the same note, so only the segment text tells the two
     * apart.
     */
    const val DKAWSIoTMQTTDeviceTopicStatus = "/status/" // the device/gateway current state
    const val DKAWSIoTMQTTDeviceTopicStatusSecondary = "/status-secondary/" // the device/gateway current state
    const val DKAWSIoTMQTTDeviceTopicAggregatedData = "/aggregated-data/" // the device/gateway aggregated state
    const val DKAWSIoTMQTTDeviceTopicHistoryEvent = "/history-event/" // the device/gateway history
    const val DKAWSIoTMQTTDeviceTopicRegistration = "/registration/" // from registration library
    const val DKAWSIoTMQTTDeviceTopicPeripheralParing = "/peripheral-pairing/" // from registration library
    const val DKAWSIoTMQTTDeviceTopicStatistic = "/statistic/" // the statistic history
    const val DKAWSIoTMQTTDeviceTopicExceed = "/exceed/" // if statistic data exceeds.
    const val DKAWSIoTMQTTDeviceTopicControl = "/control/" //Then {thing_name}
    /**
     * The OTA piece has no note, but it has the same shape as the others in this section, wrapped
     * in slashes.
     */
    const val DKAWSIoTMQTTDeviceTopicOTA = "/ota/"
    /*************************** Things Rule Topic for Receive End *******************************/


    /******************************** Things Shadow Topic Start **************************/
    const val DKAWSIoTMQTTDeviceTopicShadowInfo = "/shadow_info/" //Then {Rule}
    /**
     * Rule words for the shadow_info piece above. Unlike that piece, they carry no slashes.
     */
    const val DeviceShadowRuleDelete: String = "delete"
    const val DeviceShadowRuleUpdate: String = "update"
    const val DeviceShadowRuleGet: String = "get"

    /**
     * Names of the shadow sections: info, conditions, registration and executions. Like the rule
     * words, they are plain words.
     */
    const val DeviceShadowBasicInfo: String = "info"
    const val DeviceShadowBasicConditions: String = "conditions"
    const val DeviceShadowBasicRegistration: String = "registration"
    const val DeviceShadowBasicExecutions: String = "executions"

    /**
     * The two outcome words a shadow reply can carry. They hold no slashes either.
     */
    const val DeviceShadowResultAccepted: String = "accepted"
    const val DeviceShadowResultRejected: String = "rejected"
    /******************************** Things Shadow Topic End ****************************/
}
