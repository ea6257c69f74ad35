// Stand-in for Google Play services' geofencing client (play-services-location): it keeps the app's geofences and
// watches the phone's fixes through Android's LocationManager; when a fix crosses a geofence's circle it sends the
// app's PendingIntent, filled in with the GeofencingEvent (enter or exit, the geofences that fired, the fix).
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class GeofencingClient internal constructor(private val context: Context) {

    /** inside: where the last fix put the phone, null before the first fix after the fence was added */
    private class Registered(val fence: Geofence, val intent: PendingIntent, val initialTrigger: Int, var inside: Boolean? = null)

    // touched on the main thread only
    private val registered = LinkedHashMap<String, Registered>()
    private val main = Handler(Looper.getMainLooper())
    private val locationManager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listener = LocationListener { onFix(it) }

    /** A geofence replaces the one of the same request id; the request's initial trigger applies to the phone's last fix. */
    fun addGeofences(request: GeofencingRequest, pendingIntent: PendingIntent): Task<Void> {
        val done = TaskCompletionSource<Void>()
        main.post {
            if (registered.isEmpty()) {
                locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
            }
            request.geofences.forEach { registered[it.requestId] = Registered(it, pendingIntent, request.initialTrigger) }
            locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)?.let(::onFix)
            done.setResult(null)
        }
        return done.task
    }

    private fun onFix(fix: Location) {
        val now = SystemClock.elapsedRealtime()
        registered.values.removeAll { it.fence.expiresAt in 0..now }
        val fired = ArrayList<Pair<Registered, Int>>()
        for (r in registered.values) {
            val distance = FloatArray(1)
            Location.distanceBetween(r.fence.latitude, r.fence.longitude, fix.latitude, fix.longitude, distance)
            val inside = distance[0] <= r.fence.radius
            val transition = if (inside) Geofence.GEOFENCE_TRANSITION_ENTER else Geofence.GEOFENCE_TRANSITION_EXIT
            // the first fix after adding counts only as the request's initial trigger asks (ENTER 1 and EXIT 2 alike)
            val crossed = if (r.inside == null) r.initialTrigger and transition != 0 else r.inside != inside
            r.inside = inside
            if (crossed && r.fence.transitionTypes and transition != 0) fired += r to transition
        }
        if (registered.isEmpty()) locationManager.removeUpdates(listener)
        // one event a PendingIntent and transition, naming every geofence it concerns
        fired.groupBy({ it.first.intent to it.second }, { it.first.fence }).forEach { (key, fences) ->
            val event = Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, key.second)
                .putParcelableArrayListExtra(GeofencingEvent.EXTRA_GEOFENCE_LIST, ArrayList(fences.map { it.toBundle() }))
                .putExtra(GeofencingEvent.EXTRA_TRIGGERING_LOCATION, fix)
            key.first.send(context, 0, event)
        }
    }
}
