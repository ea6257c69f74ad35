/*
 * Suspend wrappers send requests to a device at a given host through a Retrofit API built once per
 * host, and turn each HTTP reply into a DKServiceResponse. Each public call switches to
 * Dispatchers.IO, gets the API from getConcurrentHashMap, makes one API call, maps an IOException
 * to a null response, and passes the result to convertResponseWithErrorCodeToDKResponse. That
 * converter reports a null response as "No Network" and copies the HTTP status and body text. For
 * HTTP success it also parses the body and fails the result unless the server status code is zero.
 * MDNSAPIMap is the only state shared across calls, and DKMDNSConfig.config is read only when a
 * host's API is first built.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http

import com.velrobex.www.dkiotsdk.DKMDNSConfig
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKBaseAPIResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.DKServiceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.api.DKMDNSAPI
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSAddScceneGroupRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSAddSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteSceneGroupRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSDeleteScheduleRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSGetRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateDeviceInfoRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdatePeripheralGroupNameRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdatePeripheralRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateRoomRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateSceneGroupRequest
import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.request.MDNSUpdateSceneRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MDNSHTTPManager {
    /**
     * Cache of built APIs keyed by the exact host string passed in, so "device.local" and its IP
     * address get separate entries. Nothing in this object removes an entry, so a host keeps the
     * base URL formed from the config at the time its API was first built.
     */
    val MDNSAPIMap = ConcurrentHashMap<String, DKMDNSAPI>()

    /**
     * The application-level success value inside the response body, separate from the HTTP status;
     * only checked by convertResponseWithErrorCodeToDKResponse.
     */
    private const val serverSideSuccessCode = 0

    /**
     * Each wrapper below follows the same steps. Only IOException is caught, so any other
     * exception, including one thrown while building the API for a new host, reaches the caller. A
     * non-2xx HTTP reply does not throw; it arrives as a Response and is handled by the converter.
     */
    suspend fun getDeviceInfo(host: String, mdnsGetRequest: MDNSGetRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).getDeviceInfo(mdnsGetRequest)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            // A fresh DKServiceResponse is passed each time, so results from separate calls never
            // share an object.
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun updateDeviceInfo(host: String, mdnsUpdateDeviceInfoRequest: MDNSUpdateDeviceInfoRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).updateDeviceInfo(mdnsUpdateDeviceInfoRequest)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            // A null response here means the request failed with an IOException, which the
            // converter reports as "No Network".
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun getAllPeripheral(host: String, mdnsGetRequest: MDNSGetRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).getAllPeripheral(mdnsGetRequest)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            // On HTTP success the converter also checks the server status code in the body, so a
            // 200 reply can still come back with isSuccess false.
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun updatePeripheral(host: String, requestData: MDNSUpdatePeripheralRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                // The manager method name differs from the API method it calls,
                // updatePeripheralRequest.
                getConcurrentHashMap(host).updatePeripheralRequest(requestData)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun updatePeripheralGroupName(host: String, requestData: MDNSUpdatePeripheralGroupNameRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).updatePeripheralGroupName(requestData)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun updateRoom(host: String, requestData: MDNSUpdateRoomRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).updateRoom(requestData)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }
    /**
     * The scene and scene group wrappers below differ from the ones above only in the request type
     * and the API method they call.
     */
    suspend fun addScene(host: String, requestData: MDNSAddSceneRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).addScene(requestData)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun updateScene(host: String, requestData: MDNSUpdateSceneRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).updateScene(requestData)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun deleteScene(host: String, requestData: MDNSDeleteSceneRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).deleteScene(requestData)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun addSceneGroup(host: String, requestData: MDNSAddScceneGroupRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).addSceneGroup(requestData)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun updateSceneGroup(host: String, requestData: MDNSUpdateSceneGroupRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).updateSceneGroup(requestData)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun deleteSceneGroup(host: String, requestData: MDNSDeleteSceneGroupRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).deleteSceneGroup(requestData)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    /**
     * Schedule reads use the same MDNSGetRequest type as the device and peripheral reads.
     */
    suspend fun getAllSchedule(host: String, requestData: MDNSGetRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).getAllSchedule(requestData)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun addSchedule(host: String, requestData: JSONObject): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                // The org.json object is turned into text and read back as a Gson map, so the API
                // can send it as a body. Gson reads untyped numbers as Double, so a value of 5 in
                // the JSONObject goes out as 5.0.
                val data = Gson().fromJson<HashMap<String, Any>>(requestData.toString(), object : TypeToken<HashMap<String, Any>>() {}.type)
                // JSONObject.toString() yields at least "{}", which parses to an empty map, so the
                // non-null assertion holds for any JSONObject.
                getConcurrentHashMap(host).addSchedule(data!!)
            } catch (e: IOException) {
                // Unlike most wrappers, the exception is not printed here; the caller only sees
                // "No Network".
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun updateSchedule(host: String, requestData: JSONObject): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                // Same JSONObject-to-map round trip as in addSchedule, with the same Double
                // conversion for numbers.
                val data = Gson().fromJson<HashMap<String, Any>>(requestData.toString(), object : TypeToken<HashMap<String, Any>>() {}.type)
                getConcurrentHashMap(host).updateSchedule(data!!)
            } catch (e: IOException) {
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    suspend fun deleteSchedule(host: String, requestData: MDNSDeleteScheduleRequest): DKServiceResponse {
        return withContext(Dispatchers.IO) {
            val response: Response<JsonObject>? = try {
                getConcurrentHashMap(host).deleteSchedule(requestData)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            convertResponseWithErrorCodeToDKResponse(response, DKServiceResponse())
        }
    }

    // One cached API per host; the configured server domain is a format template filled with the host.
    fun getConcurrentHashMap(host: String): DKMDNSAPI {
        // The check and the put below are not atomic. Two callers racing on a new host may each
        // build an API; the later put replaces the earlier one, and each caller still uses the one
        // it built.
        var concurrentAPI: DKMDNSAPI? = MDNSAPIMap[host]
        if (concurrentAPI == null) {
            // The same 10-second limit applies separately to connecting, reading and writing.
            val timeout = 10L
            val client = OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .build()
            val retrofit = Retrofit.Builder()
                    .baseUrl(String.format(DKMDNSConfig.config?.serverDomain + '/', host))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            concurrentAPI = retrofit.create(DKMDNSAPI::class.java)
            // Stored only after the build succeeds, so a host whose URL fails to build is not
            // cached and is retried on the next call.
            MDNSAPIMap[host] = concurrentAPI!!
        }
        return concurrentAPI!!
    }

    /**
     * Basic conversion from Gateway response to customized response.
     */
    internal fun convertResponseToDKResponse(response: Response<*>?, data: DKServiceResponse): DKServiceResponse {
        // Null stands for a request that threw. A new object is returned instead of the passed
        // data, so the caller's object stays untouched.
        if (response == null) {
            val noNetworkResponse = DKServiceResponse()
            noNetworkResponse.isSuccess = false
            noNetworkResponse.errorMessage = "No Network"
            return noNetworkResponse
        }

        with(data) {
            // Only the HTTP result counts here: isSuccessful is true for codes 200 to 299, and the
            // body's own status is not checked.
            isSuccess = response.isSuccessful
            statusCode = response.code()
            // The body is stored as text through a string template, so a missing body becomes the
            // text "null".
            this.data = "${response.body()}"
        }


        return data
    }

    /**
     * Same as [convertResponseToDKResponse], but add error status code to the data object before passing to the caller side.
     */
    internal fun convertResponseWithErrorCodeToDKResponse(response: Response<*>?, data: DKServiceResponse): DKServiceResponse {
        // Same no-network handling as convertResponseToDKResponse.
        if (response == null) {
            val noNetworkResponse = DKServiceResponse()
            noNetworkResponse.isSuccess = false
            noNetworkResponse.errorMessage = "No Network"
            return noNetworkResponse
        }

        with(data) {
            isSuccess = response.isSuccessful
            statusCode = response.code()
            // The JsonObject body is stored as its JSON text, which is parsed again below.
            this.data = "${response.body()}"
            if (isSuccess) {
                val baseApiResponse = Gson().fromJson(this.data, DKBaseAPIResponse::class.java)
                // Success needs HTTP 2xx and a body status code equal to zero. If status or its
                // code is absent, the comparison is false and the call is marked failed.
                if (baseApiResponse.status?.code?.toInt() == serverSideSuccessCode) {
                    // This return leaves the whole function from inside the with block, keeping
                    // isSuccess true and errorCode and errorMessage unset.
                    return data
                } else {
                    isSuccess = false
                    errorMessage = "${baseApiResponse.status?.error}"
                    // For example, a body whose status code is 3 with error text busy gives
                    // isSuccess false, errorMessage "busy" and errorCode 3. A missing status gives
                    // errorMessage "null" and errorCode -1.
                    errorCode = baseApiResponse.status?.code ?: -1
                }
            }
        }
        // On a non-2xx reply, errorCode and errorMessage keep the fresh object's values, and only
        // statusCode carries the HTTP code.
        return data
    }
}
