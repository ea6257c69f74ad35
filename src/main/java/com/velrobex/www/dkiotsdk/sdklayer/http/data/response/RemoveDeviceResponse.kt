/*
 * Models the JSON reply to removing a device: a results block with the thing name and a status
 * block with a numeric code and error text.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class RemoveDeviceResponse(
        @SerializedName("results")
        val results: Results? = Results(),
        @SerializedName("status")
        val status: Status? = Status()
) {
    data class Results(
            @SerializedName("ThingName")
            val thingName: String? = ""
    )

    /**
     * Code and error default to 0 and empty text when the reply omits them.
     */
    data class Status(
            @SerializedName("code")
            val code: Int? = 0,
            @SerializedName("error")
            val error: String? = ""
    )
}
