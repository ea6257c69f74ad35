/*
 * Turns circular seek bar movement into an air conditioner set temperature: every change updates
 * the page's temperature label, but only user drags send a command through the temperature manager
 * and zero the shared shift counter.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralcontrolmainmodbusairconpage

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.elbelio.TaiSEIA.iotcore.modbus.aircon.ModbusUIAirConControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.tankery.lib.circularseekbar.CircularSeekBar

class ModbusTemperatureSeekBarListener(private val tempSettingMinValue : Int, val page : PeripheralControlMainModbusAirconPage, val device : DKAWSModbusDevice, val shiftTemperature : Ref.IntRef) : CircularSeekBar.OnCircularSeekBarChangeListener
{
    override fun onProgressChanged(circularSeekBar: CircularSeekBar, progress: Float, fromUser: Boolean)
    {
        // Progress counts steps above the minimum setting, so with a minimum of 16, progress 5.7
        // becomes 21, because toInt drops the fraction.
        val controlValue = (progress + tempSettingMinValue).toInt()

        page.binding.tvTem.text = "%s".format(controlValue)

        // Programmatic progress changes refresh the label only and send nothing to the device.
        if (fromUser)
        {
            // Hands the value to the debouncing manager on the calling thread, in drag order; the
            // rest runs off the main thread in a scope not tied to the page.
            CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
                // The manager's result is kept in the page's task list.
                page.taskArrayList.add(ModbusUIAirConControlTemperatureManager.setTemperature(device, controlValue))
                UIProgressManager.showLoading("", false)
                // Zeroed after the send, since the dragged value now replaces any pending shift.
                shiftTemperature.element = 0
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: CircularSeekBar)
    {
    }

    override fun onStartTrackingTouch(seekBar: CircularSeekBar)
    {
    }

}
