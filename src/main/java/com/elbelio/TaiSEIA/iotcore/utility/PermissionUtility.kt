/*
 * Checks runtime permissions and biometric availability for a Context, and treats permissions that
 * older Android versions lack as granted. It is also an Observable of PermissionResponse and holds
 * one shared permissionResponse and two request codes; none of the checks here write that response
 * or notify observers.
 */
package com.elbelio.TaiSEIA.iotcore.utility

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat

import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable

object PermissionUtility : Observable<PermissionResponse>() {
    var permissionResponse: PermissionResponse = PermissionResponse()
    /**
     * Both codes fit in 16 bits, which AndroidX activities require of permission request codes.
     */
    const val requestLocationPermissionCode : Int = 65534
    const val requestBLEPermissionCode : Int = 65535

    private fun checkPermissionGranted(context: Context, permission: String) : Boolean {
        val result = ContextCompat.checkSelfPermission(context, permission)
        return result == PackageManager.PERMISSION_GRANTED
    }

    fun hasPostNotificationsPermission(context: Context): Boolean {
        //POST_NOTIFICATIONS was introduced in Android 13 (TIRAMISU)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2)
            return true
        return checkPermissionGranted(context, Manifest.permission.POST_NOTIFICATIONS)
    }

    /*
     Check BLE scan and connect permissions
     */
    fun hasBleConnectPermission(context: Context) : Boolean {
        //BLUETOOTH_SCAN was introduced in Android 12 (S)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R)
            return true
        return (checkPermissionGranted(context, Manifest.permission.BLUETOOTH_SCAN)
                && checkPermissionGranted(context, Manifest.permission.BLUETOOTH_CONNECT))
    }

    /*
     Check both fine and coarse location permissions
     */
    fun hasLocationPermission(context: Context): Boolean {
        // Both must be granted: a user who allowed only approximate location fails this check but
        // passes hasCoarseLocationPermission.
        return (checkPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && checkPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    fun hasCoarseLocationPermission(context: Context): Boolean {
        return (checkPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    fun hasBiometricPermission(context: Context) : Boolean {
        //USE_BIOMETRIC is only checked above Android 9 (P)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            return true
        return checkPermissionGranted(context, Manifest.permission.USE_BIOMETRIC)
    }

    fun hasCameraPermission(context: Context): Boolean {
        return checkPermissionGranted(context, Manifest.permission.CAMERA)
    }

    fun checkBiometricSupport(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        // Only BIOMETRIC_SUCCESS counts as support. No hardware, unavailable hardware, no enrolled
        // biometrics, unsupported, unknown status and any other code all give false.
        return when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS ->
                true
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                false
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                false
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                false
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                false
            }
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                false
            }
            else ->{
                false
            }
        }
    }
}
