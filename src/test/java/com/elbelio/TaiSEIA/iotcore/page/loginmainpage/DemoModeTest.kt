package com.elbelio.TaiSEIA.iotcore.page.loginmainpage

import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.host.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Demo mode from the login page, in the app started as the start command starts it ([Host]). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = UIApplication::class)
class DemoModeTest {

    @Test
    fun theDemoTextOpensTheHomeTabWithTheDemoDevices() = Host().use { host ->
        host.step("launch")
        host.step("wait 500")
        host.step("tap btn_cancel")   // the location permission notice over the login page
        host.step("tap tv_demo")
        host.step("wait 2000")
        // the tab page's first tab, the home page, lists the demo assets' devices
        assertEquals("PeripheralMainPage", host.page())
        host.step("expect Living room air conditioner")
        host.step("expect Bedroom heat exchanger")
    }
}
