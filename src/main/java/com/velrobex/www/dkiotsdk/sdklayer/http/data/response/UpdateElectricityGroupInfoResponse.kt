/*
 * Gson maps the JSON reply to an electricity-group update onto these nested classes: a status that
 * carries a code and error text, and results that carry a list of groups.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

data class UpdateElectricityGroupInfoResponse(
    @SerializedName("results")
    var results: Results?,
    @SerializedName("status")
    var status: Status?
) {
    data class Results(
        @SerializedName("ElectricityGroupList")
        var electricityGroupList: List<ElectricityGroup?>?
    ) {
        /**
         * No property here or in the parent classes has a default, and every property and list
         * element is nullable, so a key missing from the JSON stays null. Sorting arrives as text,
         * not as a number.
         */
        data class ElectricityGroup(
            @SerializedName("ElectricityGroupId")
            var electricityGroupId: String?,
            @SerializedName("RegionId")
            var regionId: String?,
            @SerializedName("ElectricityGroupName")
            var electricityGroupName: String?,
            @SerializedName("Sorting")
            var sorting: String?,
            @SerializedName("ThingNames")
            var thingNames: List<String?>?
        )
    }

    data class Status(
        @SerializedName("code")
        var code: Int?,
        @SerializedName("error")
        var error: String?
    )
}
