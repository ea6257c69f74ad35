/*
 * Bundles device info with status, registration and config, which already hold JSON text, so they
 * are nested as strings and stay null when absent.
 */
package com.elbelio.TaiSEIA.iotcore.flutter.device

import com.google.gson.annotations.SerializedName

data class UIFlutterDKIoTThingData(
    @SerializedName("info")
    var info: UIBaseDeviceDataProtocol = UIBaseDeviceDataProtocol(),

    @SerializedName("registration")
    var registration: String? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("config")
    var config: String? = null
)
