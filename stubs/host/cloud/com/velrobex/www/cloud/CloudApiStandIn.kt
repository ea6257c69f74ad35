/*
 * Stand-in for the vendor's cloud REST API (a host the app cannot reach here; test sources only).
 *
 * A plain HTTP server on 127.0.0.1 (an ephemeral port, JDK com.sun.net.httpserver) that answers the
 * SDK's Retrofit calls (sdklayer/http/api: POST {serverDomain}/<Name>, GET v2/region/weathers,
 * GET|POST /v2/thing/{thing}/smart_sleep) in the shapes its response classes parse:
 * {"status":{"code":0,"error":""},"results":...}; a failure keeps HTTP 200 and puts its code in
 * status.code (1 bad request, 2 not found, 4 not signed in).
 *
 * Every answer is computed from what it holds in memory. Accounts are taken from the Authorization
 * header ("Bearer <Cognito id token>", payload decoded, signature not checked); an account's home
 * (regions, groups, devices, peripherals, rooms, scenes, scene groups, schedules, automations, ESG
 * automations, electricity groups, billboards, history events) is shared with its family: a
 * sub-user works on its host's home. Billboards, the history events bound to each added device,
 * firmware, Modbus config tables, app versions and the weather temperature are what no app call
 * creates: they come from the seed file read at start (stubs/host/cloud/seed.json).
 *
 * The cloud and the Cognito user pool are one service: DeleteUser deletes the Cognito account and
 * ForgotPassword looks the address up in the pool, through the Cognito stand-in in the same JVM
 * (standin.cognito.CognitoStandIn).
 *
 * Messages the cloud itself sends over MQTT (a device added and family changes to the app on
 * {hostCognitoId}/datachange/..., a Control sent over HTTP to the device on its control topic) are
 * published to the broker stand-in's plain MQTT port when it runs, in order, after the answer.
 */
package com.velrobex.www.cloud

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import standin.cognito.CognitoStandIn
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.security.SecureRandom
import java.util.Base64
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CloudApiStandIn(private val seedFile: File = File(System.getProperty("cloud.seed") ?: DEFAULT_SEED)) {

    companion object {
        const val DEFAULT_SEED = "stubs/host/cloud/seed.json"

        /**
         * The thing name the cloud gives a device of that MAC (hex digits): the MAC in decimal after its one underscore
         * (IoTCoreSmartHomeJNI.parseHexMACAddressWithThingName).
         */
        fun thingNameOf(mac: String) = "Thing_" + BigInteger(mac, 16).toString()
        const val OK = 0
        const val BAD_REQUEST = 1
        const val NOT_FOUND = 2
        const val NOT_SIGNED_IN = 4
        const val TOO_MANY_REQUESTS = 18
        const val EMAIL_NOT_VERIFIED = 19
        private const val INVITE_SECONDS = 600
        private const val FORGOT_PASSWORD_LIMIT = 5
    }

    private class ApiError(val code: Int, message: String) : Exception(message)

    private class Account(val identityId: String) {
        var claims = JsonObject()
        var hostId = identityId
        var initialized = false
        val pushTokens = LinkedHashMap<String, JsonObject>()
        var alexaLink: JsonObject? = null
        var googleHomeLinked = false
    }

    private class Home(val hostId: String) {
        val subUserIds = LinkedHashSet<String>()
        val invitedEmails = LinkedHashSet<String>()
        val regions = LinkedHashMap<String, JsonObject>()
        val groups = LinkedHashMap<String, JsonObject>()
        val things = LinkedHashMap<String, JsonObject>()
        val macOf = HashMap<String, String>()
        val otpOf = HashMap<String, String>()
        val rooms = HashMap<String, JsonArray>()
        val sceneGroups = HashMap<String, JsonArray>()
        val schedules = HashMap<String, LinkedHashMap<String, JsonObject>>()
        val smartSleep = HashMap<String, JsonObject>()
        val smartSleepV2 = HashMap<String, JsonObject>()
        val peripherals = LinkedHashMap<String, JsonObject>()
        val endDevices = LinkedHashMap<String, JsonObject>()
        val scenes = LinkedHashMap<String, JsonObject>()
        val automations = LinkedHashMap<String, JsonObject>()
        val esgAutomations = LinkedHashMap<String, JsonObject>()
        val electricityGroups = LinkedHashMap<String, JsonObject>()
        val billboards = mutableListOf<JsonObject>()
        val history = mutableListOf<JsonObject>()
    }

    private class Invite(val hostId: String, val expiresAtMs: Long)

    private val random = SecureRandom()
    private val accounts = LinkedHashMap<String, Account>()
    private val homes = HashMap<String, Home>()
    private val invites = HashMap<String, Invite>()
    private val forgotPasswordRequests = HashMap<String, MutableList<Long>>()   // e-mail address -> request times
    private var seed = JsonObject()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** The broker stand-in's plain MQTT port on 127.0.0.1 (standin.broker.IotBrokerStandIn.TCP_PORT). */
    @Volatile
    var brokerPort: Int = 18830

    /** Where the cloud's own MQTT messages go (topic, payload): the broker, when it is up. */
    @Volatile
    var publisher: ((String, String) -> Unit)? = { topic, payload -> publishToBroker(topic, payload) }

    private val outbox: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "cloud-api-stand-in-mqtt").apply { isDaemon = true } }

    /**
     * The Cognito identity pool whose identity ids the app takes as user ids. When it is set, the
     * caller's identity id is asked of Cognito (GetId with the id token as login, as a back end
     * behind the pool does), so the accounts here match the app's own getUserCognitoID(); when it
     * is not, the id is "<region>:<sub>".
     */
    @Volatile
    var identityPoolId: String? = null

    private val identityIds = HashMap<String, String>()

    val port: Int get() = server?.address?.port ?: -1

    /** The value for IDKConfig.getServerDomain(): the SDK appends "/" itself. */
    val serverDomain: String get() = "http://127.0.0.1:$port"

    /** Starts on [port] of 127.0.0.1; 0 takes a free one (the tests do), a run passes its settings' port. */
    fun start(port: Int = 0): CloudApiStandIn {
        seed = if (seedFile.isFile) JsonParser.parseString(seedFile.readText()).asJsonObject else JsonObject()
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "cloud-api-stand-in").apply { isDaemon = true } }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> serve(exchange) }
        http.executor = pool
        http.start()
        executor = pool
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        outbox.shutdown()
        server = null
    }

    /** A device stand-in that was given [otp] over BLE presents it here; gives its thing name once. */
    @Synchronized
    fun claimOtp(otp: String): String? {
        for (home in homes.values) {
            val thing = home.otpOf.entries.firstOrNull { it.value == otp }?.key ?: continue
            home.otpOf.remove(thing)
            return thing
        }
        return null
    }

    /**
     * The Modbus peripherals a hub reports after pairing them (over MQTT, which the cloud hears): they
     * replace the hub's earlier ones in GetAccountInformation's PeripheralList, placed in the hub's
     * region and group.
     */
    @Synchronized
    fun reportPeripherals(thingName: String, peripherals: JsonArray) {
        val home = homes.values.firstOrNull { it.things.containsKey(thingName) } ?: return
        val hub = home.things.getValue(thingName)
        home.peripherals.values.removeIf { text(it, "ThingName") == thingName }
        peripherals.map { it.asJsonObject.deepCopy() }.forEach { p ->
            p.addProperty("ThingName", thingName)
            p.addProperty("RegionId", text(hub, "RegionId"))
            if (!p.has("GroupId")) p.addProperty("GroupId", text(hub, "GroupId"))
            text(p, "PeripheralUID")?.let { home.peripherals[it] = p }
        }
    }

    /** A thing's connection state as the device side reports it (GetAccountInformation "Online"). */
    @Synchronized
    fun setOnline(thingName: String, online: Boolean) {
        homes.values.mapNotNull { it.things[thingName] }.forEach { it.addProperty("Online", online) }
    }

    /** A history event a device reports over MQTT ({ThingName, Switch, Timestamp, Condition}), kept for GetHistoryEvent. */
    @Synchronized
    fun reportHistoryEvent(event: JsonObject) {
        val home = homes.values.firstOrNull { it.things.containsKey(text(event, "ThingName")) } ?: return
        home.history += event.deepCopy().apply { addProperty("Timestamp", historyKey(home, get("Timestamp").asString.toLong())) }
    }

    // region request plumbing

    private fun serve(exchange: HttpExchange) {
        val (status, body) = try {
            val path = exchange.requestURI.path.trimStart('/')
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val request: JsonElement = if (text.isBlank()) JsonObject() else JsonParser.parseString(text)
            synchronized(this) { route(exchange.requestMethod, path, exchange.requestHeaders.getFirst("Authorization"), request) }
        } catch (e: ApiError) {
            200 to failure(e.code, e.message ?: "")
        } catch (e: RuntimeException) {
            200 to failure(BAD_REQUEST, e.toString())
        }
        // The request log of a run: what the app asked and the code it got.
        val code = body.getAsJsonObject("status")?.get("code")?.asInt ?: status
        println("cloud stand-in: ${exchange.requestMethod} ${exchange.requestURI.path} -> $code")
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun failure(code: Int, message: String) = JsonObject().apply {
        add("status", JsonObject().apply { addProperty("code", code); addProperty("error", message) })
    }

    private fun success(results: JsonElement?) = JsonObject().apply {
        add("status", JsonObject().apply { addProperty("code", OK); addProperty("error", "") })
        if (results != null) add("results", results)
    }

    private fun route(method: String, path: String, authorization: String?, body: JsonElement): Pair<Int, JsonObject> {
        if (path == "ForgotPassword") return 200 to success(forgotPassword(body.asJsonObject))
        val me = signedIn(authorization)
        if (path.startsWith("v2/")) return v2(method, path, me, body)
        val home = homeOf(me)
        val req = if (body.isJsonObject) body.asJsonObject else JsonObject()
        val results: JsonElement? = when (path) {
            // user and family
            "GetAccountInformation" -> accountInformation(me, home)
            "InitializeUser" -> { me.initialized = true; null }
            "DeleteUser" -> { deleteUser(me); null }
            "MobileDeviceSetting" -> mobileDeviceSetting(me, req)
            "ListSubUser" -> JsonObject().apply { add("FamilyMemberList", familyMembers(home)) }
            "AddSubUser" -> { addSubUser(me, home, body); null }
            "RemoveSubUser" -> { removeSubUser(me, home, text(req, "subUserId")); null }
            "RemoveSubUserBySubUser" -> { leaveFamily(me); null }
            "AddSubUserQrCodeMode" -> inviteCode(me)
            "ConfirmSubUserQrCodeMode" -> { joinWithInviteCode(me, text(req, "InviteCode")); null }
            // devices
            "AddDevice", "AddThing" -> addDevice(home, req, path == "AddThing")
            "RemoveDevice" -> removeDevice(home, required(req, "ThingName"))
            "UpdateDeviceInfo" -> updateDeviceInfo(home, req)
            "GetAllDevice" -> JsonObject().apply { add("Things", array(home.things.values.map { deviceSummary(it) })) }
            "CopyDevice" -> { copyDevice(home, req); null }
            "UpdateDeviceNotificationSetting" -> notificationSetting(home, req)
            "Control" -> { control(me, home, req); null }
            // peripherals and rooms
            "UpdateRoom" -> updateRoom(home, req)
            "UpdatePeripheral" -> updatePeripheral(home, req)
            "UpdatePeripheralGroupName" -> updatePeripheralGroupName(home, req)
            "GetAllDeviceWithPeripheral" -> JsonObject().apply { add("ThingNameList", array(home.things.keys.map { deviceWithPeripherals(home, it) })) }
            "AddPeripheralAdvanceInfo" -> addPeripheral(home, req)
            // groups
            "CreateGroup" -> createGroup(home, req)
            "GetAllGroup" -> array(home.groups.values.map { it.deepCopy() })
            "AddDeviceToGroup" -> { moveThingsToGroup(home, required(req, "GroupId"), strings(req, "ThingNames")); null }
            "RemoveDeviceFromGroup" -> { removeThingsFromGroup(home, required(req, "GroupId"), strings(req, "ThingNames")); null }
            "EditGroupInfo" -> editGroup(home, req)
            "UpdateGroupInfo" -> updateGroupList(home, req)
            "RemoveGroup" -> { removeGroups(home, strings(req, "GroupIds")); null }
            // regions
            "GetAllRegion" -> array(home.regions.values.map { it.deepCopy() })
            "CreateRegion" -> createRegion(home, req)
            "EditRegionInfo" -> editRegion(home, req)
            "RemoveRegion" -> { removeRegions(home, strings(req, "RegionIds")); null }
            "AddDeviceToRegion" -> { moveThingsToRegion(home, required(req, "RegionId"), strings(req, "ThingNames")); null }
            "RemoveDeviceFromRegion" -> { removeThingsFromRegion(home, required(req, "RegionId"), strings(req, "ThingNames")); null }
            // scenes and scene groups
            "AddScene" -> addScene(home, req)
            "UpdateScene" -> updateScenes(home, req)
            "DeleteScene" -> { home.scenes.remove(required(req, "SceneID")) ?: throw notFound("scene"); null }
            "GetAllScene" -> array(home.scenes.values.map { it.deepCopy() })
            "AddSceneGroup" -> addSceneGroup(home, req)
            "UpdateSceneGroup" -> updateSceneGroups(home, req)
            "DeleteSceneGroup" -> { deleteSceneGroup(home, req); null }
            // schedules
            "GetAllSchedule" -> allSchedules(home)
            "AddSchedule" -> saveSchedule(home, req, false)
            "UpdateSchedule" -> saveSchedule(home, req, true)
            "DeleteSchedule" -> { deleteSchedule(home, req); null }
            // automations
            "CreateAutomation" -> createAutomation(me, home, req)
            "UpdateAutomation" -> updateAutomation(home.automations, req, "automation").let { null }
            "ListAutomation" -> array(home.automations.values.map { it.deepCopy() })
            "DeleteAutomation" -> { home.automations.remove(required(req, "AutomationID")) ?: throw notFound("automation"); null }
            "CreateESGAutomation" -> createESGAutomation(home, req)
            "UpdateESGAutomation" -> updateAutomation(home.esgAutomations, esgConditionsSet(req), "ESG automation")
            "ListESGAutomation" -> array(home.esgAutomations.values.map { it.deepCopy() })
            "DeleteESGAutomation" -> deleteESGAutomation(home, req)
            "GetAllESGAutomation" -> array(home.esgAutomations.values.filter {
                matches(it, "RegionId", text(req, "RegionId")) && matches(it, "ThingName", text(req, "ThingName"))
            }.map { it.deepCopy() })
            // electricity groups
            "CreateElectricityGroup" -> createElectricityGroup(home, req)
            "GetAllElectricityGroup" -> array(home.electricityGroups.values.map { it.deepCopy() })
            "UpdateElectricityGroupInfo" -> updateElectricityGroups(home, req)
            "RemoveElectricityGroup" -> { home.electricityGroups.remove(required(req, "ElectricityGroupId")) ?: throw notFound("electricity group"); null }
            // messages
            "GetHistoryEventByUserWithQuantity" -> historyPage(me, home, req)
            "GetBillboards" -> billboards(home, req)
            // Modbus, firmware, smart sleep v1
            "GetPeripheralEnergyUsage" -> energyUsage(home, req)
            "ListModbusConfigTableID" -> JsonObject().apply {
                add("ModbusConfigTableIDList", array(seedArray("ModbusConfigTables").map { t ->
                    t.asJsonObject.deepCopy().apply { remove("ModbusTable") }
                }))
            }
            "ListModbusConfigTableDetails" -> JsonObject().apply { add("ModbusConfigTableList", seedArray("ModbusConfigTables").deepCopy()) }
            "GetAllOTA" -> JsonObject().apply { add("OTAList", array(seedArray("OTA").map { firmware(it.asJsonObject) })) }
            "GetSmartSleepMode" -> {
                val thing = thing(home, required(req, "ThingName"))
                home.smartSleep[thing]?.deepCopy() ?: throw notFound("smart sleep setting")
            }
            "PutSmartSleepMode" -> {
                val thing = thing(home, required(req, "ThingName"))
                home.smartSleep[thing] = req.deepCopy(); null
            }
            // third-party hubs
            "GetAlexaLoginUrl" -> alexaLoginUrl(me)
            "AlexaAccountLinking" -> { linkAlexa(me, req); null }
            "AlexaAccountUnlinking" -> { unlinkAlexa(me, req); null }
            "GoogleHomeUnlinking" -> { if (!me.googleHomeLinked) throw notFound("Google Home link"); me.googleHomeLinked = false; null }
            else -> return 404 to failure(404, "no such API: $method /$path")
        }
        return 200 to success(results)
    }

    private fun signedIn(authorization: String?): Account {
        val token = authorization?.removePrefix("Bearer")?.trim().orEmpty()
        val claims = try {
            val part = token.split('.')[1]
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(part.trimEnd('=')), Charsets.UTF_8)).asJsonObject
        } catch (e: RuntimeException) {
            throw ApiError(NOT_SIGNED_IN, "not signed in")
        }
        val id = identityIdOf(token, claims)
        val account = accounts.getOrPut(id) { Account(id) }
        account.claims = claims
        return account
    }

    private fun identityIdOf(idToken: String, claims: JsonObject): String {
        val sub = text(claims, "sub") ?: throw ApiError(NOT_SIGNED_IN, "token names no user")
        val issuer = text(claims, "iss")?.removePrefix("https://")
        val region = issuer?.substringAfter("cognito-idp.", "")?.substringBefore(".amazonaws.com", "")?.ifEmpty { null }
        // Without a pool, the id is built from the token's own sub. A real Cognito identity pool
        // issues identity ids of its own that differ from the user-pool sub, so accounts here then
        // do not match the ids the app takes from the pool.
        val pool = identityPoolId ?: return "${region ?: "local"}:$sub"
        identityIds[sub]?.let { return it }
        if (issuer == null || region == null) throw ApiError(NOT_SIGNED_IN, "token names no user pool")
        val answer = try {
            val connection = URL("https://cognito-identity.$region.amazonaws.com/").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-amz-json-1.1")
            connection.setRequestProperty("X-Amz-Target", "AWSCognitoIdentityService.GetId")
            val request = JsonObject().apply {
                addProperty("IdentityPoolId", pool)
                add("Logins", JsonObject().apply { addProperty(issuer, idToken) })
            }
            connection.outputStream.use { it.write(request.toString().toByteArray(Charsets.UTF_8)) }
            if (connection.responseCode != 200) throw ApiError(NOT_SIGNED_IN, "Cognito refused the token")
            JsonParser.parseString(connection.inputStream.readBytes().toString(Charsets.UTF_8)).asJsonObject
        } catch (e: IOException) {
            throw ApiError(NOT_SIGNED_IN, "Cognito unreachable: $e")
        }
        return required(answer, "IdentityId").also { identityIds[sub] = it }
    }

    private fun homeOf(account: Account): Home {
        if (homes[account.hostId] == null) account.hostId = account.identityId
        return homes.getOrPut(account.hostId) { newHome(account.hostId) }
    }

    private fun newHome(hostId: String): Home = Home(hostId).apply {
        val now = nowSec()
        seedArray("Billboards").forEachIndexed { i, e ->
            val b = e.asJsonObject
            billboards += JsonObject().apply {
                addProperty("MessageID", "$hostId-${i + 1}")
                addProperty("Category", text(b, "Category"))
                addProperty("Title", text(b, "Title"))
                addProperty("Content", text(b, "Content"))
                addProperty("Link", text(b, "Link") ?: "")
                addProperty("CreationDate", now - (b.get("AgeDays")?.asLong ?: 0) * 86400)
                addProperty("ExpiredAt", now + (b.get("ValidDays")?.asLong ?: 30) * 86400)
                addProperty("UserID", hostId)
                addProperty("CompID", text(b, "CompID") ?: "")
            }
        }
    }

    // endregion

    // region user and family

    private fun accountInformation(me: Account, home: Home): JsonObject {
        // An address invited by e-mail joins the inviting family when its account next signs in.
        val email = text(me.claims, "email")
        if (me.hostId == me.identityId && email != null) {
            homes.values.firstOrNull { it.hostId != me.identityId && email in it.invitedEmails }?.let { inviting ->
                inviting.invitedEmails.remove(email)
                join(me, inviting)
                return accountInformation(me, inviting)
            }
        }
        val exp = me.claims.get("exp")?.asLong
        return JsonObject().apply {
            add("AppInfo", seed.get("AppInfo")?.deepCopy() ?: JsonObject())
            addProperty("HostIdentityId", home.hostId)
            addProperty("IdentityId", me.identityId)
            addProperty("IdentityProvider", identityProvider(me))
            addProperty("NeedRefreshToken", exp != null && exp - nowSec() < 300)
            add("RegionList", array(home.regions.values.map { it.deepCopy() }))
            add("RoomList", array(home.things.keys.flatMap { thing ->
                home.rooms[thing]?.map { room ->
                    JsonObject().apply {
                        addProperty("RegionID", text(home.things[thing]!!, "RegionId") ?: "")
                        addProperty("RoomID", text(room.asJsonObject, "RoomID"))
                        addProperty("RoomName", text(room.asJsonObject, "RoomName"))
                        addProperty("Sorting", text(room.asJsonObject, "Sorting"))
                        add("ThingNames", array(listOf(JsonPrimitive(thing))))
                    }
                } ?: emptyList()
            }))
            add("ThingNameList", array(home.things.values.map { it.deepCopy() }))
            add("PeripheralList", array(home.peripherals.values.map { it.deepCopy() }))
            add("GroupList", array(home.groups.values.map { it.deepCopy() }))
            add("UserAttributes", JsonObject().apply {
                addProperty("custom:enable_engineer_mode", flag(me.claims, "custom:enable_engineer_mode"))
                addProperty("custom:enable_qa_mode", flag(me.claims, "custom:enable_qa_mode"))
                addProperty("custom:initialized_user", if (me.initialized) 1 else 0)
                addProperty("custom:is_host", if (home.hostId == me.identityId) 1 else 0)
                addProperty("email", text(me.claims, "email") ?: "")
                addProperty("email_verified", flag(me.claims, "email_verified"))
                addProperty("family_name", text(me.claims, "family_name") ?: "")
                addProperty("locale", text(me.claims, "locale") ?: "")
                addProperty("name", text(me.claims, "name") ?: "")
            })
        }
    }

    private fun identityProvider(account: Account): String =
        account.claims.get("identities")?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 }
            ?.asJsonArray?.get(0)?.asJsonObject?.let { text(it, "providerName") } ?: "Cognito"

    private fun member(account: Account, isHost: Boolean) = JsonObject().apply {
        addProperty("email", text(account.claims, "email") ?: "")
        addProperty("identityProvider", identityProvider(account))
        addProperty("firstName", text(account.claims, "name") ?: "")
        addProperty("isHost", isHost)
        addProperty("lastName", text(account.claims, "family_name") ?: "")
        addProperty("userId", account.identityId)
    }

    private fun familyMembers(home: Home): JsonArray = array(
        listOfNotNull(accounts[home.hostId]?.let { member(it, true) }) +
            home.subUserIds.mapNotNull { accounts[it] }.map { member(it, false) }
    )

    private fun join(account: Account, home: Home) {
        account.hostId = home.hostId
        home.subUserIds += account.identityId
        publish("${home.hostId}/datachange/user/addsubuser", member(account, false))
    }

    private fun leave(account: Account, home: Home) {
        home.subUserIds.remove(account.identityId)
        account.hostId = account.identityId
        val removed = JsonObject().apply { addProperty("userId", account.identityId) }
        publish("${home.hostId}/datachange/user/removesubuser", removed)
    }

    private fun deleteUser(me: Account) {
        val home = homes[me.hostId]
        if (home != null && home.hostId == me.identityId) {
            home.subUserIds.toList().mapNotNull { accounts[it] }.forEach { sub ->
                leave(sub, home)
                publish("${sub.identityId}/datachange/user/leavesubusergroup", JsonObject().apply { addProperty("userId", sub.identityId) })
            }
            homes.remove(home.hostId)
        } else if (home != null) {
            leave(me, home)
        }
        accounts.remove(me.identityId)
        text(me.claims, "cognito:username")?.let { CognitoStandIn.deleteUser(it) }
    }

    private fun mobileDeviceSetting(me: Account, req: JsonObject): JsonElement? {
        val token = required(req, "DeviceToken")
        println("cloud stand-in: MobileDeviceSetting ${text(req, "Status")} push token $token (${text(req, "DeviceModel")})")
        when (text(req, "Status")) {
            "ENABLE" -> me.pushTokens[token] = req.deepCopy()
            "REMOVE" -> me.pushTokens.remove(token) ?: throw notFound("device token")
            else -> throw ApiError(BAD_REQUEST, "Status must be ENABLE or REMOVE")
        }
        return null
    }

    private fun addSubUser(me: Account, home: Home, body: JsonElement) {
        requireHost(me, home)
        val emails = if (body.isJsonArray) body.asJsonArray.map { it.asString.trim() } else emptyList()
        if (emails.isEmpty() || emails.any { !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(it) }) {
            throw ApiError(BAD_REQUEST, "a list of e-mail addresses is needed")
        }
        home.invitedEmails += emails
    }

    private fun removeSubUser(me: Account, home: Home, subUserId: String?) {
        requireHost(me, home)
        if (subUserId == null || subUserId !in home.subUserIds) throw notFound("sub-user")
        val sub = accounts.getValue(subUserId)
        leave(sub, home)
        publish("${sub.identityId}/datachange/user/leavesubusergroup", JsonObject().apply { addProperty("userId", sub.identityId) })
    }

    private fun leaveFamily(me: Account) {
        val home = homes[me.hostId]
        if (home == null || home.hostId == me.identityId) throw ApiError(BAD_REQUEST, "not a sub-user")
        leave(me, home)
    }

    private fun inviteCode(me: Account): JsonObject {
        val home = homeOf(me)
        requireHost(me, home)
        val code = (1..8).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString("")
        invites.entries.removeIf { it.value.expiresAtMs < System.currentTimeMillis() }
        invites[code] = Invite(home.hostId, System.currentTimeMillis() + INVITE_SECONDS * 1000L)
        return JsonObject().apply { addProperty("InviteCode", code); addProperty("ExpiredInSecond", INVITE_SECONDS) }
    }

    private fun joinWithInviteCode(me: Account, code: String?) {
        val invite = invites[code] ?: throw notFound("invite code")
        if (invite.expiresAtMs < System.currentTimeMillis()) {
            invites.remove(code)
            throw notFound("invite code")
        }
        val home = homes[invite.hostId] ?: throw notFound("family")
        if (home.hostId == me.identityId || me.identityId in home.subUserIds) throw ApiError(BAD_REQUEST, "already in this family")
        homes[me.hostId]?.takeIf { it.hostId != me.identityId }?.let { leave(me, it) }
        invites.remove(code)
        join(me, home)
    }

    private fun forgotPassword(req: JsonObject): JsonElement? {
        val email = text(req, "Email")?.trim()
        if (email.isNullOrEmpty()) throw ApiError(BAD_REQUEST, "Email is needed")
        val user = CognitoStandIn.userWithEmail(email) ?: throw notFound("account")
        if (user["email_verified"] != "true") throw ApiError(EMAIL_NOT_VERIFIED, "e-mail not verified")
        val now = System.currentTimeMillis()
        val requests = forgotPasswordRequests.getOrPut(email.lowercase()) { mutableListOf() }
        requests.removeIf { it < now - 3_600_000 }
        if (requests.size >= FORGOT_PASSWORD_LIMIT) throw ApiError(TOO_MANY_REQUESTS, "too many requests")
        requests += now
        return null
    }

    private fun requireHost(me: Account, home: Home) {
        if (home.hostId != me.identityId) throw ApiError(BAD_REQUEST, "only the host may do this")
    }

    // endregion

    // region devices, rooms, peripherals

    private fun addDevice(home: Home, req: JsonObject, newApi: Boolean): JsonObject {
        val mac = required(req, "MACAddress").replace(":", "").replace("-", "").uppercase()
        if (!Regex("[0-9A-F]{12}").matches(mac)) throw ApiError(BAD_REQUEST, "MACAddress must be 12 hex digits")
        val name = required(req, "DeviceName")
        val deviceType = required(req, "DeviceType")
        val regionId = text(req, if (newApi) "HomeID" else "RegionId").orEmpty()
        val groupId = text(req, if (newApi) "RoomID" else "GroupId").orEmpty()
        val region = home.regions[regionId] ?: throw notFound("region")
        if (!newApi && groupId.isNotEmpty() && groupId != "null" && home.groups[groupId] == null) throw notFound("group")
        val thingName = thingNameOf(mac)
        // Pairing a device again (here or in another home) replaces its earlier registration.
        homes.values.filter { it.things.containsKey(thingName) }.forEach { removeDevice(it, thingName) }
        val geo = region.getAsJsonObject("GeoLoc")?.deepCopy() ?: req.getAsJsonObject("GeoLoc")?.deepCopy() ?: JsonObject()
        val thing = JsonObject().apply {
            addProperty("ThingName", thingName)
            addProperty("CustomDeviceName", name)
            addProperty("DeviceType", deviceType)
            addProperty("FirmwareId", text(req, "FirmwareId") ?: "0")
            addProperty("LatestFirmwareVersion", latestFirmwareVersion(text(req, "FirmwareId")))
            add("GeoLoc", geo)
            addProperty("TimeZone", text(region, "RegionTimeZone"))
            addProperty("RegionId", regionId)
            addProperty("GroupId", "")
            addProperty("RoomId", if (newApi) groupId else "")
            // The pairing flow ends only after the device reports that it reached the cloud.
            addProperty("Online", true)
            add("NotificationAttributes", JsonObject())
        }
        home.things[thingName] = thing
        home.macOf[thingName] = mac
        addTo(region, "ThingNames", thingName)
        if (!newApi && groupId.isNotEmpty() && groupId != "null") moveThingsToGroup(home, groupId, listOf(thingName))
        val otp = (1..16).map { "0123456789ABCDEF"[random.nextInt(16)] }.joinToString("")
        home.otpOf[thingName] = otp
        // History events of the seed are bound to each new device, newest first.
        val now = nowSec()
        seedArray("HistoryEvents").forEach { e ->
            val h = e.asJsonObject
            home.history += JsonObject().apply {
                addProperty("ThingName", thingName)
                addProperty("Timestamp", historyKey(home, now - (h.get("AgeMinutes")?.asLong ?: 0) * 60))
                h.get("Switch")?.let { add("Switch", it) }
                add("Condition", h.get("Condition")?.deepCopy() ?: JsonNull.INSTANCE)
            }
        }
        val notice = JsonObject().apply {
            listOf("ThingName", "CustomDeviceName", "DeviceType", "FirmwareId", "GeoLoc", "TimeZone", "RegionId", "GroupId").forEach { add(it, thing.get(it).deepCopy()) }
        }
        publish("${home.hostId}/datachange/thing/add", notice)
        return JsonObject().apply {
            addProperty("OTP", otp)
            addProperty("ThingName", thingName)
            addProperty("DeviceType", deviceType)
            addProperty("FirmwareId", text(thing, "FirmwareId"))
            addProperty("CustomDeviceName", name)
        }
    }

    private fun removeDevice(home: Home, thingName: String): JsonObject {
        home.things.remove(thingName) ?: throw notFound("device")
        home.macOf.remove(thingName)
        home.otpOf.remove(thingName)
        home.rooms.remove(thingName)
        home.sceneGroups.remove(thingName)
        home.schedules.remove(thingName)
        home.smartSleep.remove(thingName)
        home.smartSleepV2.remove(thingName)
        (home.regions.values + home.groups.values + home.electricityGroups.values).forEach { removeFrom(it, "ThingNames", thingName) }
        home.peripherals.values.removeIf { text(it, "ThingName") == thingName }
        home.history.removeIf { text(it, "ThingName") == thingName }
        return JsonObject().apply { addProperty("ThingName", thingName) }
    }

    private fun updateDeviceInfo(home: Home, req: JsonObject): JsonObject {
        val thing = home.things[required(req, "ThingName")] ?: throw notFound("device")
        thing.addProperty("CustomDeviceName", required(req, "CustomDeviceName"))
        return deviceSummary(thing).apply { remove("DeviceType"); remove("FirmwareId"); remove("LatestFirmwareVersion") }
    }

    private fun deviceSummary(thing: JsonObject) = JsonObject().apply {
        listOf("CustomDeviceName", "DeviceType", "FirmwareId", "GeoLoc", "LatestFirmwareVersion", "ThingName", "TimeZone")
            .forEach { add(it, thing.get(it)?.deepCopy() ?: JsonPrimitive("")) }
    }

    private fun copyDevice(home: Home, req: JsonObject) {
        // Moves a hub: the new thing takes the old one's name, place, rooms, peripherals and schedules.
        val from = thing(home, required(req, "OriginalThingName"))
        val to = thing(home, required(req, "NewThingName"))
        if (from == to) throw ApiError(BAD_REQUEST, "the same device")
        val old = home.things.getValue(from)
        val new = home.things.getValue(to)
        listOf("CustomDeviceName", "RegionId", "GroupId", "RoomId", "GeoLoc", "TimeZone").forEach { new.add(it, old.get(it).deepCopy()) }
        home.rooms[from]?.let { home.rooms[to] = it }
        home.sceneGroups[from]?.let { home.sceneGroups[to] = it }
        home.schedules[from]?.let { home.schedules[to] = it }
        home.peripherals.values.filter { text(it, "ThingName") == from }.forEach { it.addProperty("ThingName", to) }
        (home.regions.values + home.groups.values + home.electricityGroups.values).forEach { container ->
            if (strings(container, "ThingNames").contains(from)) addTo(container, "ThingNames", to)
        }
        home.rooms.remove(from); home.sceneGroups.remove(from); home.schedules.remove(from)
        removeDevice(home, from)
    }

    private fun notificationSetting(home: Home, req: JsonObject): JsonElement? {
        val thing = home.things[required(req, "ThingName")] ?: throw notFound("device")
        val attributes = thing.getAsJsonObject("NotificationAttributes") ?: JsonObject().also { thing.add("NotificationAttributes", it) }
        val list = req.getAsJsonArray("NotificationAttributes") ?: throw ApiError(BAD_REQUEST, "NotificationAttributes is needed")
        list.forEach { a -> attributes.add(required(a.asJsonObject, "Name"), a.asJsonObject.get("Value")?.deepCopy() ?: JsonNull.INSTANCE) }
        return null
    }

    private fun control(me: Account, home: Home, req: JsonObject) {
        val topic = required(req, "Topic")
        val payload = req.getAsJsonObject("Payload") ?: throw ApiError(BAD_REQUEST, "Payload is needed")
        val thingName = topic.split('/').firstOrNull { it in home.things } ?: throw notFound("device in topic")
        payload.get("Switch")?.takeIf { it.isJsonPrimitive }?.let { switch ->
            home.history += JsonObject().apply {
                addProperty("ThingName", thingName)
                addProperty("Timestamp", historyKey(home, payload.get("Timestamp")?.asLong ?: nowSec()))
                add("Switch", switch.deepCopy())
                add("Condition", payload.get("Condition")?.deepCopy() ?: JsonNull.INSTANCE)
                addProperty("UserID", me.identityId)
            }
        }
        publish(topic, payload)
    }

    private fun rooms(home: Home, thingName: String): JsonArray = home.rooms.getOrPut(thing(home, thingName)) { JsonArray() }

    private fun updateRoom(home: Home, req: JsonObject): JsonElement? {
        val thingName = required(req, "ThingName")
        val old = rooms(home, thingName).associateBy { text(it.asJsonObject, "RoomID") }
        val rooms = JsonArray()
        (req.getAsJsonArray("RoomList") ?: JsonArray()).forEach { r ->
            val room = r.asJsonObject.deepCopy()
            val id = text(room, "RoomID")?.ifEmpty { null } ?: newId().also { room.addProperty("RoomID", it) }
            val before = old[id]?.asJsonObject
            room.add("GroupList", before?.get("GroupList")?.deepCopy() ?: JsonArray())
            room.add("SceneList", before?.get("SceneList")?.deepCopy() ?: JsonArray())
            rooms.add(room)
        }
        home.rooms[thingName] = rooms
        return null
    }

    private fun room(home: Home, thingName: String, roomId: String): JsonObject =
        rooms(home, thingName).map { it.asJsonObject }.firstOrNull { text(it, "RoomID") == roomId } ?: throw notFound("room")

    private fun updatePeripheral(home: Home, req: JsonObject): JsonElement? {
        val room = room(home, required(req, "ThingName"), required(req, "RoomID"))
        val groupId = required(req, "GroupID")
        val groups = room.getAsJsonArray("GroupList") ?: JsonArray().also { room.add("GroupList", it) }
        val group = groups.map { it.asJsonObject }.firstOrNull { text(it, "GroupID") == groupId }
            ?: JsonObject().apply { addProperty("GroupID", groupId); addProperty("GroupName", ""); addProperty("Sorting", groups.size().toString()) }.also { groups.add(it) }
        group.add("PeripheralList", req.getAsJsonArray("PeripheralList")?.deepCopy() ?: JsonArray())
        return null
    }

    private fun updatePeripheralGroupName(home: Home, req: JsonObject): JsonElement? {
        val room = room(home, required(req, "ThingName"), required(req, "RoomID"))
        val groupId = required(req, "GroupID")
        val group = room.getAsJsonArray("GroupList")?.map { it.asJsonObject }?.firstOrNull { text(it, "GroupID") == groupId }
            ?: throw notFound("peripheral group")
        group.addProperty("GroupName", required(req, "GroupName"))
        return null
    }

    private fun deviceWithPeripherals(home: Home, thingName: String) = JsonObject().apply {
        val thing = home.things.getValue(thingName)
        addProperty("CustomDeviceName", text(thing, "CustomDeviceName"))
        add("GeoLoc", thing.get("GeoLoc").deepCopy())
        add("RoomList", home.rooms[thingName]?.deepCopy() ?: JsonArray())
        add("SceneGroupList", home.sceneGroups[thingName]?.deepCopy() ?: JsonArray())
        addProperty("ThingName", thingName)
        addProperty("TimeZone", text(thing, "TimeZone"))
    }

    /**
     * Thread end devices (meters, switches, light houses) of a home. They are not Modbus peripherals,
     * so GetAccountInformation's PeripheralList leaves them out.
     */
    private fun addPeripheral(home: Home, req: JsonObject): JsonObject {
        val uid = required(req, "PeripheralUID")
        val homeId = required(req, "HomeID")
        if (home.regions[homeId] == null) throw notFound("home")
        home.endDevices[uid] = req.deepCopy()
        return req.deepCopy()
    }

    // endregion

    // region groups and regions

    private fun createGroup(home: Home, req: JsonObject): JsonObject {
        val name = required(req, "GroupName")
        val regionId = text(req, "RegionId").orEmpty()
        if (regionId.isNotEmpty() && home.regions[regionId] == null) throw notFound("region")
        val id = newId()
        home.groups[id] = JsonObject().apply {
            addProperty("GroupId", id)
            addProperty("GroupName", name)
            addProperty("RegionId", regionId)
            addProperty("Sorting", text(req, "Sorting") ?: home.groups.size.toString())
            add("ThingNames", JsonArray())
        }
        moveThingsToGroup(home, id, strings(req, "ThingNames"))
        return JsonObject().apply { addProperty("GroupId", id) }
    }

    private fun moveThingsToGroup(home: Home, groupId: String, thingNames: List<String>) {
        val group = home.groups[groupId] ?: throw notFound("group")
        thingNames.forEach { thing(home, it) }
        thingNames.forEach { name ->
            home.groups.values.forEach { removeFrom(it, "ThingNames", name) }
            addTo(group, "ThingNames", name)
            home.things.getValue(name).addProperty("GroupId", groupId)
        }
    }

    private fun removeThingsFromGroup(home: Home, groupId: String, thingNames: List<String>) {
        val group = home.groups[groupId] ?: throw notFound("group")
        thingNames.forEach { name ->
            if (!removeFrom(group, "ThingNames", name)) throw notFound("device in group")
            home.things[name]?.addProperty("GroupId", "")
        }
    }

    private fun editGroup(home: Home, req: JsonObject): JsonElement? {
        val id = required(req, "GroupId")
        val group = home.groups[id] ?: throw notFound("group")
        group.addProperty("GroupName", required(req, "GroupName"))
        if (req.has("ThingNames")) {
            strings(group, "ThingNames").forEach { home.things[it]?.addProperty("GroupId", "") }
            group.add("ThingNames", JsonArray())
            moveThingsToGroup(home, id, strings(req, "ThingNames"))
        }
        return null
    }

    private fun updateGroupList(home: Home, req: JsonObject): JsonElement? {
        val list = req.getAsJsonArray("GroupList")?.map { it.asJsonObject } ?: throw ApiError(BAD_REQUEST, "GroupList is needed")
        list.forEach { if (home.groups[text(it, "GroupId")] == null) throw notFound("group") }
        list.forEach { g ->
            val id = text(g, "GroupId")!!
            val group = home.groups.getValue(id)
            listOf("GroupName", "RegionId", "Sorting").forEach { key -> text(g, key)?.let { group.addProperty(key, it) } }
            if (g.has("ThingNames")) {
                strings(group, "ThingNames").forEach { home.things[it]?.addProperty("GroupId", "") }
                group.add("ThingNames", JsonArray())
                moveThingsToGroup(home, id, strings(g, "ThingNames"))
            }
        }
        return null
    }

    private fun removeGroups(home: Home, ids: List<String>) {
        if (ids.isEmpty()) throw ApiError(BAD_REQUEST, "GroupIds is needed")
        ids.forEach { if (home.groups[it] == null) throw notFound("group") }
        ids.forEach { id ->
            home.groups.remove(id)?.let { g -> strings(g, "ThingNames").forEach { home.things[it]?.addProperty("GroupId", "") } }
        }
    }

    private fun createRegion(home: Home, req: JsonObject): JsonObject {
        val name = required(req, "RegionName")
        val geo = geoLoc(req)
        val id = newId()
        val region = JsonObject().apply {
            add("GeoLoc", geo)
            addProperty("RegionId", id)
            addProperty("RegionName", name)
            addProperty("RegionTimeZone", timeZoneAt(geo))
            // A Thread network of its own for the hubs paired in this region.
            addProperty("NetworkName", "Region-" + hex(2))
            addProperty("PacketKey", hex(16))
            addProperty("NetworkKey", hex(16))
            addProperty("ExtPANID", hex(8))
            addProperty("Channel", (11 + random.nextInt(16)).toString())
            addProperty("PANID", hex(2))
            add("ThingNames", JsonArray())
        }
        home.regions[id] = region
        moveThingsToRegion(home, id, strings(req, "ThingNames"))
        return region.deepCopy().apply { remove("GeoLoc"); remove("RegionName"); remove("ThingNames") }
    }

    private fun editRegion(home: Home, req: JsonObject): JsonObject {
        val region = home.regions[required(req, "RegionId")] ?: throw notFound("region")
        region.addProperty("RegionName", required(req, "RegionName"))
        if (req.has("GeoLoc")) {
            val geo = geoLoc(req)
            region.add("GeoLoc", geo)
            region.addProperty("RegionTimeZone", timeZoneAt(geo))
        }
        return JsonObject().apply { addProperty("RegionTimeZone", text(region, "RegionTimeZone")) }
    }

    private fun removeRegions(home: Home, ids: List<String>) {
        if (ids.isEmpty()) throw ApiError(BAD_REQUEST, "RegionIds is needed")
        ids.forEach { id ->
            val region = home.regions[id] ?: throw notFound("region")
            if (strings(region, "ThingNames").isNotEmpty()) throw ApiError(BAD_REQUEST, "the region still holds devices")
        }
        ids.forEach { id ->
            home.regions.remove(id)
            home.groups.values.removeIf { text(it, "RegionId") == id }
            home.electricityGroups.values.removeIf { text(it, "RegionId") == id }
        }
    }

    private fun moveThingsToRegion(home: Home, regionId: String, thingNames: List<String>) {
        val region = home.regions[regionId] ?: throw notFound("region")
        thingNames.forEach { thing(home, it) }
        thingNames.forEach { name ->
            home.regions.values.forEach { removeFrom(it, "ThingNames", name) }
            addTo(region, "ThingNames", name)
            home.things.getValue(name).apply {
                addProperty("RegionId", regionId)
                add("GeoLoc", region.get("GeoLoc").deepCopy())
                addProperty("TimeZone", text(region, "RegionTimeZone"))
            }
        }
    }

    private fun removeThingsFromRegion(home: Home, regionId: String, thingNames: List<String>) {
        val region = home.regions[regionId] ?: throw notFound("region")
        thingNames.forEach { name ->
            if (!removeFrom(region, "ThingNames", name)) throw notFound("device in region")
            home.things[name]?.addProperty("RegionId", "")
        }
    }

    // endregion

    // region scenes, schedules, automations, electricity groups

    private fun addScene(home: Home, req: JsonObject): JsonObject {
        val scene = req.deepCopy()
        required(scene, "SceneName")
        strings(scene.getAsJsonArray("ThingNameList")?.map { text(it.asJsonObject, "ThingName") }).forEach { thing(home, it) }
        val id = newId()
        scene.addProperty("SceneID", id)
        if (!scene.has("RegionID")) scene.addProperty("RegionID", "")
        home.scenes[id] = scene
        return scene.deepCopy()
    }

    private fun updateScenes(home: Home, req: JsonObject): JsonElement? {
        val list = req.getAsJsonArray("SceneList")?.map { it.asJsonObject } ?: throw ApiError(BAD_REQUEST, "SceneList is needed")
        list.forEach { if (home.scenes[text(it, "SceneID")] == null) throw notFound("scene") }
        list.forEach { s -> home.scenes.getValue(text(s, "SceneID")!!).let { scene -> s.entrySet().forEach { (k, v) -> scene.add(k, v.deepCopy()) } } }
        return null
    }

    private fun addSceneGroup(home: Home, req: JsonObject): JsonObject {
        val thingName = required(req, "ThingName")
        val list = home.sceneGroups.getOrPut(thing(home, thingName)) { JsonArray() }
        val group = req.deepCopy().apply { remove("ThingName"); addProperty("SceneGroupID", newId()) }
        list.add(group)
        return JsonObject().apply {
            addProperty("SceneGroupID", text(group, "SceneGroupID"))
            addProperty("SceneGroupName", text(group, "SceneGroupName"))
            addProperty("Sorting", text(group, "Sorting"))
            addProperty("ThingName", thingName)
        }
    }

    private fun updateSceneGroups(home: Home, req: JsonObject): JsonElement? {
        val list = home.sceneGroups[thing(home, required(req, "ThingName"))] ?: JsonArray()
        val byId = list.associateBy { text(it.asJsonObject, "SceneGroupID") }
        val changes = req.getAsJsonArray("SceneGroupList")?.map { it.asJsonObject } ?: throw ApiError(BAD_REQUEST, "SceneGroupList is needed")
        changes.forEach { if (byId[text(it, "SceneGroupID")] == null) throw notFound("scene group") }
        changes.forEach { c -> byId.getValue(text(c, "SceneGroupID")).asJsonObject.let { g -> c.entrySet().forEach { (k, v) -> g.add(k, v.deepCopy()) } } }
        return null
    }

    private fun deleteSceneGroup(home: Home, req: JsonObject) {
        val list = home.sceneGroups[thing(home, required(req, "ThingName"))] ?: throw notFound("scene group")
        val id = required(req, "SceneGroupID")
        val index = list.indexOfFirst { text(it.asJsonObject, "SceneGroupID") == id }
        if (index < 0) throw notFound("scene group")
        list.remove(index)
    }

    private fun allSchedules(home: Home) = JsonObject().apply {
        add("ThingNameList", array(home.schedules.filterValues { it.isNotEmpty() }.map { (thingName, schedules) ->
            JsonObject().apply {
                add("ScheduleList", array(schedules.values.map { it.deepCopy() }))
                addProperty("ThingName", thingName)
            }
        }))
    }

    private fun saveSchedule(home: Home, req: JsonObject, update: Boolean): JsonObject {
        val thingName = thing(home, required(req, "ThingName"))
        val schedules = home.schedules.getOrPut(thingName) { LinkedHashMap() }
        val schedule = req.deepCopy().apply { remove("ThingName") }
        val id = if (update) required(req, "ScheduleID").also { if (schedules[it] == null) throw notFound("schedule") } else newId()
        schedule.addProperty("ScheduleID", id)
        if (!schedule.has("ScheduleName")) schedule.addProperty("ScheduleName", text(schedules[id] ?: JsonObject(), "ScheduleName") ?: "")
        schedules[id] = schedule
        return schedule.deepCopy().apply { addProperty("ThingName", thingName) }
    }

    private fun deleteSchedule(home: Home, req: JsonObject) {
        val schedules = home.schedules[thing(home, required(req, "ThingName"))]
        schedules?.remove(required(req, "ScheduleID")) ?: throw notFound("schedule")
    }

    private fun createAutomation(me: Account, home: Home, req: JsonObject): JsonObject {
        val automation = req.deepCopy()
        // a device's condition names the device; a location condition names the user whose phone moves
        text(automation, "ThingName")?.takeIf { it.isNotEmpty() && it != me.identityId }?.let { thing(home, it) }
        val id = newId()
        automation.addProperty("AutomationID", id)
        home.automations[id] = automation
        return JsonObject().apply { addProperty("AutomationID", id) }
    }

    private fun updateAutomation(store: LinkedHashMap<String, JsonObject>, req: JsonObject, what: String): JsonObject {
        val id = required(req, "AutomationID")
        if (store[id] == null) throw notFound(what)
        store[id] = req.deepCopy()
        return req.deepCopy()
    }

    /**
     * An ESG automation as the cloud keeps it: the app sends every condition key, the unset ones empty; a Period
     * without a Start is no time window and is not kept (a weekly schedule has its Schedule only).
     */
    private fun esgConditionsSet(req: JsonObject): JsonObject = req.deepCopy().apply {
        val conditions = getAsJsonObject("Conditions") ?: return@apply
        if (conditions.getAsJsonObject("Period")?.getAsJsonArray("Start")?.isEmpty == true) conditions.remove("Period")
    }

    private fun createESGAutomation(home: Home, req: JsonObject): JsonObject {
        val automation = esgConditionsSet(req)
        thing(home, required(automation, "ThingName"))
        val id = newId()
        automation.addProperty("AutomationID", id)
        home.esgAutomations[id] = automation
        return automation.deepCopy()
    }

    private fun deleteESGAutomation(home: Home, req: JsonObject): JsonObject {
        val id = required(req, "AutomationID")
        val automation = home.esgAutomations[id] ?: throw notFound("ESG automation")
        if (!matches(automation, "ThingName", text(req, "ThingName"))) throw notFound("ESG automation of this device")
        home.esgAutomations.remove(id)
        return JsonObject().apply { addProperty("AutomationID", id) }
    }

    private fun createElectricityGroup(home: Home, req: JsonObject): JsonObject {
        val regionId = required(req, "RegionId")
        if (home.regions[regionId] == null) throw notFound("region")
        val things = strings(req, "ThingNames").onEach { thing(home, it) }
        val id = newId()
        home.electricityGroups[id] = JsonObject().apply {
            addProperty("CreationDate", nowSec())
            addProperty("ElectricityGroupId", id)
            addProperty("ElectricityGroupName", required(req, "ElectricityGroupName"))
            addProperty("RegionId", regionId)
            addProperty("Sorting", text(req, "Sorting") ?: "0")
            add("ThingNames", array(things.map { JsonPrimitive(it) }))
        }
        return JsonObject().apply { addProperty("ElectricityGroupId", id) }
    }

    private fun updateElectricityGroups(home: Home, req: JsonObject): JsonObject {
        val list = req.getAsJsonArray("ElectricityGroupList")?.map { it.asJsonObject } ?: throw ApiError(BAD_REQUEST, "ElectricityGroupList is needed")
        list.forEach { if (home.electricityGroups[text(it, "ElectricityGroupId")] == null) throw notFound("electricity group") }
        list.forEach { strings(it, "ThingNames").forEach { name -> thing(home, name) } }
        val updated = list.map { g ->
            home.electricityGroups.getValue(text(g, "ElectricityGroupId")!!).apply {
                listOf("ElectricityGroupName", "RegionId", "Sorting").forEach { key -> text(g, key)?.let { addProperty(key, it) } }
                if (g.has("ThingNames")) add("ThingNames", g.get("ThingNames").deepCopy())
            }.deepCopy().apply { remove("CreationDate") }
        }
        return JsonObject().apply { add("ElectricityGroupList", array(updated)) }
    }

    // endregion

    // region messages, energy, firmware, v2, third parties

    /**
     * A home's history is keyed by its time in seconds (NextToken {DateTime, UserID} is that key), so an event
     * takes the latest free second at or before its own; otherwise paging by DateTime would skip events.
     */
    private fun historyKey(home: Home, seconds: Long): String {
        var t = seconds
        while (home.history.any { it.get("Timestamp").asString.toLong() == t }) t--
        return t.toString()
    }

    private fun historyPage(me: Account, home: Home, req: JsonObject): JsonObject {
        val limit = req.get("Limit")?.asInt?.takeIf { it > 0 } ?: 50
        val sorted = home.history.sortedByDescending { it.get("Timestamp").asString.toLong() }
        val after = req.getAsJsonObject("NextToken")?.get("DateTime")?.asLong
        val rest = if (after == null) sorted else sorted.filter { it.get("Timestamp").asString.toLong() < after }
        val page = rest.take(limit)
        return JsonObject().apply {
            add("Data", array(page.map { it.deepCopy().apply { remove("UserID") } }))
            add("NextToken", if (rest.size > limit) JsonObject().apply {
                addProperty("DateTime", page.last().get("Timestamp").asString.toLong())
                addProperty("UserID", me.identityId)
            } else JsonNull.INSTANCE)
        }
    }

    private fun billboards(home: Home, req: JsonObject): JsonObject {
        val category = req.get("Category")?.asString
        // The app sends the range in milliseconds and (as written) with start and end swapped.
        val bounds = listOfNotNull(req.get("TimeStart")?.asLong, req.get("TimeEnd")?.asLong).map { it / 1000 }
        val from = bounds.minOrNull() ?: Long.MIN_VALUE
        val to = bounds.maxOrNull() ?: Long.MAX_VALUE
        val list = home.billboards.filter {
            text(it, "Category") == category && it.get("CreationDate").asLong in from..to
        }.sortedByDescending { it.get("CreationDate").asLong }
        return JsonObject().apply {
            add("Billboards", array(list.map { it.deepCopy() }))
            add("NextToken", JsonNull.INSTANCE)
        }
    }

    private fun energyUsage(home: Home, req: JsonObject): JsonObject {
        // The peripherals behind a hub are paired over MQTT, so only the hub is known here.
        thing(home, required(req, "ThingName"))
        required(req, "PeripheralUID")
        val year = required(req, "Year").toInt()
        // Nothing reports metered energy to this stand-in, so every day of the year holds 0.
        val monthly = JsonObject().apply {
            addProperty("Year", year.toString())
            for (month in 1..12) {
                val days = Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
                add(month.toString(), array(List(days) { JsonPrimitive(0.0) }))
            }
        }
        return JsonObject().apply {
            addProperty("Error", 0)
            addProperty("IndoorTerminal", 0)
            add("Operation", array(listOf(monthly.deepCopy())))
            addProperty("OutdoorSystem", 0)
            add("Power", array(listOf(monthly)))
            addProperty("Timestamp", nowSec())
        }
    }

    private fun latestFirmwareVersion(firmwareId: String?): String =
        seedArray("OTA").map { it.asJsonObject }.filter { text(it, "FirmwareId") == firmwareId }
            .mapNotNull { text(it, "FirmwareVersion") }.maxWithOrNull(compareBy<String>({ it.length }, { it })) ?: ""

    private fun firmware(entry: JsonObject) = entry.deepCopy().apply {
        addProperty("Url", "$serverDomain/firmware/${text(entry, "FirmwareId")}/${text(entry, "FirmwareVersion")}.bin")
        addProperty("ExpiresAt", nowSec() + 3600)
    }

    private fun v2(method: String, path: String, me: Account, body: JsonElement): Pair<Int, JsonObject> {
        val home = homeOf(me)
        if (path == "v2/region/weathers" && method == "GET") {
            val temperature = seed.get("WeatherTemperature")?.asFloat ?: 0f
            return 200 to JsonObject().apply {
                add("regions", array(home.regions.values.map { region ->
                    JsonObject().apply {
                        addProperty("region_id", text(region, "RegionId"))
                        addProperty("region_name", text(region, "RegionName"))
                        addProperty("station_name", text(region, "RegionName"))
                        addProperty("temperature", temperature)
                    }
                }))
            }
        }
        val match = Regex("v2/thing/([^/]+)/smart_sleep").matchEntire(path)
            ?: return 404 to JsonObject().apply { addProperty("errorCode", "NotFound"); addProperty("message", "no such API: $method /$path") }
        val thingName = match.groupValues[1]
        if (home.things[thingName] == null) return 404 to JsonObject().apply { addProperty("errorCode", "ThingNotFound"); addProperty("message", thingName) }
        return when (method) {
            "POST" -> {
                val setting = body.asJsonObject.deepCopy()
                home.smartSleepV2[thingName] = setting
                200 to setting.deepCopy()
            }
            else -> home.smartSleepV2[thingName]?.let { 200 to it.deepCopy() }
                ?: (404 to JsonObject().apply { addProperty("errorCode", "SmartSleepNotSet"); addProperty("message", thingName) })
        }
    }

    private fun alexaLoginUrl(me: Account) = JsonObject().apply {
        val state = me.identityId
        addProperty("AppLoginUrl", "$serverDomain/alexa/app-login?state=$state")
        addProperty("WebLoginUrl", "$serverDomain/alexa/web-login?state=$state")
        addProperty("CognitoLoginUrl", "$serverDomain/alexa/cognito-login?state=$state")
    }

    private fun linkAlexa(me: Account, req: JsonObject) {
        required(req, "AmazonAuthorizationCode")
        required(req, "CognitoAuthorizationCode")
        me.alexaLink = req.deepCopy()
    }

    private fun unlinkAlexa(me: Account, req: JsonObject) {
        required(req, "AmazonAuthorizationCode")
        me.alexaLink ?: throw notFound("Alexa link")
        me.alexaLink = null
    }

    // endregion

    // region helpers

    private fun publish(topic: String, payload: JsonObject) {
        val send = publisher ?: return
        val text = payload.toString()
        outbox.execute { send(topic, text) }
    }

    /**
     * One MQTT 3.1.1 session per message: CONNECT, CONNACK, PUBLISH at QoS 0, DISCONNECT. When
     * nothing listens on [brokerPort] the message is dropped, as the cloud's would be with no
     * broker.
     */
    private fun publishToBroker(topic: String, payload: String) {
        fun utf8(text: String) = text.toByteArray(Charsets.UTF_8).let { byteArrayOf((it.size shr 8).toByte(), it.size.toByte()) + it }
        fun packet(type: Int, body: ByteArray): ByteArray {
            val length = ByteArrayOutputStream()
            var n = body.size
            do {
                var digit = n % 128
                n /= 128
                if (n > 0) digit = digit or 0x80
                length.write(digit)
            } while (n > 0)
            return byteArrayOf(type.toByte()) + length.toByteArray() + body
        }
        try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(InetAddress.getLoopbackAddress(), brokerPort), 2000)
                socket.soTimeout = 5000
                val out = socket.getOutputStream()
                val connect = utf8("MQTT") + byteArrayOf(4, 0x02, 0, 60) + utf8("cloud-api-stand-in-" + newId())
                out.write(packet(0x10, connect))
                out.flush()
                val connack = ByteArray(4)
                var read = 0
                while (read < 4) {
                    val n = socket.getInputStream().read(connack, read, 4 - read)
                    if (n < 0) return
                    read += n
                }
                if (connack[0] != 0x20.toByte() || connack[3] != 0.toByte()) return
                out.write(packet(0x30, utf8(topic) + payload.toByteArray(Charsets.UTF_8)))
                out.write(byteArrayOf(0xE0.toByte(), 0))
                out.flush()
            }
        } catch (e: IOException) {
            // no broker running
        }
    }

    private fun thing(home: Home, name: String): String = name.also { if (home.things[it] == null) throw notFound("device $it") }

    private fun notFound(what: String) = ApiError(NOT_FOUND, "no such $what")

    private fun required(obj: JsonObject, key: String): String =
        text(obj, key)?.takeIf { it.isNotBlank() } ?: throw ApiError(BAD_REQUEST, "$key is needed")

    private fun text(obj: JsonObject, key: String): String? =
        obj.get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun flag(obj: JsonObject, key: String): Int = when (text(obj, key)?.lowercase()) {
        "1", "true" -> 1
        else -> 0
    }

    private fun matches(obj: JsonObject, key: String, wanted: String?) = wanted.isNullOrEmpty() || text(obj, key) == wanted

    private fun strings(obj: JsonObject, key: String): List<String> =
        strings(obj.get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { if (it.isJsonNull) null else it.asString })

    private fun strings(list: List<String?>?): List<String> = list.orEmpty().filterNotNull().filter { it.isNotEmpty() }

    private fun addTo(obj: JsonObject, key: String, value: String) {
        val list = obj.getAsJsonArray(key) ?: JsonArray().also { obj.add(key, it) }
        if (list.none { it.asString == value }) list.add(value)
    }

    private fun removeFrom(obj: JsonObject, key: String, value: String): Boolean =
        obj.getAsJsonArray(key)?.let { list -> list.firstOrNull { it.asString == value }?.let { list.remove(it) } } ?: false

    private fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    private fun seedArray(key: String): JsonArray = seed.getAsJsonArray(key) ?: JsonArray()

    private fun geoLoc(req: JsonObject): JsonObject {
        val geo = req.getAsJsonObject("GeoLoc") ?: throw ApiError(BAD_REQUEST, "GeoLoc is needed")
        val lat = text(geo, "Latitude")?.toDoubleOrNull() ?: throw ApiError(BAD_REQUEST, "Latitude is needed")
        val lon = text(geo, "Longitude")?.toDoubleOrNull() ?: throw ApiError(BAD_REQUEST, "Longitude is needed")
        if (lat !in -90.0..90.0 || lon !in -180.0..180.0) throw ApiError(BAD_REQUEST, "GeoLoc out of range")
        return JsonObject().apply { addProperty("Latitude", text(geo, "Latitude")); addProperty("Longitude", text(geo, "Longitude")) }
    }

    /** The whole-hour zone of a longitude, as a time-zone id ("Etc/GMT-8" is UTC+8). */
    private fun timeZoneAt(geo: JsonObject): String {
        val hours = Math.round(text(geo, "Longitude")!!.toDouble() / 15.0).toInt()
        val id = if (hours == 0) "Etc/GMT" else "Etc/GMT" + (if (hours > 0) "-" else "+") + Math.abs(hours)
        return TimeZone.getTimeZone(id).id
    }

    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02X".format(it) }

    private fun newId() = UUID.randomUUID().toString()

    private fun nowSec() = System.currentTimeMillis() / 1000

    // endregion
}
