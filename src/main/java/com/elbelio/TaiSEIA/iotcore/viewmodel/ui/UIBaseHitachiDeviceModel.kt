/*
 * Wraps a possibly null DKAWSPeripheral and exposes display values with fallbacks: empty strings,
 * false flags and a disabled power icon when the peripheral or its info is absent. Subclasses can
 * override getPowerIcon, and getPowerWidth follows whatever icon that override returns.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import androidx.annotation.DrawableRes
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKPeripheralInfo
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.utility.GlobalUtility

open class UIBaseHitachiDeviceModel(val dkPeripheral: DKAWSPeripheral?) {
    data class ViewScheduleObject(
        val automationID: String,
        val execution: DKAWSAutomation.Execution,
        val scheduleRemainingTime: Int,
        val localTime: Pair<Int, Int>,
        val localWeek: Set<DKScheduleConditions.Days>
    )

    /**
     * The name and type getters read this field rather than dkPeripheral.info, so assigning it
     * changes displayName, thingName and getDeviceType.
     */
    var info: DKPeripheralInfo? = dkPeripheral?.info

    val displayName: String
        get() {
            // Both a null info and a null customDeviceName give "".
            info?.let { return it.customDeviceName ?: "" }
            return ""
        }

    val thingName: String
        get() {
            info?.let { return it.thingName ?: "" }
            return ""
        }

    fun getPowerWidth(): Int {
        // The width is derived from the icon, so it stays consistent with any overriding
        // getPowerIcon.
        return GlobalUtility.getPowerWidth(getPowerIcon())
    }

    @DrawableRes
    open fun getPowerIcon(): Int {
        return R.drawable.icon_power_disable
    }

    fun isFirmwareUpdate(): Boolean {
        return dkPeripheral?.isOTA ?: false
    }

    fun isOnline(): Boolean {
        return dkPeripheral?.isOnline() ?: false
    }

    fun isControlling(): Boolean {
        return dkPeripheral?.isControlling ?: false
    }

    fun getDeviceType(): HitachiDeviceType? {
        // When info is null, null is passed to fromString.
        return HitachiDeviceType.fromString(info?.deviceType)
    }
}
