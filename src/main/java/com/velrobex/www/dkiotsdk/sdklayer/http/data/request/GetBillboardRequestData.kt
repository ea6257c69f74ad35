/*
 * Builds a billboard query body with a category defaulting to 0, optional start and end times, and
 * an optional paging cursor.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class GetBillboardRequestData(
    @SerializedName("Category")
    var category: Int? = 0,
    @SerializedName("NextToken")
    var nextToken: NextToken? = null,
    @SerializedName("TimeEnd")
    var timeEnd: Long? = null,
    @SerializedName("TimeStart")
    var timeStart: Long? = null
) {
    /**
     * Neither cursor field has a default, so both must be passed when constructing it.
     */
    data class NextToken(
        @SerializedName("CompID")
        var compID: String?,
        @SerializedName("UserID")
        var userID: String?
    )
}
