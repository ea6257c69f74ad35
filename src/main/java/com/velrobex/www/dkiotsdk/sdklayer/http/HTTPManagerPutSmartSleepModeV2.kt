/*
 * Posts version-two smart-sleep settings for one thing name and converts the reply with the V2
 * converter, which, unlike the other calls here, is given no fresh DKServiceResponse to fill.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.DKAWSSmartSleepV2RequestData
import java.io.IOException
import retrofit2.Response

suspend fun putSmartSleepModeV2Action(thingName: String, request: DKAWSSmartSleepV2RequestData): DKServiceResponse {
	var response: Response<*>? = null
	try {
		response = HTTPManager.smartSleepV2API.postSmartSleep(thingName, HTTPManager.getAuthHeaderMap(), request)
	} catch (e: IOException) {
		// a failed request leaves the response null
	}
	return HTTPManager.convertResponseV2ToDKResponse(response)
}
