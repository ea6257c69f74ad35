/*
 * Wraps several scenes under the SceneList key; each Scene has the same fields and nested
 * ThingName shape as MQTTSceneAddData but uses its own nested classes.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.scene

import com.google.gson.annotations.SerializedName

//For Update command
data class MQTTSceneUpdateData(
    @SerializedName("SceneList")
    val sceneList: List<Scene?>? = listOf()
) {
    /**
     * Elements of sceneList are typed Scene?, so a null entry in the JSON array stays null here
     * and callers must skip it.
     */
    data class Scene(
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
         * Has the same fields as MQTTSceneAddData.ThingName but is a separate type, so values must
         * be converted to move between the two.
         */
        data class ThingName(
            @SerializedName("Switch")
            val switch: String? = "",
            @SerializedName("ThingName")
            val thingName: String? = ""
        )
    }
}
