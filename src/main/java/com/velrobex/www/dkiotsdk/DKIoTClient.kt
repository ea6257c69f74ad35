/*
 * Entry point of the SDK. init registers the lifecycle callbacks and stores the application and
 * both configs in their singletons. It then sets up Amplify with the Cognito auth plugin from the
 * config's JSON and starts HTTPManager last. The other members only return singleton objects, so
 * repeated calls yield the same instance. init must run before any of them is used, because
 * DKConfig.config and DKApplication.applicationContext are lateinit.
 */
package com.velrobex.www.dkiotsdk

import android.app.Application
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.velrobex.www.dkiotsdk.config.IDKConfig
import com.velrobex.www.dkiotsdk.config.IDKDMNSConfig
import com.velrobex.www.dkiotsdk.sdklayer.automation.AutomationManager
import com.velrobex.www.dkiotsdk.sdklayer.automation.ESGAutomationManager
import com.velrobex.www.dkiotsdk.sdklayer.billboard.BillboardManager
import com.velrobex.www.dkiotsdk.sdklayer.ble.BLE
import com.velrobex.www.dkiotsdk.sdklayer.device.Device
import com.velrobex.www.dkiotsdk.sdklayer.electricitystatistic.ElectricityGroupManager
import com.velrobex.www.dkiotsdk.sdklayer.enddevice.EndDevice
import com.velrobex.www.dkiotsdk.sdklayer.group.Group
import com.velrobex.www.dkiotsdk.sdklayer.history.HistoryEvent
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.mdns.MDNS
import com.velrobex.www.dkiotsdk.sdklayer.modbus.Modbus
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTT
import com.velrobex.www.dkiotsdk.sdklayer.ota.OTAManager
import com.velrobex.www.dkiotsdk.sdklayer.region.Region
import com.velrobex.www.dkiotsdk.sdklayer.scene.SceneManager
import com.velrobex.www.dkiotsdk.sdklayer.schedule.ScheduleManager
import com.velrobex.www.dkiotsdk.sdklayer.thirdparityhub.alexa.AlexaManager
import com.velrobex.www.dkiotsdk.sdklayer.thirdparityhub.googlehome.GoogleHomeManager
import com.velrobex.www.dkiotsdk.sdklayer.user.User
import org.json.JSONObject

object DKIoTClient {
    /**
     * When dmnsConfig is left out, DKMDNSConfig.config is set to null, so code reading it must
     * handle null.
     */
    fun init(application: Application, config: IDKConfig, dmnsConfig: IDKDMNSConfig? = null) {
        // Registration comes first, so the very next activity event already reaches
        // DKApplication's callbacks.
        application.registerActivityLifecycleCallbacks(DKApplication)
        DKApplication.applicationContext = application
        DKConfig.config = config
        DKMDNSConfig.config = dmnsConfig
        // The plugin has to be added before Amplify.configure runs, or it is not part of the
        // configuration.
        Amplify.addPlugin(AWSCognitoAuthPlugin())
        // AWSConfigJSON must parse as a JSON object; otherwise JSONObject throws and init stops
        // before Amplify is configured and before HTTPManager.init runs.
        val configuration = AmplifyConfiguration.fromJson(
            JSONObject(config.AWSConfigJSON)
        )
        Amplify.configure(configuration, application)
        // HTTPManager is set up only after DKConfig.config has been assigned.
        HTTPManager.init()
    }

    fun getUser(): User = User
    fun getHistoryEvent(): HistoryEvent = HistoryEvent
    fun getGroup(): Group = Group
    val region: Region get() = Region
    val device: Device get() = Device
    fun getEndDevice(): EndDevice = EndDevice
    fun getMQTT(): MQTT = MQTT
    fun getMDNS(): MDNS = MDNS
    val automation: AutomationManager get() = AutomationManager
    fun getESGAutomation(): ESGAutomationManager = ESGAutomationManager
    val billBoard: BillboardManager get() = BillboardManager
    val bleController: BLE get() = BLE
    val modbus: Modbus get() = Modbus
    val schedule: ScheduleManager get() = ScheduleManager
    fun getOTA(): OTAManager = OTAManager
    fun getAlexa(): AlexaManager = AlexaManager
    fun getGoogleHome(): GoogleHomeManager = GoogleHomeManager
    val scene: SceneManager get() = SceneManager

    val electricityGroup: ElectricityGroupManager get() = ElectricityGroupManager

}
