package com.elbelio.TaiSEIA.iotcore.host

import com.velrobex.www.cloud.CloudApiStandIn
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.cognito.CognitoStandIn
import java.io.File
import java.net.URL

/**
 * Not a unit test (Surefire's default includes don't match *Session): the sandbox in which DriverMain starts the
 * app and runs the steps of -Ddriver.steps (a file, or "-" for standard input). See [Host] for the steps.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DriverSession {
    @Test
    fun run() {
        val stepsArg = System.getProperty("driver.steps")
        assumeTrue("set -Ddriver.steps", stepsArg != null)
        // The sign-in service, for the pools of the Amplify configuration the app ships
        val settings = RuntimeEnvironment.getApplication().assets.open("aws_config.json").bufferedReader().use { JSONObject(it.readText()) }
        CognitoStandIn.start(settings.getJSONObject("AmplifyConfiguration").toString())
        // The cloud API, on the port of the app's server domain, knowing its users by the identity pool's ids
        // (its threads are daemons: it ends with the run)
        CloudApiStandIn().start(URL(settings.getString("ServerDomain")).port).identityPoolId =
            settings.getJSONObject("AmplifyConfiguration").getJSONObject("auth").getJSONObject("plugins")
                .getJSONObject("awsCognitoAuthPlugin").getJSONObject("CredentialsProvider").getJSONObject("CognitoIdentity")
                .getJSONObject("Default").getString("PoolId")
        val lines = if (stepsArg == "-") generateSequence(::readLine) else File(stepsArg!!).readLines().asSequence()
        Host().use { host ->
            for (raw in lines) {
                val line = raw.trim()
                if (line.isEmpty() || line.startsWith("#")) continue
                println("> $line")
                host.step(line)
            }
        }
    }
}
