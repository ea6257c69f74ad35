/*
 * Gson maps the JSON payload for one device's scene groups, each group holding its scenes as room
 * and scene ID pairs. Every field is nullable, so a field sent as JSON null still arrives as null
 * despite its empty default.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.devicewithperiphral

import com.google.gson.annotations.SerializedName

data class MQTTDeviceWithPeripheralUpdateSceneGroup(
    @SerializedName("SceneGroupList")
    var sceneGroupList: List<SceneGroup>? = emptyList(),
    @SerializedName("ThingName")
    var thingName : String? = ""
)
{
    data class SceneGroup(
        @SerializedName("SceneGroupID")
        var sceneGroupID: String? = "",
        @SerializedName("Icon")
        var icon: String? = "",
        @SerializedName("SceneGroupName")
        var sceneGroupName: String? = "",
        @SerializedName("SceneList")
        var sceneList: List<Scene>? = emptyList(),
        @SerializedName("Sorting")
        var sorting: String? = ""
    )
    {
        /**
         * Refers to a scene only by its room and scene IDs.
         */
        data class Scene(
            @SerializedName("RoomID")
            var roomID: String? = "",
            @SerializedName("SceneID")
            var sceneID: String? = ""
        )
    }
}
