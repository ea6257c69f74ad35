/*
 * Data classes that Gson fills from the JSON reply to a request for every peripheral, room, scene
 * and scene group, with each JSON key bound to a property by its SerializedName annotation. The
 * reply splits into Results, a tree of rooms, groups, peripherals and scenes, and Status, which
 * holds a code and an error text. Every constructor parameter has a default, so Kotlin also
 * generates a no-argument constructor, and a key missing from the JSON leaves its empty or zero
 * default in place.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.response

import com.google.gson.annotations.SerializedName

/**
 * Both halves default to empty instances, so a reply without "results" or "status" still yields
 * objects whose fields are readable.
 */
data class MDNSGetAllPeripheralResponse(
        @SerializedName("results")
        val results: Results? = Results(),
        @SerializedName("status")
        val status: Status? = Status()
) {
    /**
     * Device-level data wraps two separate trees: RoomList nests scenes under rooms, while
     * SceneGroupList refers to scenes only by ID.
     */
    data class Results(
            @SerializedName("CustomDeviceName")
            val customDeviceName: String? = "",
            @SerializedName("RequestTimestamp")
            val requestTimestamp: Int? = 0,
            @SerializedName("RoomList")
            val roomList: List<Room>? = listOf(),
            @SerializedName("SceneGroupList")
            val sceneGroupList: List<SceneGroup>? = listOf(),
            @SerializedName("TaskID")
            val taskID: Int? = 0,
            @SerializedName("ThingName")
            val thingName: String? = "",
            @SerializedName("Timestamp")
            val timestamp: Int? = 0
    ) {
        /**
         * Sorting is kept as a String, so ordering by it compares text unless a caller converts it
         * first.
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
            /**
             * A group nests its peripherals, which carry names and UIDs but no position data.
             */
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
                 * This Peripheral is a different class from Scene.Peripheral, because each name
                 * resolves within its own enclosing class.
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

            /**
             * Unlike the other lists in this tree, peripheralList is declared non-nullable, and it
             * is an empty list when the key is absent.
             */
            data class Scene(
                    @SerializedName("Color")
                    val color: String? = "",
                    @SerializedName("Icon")
                    val icon: String? = "",
                    @SerializedName("PeripheralList")
                    val peripheralList: List<Peripheral> = listOf(),
                    @SerializedName("RoomID")
                    val roomID: String? = "",
                    @SerializedName("SceneID")
                    val sceneID: String? = "",
                    @SerializedName("SceneName")
                    val sceneName: String? = "",
                    @SerializedName("Sorting")
                    val sorting: String? = ""
            ) {
                /**
                 * The rail positions and Position are Strings that default to "" rather than null,
                 * so code must parse them before using them as numbers.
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

        /**
         * A scene group groups scenes that live elsewhere and stores only their references.
         */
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
             * RoomID and SceneID hold the same keys as Room.Scene, so looking up the full scene
             * means matching both IDs against RoomList.
             */
            data class Scene(
                    @SerializedName("RoomID")
                    val roomID: String? = "",
                    @SerializedName("SceneID")
                    val sceneID: String? = ""
            )
        }
    }

    /**
     * Neither code nor error is checked here, so callers decide which code values count as
     * success.
     */
    data class Status(
            @SerializedName("code")
            val code: Int? = 0,
            @SerializedName("error")
            val error: String? = ""
    )
}
