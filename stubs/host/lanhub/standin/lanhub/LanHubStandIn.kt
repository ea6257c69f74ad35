/*
 * Stand-in for a hub on the home network (a curtain hub with its rooms, peripheral groups, scenes, scene groups and
 * schedules; test sources only), reached two ways from one state:
 *  - on the LAN: announced over NSD (mDNS) with the service type the SDK's IDKDMNSConfig names, its TXT record
 *    carrying "thing_name", and answering on 127.0.0.1 (an ephemeral port, JDK HttpServer) the local HTTP endpoints
 *    MDNSHTTPManager calls (POST /status, /control, /registration, /GetDeviceInfo, /UpdateDeviceInfo,
 *    /GetAllPeripheral, /UpdatePeripheral, /UpdatePeripheralGroupName, /UpdateRoom, /Add|Update|DeleteScene,
 *    /Add|Update|DeleteSceneGroup, /Add|GetAll|Update|DeleteSchedule) as {"status":{"code":0,"error":""},"results":...};
 *  - on MQTT (the broker stand-in's plain port): the requests of its rule topics {cognitoId}/{thing}/{rule}/request
 *    (registration, status, control, ota) and {cognitoId}/{thing}/shadow_info/get, answered on .../response.
 * A LAN change of rooms, peripherals, scenes, scene groups or schedules is told to the family on
 * {cognitoId}/datachange/norman/{room|peripheral|group|scene|sceneGroup|schedule}/{add|update|remove}.
 * NSD is played under Robolectric: ShadowNsdManager holds the SDK's discovery and resolve listeners, and the
 * stand-in calls them (found, then resolved to 127.0.0.1 and its port).
 */
package standin.lanhub

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.IdentityHashMap
import java.util.UUID

class LanHubStandIn(val thingName: String, private val serviceType: String, brokerUri: String) : AutoCloseable {

    /** What the hub reports on /status and status/response; a control merges its keys in. */
    val status = JsonObject().apply { addProperty("Switch", 1) }
    val info = JsonObject().apply {
        addProperty("ThingName", thingName); addProperty("CustomDeviceName", "LAN hub")
        addProperty("Model", "CH-1"); addProperty("FirmwareId", 3); addProperty("FirmwareVersion", "1.0.0")
    }
    private val rooms = JsonArray()
    private val sceneGroups = JsonArray()
    private val schedules = LinkedHashMap<String, JsonObject>()
    private var cognitoId: String? = null

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val mqtt = MqttClient(brokerUri, "lan-hub-$thingName", MemoryPersistence())
    private val told = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    @Volatile
    private var running = true

    val port: Int get() = http.address.port

    init {
        http.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8).ifBlank { "{}" }
            val answer = synchronized(this) { lan(exchange.requestURI.path.trimStart('/'), JsonParser.parseString(body).asJsonObject) }
            println("lan hub: POST ${exchange.requestURI.path} -> ${answer.getAsJsonObject("status").get("code")}")
            val bytes = answer.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        mqtt.connect()
        val answer = IMqttMessageListener { topic, message ->
            val user = topic.substringBefore('/')
            val rule = topic.split('/')[2]
            println("lan hub: MQTT $topic")
            val reply = synchronized(this) { cognitoId = user; device(rule, JsonParser.parseString(message.payload.toString(Charsets.UTF_8)).asJsonObject) }
                ?: return@IMqttMessageListener
            // the client's callback thread may not publish and wait itself
            Thread { mqtt.publish("$user/$thingName/$rule/response", reply.toString().toByteArray(), 0, false) }.start()
        }
        mqtt.subscribe("+/$thingName/+/request", answer)
        mqtt.subscribe("+/$thingName/shadow_info/get", answer)
    }

    /** Announces the hub over NSD to the SDK's discoveries of [serviceType] and answers their resolves, until closed. */
    fun announce(nsd: NsdManager) {
        val found = NsdServiceInfo().apply { serviceName = thingName; serviceType = this@LanHubStandIn.serviceType }
        Thread {
            while (running) {
                val shadow = shadowOf(nsd)
                // Android's NsdManager calls these listeners from its own discovery; here a loop
                // instead polls every 100 ms for the listeners the shadow holds and calls each one
                // only once, by identity through [told], so a listener registered again as the
                // same object is not told again.
                shadow.getDiscoveryListeners(serviceType).orEmpty().filter { told.add(it) }.forEach { it.onServiceFound(found) }
                shadow.getResolveListeners(found).orEmpty().filter { told.add(it) }.forEach {
                    it.onServiceResolved(NsdServiceInfo().apply {
                        serviceName = thingName; serviceType = this@LanHubStandIn.serviceType
                        host = InetAddress.getLoopbackAddress(); port = this@LanHubStandIn.port
                        setAttribute("thing_name", thingName)
                    })
                }
                Thread.sleep(100)
            }
        }.apply { isDaemon = true }.start()
    }

    /** A peripheral paired on the hub itself (as its owner pairs a curtain with the hub's button), in [groupId] of [roomId]. */
    fun pair(roomId: String, groupId: String, uid: String, name: String) = synchronized(this) {
        val room = room(JsonObject().apply { addProperty("RoomID", roomId) }) ?: JsonObject().apply {
            addProperty("RoomID", roomId); addProperty("RoomName", ""); add("GroupList", JsonArray()); add("SceneList", JsonArray())
        }.also { rooms.add(it) }
        group(room, groupId, create = true)!!.array("PeripheralList").add(JsonObject().apply { addProperty("PeripheralUID", uid); addProperty("PeripheralName", name) })
    }

    /** The answer to a device rule over MQTT: the same state as the LAN's; none to a rule it does not know. */
    private fun device(rule: String, request: JsonObject): JsonObject? = when (rule) {
        "registration" -> info.deepCopy()
        "status" -> status.deepCopy()
        "control" -> control(request)
        "ota" -> request.deepCopy().apply {
            // The update runs to its end at once: the firmware asked for becomes the hub's.
            info.add("FirmwareVersion", request.get("FirmwareVersion"))
            addProperty("Progress", 100); addProperty("RequestTimestamp", request.get("Timestamp")?.asLong ?: 0)
        }
        "shadow_info" -> info.deepCopy().apply { add("Rooms", rooms.deepCopy()) }
        else -> null
    }?.apply {
        if (!has("Error")) addProperty("Error", 0)
        request.get("TaskID")?.let { add("TaskID", it) }
        addProperty("Timestamp", System.currentTimeMillis() / 1000)
    }

    /** A control of the hub, or of one peripheral (RoomID, GroupID, PeripheralUID); -9999 means "leave it". */
    private fun control(request: JsonObject): JsonObject {
        val keys = request.entrySet().filter { (k, v) -> k !in setOf("Timestamp", "TaskID", "Condition") && !(v.isJsonPrimitive && v.asString == "-9999") }
        val uid = request.get("PeripheralUID")?.asString
        val target = if (uid == null || uid == "-9999") status else peripheral(uid) ?: return JsonObject().apply { addProperty("Error", 2) }
        return JsonObject().apply { keys.forEach { (k, v) -> target.add(k, v.deepCopy()); add(k, v.deepCopy()) } }
    }

    private fun peripheral(uid: String) = rooms.flatMap { it.asJsonObject.array("GroupList") }
        .flatMap { it.asJsonObject.array("PeripheralList") }.map { it.asJsonObject }.firstOrNull { it.get("PeripheralUID")?.asString == uid }

    private fun lan(path: String, req: JsonObject): JsonObject {
        var results: JsonElement? = null
        var error: String? = null
        val change: String? = when (path) {
            "status" -> { results = status.deepCopy(); null }
            "registration", "GetDeviceInfo" -> { results = info.deepCopy(); null }
            "control" -> { results = control(req).apply { add("TaskID", req.get("TaskID")); if (!has("Error")) addProperty("Error", 0) }; null }
            "UpdateDeviceInfo" -> { info.add("CustomDeviceName", req.get("CustomDeviceName")); results = info.deepCopy(); null }
            "GetAllPeripheral" -> { results = JsonObject().apply { add("RoomList", rooms.deepCopy()) }; null }
            "UpdateRoom" -> {
                val before = rooms.associateBy { it.asJsonObject.get("RoomID")?.asString }
                val list = req.array("RoomList").map { r ->
                    r.asJsonObject.deepCopy().apply {
                        if (get("RoomID")?.asString.isNullOrEmpty()) addProperty("RoomID", newId())
                        val old = before[get("RoomID").asString]?.asJsonObject
                        add("GroupList", old?.get("GroupList") ?: JsonArray()); add("SceneList", old?.get("SceneList") ?: JsonArray())
                    }
                }
                rooms.removeAll { true }; list.forEach { rooms.add(it) }
                results = JsonObject().apply { add("RoomList", rooms.deepCopy()) }; "room/update"
            }
            "UpdatePeripheral" -> room(req)?.let { room ->
                val group = group(room, req.get("GroupID").asString, create = true)!!
                group.add("PeripheralList", req.array("PeripheralList").deepCopy()); results = group.deepCopy(); "peripheral/update"
            }
            "UpdatePeripheralGroupName" -> room(req)?.let { group(it, req.get("GroupID").asString, create = false) }?.let {
                it.add("GroupName", req.get("GroupName")); results = it.deepCopy(); "group/update"
            }
            "AddScene" -> room(req)?.let { room ->
                val scene = req.deepCopy().apply { listOf("TaskID", "Timestamp", "ThingName").forEach { remove(it) }; addProperty("SceneID", newId()) }
                room.array("SceneList").add(scene); results = scene.deepCopy(); "scene/add"
            }
            "UpdateScene" -> room(req)?.let { room ->
                req.array("SceneList").forEach { s -> merge(room.array("SceneList"), "SceneID", s.asJsonObject) ?: run { error = "no such scene" } }
                results = room.array("SceneList").deepCopy(); "scene/update"
            }
            "DeleteScene" -> room(req)?.let { room ->
                if (room.array("SceneList").removeAll { it.asJsonObject.get("SceneID").asString == req.get("SceneID")?.asString }) "scene/remove"
                else { error = "no such scene"; null }
            }
            "AddSceneGroup" -> {
                val group = req.deepCopy().apply { listOf("TaskID", "Timestamp", "ThingName").forEach { remove(it) }; addProperty("SceneGroupID", newId()) }
                sceneGroups.add(group); results = group.deepCopy(); "sceneGroup/add"
            }
            "UpdateSceneGroup" -> {
                req.array("SceneGroupList").forEach { g -> merge(sceneGroups, "SceneGroupID", g.asJsonObject) ?: run { error = "no such scene group" } }
                results = sceneGroups.deepCopy(); "sceneGroup/update"
            }
            "DeleteSceneGroup" -> if (sceneGroups.removeAll { it.asJsonObject.get("SceneGroupID").asString == req.get("SceneGroupID")?.asString }) "sceneGroup/remove"
                else { error = "no such scene group"; null }
            "AddSchedule", "UpdateSchedule" -> {
                val id = if (path == "AddSchedule") newId() else req.get("ScheduleID")?.asString?.takeIf { it in schedules }
                if (id == null) { error = "no such schedule"; null } else {
                    schedules[id] = req.deepCopy().apply { listOf("TaskID", "Timestamp").forEach { remove(it) }; addProperty("ScheduleID", id) }
                    results = schedules[id]!!.deepCopy(); if (path == "AddSchedule") "schedule/add" else "schedule/update"
                }
            }
            "GetAllSchedule" -> { results = JsonObject().apply { add("ScheduleList", JsonArray().apply { schedules.values.forEach { add(it.deepCopy()) } }) }; null }
            "DeleteSchedule" -> if (schedules.remove(req.get("ScheduleID")?.asString) != null) "schedule/remove" else { error = "no such schedule"; null }
            else -> { error = "no such endpoint: $path"; null }
        }
        if (results == null && change == null && error == null) error = "no such room or group"
        if (change != null && error == null) tell(change, req)
        return JsonObject().apply {
            add("status", JsonObject().apply { addProperty("code", if (error == null) 0 else 2); addProperty("error", error ?: "") })
            results?.let { add("results", it) }
            req.get("TaskID")?.let { add("TaskID", it) }
        }
    }

    private fun tell(change: String, req: JsonObject) {
        val user = cognitoId ?: return
        val payload = req.deepCopy().apply { addProperty("ThingName", thingName); remove("TaskID") }.toString().toByteArray()
        println("lan hub: MQTT -> $user/datachange/norman/$change")
        Thread { runCatching { mqtt.publish("$user/datachange/norman/$change", payload, 0, false) } }.start()
    }

    private fun room(req: JsonObject) = rooms.map { it.asJsonObject }.firstOrNull { it.get("RoomID")?.asString == req.get("RoomID")?.asString }

    private fun group(room: JsonObject, id: String, create: Boolean): JsonObject? =
        room.array("GroupList").map { it.asJsonObject }.firstOrNull { it.get("GroupID").asString == id }
            ?: if (!create) null else JsonObject().apply { addProperty("GroupID", id); addProperty("GroupName", ""); add("PeripheralList", JsonArray()) }
                .also { room.array("GroupList").add(it) }

    private fun merge(list: JsonArray, key: String, change: JsonObject): JsonObject? =
        list.map { it.asJsonObject }.firstOrNull { it.get(key).asString == change.get(key)?.asString }?.also { target ->
            change.entrySet().forEach { (k, v) -> target.add(k, v.deepCopy()) }
        }

    private fun JsonObject.array(name: String): JsonArray = getAsJsonArray(name) ?: JsonArray().also { add(name, it) }

    private fun newId() = UUID.randomUUID().toString().substring(0, 8)

    override fun close() {
        running = false
        runCatching { mqtt.disconnect() }
        mqtt.close()
        http.stop(0)
    }
}
