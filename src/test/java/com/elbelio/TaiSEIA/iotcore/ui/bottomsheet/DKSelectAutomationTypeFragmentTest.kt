package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.host.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** With a Modbus unit at home, the Automation tab's add button asks for the type (ESG: the units' automation), in the app started as the start command starts it ([Host]). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = UIApplication::class)
class DKSelectAutomationTypeFragmentTest {

    @Test
    fun bothAutomationTypesOpenTheAutomationPage() = Host().use { host ->
        // steps/modbus.txt up to its Modbus page: a new account pairs a Modbus hub with two units and signs in again
        File("steps/modbus.txt").readLines().map { it.trim() }.takeWhile { !it.startsWith("# the first unit's card opens its control page") }
            .filter { it.isNotEmpty() && !it.startsWith("#") && it.substringBefore(' ') !in setOf("screen", "screenshot", "dump") }
            .forEach(host::step)
        host.step("expect Office hub AC 1")
        host.step("tap Automation")
        host.step("wait 800")
        for (type in listOf("ll_iotcore", "ll_esg")) {
            host.step("tap btn_add")
            host.step("wait 800")
            host.step("expect ESG automation")
            host.step("expect Smart home automation")
            host.step("tap $type")
            host.step("wait 1500")
            assertEquals("AutomationScheduleCreatePage", host.page())
            host.step("back")
            host.step("wait 1000")
        }
        // an ESG automation's actions are the Modbus units'; a unit switched on has an action row that opens its device action page
        for (step in listOf("tap btn_add", "wait 800", "tap ll_esg", "wait 1500", "tap fl_add_execution", "wait 800", "expect Office hub AC 1",
                "tap Office hub AC 1", "wait 500", "tap switch_power", "wait 500", "tap ll_execution_action_container", "wait 800")) host.step(step)
        assertEquals("AutomationScheduleExecutionInfoPage", host.page())
    }
}
