package com.velrobex.www.dkiotsdk.logiclayer.const_

/**
 * A const val is inlined where it is used, so callers in other modules only see a new value after
 * they are rebuilt.
 */
object HTTPConst {
    // MARK: - Network
    const val timeOut = 30 // Request and response timeout.
}
