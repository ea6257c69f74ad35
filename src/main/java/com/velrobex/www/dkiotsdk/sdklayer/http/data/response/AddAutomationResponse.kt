/*
 * Reply model parsed by Gson: projectId, the returned AutomationID nested under results, and a
 * status with code and error.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class AddAutomationResponse(
    @field:SerializedName("projectId") val projectId: Int? = 0,
    @field:SerializedName("results") val results: Results? = Results(),
    @field:SerializedName("status") val status: Status? = Status()
) {
    data class Results(
        @field:SerializedName("AutomationID") val automationID: String? = ""
    )
    /**
     * Keys absent from the JSON keep these defaults, so code reads 0 and error reads empty.
     */
    data class Status(
        @field:SerializedName("code") val code: Int? = 0,
        @field:SerializedName("error") val error: String? = ""
    )
}
