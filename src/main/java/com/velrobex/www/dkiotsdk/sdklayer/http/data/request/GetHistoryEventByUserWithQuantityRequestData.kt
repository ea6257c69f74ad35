/*
 * Requests a user's history events with a page Limit and a NextToken cursor made of a DateTime and
 * UserID; every field defaults to null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class GetHistoryEventByUserWithQuantityRequestData(
    @SerializedName("Limit")
    var limit: Int? = null,
    @SerializedName("NextToken")
    var nextToken: NextToken? = null
) {
    data class NextToken(
        @SerializedName("DateTime")
        var dateTime: Long? = null,
        @SerializedName("UserID")
        var userID: String? = null
    )
}
