package com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg

/**
 * The list endpoint answers in the shape of GetAllESGAutomation: one class serves both names.
 */
typealias ListESGAutomationResponse = GetAllESGAutomationResponse
