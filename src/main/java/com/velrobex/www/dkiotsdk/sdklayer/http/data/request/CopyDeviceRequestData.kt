/*
 * Request body holding the original and new thing names, each nullable and defaulting to empty
 * text.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class CopyDeviceRequestData(
	@SerializedName("NewThingName")
	var newThingName: String? = "",
	@SerializedName("OriginalThingName")
	var originalThingName: String? = ""
)
