/*
 * Reads network and location state from Android system services. getConnectivityStatus classifies
 * the active network. getWifiSecurityType matches an SSID against the last scan results and turns
 * that network's capabilities string into a PairScanWifiSecurityType code. No state is kept
 * between calls.
 */
package com.elbelio.TaiSEIA.iotcore.utility

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

object NetworkUtil {

    fun getConnectivityStatus(context: Context): NetworkType {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network or missing capabilities both report TYPE_NOT_CONNECTED.
        val network = connectivityManager.activeNetwork ?: return NetworkType.TYPE_NOT_CONNECTED
        val capabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return NetworkType.TYPE_NOT_CONNECTED

        // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports reports
        // TYPE_WIFI; other transports such as Ethernet fall to TYPE_NOT_CONNECTED.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.TYPE_WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.TYPE_MOBILE
            else -> NetworkType.TYPE_NOT_CONNECTED
        }
    }

    fun getCurrentWifiSSID(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ssid = wifiInfo.ssid
        // Every double quote is removed, so a quoted SSID such as "Home" becomes Home.
        return ssid.replace("\"", "");
    }

    fun getWifiSecurityType(context: Context, ssid: String): Int {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val scanResults = wifiManager.scanResults

        // Only the first scan result with a matching SSID decides the answer; an empty list or no
        // match gives UNKNOWN.
        for (result in scanResults) {
            if (result.SSID == ssid) {
                val capabilities = result.capabilities

                // Order matters: a string holding both WPA2 and WPA3 yields 200, and WPA2-PSK-CCMP
                // never reaches the WPA check although it contains WPA and PSK; no tested marker
                // means OPEN.
                if (capabilities.contains("WPA2")) {
                    return PairScanWifiSecurityType.WPA2_AES_PSK.securityType
                } else if (capabilities.contains("WPA3")) {
                    return PairScanWifiSecurityType.WPA3_AES_PSK.securityType
                } else if (capabilities.contains("WPA") && capabilities.contains("PSK")) {
                    return PairScanWifiSecurityType.WPA_TKIP_PSK.securityType
                } else if (capabilities.contains("WEP")) {
                    if (capabilities.contains("PSK")) {
                        return PairScanWifiSecurityType.WEP_PSK.securityType
                    } else {
                        return PairScanWifiSecurityType.WEP_SHARED.securityType
                    }
                } else if (capabilities.contains("WPS") && capabilities.contains("PSK")) {
                    return PairScanWifiSecurityType.WPS_OPEN.securityType
                } else {
                    return PairScanWifiSecurityType.OPEN.securityType
                }
            }
        }
        return PairScanWifiSecurityType.UNKNOWN.securityType
    }


    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either provider being on is enough to report location as enabled.
        return gpsEnabled || networkEnabled
    }

    enum class NetworkType {
        TYPE_NOT_CONNECTED,
        TYPE_WIFI,
        TYPE_MOBILE
    }

    enum class PairScanWifiSecurityType(val securityType: Int) {
        OPEN(0),
        WEP_PSK(1),
        WEP_SHARED(2),
        WPA_TKIP_PSK(100),
        WPA_AES_PSK(101),
        WPA2_AES_PSK(200),
        WPA2_TKIP_PSK(201),
        WPA2_MIXED_PSK(202),
        WPA_WPA2_MIXED(203),
        WPA2_AES_CMAC(204),
        WPA2_ENTERPRISE(205),
        WPA_WPA2_ENTERPRISE(206),
        WPA3_AES_PSK(300),
        WPS_OPEN(500),
        WPS_SECURE(501),
        UNKNOWN(0xFFFF);

        companion object {
            /**
             * Codes are unique, so findByValue returns the matching constant, or null for any
             * other code.
             */
            private val types = values().associateBy { it.securityType }
            fun findByValue(value: Int) = types[value]
        }
    }
}
