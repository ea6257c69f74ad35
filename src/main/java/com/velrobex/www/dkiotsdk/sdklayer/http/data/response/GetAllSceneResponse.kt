/*
 * Maps a scene-list JSON reply for Gson: a status block plus scenes, each listing its things as
 * name/switch pairs. All fields are nullable, so callers must null-check despite defaults.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class GetAllSceneResponse(
    @SerializedName("results")
    val results: List<Result?>? = listOf(),
    @SerializedName("status")
    val status: Status? = Status()
) {
    /**
     * Sorting arrives as a string, so ordering by it compares text unless parsed to a number.
     */
    data class Result(
        @SerializedName("Icon")
        val icon: String? = "",
        @SerializedName("RegionID")
        val regionID: String? = "",
        @SerializedName("SceneID")
        val sceneID: String? = "",
        @SerializedName("SceneName")
        val sceneName: String? = "",
        @SerializedName("Sorting")
        val sorting: String? = "",
        @SerializedName("ThingNameList")
        val thingNameList: List<ThingName?>? = listOf()
    ) {
        data class ThingName(
            @SerializedName("Switch")
            val switch: String? = "",
            @SerializedName("ThingName")
            val thingName: String? = ""
        )
    }

    /**
     * Request outcome; code defaults to 0 and error to an empty string.
     */
    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}
