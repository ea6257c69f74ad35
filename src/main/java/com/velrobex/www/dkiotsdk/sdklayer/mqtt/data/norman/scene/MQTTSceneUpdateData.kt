/*
 * Models a scene update as nested classes that Gson maps to and from JSON: a room and thing hold a
 * list of scenes, and each scene holds its peripherals. Each @SerializedName sets the capitalised
 * JSON key a property uses, so renaming a Kotlin property leaves the wire format unchanged.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.norman.scene

import com.google.gson.annotations.SerializedName

/**
 * SceneList starts as an empty mutable list, so scenes can be appended to a fresh instance
 * directly.
 */
data class MQTTSceneUpdateData(
    @SerializedName("RoomID")
    var roomID: String? = "",
    @SerializedName("SceneList")
    var sceneList: MutableList<Scene> = mutableListOf(),
    @SerializedName("ThingName")
    var thingName: String? = ""
) {
    /**
     * Every scene field is a nullable String, Sorting included, so any ordering by it compares
     * text.
     */
    data class Scene(
        @SerializedName("Color")
        var color: String? = "",
        @SerializedName("Icon")
        var icon: String? = "",
        @SerializedName("SceneID")
        var sceneID: String? = "",
        @SerializedName("SceneName")
        var sceneName: String? = "",
        @SerializedName("Sorting")
        var sorting: String? = "",
        @SerializedName("PeripheralList")
        var peripheralList: MutableList<Peripheral> = mutableListOf()
    )  {
        /**
         * Unlike scene fields, these are non-null Strings that default to empty, and the rail
         * positions and Position are kept as text rather than numbers.
         */
        data class Peripheral(
            @SerializedName("BottomRailPosition")
            var bottomRailPosition: String = "",
            @SerializedName("MiddleRailPosition")
            var middleRailPosition: String = "",
            @SerializedName("ModuleType")
            var moduleType: String = "",
            @SerializedName("ModuleDetail")
            var moduleDetail: String = "",
            @SerializedName("PeripheralUID")
            var peripheralUID: String = "",
            @SerializedName("Position")
            var position: String = ""
        )
    }
}
