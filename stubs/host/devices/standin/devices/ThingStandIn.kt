/*
 * Stand-in for a device's cloud side: the thing on the AWS IoT broker (a host the app cannot reach here; test sources
 * only). It connects to the broker stand-in's plain MQTT port as its thing name and, from the state it holds, answers
 * the requests the app publishes on {cognitoId}/{thing}/{rule}/request on .../{rule}/response:
 * - registration: what it registers (Error 0), status: its status with the time of the answer;
 * - control: the keys are taken into its status (a hub's PeripheralList into its units' *_Read values;
 *   CleanStatistic 0 clears its energy records) and echoed with the TaskID; a status change follows on
 *   .../status/response, and a power change is reported as a history event on .../history-event/report (not a
 *   .../response topic: the app subscribes history events apart from the device answers);
 * - statistic: this year's energy (tenths of kWh) and seconds on, day by day, that it accumulated while on.
 * It answers every user that asked it something (a family's members each use their own cognito id).
 */
package standin.devices

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import standin.broker.IotBrokerStandIn
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.math.roundToInt

class ThingStandIn(
    val thingName: String,
    registration: String?,
    status: String?,
    /** What it draws while on (Switch 1), for its energy records. */
    private val watts: Int = 0,
) : AutoCloseable {

    /** What it answers to a registration request; null: it does not answer. */
    @Volatile var registration: JsonObject? = registration?.let { JsonParser.parseString(it).asJsonObject }

    /** What it answers to a status request; null: it does not answer. A control merges its keys in. */
    @Volatile var status: JsonObject? = status?.let { JsonParser.parseString(it).asJsonObject }

    /** Whether it answers controls (one that does not lets the control time out). */
    @Volatile var answerControls = true

    /** Every request it sees (topic, payload), before it answers. */
    var onRequest: (topic: String, payload: String) -> Unit = { _, _ -> }

    /** Each history event it reports (a power change), as the cloud would store it. */
    var onHistoryEvent: (JsonObject) -> Unit = {}

    private val client = MqttClient(IotBrokerStandIn.tcpUri(), thingName, MemoryPersistence())
    // the client's callback thread may not publish and wait itself
    private val outbox = Executors.newSingleThreadExecutor { r -> Thread(r, "thing-$thingName").apply { isDaemon = true } }
    // the topic prefixes ({cognitoId}) of the users that asked it something
    private val users = ConcurrentHashMap.newKeySet<String>()
    // watt-seconds and seconds on, by day
    private val energy = ConcurrentHashMap<LocalDate, DoubleArray>()
    private var lastTick = System.currentTimeMillis()

    fun connect(): ThingStandIn {
        connect(client, "+/$thingName/+/request") { topic, message -> handle(topic, String(message.payload)) }
        return this
    }

    val isConnected: Boolean get() = client.isConnected

    /** Publishes [payload] on [topic] as this thing. */
    fun publish(topic: String, payload: String) {
        outbox.execute { if (client.isConnected) client.publish(topic, payload.toByteArray(), 0, false) }
    }

    /** Reports on {user}/{thing}/{rule}/{leaf} (a device answer's leaf: response) to every user it knows. */
    fun report(rule: String, payload: JsonObject, leaf: String = "response") =
        users.forEach { publish("$it/$thingName/$rule/$leaf", payload.toString()) }

    private fun handle(topic: String, payload: String) {
        onRequest(topic, payload)
        val user = topic.substringBefore("/$thingName/")
        val rule = topic.removePrefix("$user/$thingName/").substringBefore("/")
        users.add(user)
        val request = runCatching { JsonParser.parseString(payload).asJsonObject }.getOrDefault(JsonObject())
        tick()
        val reply = when (rule) {
            "registration" -> registration?.deepCopy()?.apply { addProperty("Error", 0) }
            "status" -> statusNow()
            "statistic" -> statistic(request)
            "control" -> if (answerControls) control(request) else null
            else -> null
        } ?: return
        publish("$user/$thingName/$rule/response", reply.toString())
        if (rule == "control" && status != null) report("status", statusNow()!!)
    }

    private fun statusNow(): JsonObject? = status?.deepCopy()?.apply {
        addProperty("Error", 0)
        addProperty("Timestamp", System.currentTimeMillis() / 1000)
    }

    @Synchronized
    private fun control(request: JsonObject): JsonObject? {
        val current = status ?: return null
        val wasOn = current.get("Switch")?.asInt
        val answer = JsonObject()
        request.keySet().filter { it != "Timestamp" && it != "TaskID" && it != "Condition" }.forEach { key ->
            val value = request.get(key)
            answer.add(key, value)
            when (key) {
                "CleanStatistic" -> energy.clear()
                "PeripheralList" -> value.asJsonArray.forEach { unit -> write(current, unit.asJsonObject) }
                "Command" -> {}
                else -> current.add(key, value)
            }
        }
        answer.addProperty("Error", 0)
        answer.add("TaskID", request.get("TaskID"))
        answer.addProperty("Timestamp", System.currentTimeMillis() / 1000)
        println("  thing $thingName: control ${answer.keySet().filter { it != "Error" }.associateWith { answer.get(it) }}")
        val isOn = current.get("Switch")?.asInt
        if (isOn != null && isOn != wasOn) historyEvent(isOn, request.get("Condition"))
        return answer
    }

    /** A hub's unit takes the value of a *_Write key; its *_Read value follows. */
    private fun write(status: JsonObject, control: JsonObject) {
        val uid = control.get("PeripheralUID")?.asString ?: return
        val key = control.get("Key")?.asString ?: return
        val unit = status.getAsJsonArray("Peripherals")?.map { it.asJsonObject }?.firstOrNull { it.get("PeripheralUID")?.asString == uid } ?: return
        val value = control.get(key)?.takeIf { !it.isJsonNull }?.asString ?: return
        unit.addProperty(key, value)
        if (key.endsWith("_Write")) unit.addProperty(key.removeSuffix("_Write") + "_Read", value)
    }

    private fun historyEvent(switch: Int, condition: com.google.gson.JsonElement?) {
        val event = JsonObject().apply {
            addProperty("ThingName", thingName)
            addProperty("Switch", switch)
            addProperty("Timestamp", (System.currentTimeMillis() / 1000).toString())
            add("Condition", condition?.deepCopy() ?: JsonNull.INSTANCE)
        }
        onHistoryEvent(event)
        report("history-event", event, "report")
    }

    /** Adds what passed since the last look to today's records, if it is on. */
    @Synchronized
    private fun tick() {
        val now = System.currentTimeMillis()
        val seconds = (now - lastTick) / 1000.0
        lastTick = now
        if (status?.get("Switch")?.asInt != 1) return
        energy.getOrPut(LocalDate.now()) { DoubleArray(2) }.let {
            it[0] += watts * seconds
            it[1] += seconds
        }
    }

    private fun statistic(request: JsonObject): JsonObject {
        val today = LocalDate.now()
        fun year(index: Int, scale: Double) = JsonObject().apply {
            addProperty("Year", today.year)
            for (month in 1..today.monthValue) {
                val days = if (month == today.monthValue) today.dayOfMonth else LocalDate.of(today.year, month, 1).lengthOfMonth()
                add(month.toString(), JsonArray().apply {
                    for (day in 1..days) add(JsonPrimitive(((energy[LocalDate.of(today.year, month, day)]?.get(index) ?: 0.0) / scale).roundToInt()))
                })
            }
        }
        return JsonObject().apply {
            addProperty("Error", 0)
            add("RequestTimestamp", request.get("Timestamp") ?: JsonPrimitive(0))
            addProperty("Timestamp", System.currentTimeMillis() / 1000)
            // tenths of kWh from watt-seconds; seconds
            add("Power", JsonArray().apply { add(year(0, 360_000.0)) })
            add("Operation", JsonArray().apply { add(year(1, 1.0)) })
        }
    }

    override fun close() {
        runCatching { if (client.isConnected) client.disconnect() }
        runCatching { client.close() }
        outbox.shutdown()
    }

    companion object {
        /**
         * Connects [client] to the broker stand-in and subscribes [filters]. The broker has been seen to drop a new
         * session's first connection on a busy machine: the client tries again.
         */
        fun connect(client: MqttClient, vararg filters: String, listener: IMqttMessageListener) {
            for (attempt in 1..3) {
                try {
                    if (!client.isConnected) client.connect()
                    filters.forEach { client.subscribe(it, listener) }
                    return
                } catch (e: MqttException) {
                    if (attempt == 3) throw e
                    Thread.sleep(500)
                }
            }
        }
    }
}
