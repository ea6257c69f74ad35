/*
 * Gson-mapped response listing things by name, with status and registration typed as Any? so Gson
 * keeps whatever JSON shape arrives as its generic maps, lists or primitives.
 */
package com.elbelio.TaiSEIA.iotcore.demo.data.response

import com.google.gson.annotations.SerializedName

data class DemoPeripheralResponseData(
    @SerializedName("ThingNameList")
    val thingNameList: MutableList<ThingResponseData>
) {
    data class ThingResponseData(
        @SerializedName("ThingName")
        var thingName: String? = "",
        @SerializedName("Status")
        var status: Any? = null,
        @SerializedName("Registration")
        var registration: Any? = null
    )
}
