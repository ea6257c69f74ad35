/*
 * Declares the automation operations a controller must offer: create and update take a possibly
 * null JSON request, list takes nothing, delete takes an ID, and all report through a
 * DKAWSListener.
 */
package com.velrobex.www.dkiotsdk.logiclayer.automation

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import org.json.JSONObject

interface IAutomationController {
    fun createAutomation(automationRequestData: JSONObject?, callback: DKAWSListener<DKResult>)

    fun updateAutomation(automationRequestData: JSONObject?, callback: DKAWSListener<DKResult>)

    fun listAutomation(callback: DKAWSListener<DKResult>)

    fun deleteAutomation(automationID: String, callback: DKAWSListener<DKResult>)

}
