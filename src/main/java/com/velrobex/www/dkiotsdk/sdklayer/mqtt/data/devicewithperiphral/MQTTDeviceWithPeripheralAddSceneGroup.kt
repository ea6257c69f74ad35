package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

/**
 * Data class for addSceneGroup
 * @property sceneGroupID SceneGroupID
 * @property sceneGroupName SceneGroupName
 * @property sceneList SceneList
 * @property sorting Sorting
 * @property thingName ThingName
 * @property icon Icon
 */
data class MQTTDeviceWithPeripheralAddSceneGroup(
        @SerializedName("SceneGroupID") val sceneGroupID: String? = "",
        @SerializedName("Icon") val icon: String? = "",
        @SerializedName("SceneGroupName") val sceneGroupName: String? = "",
        @SerializedName("SceneList") val sceneList: List<Scene>? = listOf(),
        @SerializedName("Sorting") val sorting: String? = "",
        @SerializedName("ThingName") val thingName: String? = ""
) {

    /**
     * Data class for addSceneGroup's scene
     * @property roomID RoomID
     * @property sceneID SceneID
     */
    data class Scene(
            @SerializedName("RoomID") val roomID: String? = "",
            @SerializedName("SceneID") val sceneID: String? = ""
    )
}
