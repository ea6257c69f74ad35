/*
 * Declares creating a clean procedure for a thing at a given timestamp and rescheduling an
 * existing one by automation ID, both reporting through a DKAWSListener.
 */
package com.velrobex.www.dkiotsdk.logiclayer.automation

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface ICleanProcedureController {

    fun createCleanProcedure(
        thingName: String,
        timestamp: Long,
        callback: DKAWSListener<DKResult>
    )

    fun editeCleanProcedure(
        automationID: String,
        timestamp: Long,
        callback: DKAWSListener<DKResult>
    )
}
