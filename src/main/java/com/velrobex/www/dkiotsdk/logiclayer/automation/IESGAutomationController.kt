/*
 * Declares region-aware automation calls: fetching all ESG automations for a thing, which may
 * throw JSONException, and deleting one by ID within a region and thing.
 */
package com.velrobex.www.dkiotsdk.logiclayer.automation

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import org.json.JSONException

interface IESGAutomationController {
    @Throws(JSONException::class)
    fun getAllESGAutomation(thingName: String, regionId: String, callback: DKAWSListener<DKResult>)

    fun deleteAutomation(
        automationID: String,
        regionId: String,
        thingName: String,
        callback: DKAWSListener<DKResult>
    )

}
