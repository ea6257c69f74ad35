/*
 * Declares a contract of three lookups: an optionally type-filtered list, a region-keyed list with
 * optional group and type, and a count over a nullable device list.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType

interface UIPeripheralInterface {
    fun getPeripheralListByType(deviceType: HitachiDeviceType? = null): List<Any?>
    fun getHomeFilterDKAWSPeripheralList(
        regionId: String,
        groupId: String? = null,
        deviceType: HitachiDeviceType? = null
    ): List<Any>

    fun getPowerOnDeviceCount(devices: List<Any?>?): Int
}
