/*
 * Removes one schedule from a thing. The thing name and schedule ID go into a
 * RemoveScheduleRequestData body, which is sent through HTTPManager.schedule with the auth
 * headers. The reply becomes a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveScheduleRequestData
import java.io.IOException
import retrofit2.Response

suspend fun removeScheduleAction(thingName: String, scheduleID: String): DKServiceResponse {
    var response: Response<*>? = null

    try {
        val request = RemoveScheduleRequestData()
        request.thingName = thingName
        request.scheduleID = scheduleID

        val scheduleAPI = HTTPManager.schedule
        val map = HTTPManager.getAuthHeaderMap()
        response = scheduleAPI.removeSchedule(map, request)
    }catch(e: IOException){
        // a failed request falls through to the default response
    }

    // Receives null when an IOException interrupted the request, and a new DKServiceResponse on
    // every call.
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}
