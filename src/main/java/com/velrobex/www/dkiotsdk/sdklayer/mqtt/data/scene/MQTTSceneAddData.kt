/*
 * Carries one scene's icon, ID, name, sort order and list of things, each bound by @SerializedName
 * to a capitalized JSON key; every field is nullable and defaults to an empty string or empty
 * list.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.scene

import com.google.gson.annotations.SerializedName

//For Add command
data class MQTTSceneAddData(
    @SerializedName("Icon")
    val icon: String? = "",
    @SerializedName("SceneID")
    val sceneID: String? = "",
    @SerializedName("SceneName")
    val sceneName: String? = "",
    @SerializedName("Sorting")
    val sorting: String? = "",
    @SerializedName("ThingNameList")
    val thingNameList: List<ThingName>? = listOf()
) {
    /**
     * Pairs a thing name with its Switch value, both kept as strings.
     */
    data class ThingName(
        @SerializedName("Switch")
        val switch: String? = "",
        @SerializedName("ThingName")
        val thingName: String? = ""
    )
}
