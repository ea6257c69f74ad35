/*
 * Renames a peripheral group by filling an UpdateDeviceWithPeripheralGroupName body from the
 * thing, room, group and new name and sending it with the auth headers. Gson serializes the body
 * under its SerializedName keys. An IOException becomes a null response that is still converted.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateDeviceWithPeripheralGroupName
import java.io.IOException

internal suspend fun updateDeviceWithPeripheralGroupNameAction(thingName: String, roomID: String, groupID: String, changedGroupName: String): DKServiceResponse {
    val response = try {
        HTTPManager.peripheralAPI.updatePeripheralGroupName(
            HTTPManager.getAuthHeaderMap(),
            UpdateDeviceWithPeripheralGroupName().apply {
                this.thingName = thingName
                this.roomID = roomID
                this.groupID = groupID
                this.groupName = changedGroupName
            })
    } catch (e: IOException) {
        null
    }
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

/**
 * Every field defaults to an empty string, so a field left unset is sent as empty text rather than
 * null.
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
