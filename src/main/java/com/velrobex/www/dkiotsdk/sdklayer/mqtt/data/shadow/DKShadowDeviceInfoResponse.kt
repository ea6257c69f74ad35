/*
 * Gson model of a device shadow reply, holding metadata, state, a timestamp and a version.
 * State.reported holds the values the device reports, and Metadata.reported keeps a timestamp
 * object for five of those same keys. Every constructor parameter has a default, so Kotlin also
 * emits a no-argument constructor, which lets Gson leave any absent key at its default.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.shadow

import com.google.gson.annotations.SerializedName

/**
 * When the reply has no timestamp or version key, each stays 0.
 */
data class DKShadowDeviceInfoResponse(@SerializedName("metadata") val metadata : Metadata = Metadata(),
                                      @SerializedName("state") val state: State = State(),
                                      @SerializedName("timestamp") val timestamp: Int = 0,
                                      @SerializedName("version" ) val version: Int = 0)
{
    /**
     * Only alexa, enableQAMode, googleHome, homeKit and identityID have timestamps here, so
     * online, ota and pairingMode have no metadata entry.
     */
    data class Metadata(@SerializedName("reported")
                        val reported: Reported = Reported())
    {
        data class Reported(@SerializedName("alexa" ) val alexa: Alexa = Alexa(),
                            @SerializedName("enableQAMode" ) val enableQAMode: EnableQAMode = EnableQAMode(),
                            @SerializedName("googleHome" ) val googleHome: GoogleHome = GoogleHome(),
                            @SerializedName("homeKit" ) val homeKit: HomeKit = HomeKit(),
                            @SerializedName("identityID" ) val identityID: IdentityID = IdentityID())
        {
            data class Alexa(@SerializedName("timestamp") val timestamp: Int = 0)
            data class EnableQAMode(@SerializedName("timestamp") val timestamp: Int = 0)
            data class GoogleHome(@SerializedName("timestamp") val timestamp: Int = 0)
            data class HomeKit(@SerializedName("timestamp") val timestamp: Int = 0)
            data class IdentityID(@SerializedName("timestamp") val timestamp: Int = 0 )
        }
    }

    data class State(@SerializedName("reported") val reported: Reported = Reported())
    {
        /**
         * The SerializedName strings, not the property names, decide the mapping, so "online"
         * fills isOnline and "ota" fills isOTA.
         */
        data class Reported(@SerializedName("alexa") val alexa: Boolean = false,
                            @SerializedName("enableQAMode") val enableQAMode: Boolean = false,
                            @SerializedName("googleHome") val googleHome: Boolean = false,
                            @SerializedName("homeKit") val homeKit: Boolean = false,
                            @SerializedName("online") val isOnline: Boolean = false,
                            @SerializedName("ota") val isOTA: Boolean = false,
                            @SerializedName("pairingMode") val pairingMode: Int = 0,
                            @SerializedName("identityID") val identityID: String = "")

    }
}
