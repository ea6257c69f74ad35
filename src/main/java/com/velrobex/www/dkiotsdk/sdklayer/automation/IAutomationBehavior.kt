/*
 * Declares the four basic automation operations. Each reports its outcome through a DKResult
 * listener instead of a return value, and ESGAutomationManager implements them.
 */
package com.velrobex.www.dkiotsdk.sdklayer.automation

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import org.json.JSONObject

interface IAutomationBehavior {
    fun createAutomation(automationRequestData: JSONObject?, callback: DKAWSListener<DKResult>)
    fun updateAutomation(automationRequestData: JSONObject?, callback: DKAWSListener<DKResult>)
    fun listAutomation(callback: DKAWSListener<DKResult>)
    fun deleteAutomation(automationRequestData: JSONObject?, callback: DKAWSListener<DKResult>)
}
