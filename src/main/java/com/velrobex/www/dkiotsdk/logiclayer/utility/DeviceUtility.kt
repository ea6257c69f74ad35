/*
 * Parses JSON text into device registration and status objects, picking the class from a
 * device-type string. Only "1" (AirCon) is recognized; every other type yields null.
 * updateStatusByType builds on getStatusParseClassByType: it parses the incoming status, drops the
 * control keys, and lays the remaining fields over the current status before parsing the result
 * back into the same class.
 */
package com.velrobex.www.dkiotsdk.logiclayer.utility

import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConStatus
import com.google.gson.Gson

object DeviceUtility {

    private const val AirCon = "1"

    // Status keys that are not copied when updating a status
    private val exclusiveControlKey = arrayListOf(
        "Error",
        "TaskID",
        "RequestTimestamp",
        "Timestamp",
        "DeviceType"
    )

    fun getRegistrationParseClassByType(type: String, response: String): Any? {
        return when (type) {
            AirCon -> {
                Gson().fromJson(response, AirConRegistration::class.java)
            }
            else -> {
                null
            }
        }
    }

    fun getStatusParseClassByType(type: String, response: String): Any? {
        return when (type) {
            AirCon -> {
                Gson().fromJson(response, AirConStatus::class.java)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns null if either input is null, the type is unknown, or parsing yields null. Example:
     * current {Power:"0", Timestamp:"5"} with response {Power:"1", Timestamp:"9"} gives Power "1"
     * and Timestamp still "5", because Timestamp is stripped from the response first.
     */
    fun updateStatusByType(type: String, response: String?, currentStatus: Any?): Any? {
        if (response == null) {
            return null
        }
        if (currentStatus == null) {
            return null
        }
        // Two separate trees: keys are removed only from the response tree, so the result keeps the
        // excluded keys.
        val defaultStatusJson = Gson().toJsonTree(currentStatus)
        val changedStatusTree = Gson().toJsonTree(getStatusParseClassByType(type, response) ?: return null)

        exclusiveControlKey.forEach {
            changedStatusTree.asJsonObject.remove(it)
        }
        val keys = changedStatusTree.asJsonObject.keySet()
        keys?.forEach {
            // Each remaining value is written as a string property and overwrites the same key in
            // the current tree.
            defaultStatusJson.asJsonObject.addProperty(it, changedStatusTree.asJsonObject[it].asString)
        }

        return when (type) {
            AirCon -> {
                Gson().fromJson(defaultStatusJson, AirConStatus::class.java)
            }
            else -> {
                null
            }
        }
    }
}
