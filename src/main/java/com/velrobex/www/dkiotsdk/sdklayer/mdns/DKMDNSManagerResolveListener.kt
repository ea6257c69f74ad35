/*
 * Handles the result of an NSD service resolve. Both callbacks clear
 * DKMDNSManager.isServiceResolving so another resolve can start. A resolved service is pinged on
 * an IO coroutine, and only a reachable one is packed into DKMDNSData and passed to
 * notifyDataChanged.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.data.DKMDNSData
import com.velrobex.www.dkiotsdk.utility.PingUtility
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DKMDNSManagerResolveListener : NsdManager.ResolveListener {
    override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        Log.e(DKMDNSManager.TAG, "onResolveFailed serviceInfo:${serviceInfo.serviceName}")
        Log.e(DKMDNSManager.TAG, "onResolveFailed errorCode:$errorCode")
        // Clearing the flag lets StartServiceResolverChecker pick the next service; the failed one
        // is not retried, since the checker already removed it.
        DKMDNSManager.isServiceResolving = false
    }

    override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
        Log.e(DKMDNSManager.TAG, "------- onServiceResolved -------")
        Log.e(DKMDNSManager.TAG, "onServiceResolved serviceName:${serviceInfo.serviceName}")
        Log.e(
                DKMDNSManager.TAG,
                "onServiceResolved canonicalHostName:${serviceInfo.host.canonicalHostName}"
        )
        Log.e(DKMDNSManager.TAG, "onServiceResolved port:${serviceInfo.port}")

        DKMDNSManager.isServiceResolving = false

        // The ping blocks, so it runs off the callback thread; the flag is already cleared, so the
        // next resolve may start before this ends.
        CoroutineScope(Dispatchers.IO).launch {
            val canonicalHostName: String = serviceInfo.host.canonicalHostName
            // Only report the service when its host answers a ping
            val isIPOkay = PingUtility.isIpAddressReachableMutiTime(canonicalHostName, 4)
            Log.e(DKMDNSManager.TAG, "isIPOkay:$isIPOkay")
            if (isIPOkay) {
                val mdnsData = DKMDNSData().apply {
                    this.host = serviceInfo.host.canonicalHostName.toString()
                    this.port = serviceInfo.port.toString()

                    // TXT values are UTF-8 decoded byte arrays; a key with a null value is stored
                    // as an empty string.
                    serviceInfo.attributes.forEach { mapEntry ->
                        txtMap[mapEntry.key] = mapEntry.value?.let { String(it, Charset.forName("UTF-8")) } ?: ""
                    }

                    this.thingName = txtMap["thing_name"].toString()

                }
                Log.e(DKMDNSManager.TAG, "onServiceResolved mdnsData.txtMap:${mdnsData.txtMap}")
                DKMDNSManager.notifyDataChanged(mdnsData)
            }
        }

    }
}
