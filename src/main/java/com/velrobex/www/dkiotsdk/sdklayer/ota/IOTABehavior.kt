/*
 * Declares the OTA lookup, whose outcome arrives through a listener callback.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ota

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface IOTABehavior {
    fun getAllOTA(listener: DKAWSListener<DKResult>)
}
