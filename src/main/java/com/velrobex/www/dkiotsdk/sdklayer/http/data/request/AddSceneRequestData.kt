/*
 * Request body for a scene, mapped to JSON by Gson through each @SerializedName key; the nested
 * ThingName entries pair a thing name with a switch value.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class AddSceneRequestData(
    @SerializedName("Icon")
    var icon: String? = "",
    @SerializedName("SceneName")
    var sceneName: String? = "",
    @SerializedName("Sorting")
    var sorting: String? = "",
    @SerializedName("ThingNameList")
    var thingNameList: MutableList<ThingName> = arrayListOf()
) {
    data class ThingName(
        @SerializedName("Switch")
        var switch: String? = "",
        @SerializedName("ThingName")
        var thingName: String? = ""
    )
}
