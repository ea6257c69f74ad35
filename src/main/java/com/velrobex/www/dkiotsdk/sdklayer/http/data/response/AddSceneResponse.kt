/*
 * Gson model for a scene reply: a project number, a results object with icon, region, ID, name,
 * sorting and a list of thing-name and switch pairs, and a status code with error text.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class AddSceneResponse(
    @SerializedName("projectId")
    val projectId: Int? = 0,
    @SerializedName("results")
    val results: Results? = Results(),
    @SerializedName("status")
    val status: Status? = Status()
) {
    data class Results(
        @SerializedName("Icon")
        val icon: String? = "",
        @SerializedName("RegionID")
        val regionID: Any? = Any(),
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

    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}
