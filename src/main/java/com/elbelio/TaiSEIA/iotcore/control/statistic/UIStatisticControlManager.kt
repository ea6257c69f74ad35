/*
 * Builds a StatisticControl with cleanStatistic set to 0 and sends it through the SDK device
 * controller for the given thing, returning that call's Long result.
 */
package com.elbelio.TaiSEIA.iotcore.control.statistic

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.device.statistic.StatisticControl

object UIStatisticControlManager: UIStatisticControlBehavior {
    override fun startClear(thingName: String): Long {
        val statisticControl = StatisticControl().apply {
            this.cleanStatistic = 0
        }
        return IoTCoreSmartHome.getDeviceController().controlThing(thingName, statisticControl)
    }
}
