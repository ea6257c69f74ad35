package com.elbelio.TaiSEIA.iotcore.page.loginmainpage

import com.elbelio.TaiSEIA.iotcore.UIApplication
import androidx.fragment.app.FragmentActivity
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.host.Host
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

        // the home's list diffs the items it drew against new ones: a device that goes offline in place must differ
        val lists = UIPeripheralViewModel(host.activity as FragmentActivity)
        val drawn = lists.getPeripheralListByType(null).first { it.dkawsPeripheral!!.isOnline() }
        DemoPeripheralRepository.getAllDeviceHashMap()[drawn.uiPeripheralID]!!.setOnline(false)
        val redrawn = lists.getPeripheralListByType(null).first { it.uiPeripheralID == drawn.uiPeripheralID }
        DemoPeripheralRepository.getAllDeviceHashMap()[drawn.uiPeripheralID]!!.setOnline(true)
        assertNotEquals(drawn, redrawn)
    }
}
