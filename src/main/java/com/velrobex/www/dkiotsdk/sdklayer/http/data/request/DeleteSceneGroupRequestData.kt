package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

/**
 * @Description Delete scene group
 */
data class DeleteSceneGroupRequestData(
    @SerializedName("SceneGroupID")
    var sceneGroupID: String? = "",
    @SerializedName("ThingName")
    var thingName: String? = ""
)
