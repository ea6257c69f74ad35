/*
 * Carries one device's identity and online state; SerializedName fixes each JSON key, and the
 * defaults (empty strings, type -1, offline) mark a record that was never filled.
 */
package com.elbelio.TaiSEIA.iotcore.flutter.device

import com.google.gson.annotations.SerializedName

data class UIBaseDeviceDataProtocol(
    @SerializedName("thingName")
    var thingName: String = "",

    @SerializedName("customName")
    var customName: String = "",

    @SerializedName("deviceType")
    var deviceType: Int = -1,

    @SerializedName("isOnline")
    var isOnline: Boolean = false,

    @SerializedName("regionId")
    var regionId: String = ""
)
