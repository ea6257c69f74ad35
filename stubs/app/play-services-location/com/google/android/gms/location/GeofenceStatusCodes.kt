// Stand-in for Google Play services' GeofenceStatusCodes (play-services-location): the names of the geofencing errors.
package com.google.android.gms.location

import com.google.android.gms.common.api.CommonStatusCodes

object GeofenceStatusCodes {
    const val GEOFENCE_NOT_AVAILABLE = 1000
    const val GEOFENCE_TOO_MANY_GEOFENCES = 1001
    const val GEOFENCE_TOO_MANY_PENDING_INTENTS = 1002

    /**
     * Play services names more geofencing codes; here those go to CommonStatusCodes.
     */
    @JvmStatic
    fun getStatusCodeString(statusCode: Int): String = when (statusCode) {
        GEOFENCE_NOT_AVAILABLE -> "GEOFENCE_NOT_AVAILABLE"
        GEOFENCE_TOO_MANY_GEOFENCES -> "GEOFENCE_TOO_MANY_GEOFENCES"
        GEOFENCE_TOO_MANY_PENDING_INTENTS -> "GEOFENCE_TOO_MANY_PENDING_INTENTS"
        else -> CommonStatusCodes.getStatusCodeString(statusCode)
    }
}
