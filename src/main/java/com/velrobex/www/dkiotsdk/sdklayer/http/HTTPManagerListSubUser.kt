/*
 * Fetches the sub-user list with the auth headers and turns the reply, or a null response after an
 * I/O failure, into a DKServiceResponse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import java.io.IOException
import retrofit2.Response

suspend fun listSubUserAction(): DKServiceResponse {
	var response: Response<*>? = null
	try {
		response = HTTPManager.userService.run {
			listSubUser(HTTPManager.getAuthHeaderMap())
		}
	} catch (e: IOException) {
		// a failed request leaves the response null
	}
	return HTTPManager.convertResponseToDKResponse(response, DKServiceResponse())
}
