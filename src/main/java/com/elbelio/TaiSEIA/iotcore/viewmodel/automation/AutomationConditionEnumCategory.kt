/*
 * Groups the enums that classify automation conditions: top-level categories, environment reading
 * items and basic power. Each ConditionItemCategory constant overrides toString to read its label
 * from the application's string resources on every call. It returns an empty string when there is
 * no application, so labels follow the current language while the names and ordinals stay fixed.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication

class AutomationConditionEnumCategory() {

    enum class ConditionCategory {
        TIME,
        ENVIRONMENT,
        STATUS,
        LOCATION
    }

    // toString 每次呼叫時讀取目前語系的名稱
    enum class ConditionItemCategory {
        Temperature {
            override fun toString(): String {
                return UIApplication.uiApplication?.getString(R.string.General_Temperature) ?: ""
            }
        },
        Humidification {
            override fun toString(): String {
                return UIApplication.uiApplication?.getString(R.string.General_Humidity) ?: ""
            }
        },
        PM25 {
            override fun toString(): String {
                return UIApplication.uiApplication?.getString(R.string.General_PM25) ?: ""
            }
        },
        TVOC {
            override fun toString(): String {
                return UIApplication.uiApplication?.getString(R.string.General_TVOC) ?: ""
            }
        },
        CO2 {
            override fun toString(): String {
                return UIApplication.uiApplication?.getString(R.string.General_CO2) ?: ""
            }
        };
    }

    // Types of basic power.
    enum class BasePowerCategory {
        Power
    }
}
