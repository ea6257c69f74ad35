/*
 * Models an MQTT schedule-update payload for Gson, mapping each PascalCase JSON key to a Kotlin
 * property through @SerializedName. The top level holds the schedule's identity, enable flag and
 * thing name, and it nests Conditions and Executions. Every parameter has a default, so Kotlin
 * generates a no-argument constructor that Gson uses, and keys missing from the JSON keep those
 * defaults.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.schedule

import com.google.gson.annotations.SerializedName

data class MQTTScheduleUpdateData(
    @SerializedName("Conditions")
    val conditions: Conditions = Conditions(),
    @SerializedName("Executions")
    val executions: Executions = Executions(),
    @SerializedName("ScheduleEnable")
    val scheduleEnable: Boolean = false,
    @SerializedName("ScheduleID")
    val scheduleID: String = "",
    @SerializedName("ScheduleName")
    val scheduleName: String = "",
    @SerializedName("ThingName")
    val thingName: String = ""
) {
    /**
     * Days and Time stay raw integer lists, and an absent key gives an empty list.
     */
    data class Conditions(
        @SerializedName("Days")
        val days: List<Int> = listOf(),
        @SerializedName("Time")
        val time: List<Int> = listOf()
    )

    /**
     * Rooms and scenes are objects that carry a room ID, while scene groups are bare ID strings.
     */
    data class Executions(
        @SerializedName("RoomIdList")
        val roomIdList: List<RoomId> = listOf(),
        @SerializedName("SceneGroupIdList")
        val sceneGroupIdList: List<String> = listOf(),
        @SerializedName("SceneIdList")
        val sceneIdList: List<SceneId> = listOf()
    ) {
        /**
         * Favorite and Switch are strings rather than booleans, so they keep the exact text they
         * receive.
         */
        data class RoomId(
            @SerializedName("Favorite")
            val favorite: String = "",
            @SerializedName("RoomID")
            val roomID: String = "",
            @SerializedName("Switch")
            val switch: String = ""
        )

        data class SceneId(
            @SerializedName("RoomID")
            val roomID: String = "",
            @SerializedName("SceneID")
            val sceneID: String = ""
        )
    }
}
