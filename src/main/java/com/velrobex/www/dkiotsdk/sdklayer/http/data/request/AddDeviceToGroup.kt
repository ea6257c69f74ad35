/*
 * Sends a request that adds the named things to one group and converts the result into a
 * DKServiceResponse. The request body is the AddDeviceToGroup data class, whose Gson names GroupId
 * and ThingNames set the JSON keys.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.api.DKGroupAPI
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddDeviceToGroup
import java.io.IOException
import retrofit2.Response

internal suspend fun addDeviceToGroupAction(
    groupID: String,
    thingNames: List<String>
): DKServiceResponse {

    // Left null when an IOException is caught; any other exception is not caught and reaches the
    // caller.
    var response: Response<*>? = null

    try {
        val requestData = AddDeviceToGroup()
        requestData.let {
            it.groupId = groupID
            // Appends each name to the request's own list, keeping order and duplicates; an empty
            // input sends an empty ThingNames array.
            for(thingName in thingNames)
            {
                it.thingNames.add(thingName)
            }
        }

        val groupAPI: DKGroupAPI = HTTPManager.groupAPI
        val headerMap = HTTPManager.getAuthHeaderMap()

        response = groupAPI.addDeviceToGroup(headerMap, requestData)

    } catch (exception: IOException) {
        // Connection errors fall through to the default response
    }

    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}

data class AddDeviceToGroup(@SerializedName("GroupId") var groupId: String = "",
                            @SerializedName("ThingNames") var thingNames: MutableList<String> = arrayListOf())
