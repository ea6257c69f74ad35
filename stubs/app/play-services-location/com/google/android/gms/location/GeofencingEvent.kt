// Stand-in for Google Play services' GeofencingEvent (play-services-location): what the geofencing client
// (GeofencingClient here) filled into the app's PendingIntent.
package com.google.android.gms.location

import android.content.Intent
import android.location.Location
import android.os.Bundle

class GeofencingEvent private constructor(
    val errorCode: Int,
    val geofenceTransition: Int,
    val triggeringGeofences: List<Geofence>?,
    val triggeringLocation: Location?,
) {
    fun hasError() = errorCode != -1

    override fun toString() = "GeofencingEvent[transition=$geofenceTransition, $triggeringGeofences, $triggeringLocation]"

    companion object {
        internal const val EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition"
        internal const val EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list"
        internal const val EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location"
        internal const val EXTRA_ERROR_CODE = "gms_error_code"

        /** Null when the intent carries no geofencing event. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromIntent(intent: Intent): GeofencingEvent? {
            val errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1)
            val transition = intent.getIntExtra(EXTRA_TRANSITION, -1)
            if (errorCode == -1 && transition == -1) return null
            return GeofencingEvent(errorCode, transition,
                intent.getParcelableArrayListExtra<Bundle>(EXTRA_GEOFENCE_LIST)?.map(Geofence::fromBundle),
                intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION))
        }
    }
}
