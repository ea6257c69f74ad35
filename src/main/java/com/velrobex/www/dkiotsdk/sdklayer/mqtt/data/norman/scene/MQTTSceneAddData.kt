/*
 * Holds a scene record and its peripherals for Gson to turn into or out of JSON; each
 * @SerializedName maps a camelCase property to a PascalCase key such as "RoomID", and each
 * Peripheral becomes one object in the "PeripheralList" array.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.norman.scene

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which Gson
 * uses; keys missing from the JSON keep their defaults.
 */
data class MQTTSceneAddData(@SerializedName("RoomID")
                              var roomID: String?="",
                            @SerializedName("Icon")
                              var iconID: String?="",
                            @SerializedName("SceneID")
                              var sceneID: String?="",
                            @SerializedName("SceneName")
                              var sceneName: String?="",
                            @SerializedName("Sorting")
                              var sorting: String?="",
                            @SerializedName("ThingName")
                              var thingName: String?="" ,
                            @SerializedName("PeripheralList")
                              var peripheralList: List<Peripheral> = ArrayList()){
    /**
     * Unlike the outer fields, these are non-null Strings, and rail positions are kept as text,
     * not numbers.
     */
    data class Peripheral(@SerializedName("BottomRailPosition")
                            var bottomRailPosition: String="",
                          @SerializedName("MiddleRailPosition")
                            var middleRailPosition: String="",
                          @SerializedName("ModuleDetail")
                            var moduleDetail: String="",
                          @SerializedName("ModuleType")
                            var moduleType: String="",
                          @SerializedName("PeripheralUID")
                            var peripheralUID: String="" ,
                          @SerializedName("Position")
                            var position: String=""
    )
}
