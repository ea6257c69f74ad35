/*
 * Pairs a DeviceUpdateType with an optional payload, both defaulting to null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.device

data class DeviceUpdateData<T>(
    var deviceUpdateType: DeviceUpdateType? = null,
    var data: T? = null
)
