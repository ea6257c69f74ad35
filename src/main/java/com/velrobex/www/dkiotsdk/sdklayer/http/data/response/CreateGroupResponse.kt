/*
 * Gson target for a group creation reply, pairing the new GroupId with a status code and error
 * text.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key absent from the JSON keeps its empty default rather than
 * null.
 */
data class CreateGroupResponse(
    @SerializedName("results")
    val results: Results? = Results(),
    @SerializedName("status")
    val status: Status? = Status()

) {
    data class Results(
        @SerializedName("GroupId")
        val groupId: String? = ""
    )

    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}
