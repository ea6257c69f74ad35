/*
 * Builds an EditGroupRequestData from the group id, the new name and the thing names, sends it
 * through the group API with auth headers, and converts the reply into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.EditGroupRequestData
import java.io.IOException
import retrofit2.Response

suspend fun HTTPManager.editGroupAction(groupId: String, name: String, withThingNames: List<String>): DKServiceResponse {
    var response: Response<*>?
    try {
        val editGroupRequest = EditGroupRequestData()
        editGroupRequest.GroupId = groupId
        editGroupRequest.GroupName = name
        // The list is assigned as given, so an empty list is sent unchanged.
        editGroupRequest.ThingNames = withThingNames
        response = groupAPI.editGroupInfo(getAuthHeaderMap(), editGroupRequest)
    } catch (e: IOException) {
        response = null
    }

    return convertResponseToDKResponse(response, DKServiceResponse())
}
