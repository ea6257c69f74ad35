/*
 * Holds the JSON reply listing groups and the thing names in each, plus a status code and error
 * text, read by Gson through the SerializedName keys.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor; a key missing from the
 * JSON keeps its default, while an explicit JSON null still gives null.
 */
data class GetAllGroupResponse(
        @SerializedName("results")
        val results: List<Result>? = emptyList(),
        @SerializedName("status")
        val status: Status? = Status()
) {
    data class Result(
            @SerializedName("GroupId")
            val groupId: String? = "",
            @SerializedName("GroupName")
            val groupName: String? = "",
            @SerializedName("ThingNames")
            val thingNames: List<String>? = emptyList()
    )

    data class Status(
            @SerializedName("code")
            val code: Int? = 0,
            @SerializedName("error")
            val error: String? = ""
    )
}
