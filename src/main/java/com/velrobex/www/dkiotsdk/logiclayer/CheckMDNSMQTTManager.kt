/*
 * An Observable singleton typed on DKAWSControl; its startCheck has an empty body, so calling it
 * starts nothing.
 */
package com.velrobex.www.dkiotsdk.logiclayer

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSControl
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import kotlinx.coroutines.Job

object CheckMDNSMQTTManager: Observable<DKAWSControl>() {
    private var checkJob: Job? = null
    fun startCheck() {
    }
}
