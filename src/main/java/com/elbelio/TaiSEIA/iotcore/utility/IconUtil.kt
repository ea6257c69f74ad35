/*
 * Maps a HitachiDeviceType to a drawable from one of three sets (a plain peripheral icon, a home
 * power-on icon and a home power-off icon), and maps an automation condition category to its icon.
 * Each method returns a drawable resource ID, with 0 meaning no icon, and does nothing beyond its
 * when branches.
 */
package com.elbelio.TaiSEIA.iotcore.utility

import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationConditionEnumCategory

object IconUtil {
    /**
     * The when has no else branch, so it must cover every HitachiDeviceType value; adding a value
     * means adding a branch here and in both power-state methods.
     */
    fun getPeripheralIconByType(type: HitachiDeviceType): Int {
        return when (type) {
            HitachiDeviceType.HITACHI_AIRCON -> R.drawable.icon_ac
            HitachiDeviceType.HITACHI_HEATEXCHANGER-> R.drawable.icon_heat_exchange
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> R.drawable.icon_dh
            HitachiDeviceType.HITACHI_MODBUS_HUB -> R.drawable.icon_home_hub_on
            HitachiDeviceType.HITACHI_AQI-> R.drawable.icon_aqi
            // Both AQI models share one drawable in each of the three mappings.
            HitachiDeviceType.HITACHI_AQI_SA7591-> R.drawable.icon_aqi
            HitachiDeviceType.UNKNOW -> 0
        }
    }

    fun getPeripheralIconPowerOnByType(type: HitachiDeviceType): Int {
        return when (type) {
            HitachiDeviceType.HITACHI_AIRCON -> R.drawable.icon_home_ac_on
            HitachiDeviceType.HITACHI_HEATEXCHANGER-> R.drawable.icon_home_heatexchange_on
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> R.drawable.icon_home_dh_on
            HitachiDeviceType.HITACHI_MODBUS_HUB -> R.drawable.icon_home_hub_on
            HitachiDeviceType.HITACHI_AQI-> R.drawable.icon_home_aqi_on
            HitachiDeviceType.HITACHI_AQI_SA7591-> R.drawable.icon_home_aqi_on
            HitachiDeviceType.UNKNOW -> 0
        }
    }

    fun getPeripheralIconPowerOffByType(type: HitachiDeviceType): Int {
        return when (type) {
            HitachiDeviceType.HITACHI_AIRCON -> R.drawable.icon_home_ac_off
            HitachiDeviceType.HITACHI_HEATEXCHANGER-> R.drawable.icon_home_heatexchange_off
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> R.drawable.icon_home_dh_off
            // The hub returns the same on icon as in the power-on method, so its home icon does
            // not change with power state.
            HitachiDeviceType.HITACHI_MODBUS_HUB -> R.drawable.icon_home_hub_on
            HitachiDeviceType.HITACHI_AQI-> R.drawable.icon_home_aqi_off
            HitachiDeviceType.HITACHI_AQI_SA7591-> R.drawable.icon_home_aqi_off
            HitachiDeviceType.UNKNOW -> 0
        }
    }

    fun getAutomationIconByType(type: AutomationConditionEnumCategory.ConditionCategory?): Int {
        return when (type) {
            // TIME, a null category and any unlisted value all give 0; STATUS reuses the aircon
            // icon.
            AutomationConditionEnumCategory.ConditionCategory.TIME -> 0
            AutomationConditionEnumCategory.ConditionCategory.LOCATION -> R.drawable.icon_location
            AutomationConditionEnumCategory.ConditionCategory.STATUS -> R.drawable.icon_ac
            AutomationConditionEnumCategory.ConditionCategory.ENVIRONMENT -> R.drawable.icon_temp
            else -> 0
        }
    }
}
