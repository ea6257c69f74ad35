/*
 * Request body for creating a group: a name, a region id, a sorting value kept as a string, and
 * thing names.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class CreateElectricityGroupRequest(
	@SerializedName("ElectricityGroupName")
	var electricityGroupName: String? = null,
	@SerializedName("RegionId")
	var regionId: String? = null,
	@SerializedName("Sorting")
	var sorting: String? = null,
	@SerializedName("ThingNames")
	var thingNames: List<String?>? = null
)
