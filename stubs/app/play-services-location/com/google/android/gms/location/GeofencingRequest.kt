// Stand-in for Google Play services' GeofencingRequest (play-services-location): the geofences to add and which of
// them fire at once for where the phone already is.
package com.google.android.gms.location

class GeofencingRequest private constructor(val geofences: List<Geofence>, val initialTrigger: Int) {

    class Builder {
        private val geofences = ArrayList<Geofence>()
        private var initialTrigger = INITIAL_TRIGGER_ENTER or INITIAL_TRIGGER_DWELL

        fun addGeofences(geofences: List<Geofence>) = apply { this.geofences += geofences }
        fun setInitialTrigger(initialTrigger: Int) = apply { this.initialTrigger = initialTrigger }
        fun build(): GeofencingRequest {
            require(geofences.isNotEmpty()) { "No geofence has been added to this request." }
            return GeofencingRequest(geofences.toList(), initialTrigger)
        }
    }

    companion object {
        const val INITIAL_TRIGGER_ENTER = 1
        const val INITIAL_TRIGGER_EXIT = 2
        const val INITIAL_TRIGGER_DWELL = 4
    }
}
