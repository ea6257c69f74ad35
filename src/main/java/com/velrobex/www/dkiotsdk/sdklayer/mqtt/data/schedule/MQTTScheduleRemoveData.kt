/*
 * Pairs a schedule ID with a thing name for Gson; both are mutable and empty by default.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.schedule

import com.google.gson.annotations.SerializedName

data class MQTTScheduleRemoveData(
        @SerializedName("ScheduleID")
   var scheduleID: String = "",
        @SerializedName("ThingName")
   var thingName: String = ""
)
