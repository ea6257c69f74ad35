/*
 * Gson-mapped request body for a thing's schedule: Conditions holds the Days and Time integer
 * lists, Executions holds the room, scene group and scene ID lists, and ScheduleEnable carries the
 * on/off flag. Every list starts empty rather than null, so an unset list is written as [] instead
 * of being left out.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class AddScheduleRequest(
    @SerializedName("Conditions")
    var conditions: Conditions = Conditions(),
    @SerializedName("Executions")
    var executions: Executions = Executions(),
    @SerializedName("ScheduleEnable")
    var scheduleEnable: Boolean? = false,
    @SerializedName("ThingName")
    var thingName: String? = ""
) {
    data class Conditions(
        @SerializedName("Days")
        var days: MutableList<Int> = arrayListOf(),
        @SerializedName("Time")
        var time: MutableList<Int> = arrayListOf()
    )

    /**
     * roomIdList is typed Any, so it accepts RoomIdFavorite, RoomIdSwitch or any other object.
     * Within Executions, only sceneIdList may be set to null.
     */
    data class Executions(
        @SerializedName("RoomIdList")
        var roomIdList: MutableList<Any> = arrayListOf(),
        @SerializedName("SceneGroupIdList")
        var sceneGroupIdList: MutableList<String> = arrayListOf(),
        @SerializedName("SceneIdList")
        var sceneIdList: MutableList<SceneId>? = arrayListOf()
    ) {
        data class RoomIdFavorite(
            @SerializedName("RoomID")
            var roomID: String? = "",
            @SerializedName("Favorite")
            var favorite: String? = ""
        )

        data class RoomIdSwitch(
            @SerializedName("RoomID")
            var roomID: String? = "",
            @SerializedName("Switch")
            var switch: String? = ""
        )

        data class SceneId(
            @SerializedName("RoomID")
            var roomID: String? = "",
            @SerializedName("SceneID")
            var sceneID: String? = ""
        )
    }
}
