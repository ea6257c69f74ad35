/*
 * Gson model of a scene: its identifiers and display fields, plus the list of things it drives,
 * each paired with a switch value.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

/**
 * Data structure of a AWS Scene data
 */

data class DKAWSSceneData(
    @SerializedName("SceneID") var sceneID: String? = "",
    @SerializedName("Icon") var icon: String? = "",
    @SerializedName("RegionID") var regionID: String? = "",
    @SerializedName("SceneName") var sceneName: String? = "",
    @SerializedName("Sorting") var sorting: String? = "",
    @SerializedName("ThingNameList") var thingNameList: MutableList<ThingName> = ArrayList()
) {
    /**
     * Both fields are nullable strings, unlike the parent's list, which is declared non-nullable.
     */
    data class ThingName(
            @SerializedName("Switch") var switch: String? = "",
            @SerializedName("ThingName") var thingName: String? = ""
    )
}
