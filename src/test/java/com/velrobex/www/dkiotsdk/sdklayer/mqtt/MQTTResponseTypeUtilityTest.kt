/*
 * Tests that MQTTResponseTypeUtility turns an MQTT topic string into an MQTTResponseType, or null,
 * and finds the thing name in a topic or in a message body. The first test runs a table of topics
 * through getMQTTResponseByTopic, then checks two topics that must match nothing. The second test
 * reads thing names from user-prefixed topics, from shadow topics under $aws/things and from a
 * JSON body, and reads a shadow's name from its topic.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MQTTResponseTypeUtilityTest {

    /**
     * Topics built on this prefix put the thing name in the next segment, as in
     * user/AC01/status/response.
     */
    private val user = "ap-northeast-1:0f1e2d3c"

    @Test
    fun topicKindsAreClassifiedFirstMatchFirst() {
        // Keys are topics, so two topics can share one type: thing/add and device/add both expect
        // AddDevice.
        val cases = mapOf(
            "$user/AC01/status/response" to MQTTResponseType.StatusResponse,
            "$user/AC01/control/response" to MQTTResponseType.ControlResponse,
            "$user/AC01/shadow_info/response" to MQTTResponseType.ShadowInfoResponse,
            "$user/AC01/api/update_room/response" to MQTTResponseType.APIUpdateRoom,
            "$user/AC01/history-event/1767225600" to MQTTResponseType.HistoryEventResponse,
            // longer data-change paths win over the shorter ones they start with
            "$user/datachange/region/add-things-to-region" to MQTTResponseType.AddThingToRegion,
            "$user/datachange/region/add" to MQTTResponseType.AddRegion,
            "$user/datachange/devicegroup/update-list" to MQTTResponseType.UpdateGroupList,
            "$user/datachange/devicegroup/update" to MQTTResponseType.UpdateGroup,
            "$user/datachange/thing/add" to MQTTResponseType.AddDevice,
            "$user/datachange/device/add" to MQTTResponseType.AddDevice,
            "\$aws/things/AC01/shadow/name/conditions/update/accepted" to MQTTResponseType.ShadowConditionUpdateAccepted,
            "\$aws/things/AC01/shadow/name/executions/get/rejected" to MQTTResponseType.ShadowExecutionsGetRejected,
            // catch-alls: any other topic naming info, then registration
            "\$aws/things/AC01/shadow/name/info/update/accepted" to MQTTResponseType.ShadowDeviceInfoGetFromMQTT,
            "\$aws/things/AC01/shadow/name/registration/get/accepted" to MQTTResponseType.ShadowDeviceRegistrationGetFromMQTT,
            "$user/AC01/registration/request" to MQTTResponseType.ShadowDeviceRegistrationGetFromMQTT
        )
        // The topic is the assertion message, so a failure names the topic that was classified
        // wrongly.
        cases.forEach { (topic, type) -> assertEquals(topic, type, MQTTResponseTypeUtility.getMQTTResponseByTopic(topic)) }
        // status/request gives null although status/response matches, while registration/request
        // in the table still matches through the registration catch-all.
        assertNull(MQTTResponseTypeUtility.getMQTTResponseByTopic("$user/AC01/status/request"))
        // A response suffix alone gives no type: an unknown kind such as exceed yields null.
        assertNull(MQTTResponseTypeUtility.getMQTTResponseByTopic("$user/AC01/exceed/response"))
    }

    @Test
    fun thingNameComesFromTheTopicOrTheBody() {
        val u = MQTTResponseTypeUtility
        // With the flag false, the thing name is the segment right after the user prefix.
        assertEquals("AC01", u.getThingNameByThingsResponse("$user/AC01/status/response", "{}", MQTTResponseType.StatusResponse, false))
        // With the flag true, the topic carries one more leading segment, qa/, and the name is
        // still found as AC01.
        assertEquals("AC01", u.getThingNameByThingsResponse("qa/$user/AC01/status/response", "{}", MQTTResponseType.StatusResponse, true))
        val shadow = "\$aws/things/AC01/shadow/name/registration/get/accepted"
        // In a shadow topic the thing name is the segment after things/, and the body is not
        // needed.
        assertEquals("AC01", u.getThingNameByThingsResponse(shadow, "{}", MQTTResponseType.ShadowDeviceRegistrationGetFromMQTT, false))
        assertEquals("registration", u.getShadowNameByThingsResponse(shadow))
        // A data-change topic has no thing segment, so the name comes from the body's ThingName
        // field, here DH02.
        assertEquals("DH02", u.getThingNameByThingsResponse("$user/datachange/device/remove", "{\"ThingName\":\"DH02\"}", MQTTResponseType.RemoveDevice, false))
    }
}
