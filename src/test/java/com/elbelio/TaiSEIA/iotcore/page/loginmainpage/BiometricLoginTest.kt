package com.elbelio.TaiSEIA.iotcore.page.loginmainpage

import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.host.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Biometric log-in and the biometric unlock at launch, in the app started as the start command starts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = UIApplication::class)
class BiometricLoginTest {

    // One test: the app's SDK configures Amplify once per process (DKIoTClient.init), so one UIApplication here.
    @Test
    fun aFingerOpensTheHomeTabFromTheLoginPageAndAtTheNextStart() = Host().use { host ->
        // registered, confirmed and signed in; biometrics on (Me > account); signed out: the session is kept
        listOf(
            "launch", "wait 500", "tap btn_cancel", "tap tv_regis_account", "wait 500",
            "type et_register_email mei@example.com", "type et_name Mei", "type et_pwd Passw0rd!", "tap cb_term",
            "tap btn_register", "wait 3000", "tap btn_confirm", "confirm mei@example.com",
            "clear et_email", "type et_email mei@example.com", "type et_password Passw0rd!", "tap btn_login", "wait 5000",
            "allow", "deny",   // the home tab asks to post notifications, then for the location
            "tap Me", "wait 500", "tap rl_account", "wait 500", "tap sw_biometric", "click btn_logout", "wait 500",
            "tap btn_confirm", "wait 3000",
        ).forEach(host::step)
        // "Log in with biometrics"; an unknown finger keeps the login page, hers opens the home tab
        host.step("tap tv_biometric")
        host.step("allow")
        host.step("finger wrong")
        host.step("wait 1000")
        assertEquals("LoginMainPage", host.page())
        host.step("finger")
        host.step("wait 3000")
        assertEquals("PeripheralMainPage", host.page())
        // the app started again asks for a finger before the home tab
        host.step("launch")
        host.step("wait 2000")
        assertEquals("MainActivity", host.page())
        host.step("finger")
        host.step("wait 3000")
        assertEquals("PeripheralMainPage", host.page())
    }
}
