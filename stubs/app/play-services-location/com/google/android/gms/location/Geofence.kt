// Stand-in for Google Play services' Geofence (play-services-location): a circle and the transitions that are reported.
package com.google.android.gms.location

import android.os.Bundle
import android.os.SystemClock

class Geofence private constructor(
    val requestId: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
    val transitionTypes: Int,
    /** elapsedRealtime at which it lapses; -1: never */
    internal val expiresAt: Long,
) {
    internal fun toBundle() = Bundle().apply {
        putString("requestId", requestId); putDouble("latitude", latitude); putDouble("longitude", longitude)
        putFloat("radius", radius); putInt("transitionTypes", transitionTypes); putLong("expiresAt", expiresAt)
    }

    override fun toString() = "Geofence[$requestId $latitude,$longitude r=$radius types=$transitionTypes]"

    class Builder {
        private var requestId: String? = null
        private var latitude = 0.0
        private var longitude = 0.0
        private var radius = 0f
        private var transitionTypes = 0
        /**
         * This defaults to never lapsing, while the Play services builder rejects a geofence whose
         * expiration duration was never set.
         */
        private var duration = NEVER_EXPIRE

        fun setRequestId(requestId: String) = apply { this.requestId = requestId }
        fun setCircularRegion(latitude: Double, longitude: Double, radius: Float) =
            apply { this.latitude = latitude; this.longitude = longitude; this.radius = radius }
        fun setExpirationDuration(durationMillis: Long) = apply { duration = durationMillis }
        fun setTransitionTypes(transitionTypes: Int) = apply { this.transitionTypes = transitionTypes }
        // Loitering only delays DWELL, which the app does not ask for; responsiveness is how late Play services may
        // be: here every fix is looked at at once
        fun setLoiteringDelay(loiteringDelayMs: Int) = this
        fun setNotificationResponsiveness(notificationResponsivenessMs: Int) = this

        fun build(): Geofence {
            val id = checkNotNull(requestId) { "Request ID not set." }
            require(transitionTypes != 0) { "Transitions types not set." }
            require(radius > 0f) { "Invalid radius: $radius" }
            return Geofence(id, latitude, longitude, radius, transitionTypes,
                if (duration < 0) NEVER_EXPIRE else SystemClock.elapsedRealtime() + duration)
        }
    }

    companion object {
        const val GEOFENCE_TRANSITION_ENTER = 1
        const val GEOFENCE_TRANSITION_EXIT = 2
        const val GEOFENCE_TRANSITION_DWELL = 4
        const val NEVER_EXPIRE = -1L

        internal fun fromBundle(b: Bundle) = Geofence(b.getString("requestId")!!, b.getDouble("latitude"),
            b.getDouble("longitude"), b.getFloat("radius"), b.getInt("transitionTypes"), b.getLong("expiresAt"))
    }
}
