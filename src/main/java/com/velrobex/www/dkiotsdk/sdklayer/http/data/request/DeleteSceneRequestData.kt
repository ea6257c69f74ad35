/*
 * Carries the room, scene and thing identifiers for a scene delete, with Gson writing each
 * property under a capitalized JSON key.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class DeleteSceneRequestData(
    @SerializedName("RoomID")
    var roomID: String? = "",
    @SerializedName("SceneID")
    var sceneID: String? = "",
    @SerializedName("ThingName")
    var thingName: String? = ""
)
