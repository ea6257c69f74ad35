/*
 * Identifies one schedule on one thing; the non-null empty defaults mean Gson writes both keys
 * even when they are left unset.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class RemoveScheduleRequestData(@SerializedName("ScheduleID") var scheduleID: String = "",
                                     @SerializedName("ThingName") var thingName: String = "")
