/*
 * Checks whether a host answers within one second, either once or over several attempts.
 */
package com.velrobex.www.dkiotsdk.utility

import kotlinx.coroutines.delay
import java.io.IOException
import java.net.InetAddress

object PingUtility {
    fun isIpAddressReachable(ipAddress: String): Boolean {
        return try {
            // A name that cannot be resolved throws UnknownHostException, an IOException, so the
            // result is false.
            val inetAddress = InetAddress.getByName(ipAddress)
            inetAddress.isReachable(1000) // Timeout in milliseconds
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    suspend fun isIpAddressReachableMutiTime(ipAddress: String, cnt: Int): Boolean {
        if (cnt < 0)
            return false

        var isFound = false
        // Runs cnt + 1 attempts and never stops early. Each attempt waits up to 1000 ms plus 50
        // ms, and any single success gives true.
        for (currentCnt in 0..cnt) {
            val isReachable = isIpAddressReachable(ipAddress)
            delay(50)
            isFound = isFound || isReachable
        }

        return isFound
    }
}
