/*
 * Models a response whose status object carries a numeric code and error text. The status stays
 * null when absent.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data

import com.google.gson.annotations.SerializedName

data class DKBaseAPIResponse(

        @field:SerializedName("status")
        val status: Status? = null
) {
    data class Status(

            @field:SerializedName("code")
            val code: Int? = 0,

            @field:SerializedName("error")
            val error: String? = ""
    )
}
