/*
 * Classifies an incoming MQTT topic string as an MQTTResponseType and extracts the thing name and
 * shadow name from a topic or payload. getMQTTResponseByTopic runs an ordered chain of substring
 * tests in which the first hit wins. Its result is the type that getThingNameByThingsResponse
 * expects; that method then reads either a topic segment or the JSON payload, depending on the
 * type. The two Boolean checks test the same substrings more coarsely. Nothing is stored between
 * calls, so every result depends only on the arguments.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt

import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.datachange.DataChangeSingleThingData
import com.google.gson.Gson

object MQTTResponseTypeUtility {
    /**
     * Each test is an unanchored contains, so a topic can satisfy several of them and the earliest
     * branch decides. A more specific topic must therefore stay above any shorter topic it
     * contains. A topic that matches nothing yields null.
     */
    fun getMQTTResponseByTopic(topic: String): MQTTResponseType? {
        return when {
            topic.contains("/registration/response") -> {
                MQTTResponseType.RegistrationResponse
            }
            topic.contains("/status/response") -> {
                MQTTResponseType.StatusResponse
            }
            topic.contains("/statistic/response") -> {
                MQTTResponseType.StatisticResponse
            }
            topic.contains("/control/response") -> {
                MQTTResponseType.ControlResponse
            }
            topic.contains("/ota/response") -> {
                MQTTResponseType.OTAResponse
            }
            topic.contains("/peripheral-pairing/response") -> {
                MQTTResponseType.PeripheralParingResponse
            }
            // This test must stay above the bare "info" test near the end of the chain, because
            // any topic containing "/shadow_info/response" also contains "info".
            topic.contains("/shadow_info/response") -> {
                MQTTResponseType.ShadowInfoResponse
            }
            topic.contains("/api/update_device_info/response") -> {
                MQTTResponseType.APIUpdateDeviceInfo
            }
            topic.contains("/api/update_peripheral/response") -> {
                MQTTResponseType.APIUpdatePeripheral
            }
            topic.contains("/api/update_peripheral_group_name/response") -> {
                MQTTResponseType.APIUpdatePeripheralGroupName
            }
            topic.contains("/api/update_room/response") -> {
                MQTTResponseType.APIUpdateRoom
            }
            topic.contains("/api/add_scene/response") -> {
                MQTTResponseType.APIAddScene
            }
            topic.contains("/api/update_scene/response") -> {
                MQTTResponseType.APIUpdateScene
            }
            topic.contains("/api/delete_scene/response") -> {
                MQTTResponseType.APIDeleteScene
            }
            topic.contains("/api/add_scene_group/response") -> {
                MQTTResponseType.APIAddSceneGroup
            }
            topic.contains("/api/update_scene_group/response") -> {
                MQTTResponseType.APIUpdateSceneGroup
            }
            topic.contains("/api/delete_scene_group/response") -> {
                MQTTResponseType.APIDeleteSceneGroup
            }
            topic.contains("/api/add_schedule/response") -> {
                MQTTResponseType.APIAddSchedule
            }
            topic.contains("/api/update_schedule/response") -> {
                MQTTResponseType.APIUpdateSchedule
            }
            topic.contains("/api/delete_schedule/response") -> {
                MQTTResponseType.APIDeleteSchedule
            }
            // Shadow topics that match no sub-case fall through to the checks below
            topic.contains("conditions") && topic.contains("get/accepted") -> {
                MQTTResponseType.ShadowConditionGetAccepted
            }
            topic.contains("conditions") && topic.contains("get/rejected") -> {
                MQTTResponseType.ShadowConditionGetRejected
            }
            topic.contains("conditions") && topic.contains("update/accepted") -> {
                MQTTResponseType.ShadowConditionUpdateAccepted
            }
            topic.contains("conditions") && topic.contains("update/rejected") -> {
                MQTTResponseType.ShadowConditionUpdateRejected
            }
            topic.contains("conditions") && topic.contains("delete/accepted") -> {
                MQTTResponseType.ShadowConditionDeleteAccepted
            }
            topic.contains("conditions") && topic.contains("delete/rejected") -> {
                MQTTResponseType.ShadowConditionDeleteRejected
            }
            topic.contains("executions") && topic.contains("get/accepted") -> {
                MQTTResponseType.ShadowExecutionsGetAccepted
            }
            topic.contains("executions") && topic.contains("get/rejected") -> {
                MQTTResponseType.ShadowExecutionsGetRejected
            }
            topic.contains("executions") && topic.contains("update/accepted") -> {
                MQTTResponseType.ShadowExecutionsUpdateAccepted
            }
            topic.contains("executions") && topic.contains("update/rejected") -> {
                MQTTResponseType.ShadowExecutionsUpdateRejected
            }
            topic.contains("executions") && topic.contains("delete/accepted") -> {
                MQTTResponseType.ShadowExecutionsDeleteAccepted
            }
            topic.contains("executions") && topic.contains("delete/rejected") -> {
                MQTTResponseType.ShadowExecutionsDeleteRejected
            }
            // This test must precede the plain "/datachange/region/add" test. For example,
            // "/datachange/region/add-things-to-region" also contains "/datachange/region/add" and
            // would otherwise become AddRegion.
            topic.contains("/datachange/region/add-things-to-region") -> {
                MQTTResponseType.AddThingToRegion
            }
            // This is ordered ahead of "/datachange/region/remove" for the same reason, since that
            // shorter text is a prefix of this one.
            topic.contains("/datachange/region/remove-things-from-region") -> {
                MQTTResponseType.RemoveThingFromRegion
            }
            topic.contains("/datachange/region/add") -> {
                MQTTResponseType.AddRegion
            }
            topic.contains("/datachange/region/update") -> {
                MQTTResponseType.UpdateRegion
            }
            topic.contains("/datachange/region/remove") -> {
                MQTTResponseType.RemoveRegion
            }
            topic.contains("/datachange/scene/add") -> {
                MQTTResponseType.AddScene
            }
            topic.contains("/datachange/scene/remove") -> {
                MQTTResponseType.RemoveScene
            }
            topic.contains("/datachange/scene/update") -> {
                MQTTResponseType.UpdateScene
            }
            topic.contains("/datachange/electricitygroup/add") -> {
                MQTTResponseType.AddElectricityGroup
            }
            topic.contains("/datachange/electricitygroup/update-list") -> {
                MQTTResponseType.UpdateElectricityGroup
            }
            topic.contains("/datachange/electricitygroup/remove") -> {
                MQTTResponseType.RemoveElectricityGroup
            }
            // Either spelling maps to AddDevice. The infix or evaluates both contains calls, which
            // only affects how much work is done, not the result.
            topic.contains("/datachange/thing/add") or topic.contains("/datachange/device/add") -> {
                MQTTResponseType.AddDevice
            }
            topic.contains("/datachange/device/remove") -> {
                MQTTResponseType.RemoveDevice
            }
            topic.contains("/datachange/device/update") -> {
                MQTTResponseType.UpdateDevice
            }
            topic.contains("/datachange/device/migration-complete") -> {
                MQTTResponseType.DeviceMigrationComplete
            }
            // This must precede "/datachange/devicegroup/add", which it contains; likewise the
            // remove-things test below must precede "/datachange/devicegroup/remove".
            topic.contains("/datachange/devicegroup/add-things-to-group") -> {
                MQTTResponseType.AddThingToGroup
            }
            topic.contains("/datachange/devicegroup/remove-things-from-group") -> {
                MQTTResponseType.RemoveThingFromGroup
            }
            topic.contains("/datachange/devicegroup/add") -> {
                MQTTResponseType.AddGroup
            }
            topic.contains("/datachange/devicegroup/remove") -> {
                MQTTResponseType.RemoveGroup
            }
            topic.contains("/datachange/automation/add") -> {
                MQTTResponseType.AddAutomation
            }
            topic.contains("/datachange/automation/update") -> {
                MQTTResponseType.UpdateAutomation
            }
            topic.contains("/datachange/automation/remove") -> {
                MQTTResponseType.RemoveAutomation
            }
            topic.contains("/datachange/smartsleep/set") -> {
                MQTTResponseType.SetSmartSleep
            }
            // Because "/datachange/devicegroup/update-list" contains
            // "/datachange/devicegroup/update", the list case has to be checked first or it would
            // map to UpdateGroup.
            topic.contains("/datachange/devicegroup/update-list") -> {
                MQTTResponseType.UpdateGroupList
            }
            topic.contains("/datachange/devicegroup/update") -> {
                MQTTResponseType.UpdateGroup
            }
            topic.contains("/datachange/user/addsubuser") -> {
                MQTTResponseType.AddSubUser
            }
            topic.contains("/datachange/user/removesubuser") -> {
                MQTTResponseType.RemoveSubUser
            }
            topic.contains("/datachange/user/joinsubusergroup") -> {
                MQTTResponseType.JoinSubUserGroup
            }
            topic.contains("/datachange/user/leavesubusergroup") -> {
                MQTTResponseType.LeaveSubUserGroup
            }
            topic.contains("/datachange/user/update") -> {
                MQTTResponseType.UpdateUser
            }
            topic.contains("/history-event/") -> {
                MQTTResponseType.HistoryEventResponse
            }
            topic.contains("/aggregated-data/") -> {
                MQTTResponseType.AggregatedResponse
            }
            topic.contains("/status-secondary/") -> {
                MQTTResponseType.StatusSecondaryResponse
            }
            // The bare "info" test catches any remaining topic with those letters anywhere in it.
            // It therefore sits after every specific case, such as
            // "/api/update_device_info/response", that also contains "info".
            topic.contains("info") -> {
                MQTTResponseType.ShadowDeviceInfoGetFromMQTT
            }
            // This is placed after "/registration/response" so that the response topic keeps its
            // own type; any other topic mentioning "registration" lands here.
            topic.contains("registration") -> {
                MQTTResponseType.ShadowDeviceRegistrationGetFromMQTT
            }
            else -> {
                null
            }
        }
    }

    /**
     * This uses the same two words as the shadow branches but ignores the operation and outcome.
     * It is true even for a conditions or executions topic that getMQTTResponseByTopic does not
     * recognise.
     */
    fun isShadowConditionExecutionResponse(topic: String): Boolean {
        return topic.contains("executions") ||
                topic.contains("conditions")
    }

    /**
     * This is also true for "/shadow_info/response" and "/api/update_device_info/response" topics,
     * which getMQTTResponseByTopic assigns to other types.
     */
    fun isShadowInfoResponse(topic: String): Boolean {
        return topic.contains("info")
    }

    /**
     * Segments come from splitting on "/", and a leading slash produces an empty first element
     * that the indexes count. A null type falls into the else branch. The method returns an empty
     * string whenever the wanted segment is missing.
     */
    fun getThingNameByThingsResponse(topic: String, payload: String, type: MQTTResponseType?, isQAMode: Boolean): String {
        val array = topic.split("/")
        var thingName = ""
        when(type) {
            MQTTResponseType.ShadowConditionUpdateAccepted -> {
                // For "p/q/NAME/conditions/update/accepted", the split gives six parts, and index
                // 2 yields "NAME". With fewer than three parts, the name stays empty.
                if(array.size > 2){
                    thingName = array[2]
                }
            }
            MQTTResponseType.AddDevice,
            MQTTResponseType.RemoveDevice, MQTTResponseType.UpdateDevice -> {
                // Here the name comes from the JSON payload, not the topic. A null thingName field
                // becomes an empty string, but a payload that Gson cannot parse raises its
                // exception out of this method.
                thingName = Gson().fromJson(payload, DataChangeSingleThingData::class.java).thingName ?: ""
            }
            MQTTResponseType.DataChanged -> {
                // In QA mode the thing name sits one segment further along
                val index = if(isQAMode) 3 else 2
                // For "s/t/u/NAME", QA mode reads index 3 and returns "NAME", while normal mode
                // reads index 2 and returns "u".
                thingName = if(array.size > index){
                    array[index]
                }
                else ""
            }
            // Both device info and registration types read the third segment without any QA shift.
            // For example, "a/b/NAME/info" gives "NAME".
            MQTTResponseType.ShadowDeviceInfoGetFromMQTT,
            MQTTResponseType.ShadowDeviceRegistrationGetFromMQTT -> {
                thingName = if(array.size > 2){
                    array[2]
                }
                else ""
            }

            else -> {
                // The size guard alone does not cover QA mode, so getOrElse supplies the empty
                // string. For example, "x/NAME" gives "NAME" normally, but in QA mode index 2 does
                // not exist and the result is an empty string.
                thingName = if(array.size > 1){
                    val index = if(isQAMode) 2 else 1
                    array.getOrElse(index) { "" }
                }
                else ""
            }
        }
        return thingName
    }

    /**
     * This returns the sixth segment. For example, "a/b/c/d/e/NAME/update/accepted" splits into
     * eight parts and yields "NAME". Topics with six or fewer parts yield an empty string.
     */
    fun getShadowNameByThingsResponse(topic: String): String {
        val array = topic.split("/")
        return if(array.size > 5){
            array[5]
        }
        else ""
    }
}
