/*
 * Keeps UI settings and a few sign-in values in one private SharedPreferences file, which is
 * opened once when this object is first used. The typed save and read methods take the key
 * constants below. Each save opens an editor, writes one value and applies it in the background,
 * so a read right after it already sees the new value. Reads fall back to empty string, 0, 0.0 or
 * false when the key is missing or the preferences are null.
 */
package com.elbelio.TaiSEIA.iotcore.utility

import android.content.Context
import android.content.SharedPreferences

import com.velrobex.www.dkiotsdk.DKApplication

object UIPreferenceUtility {
    private const val keyName = "HitachiUIPreference"
    /**
     * Opened when the object is first touched, so the application context must already be set by
     * then.
     */
    private var _preference:SharedPreferences? = DKApplication.applicationContext.getSharedPreferences(keyName, Context.MODE_PRIVATE)

    // store keys
    const val keyElectricityCostPerKws = "keyElectricityCostPerKws"
    const val keyRequestLocationPermission = "keyRequestLocationPermission"
    const val KeyScreenOrientationLandscape = "KeyScreenOrientationLandscape"
    const val keyIsGeoFenceAlertShowed = "keyIsGeoFenceAlertShowed"
    /**
     * The stored key text starts with a capital K but the constant name does not; renaming the
     * constant is harmless, but changing the text would lose saved values.
     */
    const val keyUserSetSleepModeTime = "KeyUserSetSleepModeTime"
    const val keySelectedRegion = "keySelectedRegion"
    const val KeyChangeDeviceListLayout = "KeyChangeDeviceListLayout"
    const val keyIsRememberMe = "keyIsRememberMe"
    const val keyEmail = "keyEmail"
    const val keyEnableBiometrics = "keyEnableBiometrics"
    const val keyPushNotificationToken = "keyPushNotificationToken"

    /**
     * A key must be read with the getter matching the type it was saved with, or SharedPreferences
     * throws ClassCastException.
     */
    fun saveData(key: String, value: String) {
        var _editor = _preference?.edit()
        _editor?.putString(key, value)
        _editor?.apply()
    }
    fun saveData(key: String, value: Float) {
        var _editor = _preference?.edit()
        _editor?.putFloat(key, value)
        _editor?.apply()
    }
    fun saveData(key: String, value: Int) {
        var _editor = _preference?.edit()
        _editor?.putInt(key, value)
        _editor?.apply()
    }

    fun saveData(key: String, value: Boolean) {
        var _editor = _preference?.edit()
        _editor?.putBoolean(key, value)
        _editor?.apply()
    }
    fun getData(key: String): String? {
        return _preference?.getString(key, "")
    }

    fun getIntData(key: String): Int {
        return _preference?.getInt(key, 0) ?: 0
    }

    fun getFloatData(key: String): Float {
        return _preference?.getFloat(key, 0.0F) ?: 0.0F
    }

    fun getBooleanData(key: String): Boolean {
        return _preference?.getBoolean(key, false) ?: false
    }

    /**
     * Removes every key in the file, including the remember-me flag, email and push token, not
     * only layout settings.
     */
    fun clear() {
        _preference?.edit()?.clear()?.apply()
    }
}
