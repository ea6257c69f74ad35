/*
 * Fills a CreateGroupRequestData with a group name, region ID, thing names and a caller-chosen
 * sorting value. It posts the request through the group API on the IO dispatcher and converts the
 * reply into a DKServiceResponse, or converts a null response after an IOException.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.CreateGroupRequestData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

suspend fun createGroupAction(groupName: String, regionID: String, withThingNames: List<String>, sorting: String): DKServiceResponse = withContext(Dispatchers.IO) {
    var response: Response<*>? = null
    val requestData = CreateGroupRequestData()
    requestData.GroupName = groupName
    requestData.RegionId = regionID
    // Thing names are appended to the request's existing ThingNames list instead of replacing it.
    requestData.ThingNames.addAll(withThingNames)
    requestData.Sorting = sorting

    try {
        response = HTTPManager.groupAPI.createGroup(
                HTTPManager.getAuthHeaderMap(), requestData)
    } catch (e: IOException) {
        // A failed request falls through to the default response
    }

    HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}
