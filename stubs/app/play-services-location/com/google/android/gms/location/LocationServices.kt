// Stand-in for Google Play services' location side (com.google.android.gms:play-services-location), whose host program,
// Google Play services, is not on this phone: the clients the app asks for hand on to Android's own LocationManager.
package com.google.android.gms.location

import android.content.Context
import java.util.WeakHashMap

object LocationServices {
    // Play services keeps an app's geofences while the app runs, whichever client registered them
    private val geofencingClients = WeakHashMap<Context, GeofencingClient>()

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context.applicationContext)

    @JvmStatic
    fun getGeofencingClient(context: Context): GeofencingClient = synchronized(geofencingClients) {
        geofencingClients.getOrPut(context.applicationContext) { GeofencingClient(context.applicationContext) }
    }
}
