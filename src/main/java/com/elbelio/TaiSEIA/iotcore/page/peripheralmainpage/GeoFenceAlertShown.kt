package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility

/**
 * Records that the geo fence alert has been shown
 */
private object GeoFenceAlertShown : () -> Unit {
    override fun invoke() {
        // Persists the flag. Readers must use this exact key to see it.
        UIPreferenceUtility.saveData("keyIsGeoFenceAlertShowed", true)
    }
}
