/*
 * Lists the rooms, scene groups and scenes a schedule acts on; every field of each room and scene
 * entry defaults to an empty string.
 */
package com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory

class DKScheduleExecutions(
    var roomIdList: MutableList<RoomId> = mutableListOf(),
    var sceneGroupIdList: MutableList<String> = mutableListOf(),
    var sceneIdList: MutableList<SceneId> = mutableListOf()
) {
    data class RoomId(
        var Favorite: String = "",
        var RoomID: String = "",
        var Switch: String = ""
    )

    data class SceneId(
        var roomID: String = "",
        var sceneID: String = ""
    )
}
