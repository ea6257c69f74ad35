/*
 * Fetches one page of up to 50 history events and returns it as a DKServiceResponse. When a
 * continuation token from an earlier response is passed, its userID and dateTime are copied into
 * the request's own NextToken type. The request is sent through the history API with the auth
 * headers, and HTTPManager converts the response. An IOException leaves the response null for that
 * conversion.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetHistoryEventByUserWithQuantityRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetHistoryEventByUserWithQuantityResponse
import java.io.IOException
import retrofit2.Response

internal suspend fun getHistoryEventsAction(nextTokenModel: GetHistoryEventByUserWithQuantityResponse.Results.NextToken?): DKServiceResponse {

    var response: Response<*>? = null
    try {
        val getHistoryEventByUserWithQuantityRequestData = GetHistoryEventByUserWithQuantityRequestData()

        // Caps each page at 50 events.
        getHistoryEventByUserWithQuantityRequestData.limit = 50

        // A null token leaves nextToken unset, so the request carries no continuation point.
        if (nextTokenModel != null) {
            getHistoryEventByUserWithQuantityRequestData.nextToken = GetHistoryEventByUserWithQuantityRequestData.NextToken()
            getHistoryEventByUserWithQuantityRequestData.nextToken?.userID = nextTokenModel.userID
            getHistoryEventByUserWithQuantityRequestData.nextToken?.dateTime = nextTokenModel.dateTime
        }

        response = HTTPManager.historyAPI.getHistoryEventByUserWithQuantity(HTTPManager.getAuthHeaderMap(), getHistoryEventByUserWithQuantityRequestData)
    } catch (e: IOException) {
        // A network failure leaves the response null, which yields the default result below
    }
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}
