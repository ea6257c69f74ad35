/*
 * Gson-mapped smart sleep response pairing a DKAWSSmartSleep result with a code-and-error status;
 * with no defaults, any absent key leaves its property null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSmartSleep
import com.google.gson.annotations.SerializedName

data class GetSmartSleepModeResponse(
        @SerializedName("results")
        val results: DKAWSSmartSleep?,
        @SerializedName("status")
        val status: Status?
) {
        data class Status(
                @SerializedName("code")
                val code: Int?,
                @SerializedName("error")
                val error: String?
        )
}
