/*
 * A bottom sheet that lets the user pick one of five Modbus device modes and hands the choice back
 * through a callback. The caller gets an instance from newInstance, which stores the host page's
 * child fragment manager, and may call setCurrentSelectMode to mark the current mode. The caller
 * then assigns onModeSelected and calls show. When the view is created, each mode row is wired to
 * report its mode and close the sheet, and the preset mode's row is highlighted. The highlight is
 * read only in onViewCreated, so setCurrentSelectMode has to be called before the sheet is shown.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceMode
import com.elbelio.TaiSEIA.iotcore.base.BaseBottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.BottomSheetSelectModbusDeviceModeBinding

class DKModbusDeviceSelectModeFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set by newInstance; show does nothing while this is null.
     */
    var basePageFragmentManager: FragmentManager? = null
    private lateinit var binding: BottomSheetSelectModbusDeviceModeBinding
    /**
     * Null, or any value not matched below, leaves every row unhighlighted.
     */
    private var currentSelectedMode: ModbusDeviceMode? = null
    /**
     * Receives the tapped mode; if it is null, a tap only closes the sheet.
     */
    var onModeSelected: ((ModbusDeviceMode) -> Unit)? = null

    companion object {
        fun newInstance(basePage: BasePage): DKModbusDeviceSelectModeFragment {
            val fragment = DKModbusDeviceSelectModeFragment()
            fragment.basePageFragmentManager = basePage.childFragmentManager
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetSelectModbusDeviceModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each row calls the callback before dismiss, so the receiver gets the mode while the
        // sheet is still attached.
        binding.tvAuto.setOnClickListener {
            onModeSelected?.let { it(ModbusDeviceMode.Auto) }
            dismiss()
        }

        binding.tvAircon.setOnClickListener {
            onModeSelected?.let { it(ModbusDeviceMode.AirCon) }
            dismiss()
        }

        binding.tvDehumidify.setOnClickListener {
            onModeSelected?.let { it(ModbusDeviceMode.Dehumidify) }
            dismiss()
        }

        binding.tvVentilation.setOnClickListener {
            onModeSelected?.let { it(ModbusDeviceMode.Ventilation) }
            dismiss()
        }

        binding.tvHeating.setOnClickListener {
            onModeSelected?.let { it(ModbusDeviceMode.Heating) }
            dismiss()
        }

        // Highlight the currently selected mode
        when (currentSelectedMode) {
            // For example, a preset of Heating sets isTextSelected only on tvHeating.
            ModbusDeviceMode.Auto -> binding.tvAuto.isTextSelected = true
            ModbusDeviceMode.AirCon -> binding.tvAircon.isTextSelected = true
            ModbusDeviceMode.Dehumidify -> binding.tvDehumidify.isTextSelected = true
            ModbusDeviceMode.Ventilation -> binding.tvVentilation.isTextSelected = true
            ModbusDeviceMode.Heating -> binding.tvHeating.isTextSelected = true
            else -> {}
        }
    }


    /**
     * Returns this typed as BaseBottomSheetDialogFragment, so a chained call sees only that base
     * type's members, not onModeSelected.
     */
    fun setCurrentSelectMode(currentSelectMode: ModbusDeviceMode?): BaseBottomSheetDialogFragment = this.apply {
        currentSelectedMode = currentSelectMode
    }

    /**
     * Shown under the fixed tag "dialogFragment" on the stored manager.
     */
    fun show() {
        basePageFragmentManager?.let {
            super.show(it, "dialogFragment")
        }
    }
}
