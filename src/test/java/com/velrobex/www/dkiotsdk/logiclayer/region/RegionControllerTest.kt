/*
 * Runs create, list and remove of regions through the SDK's region controller against
 * CloudApiStandIn. No account sign-in is used; a web UI session is placed in
 * SDKWebUIUserDataManager instead. setUp starts the cloud, points DKConfig at its domain,
 * initialises HTTPManager and fills the session. tearDown clears the session and stops the cloud.
 * call waits for the callback, and with expectSuccess = false it expects the request to fail.
 */
package com.velrobex.www.dkiotsdk.logiclayer.region

import com.velrobex.www.cloud.CloudApiStandIn
import com.velrobex.www.dkiotsdk.DKConfig
import com.velrobex.www.dkiotsdk.config.IDKConfig
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.SignedInHome.Companion.call
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.CreateRegionResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllRegionResponse
import com.velrobex.www.dkiotsdk.webui.SDKWebUIUserDataManager
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Regions through the SDK's controller as the app calls it, against the cloud API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RegionControllerTest {

    private lateinit var cloud: CloudApiStandIn

    @Before
    fun setUp() {
        cloud = CloudApiStandIn().start()
        DKConfig.config = LocalConfig(cloud.serverDomain)
        HTTPManager.init()
        // A web UI session supplies the id token that goes out as the Authorization header.
        val expiry = System.currentTimeMillis() / 1000 + 3600
        // exp is in epoch seconds, one hour after now, so the token is still unexpired during the
        // test.
        SDKWebUIUserDataManager.userIdToken = idToken("""{"sub":"region-test-user","email":"host@example.com","exp":$expiry}""")
        SDKWebUIUserDataManager.accessToken = "access-token"
        SDKWebUIUserDataManager.isWebUILogin = true
    }

    @After
    fun tearDown() {
        SDKWebUIUserDataManager.isWebUILogin = false
        SDKWebUIUserDataManager.userIdToken = null
        SDKWebUIUserDataManager.accessToken = null
        cloud.stop()
    }

    @Test
    fun aCreatedRegionIsListed() {
        val regions = IoTCoreSmartHome.getRegionController()

        val created = call { regions.createRegion("Living room", 25.03, 121.56, emptyList(), it) }
        val listed = call { regions.getAllRegion(it) }

        val region = (listed.data as GetAllRegionResponse).results!!.single()
        assertEquals((created.data as CreateRegionResponse).results?.regionId, region.regionId)
        assertEquals("Living room", region.regionName)
        // The longitude passed as the double 121.56 comes back as the string "121.56".
        assertEquals("121.56", region.geoLoc?.longitude)
    }

    @Test
    fun removingARegionThatDoesNotExistFails() {
        call(expectSuccess = false) { IoTCoreSmartHome.getRegionController().removeRegion(listOf("no-such-region"), it) }
    }

    private fun idToken(claims: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        // Builds a three-part dotted token: each of the header and claims is base64url-encoded
        // without padding, then the literal "signature" is appended. For example, the header
        // encodes to eyJhbGciOiJSUzI1NiJ9.
        return listOf("""{"alg":"RS256"}""", claims).joinToString(".") { encoder.encodeToString(it.toByteArray()) } + ".signature"
    }

    /**
     * Only serverDomain carries a value. The MQTT endpoint and both keys are empty strings, and
     * the AWS config is an empty JSON object.
     */
    private class LocalConfig(override val serverDomain: String) : IDKConfig {
        override fun getAWSMQTTEndPoint() = ""
        override val AWSConfigJSON = "{}"
        override fun getOTAKey() = ""
        override fun getStorePasswordAESKey() = ""
    }
}
