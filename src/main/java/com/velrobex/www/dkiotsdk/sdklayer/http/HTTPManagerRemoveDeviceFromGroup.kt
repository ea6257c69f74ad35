/*
 * Removes things from a group: it fills a RemoveDeviceFromGroup body with the group ID and names,
 * calls the group API with the auth header map, and passes the Retrofit response, or null after an
 * IOException, to convertResponseToDKResponse with a fresh DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveDeviceFromGroup
import java.io.IOException
import retrofit2.Response

suspend fun removeDeviceFromGroupAction(groupID: String, thingNames: List<String>) : DKServiceResponse{
    var response: Response<*>? = null
    try {
        val group = RemoveDeviceFromGroup()
        group.groupId = groupID

        // Names are appended in list order and duplicates are kept; an empty list adds nothing.
        for(thingName in thingNames){
            group.thingNames.add(thingName)
        }

        val groupAPI = HTTPManager.groupAPI
        val map = HTTPManager.getAuthHeaderMap()
        response = groupAPI.removeDeviceFromGroup(map, group)
    }catch(e: IOException){
        // a failed request falls through to the default response
    }

    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}
