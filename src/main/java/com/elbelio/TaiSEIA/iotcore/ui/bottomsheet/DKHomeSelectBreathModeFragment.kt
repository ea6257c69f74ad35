/*
 * A bottom sheet for choosing a heat-exchange breath mode: full heat, normal or auto. Before
 * showing it, the caller sets the onModeSelected callback and can pass the active mode through the
 * chainable setCurrentSelectMode. Tapping a mode calls the callback with that mode and then
 * dismisses. Cancel dismisses without calling it. The sheet is created through newInstance and
 * shown on the page's child FragmentManager.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.elbelio.TaiSEIA.iotcore.base.BaseBottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.BottomSheetSelectBreathModeBinding

class DKHomeSelectBreathModeFragment() : BaseBottomSheetDialogFragment() {
    private var binding: BottomSheetSelectBreathModeBinding? = null
    /**
     * When this is null, tapping a mode only dismisses the sheet.
     */
    var onModeSelected: ((HeatExchangeBreathMode) -> Unit)? = null
    /**
     * Read only in onViewCreated, so it must be set before the view is created to be highlighted;
     * null highlights no mode.
     */
    private var currentSelectedMode: HeatExchangeBreathMode? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = BottomSheetSelectBreathModeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback runs before dismiss, so the caller receives the mode while the sheet is
        // still attached.
        binding?.tvHeat?.setOnClickListener {
            onModeSelected?.invoke(HeatExchangeBreathMode.FullHeat)
            dismiss()
        }
        binding?.tvNormal?.setOnClickListener {
            onModeSelected?.invoke(HeatExchangeBreathMode.Normal)
            dismiss()
        }
        binding?.tvAuto?.setOnClickListener {
            onModeSelected?.invoke(HeatExchangeBreathMode.Auto)
            dismiss()
        }
        binding?.imgCancel?.setOnClickListener {
            dismiss()
        }

        // highlight the mode that is currently active
        when (currentSelectedMode) {
            HeatExchangeBreathMode.FullHeat -> {
                binding?.tvHeat?.isTextSelected = true
            }
            HeatExchangeBreathMode.Normal -> {
                binding?.tvNormal?.isTextSelected = true
            }
            HeatExchangeBreathMode.Auto -> {
                binding?.tvAuto?.isTextSelected = true
            }
            else -> {}
        }
    }

    /**
     * Returns this for chaining, e.g. newInstance(page).setCurrentSelectMode(mode).show().
     */
    fun setCurrentSelectMode(currentSelectMode: HeatExchangeBreathMode?): DKHomeSelectBreathModeFragment {
        this.currentSelectedMode = currentSelectMode
        return this
    }

    /**
     * Set only by newInstance; while it is null, show() does nothing.
     */
    var basePageFragmentManager: FragmentManager? = null

    /**
     * Shows the sheet on the page's child FragmentManager under the tag "dialogFragment".
     */
    fun show() {
        basePageFragmentManager?.let {
            show(it, "dialogFragment")
        }
    }

    companion object {
        fun newInstance(basePage: BasePage): DKHomeSelectBreathModeFragment {
            val dialogFragment = DKHomeSelectBreathModeFragment()
            dialogFragment.basePageFragmentManager = basePage.childFragmentManager
            return dialogFragment
        }
    }
}
