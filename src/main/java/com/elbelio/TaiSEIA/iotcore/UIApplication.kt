/*
 * Initializes the smart-home SDK with the AWS config at process start, and exposes the Application
 * instance through a static field that stays null until then.
 */
package com.elbelio.TaiSEIA.iotcore

import android.app.Application
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.elbelio.TaiSEIA.iotcore.config.DKUIAWSConfig

class UIApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        uiApplication = this
        IoTCoreSmartHome.init(this, DKUIAWSConfig())
    }

    companion object {
        var uiApplication: Application? = null
    }
}
