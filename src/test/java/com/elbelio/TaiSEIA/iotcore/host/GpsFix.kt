package com.elbelio.TaiSEIA.iotcore.host

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The `location LAT LON` step: the phone's GPS reports a fix. Robolectric's LocationManager keeps it as the last fix
 * and hands it to the listeners the app (or Play services' stand-in on its behalf) registered; before launch too.
 */
fun gpsFix(latitude: Double, longitude: Double) {
    val fix = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 5f
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }
    val locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
    shadowOf(locationManager).simulateLocation(fix)
    println("  GPS fix $latitude, $longitude")
}
