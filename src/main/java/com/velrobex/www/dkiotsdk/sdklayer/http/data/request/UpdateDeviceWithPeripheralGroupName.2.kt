package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

/**
 * Keys "GroupID" and "RoomID" keep an uppercase "ID"; the other keys are PascalCase.
 */
data class UpdateDeviceWithPeripheralGroupName(
    @SerializedName("GroupID")
        var groupID: String? = "",
    @SerializedName("GroupName")
        var groupName: String? = "",
    @SerializedName("RoomID")
        var roomID: String? = "",
    @SerializedName("ThingName")
        var thingName: String? = ""
)
