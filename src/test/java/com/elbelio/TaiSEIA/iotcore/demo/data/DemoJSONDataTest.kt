package com.elbelio.TaiSEIA.iotcore.demo.data

import android.os.Looper
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoAutomationRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoElectricityGroupRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoElectricityStatisticRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoGroupRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoRegionRepository
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.elbelio.TaiSEIA.iotcore.UIApplication
import java.util.Calendar

/** The demo login: the five asset files parse through DemoJSONData into the demo repositories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UIApplication::class)
class DemoJSONDataTest {

    @Test
    fun demoAssetsFillTheDemoRepositories() {
        var result: String? = null
        DemoJSONData.initJsonData(RuntimeEnvironment.getApplication(), object : DemoJSONData.DemoJSONDataResponse {
            override fun onSuccess() { result = "ok" }
            override fun onFailed(errorMessage: String?) { result = errorMessage }
        })
        // The files are read on Dispatchers.IO and the answer is posted to the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("ok", result)

        val devices = DemoPeripheralRepository.getAllDeviceHashMap()
        assertEquals(6, devices.size)
        // Status and registration are re-read by device type: the living room air conditioner runs at 26 degrees.
        val aircon = devices["DEMO_AC_LIVING"]!!
        assertEquals(26, (aircon.status as AirConStatus).temperatureSetting)
        assertTrue(aircon.isOnline())
        assertEquals(setOf("demo-region-home"), DemoRegionRepository.currentRegionHashMap.keys)
        assertEquals(2, DemoGroupRepository.currentGroupHashMap.size)
        assertEquals(2, DemoElectricityGroupRepository.currentGroupHashMap.size)
        assertEquals(3, DemoAutomationRepository.allAutomation.size)
        // The sample year 2024 is moved to the current year.
        val statistic = DemoElectricityStatisticRepository.electricityStatistic
        assertEquals(4, statistic.size)
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), statistic["DEMO_AC_LIVING"]!!.power[0].year)
    }
}
