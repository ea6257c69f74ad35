package com.elbelio.TaiSEIA.iotcore.host

import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.io.PrintStream
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The phone's state in a run, as a phone is: Bluetooth and location on, the network available, and the person's
 * mailbox (the confirmation links the Cognito stand-in prints in place of mailing them, read from standard output).
 */
internal class Phone : AutoCloseable {
    /** The last link "mailed" to each address. */
    val mail = ConcurrentHashMap<String, String>()
    private val told: MutableSet<ConnectivityManager.NetworkCallback> = Collections.newSetFromMap(IdentityHashMap())
    private val out = System.out
    private val mailLine = Regex("mail to (\\S+): confirm your account: (\\S+)")

    init {
        System.setOut(object : PrintStream(out, true) {
            override fun println(x: String?) {
                x?.let { mailLine.find(it) }?.let { mail[it.groupValues[1]] = it.groupValues[2] }
                super.println(x)
            }
        })
    }

    fun turnOn() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).apply {
            setEnabled(true)
            setState(BluetoothAdapter.STATE_ON)
        }
        shadowOf(context.getSystemService(LocationManager::class.java)!!).apply {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        }
    }

    /** Each network callback the app has registered hears that a network is available, once. */
    fun networkAvailable() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network: Network = manager.activeNetwork ?: ShadowNetwork.newInstance(1)
        for (callback in shadowOf(manager).networkCallbacks.toList()) {
            if (told.add(callback)) callback.onAvailable(network)
        }
    }

    override fun close() = System.setOut(out)
}
