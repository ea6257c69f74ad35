/*
 * Adds a get-all operation that takes a nullable JSON body and answers through a DKResult
 * listener; ESGAutomationManager implements it.
 */
package com.velrobex.www.dkiotsdk.sdklayer.automation

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import org.json.JSONObject

interface IESGAutomationBehavior {
    fun getAllESGAutomation(automationRequestData: JSONObject?, callback: DKAWSListener<DKResult>)
}
