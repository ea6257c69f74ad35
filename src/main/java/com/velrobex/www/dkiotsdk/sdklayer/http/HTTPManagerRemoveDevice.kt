/*
 * Asks the device API to remove a thing, named by its thing name plus an optional region and
 * group, and converts the reply into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.RemoveThingRequest
import java.io.IOException
import retrofit2.Response

suspend fun removeDeviceAction(thingName: String, regionId: String?, groupId: String?): DKServiceResponse {

	// Null region or group ids go into the request as they are.
	val request = RemoveThingRequest().apply {
		this.ThingName = thingName
		this.RegionId = regionId
		this.GroupId = groupId
	}

	var response: Response<*>? = null
	try {
		response = HTTPManager.deviceAPI.run {
			removeDevice(HTTPManager.getAuthHeaderMap(), request)
		}
	} catch (e: IOException) {
		// a failed request leaves the response null
	}
	return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}
