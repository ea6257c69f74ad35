/*
 * Sends a whole list of DKAWSGroup entries in one UpdateGroupInfoRequestData to the group API's
 * update call with auth headers, and returns the converted DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateGroupInfoRequestData
import java.io.IOException
import retrofit2.Response

suspend fun HTTPManager.editGroupListAction(groupList: List<DKAWSGroup>): DKServiceResponse {
    var response: Response<*>?
    try {
        val updateGroupRequest = UpdateGroupInfoRequestData()
        updateGroupRequest.groupList = groupList
        response = groupAPI.updateGroupInfo(getAuthHeaderMap(), updateGroupRequest)
    } catch (e: IOException) {
        // A network I/O failure is not rethrown, and the null response goes to the same conversion
        // as a real reply.
        response = null
    }

    return convertResponseToDKResponse(response, DKServiceResponse())
}
