package com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg

/**
 * An update answers as a create does, with the automation in "results" (passed on as JSON to the MQTT update):
 * one class serves both names.
 */
typealias UpdateESGAutomationResponse = CreateESGAutomationResponse
