/*
 * Carries the schedule ID and thing name, which Gson maps to the JSON keys ScheduleID and
 * ThingName.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.norman.schedule

import com.google.gson.annotations.SerializedName

data class MQTTScheduleRemoveData (
        @SerializedName("ScheduleID")
        val scheduleID: String = "",
        @SerializedName("ThingName")
        val thingName: String = ""
)
