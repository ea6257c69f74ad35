/*
 * Sends the given smart-sleep settings to the smart-sleep service with the auth headers and
 * converts the reply into a DKServiceResponse, passing null when an I/O error ends the call.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSmartSleep
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

suspend fun putSmartSleepModeAction(dkawsSmartSleep: DKAWSSmartSleep): DKServiceResponse {
	var response: Response<*>? = null
	try {
		response = HTTPManager.smartSleep.putSmartSleepMode(HTTPManager.getAuthHeaderMap(), dkawsSmartSleep)
	} catch (e: IOException) {
		// a failed request leaves the response null
	}
	return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}
