/*
 * Declares Google Home unbinding, whose outcome arrives through the callback, not a return value.
 */
package com.velrobex.www.dkiotsdk.logiclayer.thirdparityhub.googlehome

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface IGoogleHome {
    fun unbindGoogleHome(callback: DKAWSListener<DKResult>)
}
