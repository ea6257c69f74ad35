/*
 * Sends a breath mode change to the selected heat exchanger, shows a loading indicator and stores
 * the returned task in the page's task list.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlBridge
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager

/**
 * Handles breath mode selection for heat exchangers
 */
private class BreathModeSelected(
    private val peripheral: DKAWSPeripheral?,
    private val page: PeripheralMainPage
) : (HeatExchangeBreathMode) -> Unit {
    override fun invoke(mode: HeatExchangeBreathMode) {
        // If the peripheral, its info or its thing name is null, nothing happens: no loading
        // indicator is shown and no task is stored.
        peripheral?.info?.thingName?.let { thingName ->
            UIProgressManager.showLoading("", false)
            val task = UIHeatExchangeControlBridge.changeBreathMode(thingName, mode)
            page.taskArrayList.add(task)
        }
    }
}
