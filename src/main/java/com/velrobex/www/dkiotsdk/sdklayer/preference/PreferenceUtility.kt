/*
 * Wraps one private SharedPreferences file holding string and boolean values, with shared key
 * names for cached responses and login state. The file is opened when the object is first used, so
 * DKApplication.applicationContext must be ready by then.
 */
package com.velrobex.www.dkiotsdk.sdklayer.preference

import android.content.Context
import android.content.SharedPreferences
import com.velrobex.www.dkiotsdk.DKApplication

object PreferenceUtility {
    private const val keyName = "NormanPreference"
    /**
     * If this is null, saves and clear do nothing and reads return their defaults.
     */
    var preference: SharedPreferences? = DKApplication.applicationContext.getSharedPreferences(keyName, Context.MODE_PRIVATE)

    @JvmField
    val keyGroupResponse = "keyGroupResponse"

    @JvmField
    val keyRegionResponse = "keyRegionResponse"

    @JvmField
    val keyScheduleResponse = "keyScheduleResponse"

    @JvmField
    val keySceneResponse = "keySceneResponse"

    @JvmField
    val keyElectricityGroupResponse = "keyElectricityGroupResponse"

    @JvmField
    val keyElectricityStatisticResponse = "keyElectricityStatisticResponse"

    @JvmField
    val keyModbusDeviceResponse = "keyModbusResponse"

    @JvmField
    val keyEmail = "keyEmail"

    @JvmField
    val keyKeepLoginStatus = "keyKeepLoginStatus"

    @JvmField
    val keyDeviceWithPeripheralResponse = "keyDeviceWithPeripheralResponse"

    @JvmField
    val keyUserResponse = "keyUserResponse"

    @JvmField
    val keyModbusConfigTableResponse = "keyModbusConfigTableResponse"

    fun saveData(key: String, value: String) {
        val editor = preference?.edit()
        editor?.putString(key, value)
        // apply() queues the write asynchronously, so it does not block the caller.
        editor?.apply()
    }

    fun saveBooleanData(key: String, value: Boolean) {
        val editor = preference?.edit()
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    fun getData(key: String): String? {
        // A missing key yields an empty string, not null.
        return preference?.getString(key, "")
    }

    fun getBooleanData(key: String): Boolean {
        return preference?.getBoolean(key, false) ?: false
    }

    fun clear() {
        val editor = preference?.edit()
        // Removes every key in the file, login state included.
        editor?.clear()
        editor?.apply()
    }
}
