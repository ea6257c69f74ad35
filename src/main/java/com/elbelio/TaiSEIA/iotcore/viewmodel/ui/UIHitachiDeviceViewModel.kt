/*
 * Wraps a possibly null peripheral for display, turning every missing value into an empty string,
 * false or an off or disabled resource; subclasses can override only the power icon.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKPeripheralInfo
import com.elbelio.TaiSEIA.iotcore.R

open class UIHitachiDeviceViewModel(val dkPeripheral:DKAWSPeripheral?) {

    /**
     * Read once at construction, so it does not follow later reassignment of the peripheral's info
     * unless this var is set again.
     */
    var info: DKPeripheralInfo? = dkPeripheral?.info

    fun getDisplayName(): String {
        return info?.customDeviceName ?: ""
    }

    fun getThingName(): String {
        return info?.thingName ?: ""
    }

    fun isFirmwareUpdate(): Boolean {
        return dkPeripheral?.isOTA ?: false
    }

    fun isOnline(): Boolean {
        return dkPeripheral?.isOnline() ?: false
    }

    open fun getPowerIcon(): Int {
        return R.drawable.icon_power_disable
    }

    fun getSimpleBackgroundColorResource(): Int {
        // Reads the cached info's online flag rather than calling the peripheral's isOnline(); a
        // null info counts as off.
        val on = info?.online ?: false
        return if (on) {
            R.color.simple_device_on_background
        } else {
            R.color.simple_device_off_background
        }
    }
}
