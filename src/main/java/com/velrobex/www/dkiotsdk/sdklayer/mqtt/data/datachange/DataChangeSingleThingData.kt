/*
 * Gson model for a JSON object that names one thing by ThingName.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.datachange

import com.google.gson.annotations.SerializedName

data class DataChangeSingleThingData(
        @SerializedName("ThingName")
        val thingName : String? = ""
)
