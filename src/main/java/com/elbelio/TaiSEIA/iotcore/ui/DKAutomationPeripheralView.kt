/*
 * A list row for an automation peripheral that inflates its own layout and switches between a
 * selected and an unselected look. Callers fill it with setName and setIcon, then call
 * selectPeripheral or unSelectPeripheral. Selecting swaps the indicator image and background and,
 * depending on its flags, shows an execution action area and a power switch whose label follows
 * its checked state. Clicks go to the lambdas from the latest selectPeripheral call, and
 * unselecting hides those areas again.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationPeripheralBinding

class DKAutomationPeripheralView @JvmOverloads constructor(mContext: Context, attr: AttributeSet? = null) :
    LinearLayout(mContext, attr) {
    private var binding: AutomationPeripheralBinding? = null
    var isSelectedDevice = false

    init {
        binding = AutomationPeripheralBinding.inflate(LayoutInflater.from(context), this, true)
        // Fills the parent's width and wraps content height; a parent that adds this view with its
        // own params replaces these.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setName(name: String) {
        if (binding?.name != null) {
            binding?.name?.text = name
        }
    }

    /**
     * Makes the icon view visible before setting its image; no method here hides it again.
     */
    fun setIcon(resId: Int) {
        if (binding?.iconType != null) {
            binding?.iconType?.visibility = View.VISIBLE
        }
        if (binding?.iconType != null) {
            binding?.iconType?.setImageResource(resId)
        }
    }

    /**
     * Marks the row selected and restyles its indicator. With isExecution the action container and
     * power area appear, the switch is set to isPowerOn, and clicks go to onExecutionClick and
     * onSwitchChanged; with isOneShow only the power area appears. With both flags false only the
     * indicator changes.
     */
    fun selectPeripheral(
        isExecution: Boolean = false,
        isOneShow: Boolean = false, isPowerOn: Boolean = true,
        onExecutionClick: (() -> Unit)? = null,
        onSwitchChanged: ((Boolean) -> Unit)? = null
    ) {
        isSelected = true
        if (binding?.imgIndicator != null) {
            binding?.imgIndicator?.setImageResource(R.drawable.icon_automation_peripheral_list_selected)
        }
        if (binding?.llIndicatorBg != null) {
            binding?.llIndicatorBg?.setBackgroundResource(R.drawable.automation_peripheral_select_bg)
        }
        if (isExecution) {
            if (binding?.llExecutionActionContainer != null) {
                binding?.llExecutionActionContainer?.visibility = View.VISIBLE
            }
            if (binding?.llExecutionPowerCondition != null) {
                binding?.llExecutionPowerCondition?.visibility = View.VISIBLE
            }
            if (binding?.switchPower != null) {
                binding?.switchPower?.isChecked = isPowerOn
            }
            // The label is set from isPowerOn directly, so it matches the switch before any click.
            setSwitchText(isPowerOn)
            if (binding?.llExecutionActionContainer != null) {
                binding?.llExecutionActionContainer?.setOnClickListener {
                    if (onExecutionClick != null) {
                        onExecutionClick.invoke()
                    }
                }
            }
            if(binding?.switchPower != null){
                binding?.switchPower?.setOnClickListener {
                    if (onSwitchChanged != null) {
                        // This is read at click time, when the switch has already toggled, so the
                        // callback and label get the new state; for example, clicking a switch
                        // that is on reports false and shows the power-off text.
                        val isChecked = binding?.switchPower?.isChecked == true
                        onSwitchChanged.invoke(isChecked)
                    }
                    setSwitchText(binding?.switchPower?.isChecked == true)
                }
            }
        }
        // If isExecution was also true, this listener replaces the identical one set above, so
        // each switch click is still reported once.
        if (isOneShow) {
            if (binding?.llExecutionPowerCondition != null) {
                binding?.llExecutionPowerCondition?.visibility = View.VISIBLE
            }
            if (binding?.switchPower != null) {
                binding?.switchPower?.isChecked = isPowerOn
            }
            setSwitchText(isPowerOn)
            if(binding?.switchPower != null){
                binding?.switchPower?.setOnClickListener {
                    if (onSwitchChanged != null) {
                        val isChecked = binding?.switchPower?.isChecked == true
                        onSwitchChanged.invoke(isChecked)
                    }
                    setSwitchText(binding?.switchPower?.isChecked == true)
                }
            }
        }
    }
    private fun setSwitchText(isChecked: Boolean) {
        binding?.tvSwitch?.text = if (isChecked) {
            context.getString(R.string.Automation_Function_Power_On)
        } else {
            context.getString(R.string.Automation_Function_Power_Off)
        }
    }

    /**
     * Restores the unselected indicator and hides both execution areas; listeners set by
     * selectPeripheral stay attached until the next selectPeripheral call replaces them.
     */
    fun unSelectPeripheral() {
        isSelected = false
        if (binding?.imgIndicator != null) {
            binding?.imgIndicator?.setImageResource(R.drawable.icon_automation_peripheral_list_unselected)
        }
        if (binding?.llIndicatorBg != null) {
            binding?.llIndicatorBg?.setBackgroundResource(R.drawable.automation_periphral_unselect_bg)
        }
        if (binding?.llExecutionActionContainer != null) {
            binding?.llExecutionActionContainer?.visibility = View.GONE
        }
        if (binding?.llExecutionPowerCondition != null) {
            binding?.llExecutionPowerCondition?.visibility = View.GONE
        }
    }

}
