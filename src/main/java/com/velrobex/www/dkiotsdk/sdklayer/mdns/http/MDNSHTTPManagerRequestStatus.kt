/*
 * Asks one host for its status on the IO dispatcher by posting a JSON body that holds only the
 * current timestamp, then converts the reply through convertResponseToDKResponse, not the
 * error-code variant.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.utility.TimeUtility
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.HashMap

internal suspend fun MDNSHTTPManager.requestStatus(host: String): DKServiceResponse = withContext(Dispatchers.IO) {
    val dkResponse = DKServiceResponse()

    // An IOException raised by the call is printed and replaced with a null response, which is
    // still passed on for conversion.
    val response = try {

        val wrapper = HashMap<String, Any>()
        wrapper["Timestamp"] = TimeUtility.getCurrentTimestampInSec()

        val json = Gson().toJson(wrapper)
        val body = json.toRequestBody("application/json".toMediaTypeOrNull())

        getConcurrentHashMap(host).requestStatus(body)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

    convertResponseToDKResponse(response, dkResponse)
}
