/*
 * Gson model of a response that lists family members. A `results` object wraps the member list,
 * and each member carries names, email, identity provider, user ID and a host flag. Beside it sits
 * a `status` object with a code and error text, declared as this class's own nested type.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class ListSubUserResponse(
    @SerializedName("results")
    val results: Results? = Results(),
    @SerializedName("status")
    val status: Status? = Status()
) {
    data class Results(
        @SerializedName("FamilyMemberList")
        val familyMemberList: List<FamilyMember>? = listOf()
    ) {
        /**
         * `isHost` defaults to false, so a member whose JSON lacks that key reads as not host. An
         * explicit JSON null gives null instead.
         */
        data class FamilyMember(
            @SerializedName("email")
            val email: String? = "",
            @SerializedName("identityProvider")
            val identityProvider: String? = "",
            @SerializedName("firstName")
            val firstName: String? = "",
            @SerializedName("isHost")
            val isHost: Boolean? = false,
            @SerializedName("lastName")
            val lastName: String? = "",
            @SerializedName("userId")
            val userId: String? = ""
        )
    }

    data class Status(
        @SerializedName("code")
        val code: Int? = 0,
        @SerializedName("error")
        val error: String? = ""
    )
}
