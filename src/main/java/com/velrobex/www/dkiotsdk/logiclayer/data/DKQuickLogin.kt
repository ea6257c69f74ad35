/*
 * Pairs a quick-login event type, initially null, with a message that starts empty.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.velrobex.www.dkiotsdk.logiclayer.user.data.QuickLoginType

class DKQuickLogin {
    var eventType: QuickLoginType? = null
    var msg: String = ""
}
