/*
 * Tests HTTPManager calls against a com.sun HttpServer on a local ephemeral port. The handler
 * records the path, Authorization header and body of the last request. It answers with replyCode
 * and replyBody, which each test sets before its call. setUp points DKConfig at the server and
 * sets web UI tokens before HTTPManager.init, so requests carry the id token as a bearer. The
 * tests cover request bodies, billboard parsing, a non-zero status code in a 200 reply, an HTTP
 * 500 and an unreachable server.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.velrobex.www.dkiotsdk.DKConfig
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.config.IDKConfig
import com.velrobex.www.dkiotsdk.sdklayer.billboard.BillboardManager
import com.velrobex.www.dkiotsdk.sdklayer.billboard.MessageType
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetBillboardsResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.webui.SDKWebUIUserDataManager
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The SDK's HTTP path: a public HTTPManager wrapper, its Action body and the response conversion,
 * against a local server standing in for the cloud API.
 */
@RunWith(RobolectricTestRunner::class)
class HTTPManagerTest {

    /**
     * The handler runs on the server's thread and writes the last* fields before it sends the
     * reply. The tests read them only after the call has returned its response.
     */
    private lateinit var server: HttpServer
    private var lastPath = ""
    private var lastBody = ""
    private var lastAuthorization = ""
    /**
     * The defaults give an HTTP 200 with status code 0 unless a test changes them.
     */
    private var replyCode = 200
    private var replyBody = """{"status":{"code":0}}"""

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which the configuration below reads back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            lastPath = exchange.requestURI.path
            lastAuthorization = exchange.requestHeaders.getFirst("Authorization") ?: ""
            lastBody = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val bytes = replyBody.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The content length is the byte count of the reply body, so the client reads exactly
            // that much.
            exchange.sendResponseHeaders(replyCode, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        DKConfig.config = LocalConfig("http://127.0.0.1:${server.address.port}")
        // A web UI session supplies the tokens, so no Cognito sign-in is needed here.
        SDKWebUIUserDataManager.isWebUILogin = true
        SDKWebUIUserDataManager.userIdToken = "id-token"
        SDKWebUIUserDataManager.accessToken = "access-token"
        // init runs after the configuration and tokens are set.
        HTTPManager.init()
    }

    @After
    fun tearDown() {
        server.stop(0)
        // The web UI flag is reset so that later tests in the process do not inherit this session.
        SDKWebUIUserDataManager.isWebUILogin = false
    }

    @Test
    fun createGroupSendsItsArgumentsAsTheRequestBody() = runBlocking {
        replyBody = """{"status":{"code":0},"projectId":7,"results":{"GroupId":"g-1"}}"""

        // The four arguments must appear in the body as GroupName, RegionId, Sorting and
        // ThingNames.
        val response = HTTPManager.createGroup("Living room", "region-1", "2", listOf("thing-a", "thing-b"))

        assertEquals("/CreateGroup", lastPath)
        // The bearer is the id token, not the access token.
        assertEquals("Bearer id-token", lastAuthorization)
        val body = JsonParser.parseString(lastBody).asJsonObject
        assertEquals("Living room", body["GroupName"].asString)
        assertEquals("region-1", body["RegionId"].asString)
        assertEquals("2", body["Sorting"].asString)
        assertEquals(listOf("thing-a", "thing-b"), body["ThingNames"].asJsonArray.map { it.asString })
        assertTrue(response.isSuccess)
        assertEquals(200, response.statusCode)
        // projectId is read from the top level of the reply, next to status.
        assertEquals(7, response.projectId)
    }

    @Test
    fun billboardListAsksForTheLastThreeMonthsOfOneCategoryAndParsesTheReply() {
        replyBody = """{"status":{"code":0},"results":{"Billboards":[{"MessageID":"m-1","Category":"2",
            "Title":"Notice","Content":"Hello","Link":"","CompID":"c-1","UserID":"u-1",
            "CreationDate":1765000000000,"ExpiredAt":1767000000000}]}}"""
        // The billboard list answers through a listener, possibly on another thread. The future
        // bridges it with a 10-second limit, and onFailed makes get throw.
        val outcome = CompletableFuture<DKResult>()

        BillboardManager.getBillboardList(MessageType.MSG_PERSONAL, object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) { outcome.complete(result) }
            override fun onFailed(result: DKResult) { outcome.completeExceptionally(AssertionError("failed")) }
        })
        val data = outcome.get(10, TimeUnit.SECONDS).data as GetBillboardsResponse

        assertEquals("/GetBillboards", lastPath)
        val body = JsonParser.parseString(lastBody).asJsonObject
        assertEquals(MessageType.MSG_PERSONAL.value, body["Category"].asInt)
        // Three months span 89 to 92 days depending on the months' lengths, so the range allows
        // any starting month.
        val span = body["TimeEnd"].asLong - body["TimeStart"].asLong
        assertTrue(span in TimeUnit.DAYS.toMillis(89)..TimeUnit.DAYS.toMillis(92))
        val billboard = data.results!!.billboards!!.single()
        assertEquals("m-1", billboard.messageID)
        // CreationDate is parsed as a Long of milliseconds.
        assertEquals(1765000000000L, billboard.creationDate)
    }

    @Test
    fun aNonZeroStatusCodeInA200ReplyIsAFailureWithThatCode() = runBlocking {
        // An HTTP 200 whose status code is 3 must still count as a failure.
        replyBody = """{"status":{"code":3,"error":"busy"}}"""

        val response = HTTPManager.removeGroup(listOf("g-1"))

        assertEquals("/RemoveGroup", lastPath)
        assertFalse(response.isSuccess)
        // errorCode comes from status.code and errorMessage from status.error.
        assertEquals(3, response.errorCode)
        assertEquals("busy", response.errorMessage)
    }

    @Test
    fun anHttpErrorIsAFailureWithItsStatus() = runBlocking {
        // With HTTP 500, an empty JSON object is enough; the status code alone decides the
        // failure.
        replyCode = 500
        replyBody = "{}"

        val response = HTTPManager.getAllGroup()

        assertFalse(response.isSuccess)
        assertEquals(500, response.statusCode)
    }

    @Test
    fun noServerGivesNoNetwork() = runBlocking {
        // Stopping the server before the call makes the connection fail, which the response
        // reports as "No Network".
        server.stop(0)

        val response = HTTPManager.getAllGroup()

        assertFalse(response.isSuccess)
        assertEquals("No Network", response.errorMessage)
    }

    /**
     * Only serverDomain is used by these tests; the other settings are empty.
     */
    private class LocalConfig(override val serverDomain: String) : IDKConfig {
        override fun getAWSMQTTEndPoint() = ""
        override val AWSConfigJSON = "{}"
        override fun getOTAKey() = ""
        override fun getStorePasswordAESKey() = ""
    }
}
