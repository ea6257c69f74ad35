/*
 * Holds app metadata parsed by Gson, grouping Android version strings and a store link in one
 * nested class and the settings, help and support links in another.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

import com.google.gson.annotations.SerializedName

/**
 * Both nested objects default to fresh empty instances, so a response that lacks "Android" or
 * "URL" still gives non-null objects.
 */
data class DKAPPInfo(
    @SerializedName("Android")
    var android: Android? = Android(),

    @SerializedName("URL")
    var uRL: URL? = URL()
) {
    /**
     * Versions stay plain strings, and nothing here compares or orders minimum, recommended and
     * latest.
     */
    data class Android(
        @SerializedName("LatestVersion")
        var latestVersion: String? = "",

        @SerializedName("MinimumSupportedVersion")
        var minimumSupportedVersion: String? = "",

        @SerializedName("RecommendedVersion")
        var recommendedVersion: String? = "",

        @SerializedName("StoreUrl")
        var storeUrl: String? = ""
    )

    /**
     * Within DKAPPInfo the simple name URL resolves to this nested class rather than java.net.URL.
     */
    data class URL(
        @SerializedName("DeviceSettings")
        var deviceSettings: String? = "",

        @SerializedName("Help")
        var help: String? = "",

        @SerializedName("Support")
        var support: String? = ""
    )
}
