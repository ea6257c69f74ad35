/*
 * Handles NsdManager discovery callbacks, where only onServiceFound changes shared state; start,
 * stop and failure events are just logged, and their error codes are not recorded.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log

/**
 * Internal discovery listener for MDNS. Records each found service in the discovered-service
 * map by its service name.
 *
 */
internal class DKMDNSManagerRenewListener :NsdManager.DiscoveryListener {
    override fun onStartDiscoveryFailed(serviceType: String?, errorCode: Int) {
        Log.e(DKMDNSManager.TAG, "onStartDiscoveryFailed")
    }

    override fun onStopDiscoveryFailed(serviceType: String?, errorCode: Int) {
        Log.e(DKMDNSManager.TAG, "onStopDiscoveryFailed")
    }

    override fun onDiscoveryStarted(serviceType: String) {
        Log.e(DKMDNSManager.TAG, "onDiscoveryStarted:$serviceType")
    }

    override fun onServiceFound(serviceInfo: NsdServiceInfo) {
        Log.e(DKMDNSManager.TAG, "onServiceFound：${serviceInfo.serviceName}")
        // A service found again under the same name replaces the earlier NsdServiceInfo, so the
        // map keeps the latest entry for each name.
        DKMDNSManager.concurrentHashMapDiscoveredService[serviceInfo.serviceName] = serviceInfo
    }

    override fun onServiceLost(serviceInfo: NsdServiceInfo?) {
        // Lost services are not removed, so the map can still hold entries for services that have
        // gone away.
        Log.e(DKMDNSManager.TAG, "onServiceLost")
    }

    override fun onDiscoveryStopped(serviceType: String) {
        Log.e(DKMDNSManager.TAG, "onDiscoveryStopped")
    }
}
