/*
 * Listens for JSON datagrams on multicast groups and turns each one into typed update
 * notifications for this observable's observers. startListening registers one socket per group and
 * port key, then reads it on an IO coroutine; every datagram goes through parseJson, which uses
 * isNeedUpdate to drop repeats before calling notifyDataChanged. stopListening takes the socket
 * out of the map and closes it, so the blocked receive throws and the read loop ends. The socket
 * map, the host map and the last-value map are shared by all listeners and by the caller's thread,
 * so they are concurrent maps.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns

import android.util.Log
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.mdns.data.DKMDNSUDPUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.mdns.data.DKMDNSUDPUpdateType
import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * As a Kotlin object, a single instance holds every socket and every stored value in the process,
 * so two callers with the same group and port share one listener.
 */
object DKMDNSUDPManager : Observable<DKMDNSUDPUpdateData>() {

    /**
     * Keyed by getMapKey, so group "g" on port 5000 maps to "g:5000", and an entry stays only
     * until stopListening or a socket error removes it.
     */
    private var concurrentSocketHashMap = ConcurrentHashMap<String, MulticastSocket>()
    private var concurrentHostHashMap = ConcurrentHashMap<String, String>()

    @Throws(IOException::class)
    fun stopListening(groupName: String?, port: Int?) {
        // The name is resolved before anything is removed, so an unresolvable name throws
        // UnknownHostException and leaves the listener running.
        val socketKey = getMapKey(groupName, port)
        val group = InetAddress.getByName(groupName)
        // The socket is removed before it is closed, so a startListening for the same key can
        // register a fresh socket as soon as this call returns; an unknown key makes both safe
        // calls below do nothing.
        val socket: MulticastSocket? = concurrentSocketHashMap.remove(socketKey)
        try {
            // An IOException from leaveGroup reaches the caller, but the finally block still
            // closes the socket first.
            socket?.leaveGroup(group)
        } finally {
            socket?.close()
        }

        concurrentSocketHashMap.remove(socketKey)
    }

    fun startListening(groupName: String?, port: Int?, host: String) {
        if (groupName == null || port == null) {
            return
        }

        val mapKey = getMapKey(groupName, port)

        // The socket is created unbound so reuseAddress can take effect; it only applies if set
        // before bind.
        val newSocket = MulticastSocket(null as InetSocketAddress?)
        // putIfAbsent makes a second start for a live key a no-op, and the unused socket is closed
        // at once.
        if (concurrentSocketHashMap.putIfAbsent(mapKey, newSocket) != null) {
            newSocket.close()
            return
        }

        // The scope is tied to no lifecycle, so the loop runs until receive fails, which normally
        // means stopListening closed the socket.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                Log.e("DKMDNSUDPManager", "startListening UDP:$groupName")
                Log.e("DKMDNSUDPManager","port:$port")

                val group = InetAddress.getByName(groupName)
                val socket = newSocket
                try {
                    socket.reuseAddress = true
                    socket.bind(InetSocketAddress(port))
                    socket.joinGroup(group)
                } catch (e: IOException) {
                    // The two-argument remove deletes the entry only while it still maps to this
                    // socket, so a newer socket registered after a stop is kept.
                    concurrentSocketHashMap.remove(mapKey, socket)
                    socket.close()
                    return@withContext
                }
                // Datagrams longer than 1024 bytes are cut to the buffer size.
                val buffer = ByteArray(bufferSize)
                val packet = DatagramPacket(buffer, buffer.size)

                // The socket is stored before the group is joined, so stopListening can close it
                // at any point.
                concurrentHostHashMap[mapKey] = host

                while (true) {
                    try {
                        // Closing the socket from stopListening makes receive throw, which is the
                        // normal way this loop ends.
                        socket?.receive(packet)
                    } catch (e: IOException) {
                        concurrentSocketHashMap.remove(mapKey, socket)
                        socket.close()
                        break
                    }
                    val data = packet.data
                    val length = packet.length
                    // Only the first length bytes are the current datagram; the rest of the buffer
                    // may still hold older bytes.
                    val responseString = String(data, 0, length)
                    // receive shrinks the packet length to the size just read, so without this
                    // reset a 200-byte message would cut a following 500-byte message to 200
                    // bytes.
                    packet.length = bufferSize
                    Log.e("cacacaaa","----------------")
                    Log.e("cacacaaa", "ip address:" + packet.address.canonicalHostName)
                    Log.e("cacacaaa", "ip port:" + packet.port)
                    "data:$responseString".also { Log.e("cacacaaa", it) }

                    // The sender's resolved host name, not the host passed to startListening, keys
                    // the duplicate check and fills updateData.host.
                    parseJson(packet.address.canonicalHostName, responseString)
                }
            }
        }

    }


    /**
     * One message may hold several keys, and each found key sends its own notification using the
     * same updateData. A failed duplicate check on a top-level key returns, which skips every later
     * key in the message. Malformed JSON is logged and dropped.
     */
    private fun parseJson(host: String, receivedData: String) {
        try {
            val jsonObject = JSONObject(receivedData)
            val updateData = DKMDNSUDPUpdateData()
            updateData.host = host

            if (jsonObject.has(DKMDNSUDPUpdateType.Registration.keyName)) {
                // For top-level keys the whole message is compared, so if {"a":1,"b":2} is
                // followed by {"a":1,"b":3}, key a notifies again because the message text
                // changed.
                if (!isNeedUpdate(host, jsonObject, DKMDNSUDPUpdateType.Registration.keyName)) {
                    return
                }
                updateData.type = DKMDNSUDPUpdateType.Registration
                notifyDataChanged(updateData)
            }

            if (jsonObject.has(DKMDNSUDPUpdateType.Status.keyName)) {
                if (!isNeedUpdate(host, jsonObject, DKMDNSUDPUpdateType.Status.keyName)) {
                    return
                }

                updateData.type = DKMDNSUDPUpdateType.Status
                notifyDataChanged(updateData)
            }

            if (jsonObject.has(DKMDNSUDPUpdateType.Remove.keyName)) {
                if (!isNeedUpdate(host, jsonObject, DKMDNSUDPUpdateType.Remove.keyName)) {
                    return
                }

                updateData.type = DKMDNSUDPUpdateType.Remove
                // The value of this key is read as the thing name; a message without a string
                // there would not reach this point unchecked.
                val thingName = jsonObject.getString(DKMDNSUDPUpdateType.Remove.keyName)
                updateData.thingName = thingName
                notifyDataChanged(updateData)
            }

            if (jsonObject.has(DKMDNSUDPUpdateType.PeripheralPairing.keyName)) {
                if (!isNeedUpdate(host, jsonObject, DKMDNSUDPUpdateType.PeripheralPairing.keyName)) {
                    return
                }

                updateData.type = DKMDNSUDPUpdateType.PeripheralPairing
                // This type carries the raw message text so observers can parse the pairing
                // details themselves.
                updateData.response = receivedData
                notifyDataChanged(updateData)
            }

            if (jsonObject.has(DKMDNSUDPUpdateType.UpdateTime.keyName)) {

                // The value must be a JSON object, or the thrown JSONException ends parsing. The
                // checks below compare each sub-key's own value, and an unchanged one skips only
                // its own notification.
                val timeObject = jsonObject.getJSONObject(DKMDNSUDPUpdateType.UpdateTime.keyName)

                if (timeObject.has(DKMDNSUDPUpdateType.Device.keyName) &&
                    isNeedUpdate(host, subKeyObject(timeObject, DKMDNSUDPUpdateType.Device.keyName), DKMDNSUDPUpdateType.Device.keyName)) {
                    updateData.type = DKMDNSUDPUpdateType.Device
                    notifyDataChanged(updateData)
                }

                if (timeObject.has(DKMDNSUDPUpdateType.Peripheral.keyName) &&
                    isNeedUpdate(host, subKeyObject(timeObject, DKMDNSUDPUpdateType.Peripheral.keyName), DKMDNSUDPUpdateType.Peripheral.keyName)) {
                    updateData.type = DKMDNSUDPUpdateType.Peripheral
                    notifyDataChanged(updateData)
                }

                if (timeObject.has(DKMDNSUDPUpdateType.Room.keyName) &&
                    isNeedUpdate(host, subKeyObject(timeObject, DKMDNSUDPUpdateType.Room.keyName), DKMDNSUDPUpdateType.Room.keyName)) {
                    updateData.type = DKMDNSUDPUpdateType.Room
                    notifyDataChanged(updateData)
                }

                if (timeObject.has(DKMDNSUDPUpdateType.Scene.keyName) &&
                    isNeedUpdate(host, subKeyObject(timeObject, DKMDNSUDPUpdateType.Scene.keyName), DKMDNSUDPUpdateType.Scene.keyName)) {
                    updateData.type = DKMDNSUDPUpdateType.Scene
                    notifyDataChanged(updateData)
                }

                if (timeObject.has(DKMDNSUDPUpdateType.SceneGroup.keyName) &&
                    isNeedUpdate(host, subKeyObject(timeObject, DKMDNSUDPUpdateType.SceneGroup.keyName), DKMDNSUDPUpdateType.SceneGroup.keyName)) {
                    updateData.type = DKMDNSUDPUpdateType.SceneGroup
                    notifyDataChanged(updateData)
                }

                if (timeObject.has(DKMDNSUDPUpdateType.Schedule.keyName) &&
                    isNeedUpdate(host, subKeyObject(timeObject, DKMDNSUDPUpdateType.Schedule.keyName), DKMDNSUDPUpdateType.Schedule.keyName)) {
                    updateData.type = DKMDNSUDPUpdateType.Schedule
                    notifyDataChanged(updateData)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Keys look like "h_k" for host h and key k, and each value is the full text last compared;
     * nothing here removes entries, so the map grows with every new host and key.
     */
    val lastTimestampHaspMap = ConcurrentHashMap<String, String>()

    /**
     * Stores the given object's text per host and key. An identical repeat is suppressed, and any
     * change anywhere in that object counts as new.
     */
    private fun isNeedUpdate(host: String, jsonObject: JSONObject, jsonKey: String): Boolean {
        var needUpdate = true
        val value = jsonObject.toString()

        val lastTimestamp = lastTimestampHaspMap[getLastUpdateTimestampKeyFormat(host, jsonKey)]

        // On the first sighting the stored value is null, so the check passes and the text is
        // stored.
        if (value == lastTimestamp) {
            needUpdate = false
        }

        if (needUpdate) {
            lastTimestampHaspMap[getLastUpdateTimestampKeyFormat(host, jsonKey)] = value
        }

        return needUpdate
    }

    /**
     * The result is a one-entry object holding only that key and its value, so isNeedUpdate
     * compares it apart from the other sub-keys; callers check has first because get throws
     * JSONException on a missing key.
     */
    private fun subKeyObject(timeObject: JSONObject, key: String): JSONObject =
        JSONObject().put(key, timeObject.get(key))

    private fun getLastUpdateTimestampKeyFormat(host: String, jsonKey: String): String {
        return String.format("%s_%s", host, jsonKey)
    }

    /**
     * Null arguments format as "null", so a stop with null group and port uses "null:null", which
     * startListening never stores.
     */
    private fun getMapKey(groupName: String?, port: Int?): String = String.format("%s:%s", groupName, port)

    private const val bufferSize = 1024
    const val txtGroupKey = "multicast_group"
    const val txtPortKey = "multicast_port"
}
