/*
 * Models a service result with a success flag, status, project and error codes, and data held as
 * plain text. The defaults are false, 0, -1 and empty strings.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data

import com.google.gson.annotations.SerializedName

data class DKServiceResponse(
        @SerializedName("isSuccess")
        var isSuccess: Boolean = false,

        @SerializedName("statusCode")
        var statusCode: Int = 0,

        @SerializedName("projectId")
        var projectId: Int = -1,

        @SerializedName("errorMessage")
        var errorMessage: String = "",

        @SerializedName("errorCode")
        var errorCode: Int = -1,

        @SerializedName("data")
        var data: String = "")
