/*
 * Gson request body for updating a thing's scene groups, nested three levels deep: the request
 * holds SceneGroup entries, and each group lists its scenes as RoomID and SceneID pairs.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class UpdateSceneGroupRequestData(
  @SerializedName("SceneGroupList")
  var sceneGroupList: List<SceneGroup?> = ArrayList(),
  @SerializedName("ThingName")
  var thingName: String? = ""
) {
  data class SceneGroup(
    @SerializedName("Color")
    var color: String? = "",
    @SerializedName("Icon")
    var icon: String? = "",
    @SerializedName("SceneGroupID")
    var sceneGroupID: String? = "",
    @SerializedName("SceneGroupName")
    var sceneGroupName: String? = "",
    @SerializedName("SceneList")
    var sceneList: List<Scene?> = ArrayList(),
    @SerializedName("Sorting")
    var sorting: String? = ""
  ) {
    /**
     * Each scene is referenced only by its ID and room, with no name or sorting field of its own.
     */
    data class Scene(
      @SerializedName("RoomID")
      var roomID: String? = "",
      @SerializedName("SceneID")
      var sceneID: String? = ""
    )
  }
}
