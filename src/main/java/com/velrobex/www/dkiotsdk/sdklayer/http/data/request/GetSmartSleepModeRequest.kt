/*
 * Carries a single ThingName value that Gson serializes as a request body.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class GetSmartSleepModeRequest(
        @SerializedName("ThingName")
        val thingName:String?
)
