/*
 * Holds one UI automation entry with nullable slots for an SDK automation and an ESG automation, a
 * type tag and an ID. Gson reads and writes the keys given by SerializedName.
 */
package com.elbelio.TaiSEIA.iotcore.data

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.google.gson.annotations.SerializedName

data class UIAutomationData(
    @SerializedName("DKAWSAutomation")
    var automation: DKAWSAutomation?,
    @SerializedName("ESGAutomation")
    var esgAutomation: DKAWSESGAutomation?,
    @SerializedName("AutomationType")
    var automationType: UIAutomationType,
    @SerializedName("AutomationID")
    var automationID: String
) {

}
