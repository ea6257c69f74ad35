/*
 * Callback told whether location is enabled or disabled.
 */
package com.elbelio.TaiSEIA.iotcore.ble

interface LocationCallback {
    fun onLocationEnable()
    fun onLocationDisable()
}
