/*
 * Callable that logs and starts DKMDNSManager service discovery on each invocation.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import android.util.Log

internal object StartServiceDiscoverChecker : () -> Unit {
    override fun invoke() {
        Log.e(DKMDNSManager.TAG, "discoverService")
        DKMDNSManager.discoverService()
    }
}
