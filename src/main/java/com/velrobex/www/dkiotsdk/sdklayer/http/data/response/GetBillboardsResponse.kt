/*
 * Gson model for a billboard listing reply: the top-level object holds an error block, a results
 * block with the billboard list and a continuation token, and a status. Every field is a nullable
 * var, so a missing JSON key leaves null instead of failing the parse.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class GetBillboardsResponse(

        @SerializedName("allOf")
        var allOf: AllOf?,
        @SerializedName("results")
        var results: Results?,
        @SerializedName("status")
        var status: Status?
    ) {
    /**
     * Holds the numeric code and error text found under the JSON key allOf.
     */
    data class AllOf(
            @SerializedName("code")
            var code: Int?,
            @SerializedName("error")
            var error: String?
    )
    /**
     * Keys at this level are capitalized (Billboards, NextToken), so each SerializedName must
     * match that casing exactly.
     */
    data class Results(
            @SerializedName("Billboards")
            var billboards: List<Billboard>?,
            @SerializedName("NextToken")
            var nextToken: NextToken?
        ) {
        data class Billboard(
                @SerializedName("Category")
                var category: String?,
                @SerializedName("CompID")
                var compID: String?,
                @SerializedName("Content")
                var content: String?,
                @SerializedName("CreationDate")
                var creationDate: Long?,
                @SerializedName("ExpiredAt")
                var expiredAt: Long?,
                @SerializedName("Link")
                var link: String?,
                @SerializedName("MessageID")
                var messageID: String?,
                @SerializedName("Title")
                var title: String?,
                @SerializedName("UserID")
                var userID: String?
        )
        /**
         * The token is an object of CompID and UserID rather than a plain string.
         */
        data class NextToken(
                @SerializedName("CompID")
                var compID: String?,
                @SerializedName("UserID")
                var userID: String?
        )
    }
    /**
     * Status declares no fields, so any members inside the status object are dropped during
     * parsing.
     */
    class Status
}
