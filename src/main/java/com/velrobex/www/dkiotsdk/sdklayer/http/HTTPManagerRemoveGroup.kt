/*
 * Removes several groups in one call. The whole ID list goes into a RemoveGroupRequestData body
 * and is sent with the auth headers through the group API. The outcome is converted into a
 * DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveGroupRequestData
import java.io.IOException
import retrofit2.Response

suspend fun removeGroupAction(removeGroupIds: List<String>) : DKServiceResponse{

    var response: Response<*>? = null

    try {
        val data = RemoveGroupRequestData()
        data.GroupIds = removeGroupIds

        val groupAPI = HTTPManager.groupAPI
        val map = HTTPManager.getAuthHeaderMap()
        response = groupAPI.removeGroup(map, data)
    } catch (e: IOException){
        // a failed request falls through to the default response
    }

    // Only IOException is swallowed above, so a network failure reaches the converter as a null
    // response.
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())

}
