/*
 * A row that shows a peripheral's name, an optional icon and a power switch with on/off wording.
 * User taps on the switch report its new checked state through onSwitchChanged. setChecked sets
 * the state from code without calling onSwitchChanged.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationControlPeripheralBinding

class DKAutomationControlCreatePeripheralView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var binding: AutomationControlPeripheralBinding? = null
    var onSwitchChanged:((Boolean)->Unit)? = null

    init {
        binding = AutomationControlPeripheralBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // This is a click listener, not a checked-change one, so only user taps reach
        // onSwitchChanged and setChecked stays silent.
        binding?.switchPower?.setOnClickListener {
            onSwitchChanged?.let {
                val value = binding?.switchPower?.isChecked == true
                it(value)
            }
        }
    }

    fun setName(name:String) {
        binding?.name?.setText(name)
    }

    fun setIcon(resId:Int) {
        binding?.iconType?.visibility = View.VISIBLE
        binding?.iconType?.setImageResource(resId)
    }

    fun setChecked(isChecked:Boolean) {
        binding?.switchPower?.isChecked = isChecked
        // The wording is updated only here, so a tap flips the switch but leaves the on/off text
        // unchanged.
        binding?.tvPowerWording?.let {
            if (binding?.switchPower?.isChecked == true) {
                it.text = context.getString(R.string.Automation_Function_Power_On)
            } else {
                it.text = context.getString(R.string.Automation_Function_Power_Off)
            }
        }
    }
}
