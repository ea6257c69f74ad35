package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.ControlRequest
import com.google.gson.JsonObject
import java.io.IOException
import org.json.JSONException
import retrofit2.Response

/**
 * Control thing
 *
 * @param topic control target thing topic
 * @param payload control target thing payload
 */
internal suspend fun HTTPManager.controlThingAction(topic: String, payload: JsonObject): DKServiceResponse {
    // JSONException is swallowed here as well as IOException. Either one leaves this null and
    // yields the default failure response.
    var response: Response<*>? = null
    try {
        val controlRequest = ControlRequest()
        controlRequest.topic = topic
        controlRequest.payload = payload
        // Topic and payload are set without any checks, so an empty topic is sent as is.
        response = controlAPI.control(getAuthHeaderMap(), controlRequest)
    } catch (e: IOException) {
        // a null response is turned into the default failure response below
    } catch (e: JSONException) {
        // a null response is turned into the default failure response below
    }
    return convertResponseToDKResponse(response, DKServiceResponse())
}
