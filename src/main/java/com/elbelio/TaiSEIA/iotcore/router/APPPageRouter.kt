/*
 * Sends the app to its first screen based on login state. Both entry points read login state on an
 * IO coroutine, then navigate from a Main coroutine: logged-in users go to TabMain and others to
 * LoginMain. The launcher entry can also require a biometric check, and a failed check sends the
 * user to LoginMain. initNormalController runs before every TabMain navigation, so each control
 * bridge has its normal manager first.
 */
package com.elbelio.TaiSEIA.iotcore.router

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.elbelio.TaiSEIA.iotcore.control.aircon.NormalUIAirConControlManager
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.control.aqi.NormalUIAQIControlManager
import com.elbelio.TaiSEIA.iotcore.control.aqi.UIAQIControlBridge
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.NormalUIDeHumidityControlManager
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBridge
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.NormalUIHeatExchangeControlManager
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlBridge
import com.elbelio.TaiSEIA.iotcore.manager.BiometricManager
import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object APPPageRouter: BasePageRouter() {

    /**
     * The LoginMain branch, every other page and the no-page case all return false.
     */
    override fun ignoreBackPressed(): Boolean {
        currentPath?.let {
            when (it) {
                PagePath.LoginMain -> {
                    return false
                }
                else -> {
                    return false
                }
            }
        }

        return false
    }

    /**
     * The intent is not read; this delegates to the no-argument goFirstPage.
     */
    override fun goFirstPage(nowIntent: Intent?) {
        goFirstPage()
    }

    /**
     * Fragments are cleared only when no page is current, but the login check and navigation run
     * either way.
     */
    fun goFirstPageAfterLauncher(activity: AppCompatActivity) {
        currentPath?.run {
        } ?: run {
            clearFragment()
        }
        CoroutineScope(Dispatchers.IO).launch {
            val isLogin = IoTCoreSmartHome.getUserController().isLogin()
            CoroutineScope(Dispatchers.Main).launch {
                if(isLogin) {
                    // Biometrics apply only to a logged-in user whose keyEnableBiometrics
                    // preference is true; otherwise the flow goes straight to the controller setup
                    // and TabMain.
                    if(UIPreferenceUtility.getBooleanData("keyEnableBiometrics")) {
                        BiometricManager.checkPermission(activity, null, object : BiometricManager.BiometricCallBack {
                            override fun onSuccess() {
                                initNormalController()
                                naviTo(PagePath.TabMain, false)
                            }

                            // The error code and message are not used; any failure leads to
                            // LoginMain.
                            override fun onFailed(errorCode: Int, errString: CharSequence) {
                                naviTo(PagePath.LoginMain, false)
                            }

                        })
                    } else {
                        initNormalController()
                        naviTo(PagePath.TabMain, false)
                    }
                } else {

                    naviTo(PagePath.LoginMain, false)
                }
            }
        }
    }

    override fun goFirstPage() {
        // Acts only when no page is shown. It skips the biometric check done at launch.
        currentPath?.run {
        } ?: run {
            clearFragment()
            CoroutineScope(Dispatchers.IO).launch {
                val isLogin = IoTCoreSmartHome.getUserController().isLogin()
                CoroutineScope(Dispatchers.Main).launch {
                    if(isLogin) {
                        initNormalController()
                        naviTo(PagePath.TabMain, false)
                    } else {
                        naviTo(PagePath.LoginMain, false)
                    }
                }
            }
        }
    }

    /**
     * Installs the Normal manager into the air conditioner, dehumidifier, heat exchanger and AQI
     * bridges, and must run before TabMain is shown.
     */
    fun initNormalController() {
        UIAirConControlBridge.initialize(NormalUIAirConControlManager)
        UIDeHumidityControlBridge.initialize(NormalUIDeHumidityControlManager)
        UIHeatExchangeControlBridge.initialize(NormalUIHeatExchangeControlManager)
        UIAQIControlBridge.initialize(NormalUIAQIControlManager)
    }

}
