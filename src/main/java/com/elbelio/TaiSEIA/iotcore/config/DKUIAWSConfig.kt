package com.elbelio.TaiSEIA.iotcore.config

import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.velrobex.www.dkiotsdk.config.ExclusiveCollectData
import com.velrobex.www.dkiotsdk.config.IDKConfig
import org.json.JSONObject

/**
 * The app's SDK settings. They are read from the asset aws_config.json that the app ships, so a
 * build or a run can point the server domain, the MQTT endpoint and the Amplify configuration at
 * other hosts without a code change; the shipped values point at this machine (loopback, and AWS-shaped host
 * names that the run's hosts file maps to loopback). UIApplication.uiApplication must be set before the first
 * call.
 */
class DKUIAWSConfig : IDKConfig {

    private val settings: JSONObject by lazy {
        UIApplication.uiApplication!!.assets.open(CONFIG_ASSET).bufferedReader().use {
            JSONObject(it.readText())
        }
    }

    override fun getAWSMQTTEndPoint(): String = settings.getString("AWSMQTTEndPoint")

    override val AWSConfigJSON: String
        get() = settings.getJSONObject("AmplifyConfiguration").toString()

    override val serverDomain: String
        get() = settings.getString("ServerDomain")

    override fun getOTAKey(): String = settings.getString("OTAKey")

    override fun getStorePasswordAESKey(): String = settings.getString("StorePasswordAESKey")

    /**
     * The app's pages read the device-with-peripheral data (DKPeripheralRepository), so only the
     * plain device collection is left out.
     */
    override val exclusiveCollectDataList: MutableList<ExclusiveCollectData>
        get() = mutableListOf(ExclusiveCollectData.Device)

    companion object {
        const val CONFIG_ASSET = "aws_config.json"
    }
}
