/*
 * Models the JSON body of a response that lists things with their rooms, groups, peripherals and
 * scenes, for Gson to fill through the @SerializedName keys. Parsing runs top-down: the outer
 * object holds a Results and a Status, Results holds a list of ThingName entries, and each
 * ThingName nests GeoLoc, Room and SceneGroup data, with Room in turn nesting Group and Scene,
 * each with its own Peripheral type. No methods act on the data; callers read the properties after
 * parsing.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter here and in the nested classes has a default, so Kotlin also emits a
 * no-argument constructor. Gson can use it, so keys absent from the JSON keep their defaults,
 * while an explicit JSON null still gives null, which the nullable types allow.
 */
data class GetAllDeviceWithPeripheralResponse(
    @SerializedName("results")
    val results: Results? = Results(),
    @SerializedName("status")
    val status: Status? = Status()
) {
    data class Results(
        @SerializedName("ThingNameList")
        val thingNameList: List<ThingName>? = listOf()
    ) {
        /**
         * One entry per thing; roomList and sceneGroupList default to empty lists, so a missing
         * key gives nothing to iterate rather than null.
         */
        data class ThingName(
            @SerializedName("CustomDeviceName")
            val customDeviceName: String? = "",
            @SerializedName("GeoLoc")
            val geoLoc: GeoLoc? = GeoLoc(),
            @SerializedName("RoomList")
            val roomList: List<Room>? = listOf(),
            @SerializedName("SceneGroupList")
            val sceneGroupList: List<SceneGroup>? = listOf(),
            @SerializedName("ThingName")
            val thingName: String? = "",
            @SerializedName("TimeZone")
            val timeZone: String? = ""
        ) {
            /**
             * Coordinates are kept as strings, so callers must parse them and handle the empty
             * default before using them as numbers.
             */
            data class GeoLoc(
                @SerializedName("Latitude")
                val latitude: String? = "",
                @SerializedName("Longitude")
                val longitude: String? = ""
            )

            /**
             * Sorting is a String here, as in Group, Group.Peripheral and SceneGroup, so ordering
             * by it directly compares text, where "10" comes before "9"; parse it first to sort
             * numerically.
             */
            data class Room(
                @SerializedName("Color")
                val color: String? = "",
                @SerializedName("GroupList")
                val groupList: List<Group>? = listOf(),
                @SerializedName("Icon")
                val icon: String? = "",
                @SerializedName("RoomID")
                val roomID: String? = "",
                @SerializedName("RoomName")
                val roomName: String? = "",
                @SerializedName("SceneList")
                val sceneList: List<Scene>? = listOf(),
                @SerializedName("Sorting")
                val sorting: String? = ""
            ) {
                data class Group(
                    @SerializedName("GroupID")
                    val groupID: String? = "",
                    @SerializedName("GroupName")
                    val groupName: String? = "",
                    @SerializedName("PeripheralList")
                    val peripheralList: List<Peripheral>? = listOf(),
                    @SerializedName("Sorting")
                    val sorting: String? = ""
                ) {
                    /**
                     * Lists a peripheral within a group by name, UID and sorting only, with none
                     * of the position fields that Scene.Peripheral carries.
                     */
                    data class Peripheral(
                        @SerializedName("PeripheralName")
                        val peripheralName: String? = "",
                        @SerializedName("PeripheralUID")
                        val peripheralUID: String? = "",
                        @SerializedName("Sorting")
                        val sorting: String? = ""
                    )
                }

                data class Scene(
                    @SerializedName("Color")
                    val color: String? = "",
                    @SerializedName("Icon")
                    val icon: String? = "",
                    @SerializedName("PeripheralList")
                    val peripheralList: List<Peripheral> = listOf(),
                    @SerializedName("SceneID")
                    val sceneID: String? = "",
                    @SerializedName("SceneName")
                    val sceneName: String? = "",
                    @SerializedName("Sorting")
                    val sorting: String? = ""
                ) {
                    /**
                     * Holds one peripheral's settings inside a scene: rail and overall positions
                     * plus module type and detail, all as strings. PeripheralUID is the only field
                     * it shares with Group.Peripheral.
                     */
                    data class Peripheral(
                        @SerializedName("BottomRailPosition")
                        val bottomRailPosition: String = "",
                        @SerializedName("MiddleRailPosition")
                        val middleRailPosition: String = "",
                        @SerializedName("ModuleDetail")
                        val moduleDetail: String = "",
                        @SerializedName("ModuleType")
                        val moduleType: String = "",
                        @SerializedName("PeripheralUID")
                        val peripheralUID: String = "",
                        @SerializedName("Position")
                        val position: String = ""
                    )
                }
            }

            data class SceneGroup(
                @SerializedName("Color")
                val color: String? = "",
                @SerializedName("Icon")
                val icon: String? = "",
                @SerializedName("SceneGroupID")
                val sceneGroupID: String? = "",
                @SerializedName("SceneGroupName")
                val sceneGroupName: String? = "",
                @SerializedName("SceneList")
                val sceneList: List<Scene>? = listOf(),
                @SerializedName("Sorting")
                val sorting: String? = ""
            ) {
                /**
                 * Refers to a scene only by RoomID and SceneID, without the color, icon or
                 * peripherals that Room.Scene carries.
                 */
                data class Scene(
                    @SerializedName("RoomID")
                    val roomID: String? = "",
                    @SerializedName("SceneID")
                    val sceneID: String? = ""
                )
            }
        }
    }

    /**
     * Sits beside results in the response; when its keys are missing, code defaults to 0 and error
     * to an empty string.
     */
    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}
