/*
 * Gson-mapped request body that ties a room and a thing name to a list of scenes. Each scene
 * carries display fields and a list of peripherals with rail positions and module details.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class UpdateSceneRequestData(
    @SerializedName("RoomID")
    var roomID: String? = "",
    @SerializedName("SceneList")
    var sceneList: List<Scene> = ArrayList(),
    @SerializedName("ThingName")
    var thingName: String? = ""
) {
    data class Scene(
        @SerializedName("Color")
        var color: String? = "",
        @SerializedName("Icon")
        var icon: String? = "",
        @SerializedName("SceneID")
        var sceneID: String? = "",
        @SerializedName("SceneName")
        var sceneName: String? = "",
        @SerializedName("Sorting")
        var sorting: Int? = 0,
        @SerializedName("ThingName")
        val thingName: String? = "",
        @SerializedName("PeripheralList")
        var peripheralList: List<Peripheral> = ArrayList()
    ) {
        /**
         * Peripheral fields are non-null strings that default to empty, unlike Scene's nullable
         * fields.
         */
        data class Peripheral(
            @SerializedName("BottomRailPosition")
            var bottomRailPosition: String = "",
            @SerializedName("MiddleRailPosition")
            var middleRailPosition: String = "",
            @SerializedName("ModuleType")
            var moduleType: String = "",
            @SerializedName("ModuleDetail")
            var moduleDetail: String = "",
            @SerializedName("PeripheralUID")
            var peripheralUID: String = "",
            @SerializedName("Position")
            var position: String = ""
        )
    }
}
