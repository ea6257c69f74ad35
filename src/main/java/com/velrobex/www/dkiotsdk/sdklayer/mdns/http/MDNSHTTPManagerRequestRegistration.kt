/*
 * Asks one host for registration on the IO dispatcher by posting a JSON body that holds only a
 * timestamp, then turns the reply into a DKServiceResponse through convertResponseToDKResponse.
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

internal suspend fun MDNSHTTPManager.requestRegistration(host: String): DKServiceResponse = withContext(Dispatchers.IO) {
    val dkResponse = DKServiceResponse()

    val response = try {

        val wrapper = HashMap<String, Any>()
        wrapper["Timestamp"] = TimeUtility.getCurrentTimestampInSec()

        // Gson writes the one-entry map as a JSON object, so a timestamp of 123 gives
        // {"Timestamp":123}.
        val json = Gson().toJson(wrapper)
        val body = json.toRequestBody("application/json".toMediaTypeOrNull())

        getConcurrentHashMap(host).requestRegistration(body)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

    convertResponseToDKResponse(response, dkResponse)
}
