/*
 * Holds the parsed reply to an electricity-group creation request: Gson maps the JSON keys
 * projectId, results and status onto this class and its nested classes.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so any key absent from the JSON leaves its property null.
 */
data class CreateElectricityGroupResponse (
    @SerializedName("projectId")
    var projectId: Int?,
    @SerializedName("results")
    var results: Results?,
    @SerializedName("status")
    var status: CreateElectricityGroupResponse.Status?) {

    // for results's data class
    data class Results(
        @SerializedName("ElectricityGroupId")
        var electricityGroupId: String?)

    // for status's data class
    data class Status(
        @SerializedName("code")
        var code: Int?,
        @SerializedName("error")
        var error: String?)
}
