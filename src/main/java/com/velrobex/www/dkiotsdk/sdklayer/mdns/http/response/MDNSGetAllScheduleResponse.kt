/*
 * Maps the JSON body of a schedule-list reply into Gson-annotated data classes, reusing the
 * Schedule type nested in GetAllScheduleResponse for each list entry.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.http.response

import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllScheduleResponse
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-arg constructor that Gson can
 * use, and results and status stay non-null when their keys are absent.
 */
data class MDNSGetAllScheduleResponse(
    @SerializedName("results")
    var results: Results? = Results(),
    @SerializedName("status")
    var status: Status? = Status()
) {
    data class Results(
        @SerializedName("RequestTimestamp")
        var requestTimestamp: Int? = 0,
        @SerializedName("ScheduleList")
        var scheduleList: MutableList<GetAllScheduleResponse.Results.ThingName.Schedule> = mutableListOf(),
        @SerializedName("TaskID")
        var taskID: Int? = 0,
        @SerializedName("ThingName")
        var thingName: String? = "",
        @SerializedName("Timestamp")
        var timestamp: Int? = 0
    )

    data class Status(
        @SerializedName("code")
        var code: Int? = 0, // 0
        @SerializedName("error")
        var error: String? = ""
    )
}
