package com.elbelio.TaiSEIA.iotcore.host

import com.velrobex.www.cloud.CloudApiStandIn
import org.json.JSONObject
import standin.broker.IotBrokerStandIn
import standin.cognito.CognitoStandIn
import java.net.URL

/**
 * The hosts the app talks to, started on loopback for a run where the app's own settings point (its asset
 * aws_config.json, read by DKUIAWSConfig): the cloud API on the port of "ServerDomain", Cognito for the pools of
 * "AmplifyConfiguration", and the AWS IoT broker that "AWSMQTTEndPoint" resolves to through the run's hosts file.
 */
class StandIns(settings: JSONObject) : AutoCloseable {
    private val amplify = settings.getJSONObject("AmplifyConfiguration")
    val cloud: CloudApiStandIn
    val broker: IotBrokerStandIn

    init {
        val serverDomain = URL(settings.getString("ServerDomain"))
        check(serverDomain.host == "127.0.0.1") { "ServerDomain must point at this machine: $serverDomain" }
        CognitoStandIn.start(amplify.toString())
        cloud = CloudApiStandIn().apply {
            identityPoolId = amplify.getJSONObject("auth").getJSONObject("plugins").getJSONObject("awsCognitoAuthPlugin")
                .getJSONObject("CredentialsProvider").getJSONObject("CognitoIdentity").getJSONObject("Default")
                .getString("PoolId")
            start(serverDomain.port)
        }
        broker = IotBrokerStandIn()
        println("  stand-ins: cloud API ${cloud.serverDomain}, Cognito (${System.getProperty("standin.cognito.serving")}), " +
            "AWS IoT broker ${settings.getString("AWSMQTTEndPoint")}:${IotBrokerStandIn.TLS_PORT} (${IotBrokerStandIn.tcpUri()})")
    }

    override fun close() {
        broker.close()
        cloud.stop()
    }
}
