/*
 * Gson model for a reply holding a scene group's ID, name, sorting and thing name, plus a status
 * code and error text.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class AddSceneGroupResponse(
    @SerializedName("results")
    val results: Results? = Results(),
    @SerializedName("status")
    val status: Status? = Status()
) {
    /**
     * Every field has a default, so Kotlin adds a no-argument constructor; a key missing from the
     * JSON keeps its default, but an explicit null becomes null.
     */
    data class Results(
        @SerializedName("SceneGroupID")
        val sceneGroupID: String? = "",
        @SerializedName("SceneGroupName")
        val sceneGroupName: String? = "",
        @SerializedName("Sorting")
        val sorting: String? = "",
        @SerializedName("ThingName")
        val thingName: String? = ""
    )

    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}
