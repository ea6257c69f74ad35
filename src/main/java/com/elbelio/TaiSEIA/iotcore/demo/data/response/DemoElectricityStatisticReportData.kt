/*
 * Gson-mapped response holding a list of things, each pairing a thing name with its electricity
 * statistic report; DemoElectricityStatisticRepository later copies each name into its report.
 */
package com.elbelio.TaiSEIA.iotcore.demo.data.response

import com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic.data.ElectricityStatisticReportData
import com.google.gson.annotations.SerializedName

data class DemoElectricityStatisticReportData (
    @SerializedName("ThingNameList")
    val thingNameList: MutableList<ThingResponseData>
) {
    data class ThingResponseData(
        @SerializedName("ThingName")
        var thingName: String? = "",
        @SerializedName("Electricity")
        var electricity: ElectricityStatisticReportData? = null
    )
}
