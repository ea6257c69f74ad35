/*
 * Describes a scene group to create for a thing, with its color, icon, name and sort value, plus
 * the scenes it holds as room and scene ID pairs.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class AddSceneGroupRequestData(@SerializedName("Color") var color: String? = "",
                                    @SerializedName("Icon") var icon: String? = "",
                                    @SerializedName("SceneGroupName") var sceneGroupName: String? = "",
                                    @SerializedName("SceneList") var sceneList: List<Scene> = arrayListOf(),
                                    @SerializedName("Sorting") var sorting: String? = "",
                                    @SerializedName("ThingName") var thingName: String? =  "") {
    /**
     * Each entry ties a scene to its room; both IDs default to empty text.
     */
    data class Scene(@SerializedName("RoomID") var roomID: String? = "",
                                    @SerializedName("SceneID") var sceneID: String? = "")
}
