/*
 * Describes a room scene for a device: its icon, order and the peripherals it drives, each with
 * module codes and rail or position values; Gson reads and writes every property under its
 * annotated key.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralPeripheralAddScene(@SerializedName("RoomID") val roomID: String? = ""
                                                      , @SerializedName("Icon") val iconID: String? = ""
                                                      , @SerializedName("SceneID") val sceneID: String? = ""
                                                      , @SerializedName("SceneName") val sceneName: String? = ""
                                                      , @SerializedName("Sorting") val sorting: String? = ""
                                                      , @SerializedName("ThingName") val thingName: String? = ""
                                                      , @SerializedName("PeripheralList") var peripheralList: List<Peripheral> = mutableListOf()) {

    /**
     * Every field is mutable and non-null; module codes default to 0, and positions are kept as
     * strings that are empty when unset.
     */
    data class Peripheral(@SerializedName("BottomRailPosition") var bottomRailPosition: String = ""
                          , @SerializedName("MiddleRailPosition") var middleRailPosition: String = ""
                          , @SerializedName("ModuleType") var moduleType: Int = 0
                          , @SerializedName("ModuleDetail") var moduleDetail: Int = 0
                          , @SerializedName("PeripheralUID") var peripheralUID: String = ""
                          , @SerializedName("Position") var position: String = "")
}
