/*
 * Sends a mode change to the selected dehumidifier, shows a loading indicator and stores the
 * returned task in the page's task list.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierMode
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBridge
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager

/**
 * Handles dehumidifier mode selection
 */
private class DehumidifierModeSelected(
    private val peripheral: DKAWSPeripheral?,
    private val page: PeripheralMainPage
) : (DehumidifierMode) -> Unit {
    override fun invoke(mode: DehumidifierMode) {
        // If the peripheral, its info or its thing name is null, the whole request is skipped and
        // no loading indicator is shown.
        peripheral?.info?.thingName?.let { thingName ->
            UIProgressManager.showLoading("", false)
            val task = UIDeHumidityControlBridge.changeMode(thingName, mode)
            page.taskArrayList.add(task)
        }
    }
}
