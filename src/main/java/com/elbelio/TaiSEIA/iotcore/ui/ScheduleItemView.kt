/*
 * Shows one ESG automation schedule as a list row with an enable switch. bind wraps the automation
 * in DKESGAutomationUIViewModel and copies its enable state, name, execution text, time, weekdays
 * and repeat visibility into the views. Taps on the switch are reported through onEnableClick.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPower
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.databinding.ScheduleListItemBinding
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationUIViewModel

class ScheduleItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    private var binding: ScheduleListItemBinding? = null

    var onEnableClick: ((data: DKAWSESGAutomation, enable: Boolean) -> Unit)? = null

    init {
        binding = ScheduleListItemBinding.inflate(LayoutInflater.from(context), this, true)
        // Makes the row fill the parent's width and wrap its content's height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun bind(data: DKAWSESGAutomation) {
        val vm = DKESGAutomationUIViewModel(data)
        binding?.switchEnable?.isChecked = vm.isEnable()
        binding?.tvAutoName?.text = vm.getAutomationDisplayName()
        val uiApplication = UIApplication.uiApplication
        val text = StringBuilder(uiApplication?.getString(R.string.Automation_Function_Timer_Specified_Time).toString())
        // Appends power-on or power-off text to the specified-time prefix, chosen by comparing the
        // execution switch with AirConPower.ON.value.
        binding?.tvExecution?.let { it.text = text.append(UIApplication.uiApplication?.getString(if (vm.getExecutionSwitch() == AirConPower.ON.value) R.string.Automation_Function_Power_On else R.string.Automation_Function_Power_Off)).toString() }
        binding?.tvTime?.text = vm.getLocalTimerString()
        binding?.tvWeek?.text = vm.getLocalWeekString()
        // showRepeat supplies the visibility constant directly.
        binding?.tvRepeat?.visibility = vm.showRepeat()
        // A switch toggles before its click listener runs, so isChecked here is the new state.
        // Each bind replaces the listener, so the callback reports the data most recently bound.
        binding?.switchEnable?.setOnClickListener { onEnableClick?.invoke(data, binding?.switchEnable?.isChecked == true) }
    }
}
