/*
 * Shows one peripheral as a full-width row with a name, an optional type icon and a selection
 * indicator. The caller sets the name and icon. selectPeripheral and unSelectPeripheral switch the
 * indicator image and its background together, and set the view's selected state.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.ElectricityPeripheralBinding

class DKElectricityPeripheralView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var binding: ElectricityPeripheralBinding? = null

    var isSelectedDevice = false

    init {
        binding = ElectricityPeripheralBinding.inflate(LayoutInflater.from(context), this, true)
        // Fills the parent's width and wraps its height, unless a parent replaces these params
        // when it adds the view.
        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        )
    }

    fun setName(name: String) {
        binding?.name?.text = name
    }

    fun setIcon(resId: Int) {
        // Makes the type icon visible, and nothing in this view hides it again.
        binding?.iconType?.visibility = View.VISIBLE
        binding?.iconType?.setImageResource(resId)
    }

    fun selectPeripheral() {
        // Sets the View's built-in selected state, which state-list drawables in the inflated
        // layout can respond to, alongside the explicit image and background swap.
        this.isSelected = true
        binding?.imgIndicator?.setImageResource(R.drawable.icon_automation_peripheral_list_selected)
        binding?.llIndicatorBg?.setBackgroundResource(R.drawable.automation_peripheral_select_bg)
    }

    fun unSelectPeripheral() {
        this.isSelected = false
        binding?.imgIndicator?.setImageResource(R.drawable.icon_automation_peripheral_list_unselected)
        binding?.llIndicatorBg?.setBackgroundResource(R.drawable.automation_periphral_unselect_bg)
    }
}
