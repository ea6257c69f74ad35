/*
 * Holds the JSON reply listing every electricity group, with a status code and error text. Gson
 * fills each field from the JSON key named in its SerializedName annotation.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class GetAllElectricityGroupResponse(
    @SerializedName("results")
    var results: List<Result?>?,
    @SerializedName("status")
    var status: Status?
) {
    /**
     * One group with its region, sort value, creation date and thing names; both the results list
     * and its entries may be null.
     */
    data class Result(
        @SerializedName("CreationDate")
        var creationDate: Int?,
        @SerializedName("ElectricityGroupId")
        var electricityGroupId: String?,
        @SerializedName("ElectricityGroupName")
        var electricityGroupName: String?,
        @SerializedName("RegionId")
        var regionId: String?,
        @SerializedName("Sorting")
        var sorting: String?,
        @SerializedName("ThingNames")
        var thingNames: List<String>
    )

    data class Status(
        @SerializedName("code")
        var code: Int?,
        @SerializedName("error")
        var error: String?
    )
}
