/*
 * Maps a region-info edit reply onto nested results and status classes through Gson.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

/**
 * Unlike the null defaults in its siblings, every field here starts as an empty object, an empty
 * string or 0, so a key missing from the JSON keeps that value instead of null.
 */
data class EditRegionInfoResponse(@SerializedName("results") var results: Results? = Results(),
                                  @SerializedName("status") var status: Status? = Status()) {

    data class Results(@SerializedName("RegionTimeZone") var regionTimeZone: String? = "")

    data class Status(@SerializedName("code") var code: Int? = 0,
                      @SerializedName("error") var error: String? = "")
}
