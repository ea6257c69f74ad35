/*
 * Describes a scene-update request body as nested data classes that Gson maps to and from JSON,
 * using the capitalized key in each SerializedName annotation. A request holds scenes, and each
 * scene holds peripherals.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so an instance can be built empty and filled field by field. The
 * Long fields start at 0 and the strings at "", while the nullable types still allow null.
 */
data class MDNSUpdateSceneRequest (
    @SerializedName("RoomID")
    var roomID : String? = "",
    @SerializedName("SceneList")
    var sceneList : MutableList<Scene> = mutableListOf(),
    @SerializedName("TaskID")
    var taskID : Long? = 0,
    @SerializedName("ThingName")
    var thingName : String? = "",
    @SerializedName("Timestamp")
    var timestamp : Long? = 0){

    /**
     * Sorting is typed as a string, not a number, so it is written as a JSON string.
     */
    data class Scene(
        @SerializedName("Color")
        var color : String? = "",
        @SerializedName("Icon")
        var icon : String? = "",
        @SerializedName("PeripheralList")
        var peripheralList : MutableList<Peripheral> = mutableListOf(),
        @SerializedName("SceneID")
        var sceneID : String? = "",
        @SerializedName("SceneName")
        var sceneName : String? = "",
        @SerializedName("Sorting")
        var sorting : String? = "") {

        /**
         * All six fields are strings defaulting to "", so even the rail positions are written as
         * JSON strings.
         */
        data class Peripheral(
            @SerializedName("BottomRailPosition")
            var bottomRailPosition : String? = "",
            @SerializedName("MiddleRailPosition")
            var middleRailPosition : String? = "",
            @SerializedName("ModuleDetail")
            var moduleDetail : String? = "",
            @SerializedName("ModuleType")
            var moduleType : String? = "",
            @SerializedName("PeripheralUID")
            var peripheralUID : String? = "",
            @SerializedName("Position")
            var position : String? = "")
    }
}
