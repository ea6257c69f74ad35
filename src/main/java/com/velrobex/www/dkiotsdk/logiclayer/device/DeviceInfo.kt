/*
 * Mutable data class holding three flags, all false unless set.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device

data class DeviceInfo(
    var isGoogleHomeEnable: Boolean = false,
    var isAlexa: Boolean = false,
    var isHomekit: Boolean = false
) {
}
