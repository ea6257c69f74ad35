/*
 * Maps integer hub OTA status codes to named states, and any code it does not know becomes UNKONW.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.ota

enum class HubOTAStatus(val value: Int) {
    UNKONW(-1),
    HUB_APPLICATION_OTA_SUCCESS(0),
    HUB_APPLICATION_OTA_IS_RUNNING(1),
    HUB_APPLICATION_OTA_DOWNLOAD_FAIL(2),
    HUB_APPLICATION_OTA_PROCESS_FAIL(3);

    companion object
    {
        // A null or unlisted value, such as 7, matches no entry, so the result is UNKONW.
        fun fromInt(value: Int?): HubOTAStatus
        {
            return values().find { it.value == value } ?: HubOTAStatus.UNKONW
        }
    }
}
