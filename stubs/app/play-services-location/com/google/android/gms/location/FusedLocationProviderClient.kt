// Stand-in for Google Play services' fused location client (play-services-location): the last location is the phone's
// last fix, as Android's LocationManager holds it (the passive provider sees every provider's fixes).
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient internal constructor(private val context: Context) {

    /** Null while the phone has had no fix. */
    val lastLocation: Task<Location?>
        get() = Tasks.forResult((context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER))
}
