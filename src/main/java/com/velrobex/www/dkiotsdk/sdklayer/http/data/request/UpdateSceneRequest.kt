/*
 * Gson-mapped request body holding a list of scenes. Each scene has an icon, ID, name and sort
 * key, plus the things it switches. The SerializedName keys, not the Kotlin property names, decide
 * the JSON field names.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class UpdateSceneRequest(
    @SerializedName("SceneList")
    var sceneList: MutableList<Scene> = ArrayList()
) {
    data class Scene(
        @SerializedName("Icon")
        var icon: String? = "",
        @SerializedName("SceneID")
        var sceneID: String? = "",
        @SerializedName("SceneName")
        var sceneName: String? = "",
        @SerializedName("Sorting")
        var sorting: String? = "",
        @SerializedName("ThingNameList")
        var thingNameList: MutableList<ThingName> = ArrayList()
    ) {
        /**
         * Pairs one thing name with the switch value the scene applies to it. Both are kept as
         * strings.
         */
        data class ThingName(
            @SerializedName("Switch")
            var switch: String? = "",
            @SerializedName("ThingName")
            var thingName: String? = ""
        )
    }
}
