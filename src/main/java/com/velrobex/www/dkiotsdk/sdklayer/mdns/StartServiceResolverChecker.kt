/*
 * Callable that starts at most one resolve per call, taking a random entry from the
 * discovered-service map while no resolve is in progress.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

internal object StartServiceResolverChecker : () -> Unit {
    override fun invoke() {
        if (DKMDNSManager.concurrentHashMapDiscoveredService.size <= 0 || DKMDNSManager.isServiceResolving) {
            return
        }

        // Pick one discovered service at random and resolve it
        val nowService = DKMDNSManager.concurrentHashMapDiscoveredService.entries.randomOrNull()
        if (nowService != null) {
            // The flag is set before resolving and the entry is removed, so each service is tried
            // once; DKMDNSManagerResolveListener clears the flag.
            DKMDNSManager.isServiceResolving = true
            DKMDNSManager.resolvedService(nowService.value)
            DKMDNSManager.concurrentHashMapDiscoveredService.remove(nowService.key)
        } else {
            DKMDNSManager.isServiceResolving = false
        }
    }
}
