/*
 * Maps a JSON payload through Gson key names into a room and thing identifier plus a nested list
 * of scenes, each holding its own list of peripherals. Every parameter has a default, so Kotlin
 * emits a no-arg constructor and keys absent from the JSON keep their empty defaults.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralSceneUpdateData(
    @SerializedName("RoomID")
    val roomID: String = "",

    @SerializedName("SceneList")
    val sceneList: List<Scene> = listOf(),

    @SerializedName("ThingName")
    val thingName: String = ""
) {
    /**
     * Sorting is held as text, so ordering scenes by it compares strings: "10" comes before "9"
     * unless callers convert it to a number first.
     */
    data class Scene(
        @SerializedName("Color")
        val color: String = "",

        @SerializedName("Icon")
        val icon: String = "",

        @SerializedName("PeripheralList")
        val peripheralList: List<Peripheral> = listOf(),

        @SerializedName("SceneID")
        val sceneID: String = "",

        @SerializedName("SceneName")
        val sceneName: String = "",

        @SerializedName("Sorting")
        val sorting: String = ""
    ) {
        /**
         * Rail positions and position are strings too, so any numeric range checks fall to the
         * code reading them.
         */
        data class Peripheral(
            @SerializedName("BottomRailPosition")
            val bottomRailPosition: String = "",

            @SerializedName("MiddleRailPosition")
            val middleRailPosition: String = "",

            @SerializedName("ModuleDetail")
            val moduleDetail: String = "",

            @SerializedName("ModuleType")
            val moduleType: String = "",

            @SerializedName("PeripheralUID")
            val peripheralUID: String = "",

            @SerializedName("Position")
            val position: String = ""
        )
    }
}
