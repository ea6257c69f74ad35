/*
 * Fetches billboard messages of one category from the last three months and returns them as a
 * DKServiceResponse. The request carries the category value and a start-to-end time window. It is
 * sent through the billboard API with the auth headers, and HTTPManager converts the Retrofit
 * response. An IOException leaves the response null for that conversion.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.billboard.MessageType
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.GetBillboardRequestData
import java.io.IOException
import java.util.Calendar
import retrofit2.Response

internal suspend fun getBillboardListAction(type: MessageType): DKServiceResponse {

    var response: Response<*>? = null
    try {
        val getBillboardRequestData = GetBillboardRequestData()

        val endCalendar = Calendar.getInstance()
        val startCalendar = Calendar.getInstance()

        // Only the start moves back three calendar months, so the window runs from then up to the
        // current moment.
        startCalendar.add(Calendar.MONTH, -3)

        // Both bounds are epoch milliseconds taken from the two Calendar instances.
        val endTimeStamp = endCalendar.timeInMillis
        val startTimeStamp = startCalendar.timeInMillis

        getBillboardRequestData.category = type.value
        getBillboardRequestData.timeStart = startTimeStamp
        getBillboardRequestData.timeEnd = endTimeStamp

        response = HTTPManager.billboardAPI.getBillboards(HTTPManager.getAuthHeaderMap(), getBillboardRequestData)
    } catch (e: IOException) {
        // A network failure leaves the response null, which yields the default result below
    }
    return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}
