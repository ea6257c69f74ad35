/*
 * Shows a bottom sheet of dehumidifier modes and reports the one the user taps. The caller builds
 * it with newInstance, sets modeFeature, isRDVCVJ, onModeSelected and the chainable setters, then
 * calls show. onViewCreated reads all of that state once when the view is built, so changes made
 * after the sheet is shown are not applied. Each mode item hides or shows itself from modeFeature,
 * ignores taps when the air-purification flags rule it out, and otherwise sends its
 * DehumidifierMode to onModeSelected and dismisses.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature.DehumidifierModeFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierMode
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BaseBottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.BottomSheetSelectDehumidityModeBinding

class DKHomeDehumidifierSelectModeFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView and null before that, which is why every view access below goes through
     * safe calls.
     */
    private var binding: BottomSheetSelectDehumidityModeBinding? = null
    /**
     * Both restriction flags start false and only the setters below change them, always to true;
     * nothing resets them.
     */
    private var onlyAirPurification = false
    private var filterOutAirPurification = false
    /**
     * Called with the tapped mode just before the sheet dismisses; if it is null, a tap on an
     * allowed item only closes the sheet.
     */
    var onModeSelected: ((DehumidifierMode) -> Unit)? = null
    var basePageFragmentManager: FragmentManager? = null
    /**
     * When null, the let block in onViewCreated is skipped and every item keeps the visibility it
     * has in the layout.
     */
    var modeFeature: DehumidifierModeFeature? = null
    private var currentSelectedMode: DehumidifierMode? = null
    /**
     * When true, only the fast-dry item's title changes; tapping it still sends FAST_DRY.
     */
    var isRDVCVJ = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment returns the root itself and the fragment
        // system attaches it.
        binding = BottomSheetSelectDehumidityModeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each item is shown only when its matching support flag is true and is removed from the
        // layout (GONE) otherwise, so unsupported modes cannot be tapped.
        modeFeature?.let { modeFeature ->
            binding?.tvAirPurification?.visibility =
                if (modeFeature.isAirPurifySupported) View.VISIBLE else View.GONE
            binding?.tvAntiMoldAndDust?.visibility =
                if (modeFeature.isAntiMoldAntiMiteSupported) View.VISIBLE else View.GONE
            binding?.tvCustomHumidity?.visibility =
                if (modeFeature.isSetHumiditySupported) View.VISIBLE else View.GONE
            binding?.tvFastDry?.visibility =
                if (modeFeature.isQuickDrySupported) View.VISIBLE else View.GONE
            binding?.tvLowHumidityDry?.visibility =
                if (modeFeature.isLowHumidityDrySupported) View.VISIBLE else View.GONE
            binding?.tvPowerSaving?.visibility =
                if (modeFeature.isComfortPowerSavingSupported) View.VISIBLE else View.GONE
            binding?.tvOperation?.visibility =
                if (modeFeature.isComfortOperationSupported) View.VISIBLE else View.GONE
            binding?.tvSilentDehumidify?.visibility =
                if (modeFeature.isComfortSilentDehumidifySupported) View.VISIBLE else View.GONE
            binding?.tvShoeClothe?.visibility =
                if (modeFeature.isComfortShoeClotheSupported) View.VISIBLE else View.GONE
            binding?.tvFront?.visibility =
                if (modeFeature.isComfortFrontSupported) View.VISIBLE else View.GONE
        }

        // Air purification is the only item gated by filterOutAirPurification; every other item is
        // gated by onlyAirPurification instead.
        binding?.tvAirPurification?.setOnClickListener {
            if (filterOutAirPurification) return@setOnClickListener
            onModeSelected?.invoke(DehumidifierMode.AIR_PURIFICATION)
            dismiss()
        }
        // A blocked tap returns before the callback, so the sheet stays open.
        binding?.tvAntiMoldAndDust?.setOnClickListener {
            if (onlyAirPurification) return@setOnClickListener
            onModeSelected?.invoke(DehumidifierMode.ANTI_MOLD_AND_DUST)
            dismiss()
        }
        binding?.tvCustomHumidity?.setOnClickListener {
            if (onlyAirPurification) return@setOnClickListener
            onModeSelected?.invoke(DehumidifierMode.CUSTOM_HUMIDITY)
            dismiss()
        }
        binding?.tvFastDry?.setOnClickListener {
            if (onlyAirPurification) return@setOnClickListener
            onModeSelected?.invoke(DehumidifierMode.FAST_DRY)
            dismiss()
        }
        binding?.tvLowHumidityDry?.setOnClickListener {
            if (onlyAirPurification) return@setOnClickListener
            onModeSelected?.invoke(DehumidifierMode.LOW_HUMIDITY_DRY)
            dismiss()
        }
        binding?.tvPowerSaving?.setOnClickListener {
            if (onlyAirPurification) return@setOnClickListener
            onModeSelected?.invoke(DehumidifierMode.POWER_SAVING)
            dismiss()
        }
        binding?.tvOperation?.setOnClickListener {
            if (onlyAirPurification) return@setOnClickListener
            onModeSelected?.invoke(DehumidifierMode.VARIABLE_FREQUENCY_AND_HIGH_PERFORMANCE)
            dismiss()
        }
        binding?.tvSilentDehumidify?.setOnClickListener {
            if (onlyAirPurification) return@setOnClickListener
            onModeSelected?.invoke(DehumidifierMode.QUIET_AND_GOOD_SLEEP)
            dismiss()
        }
        binding?.tvShoeClothe?.setOnClickListener {
            if (onlyAirPurification) return@setOnClickListener
            onModeSelected?.invoke(DehumidifierMode.DRY_SHOES_AND_WARM_CLOTHES)
            dismiss()
        }
        binding?.tvFront?.setOnClickListener {
            if (onlyAirPurification) return@setOnClickListener
            onModeSelected?.invoke(DehumidifierMode.SOFT_TOUCH_AND_FRONT_AIRFLOW)
            dismiss()
        }
        // Closes the sheet without calling onModeSelected.
        binding?.imgCancel?.setOnClickListener {
            dismiss()
        }
        // Highlights the item for the mode given to setCurrentSelectMode; a null mode falls to the
        // else branch and nothing is highlighted.
        when (currentSelectedMode) {
            DehumidifierMode.AIR_PURIFICATION -> {
                binding?.tvAirPurification?.isTextSelected = true
            }
            DehumidifierMode.ANTI_MOLD_AND_DUST -> {
                binding?.tvAntiMoldAndDust?.isTextSelected = true
            }
            DehumidifierMode.CUSTOM_HUMIDITY -> {
                binding?.tvCustomHumidity?.isTextSelected = true
            }
            DehumidifierMode.FAST_DRY -> {
                binding?.tvFastDry?.isTextSelected = true
            }
            DehumidifierMode.LOW_HUMIDITY_DRY -> {
                binding?.tvLowHumidityDry?.isTextSelected = true
            }
            DehumidifierMode.POWER_SAVING -> {
                binding?.tvPowerSaving?.isTextSelected = true
            }
            DehumidifierMode.VARIABLE_FREQUENCY_AND_HIGH_PERFORMANCE -> {
                binding?.tvOperation?.isTextSelected = true
            }
            DehumidifierMode.QUIET_AND_GOOD_SLEEP -> {
                binding?.tvSilentDehumidify?.isTextSelected = true
            }
            DehumidifierMode.DRY_SHOES_AND_WARM_CLOTHES -> {
                binding?.tvShoeClothe?.isTextSelected = true
            }
            DehumidifierMode.SOFT_TOUCH_AND_FRONT_AIRFLOW -> {
                binding?.tvFront?.isTextSelected = true
            }
            else -> {}
        }
        // Sets each item's enable to match the click guards: in air-purification-only mode, every
        // item except air purification is disabled.
        if (onlyAirPurification) {
            binding?.tvAirPurification?.enable = true
            binding?.tvPowerSaving?.enable = false
            binding?.tvAntiMoldAndDust?.enable = false
            binding?.tvCustomHumidity?.enable = false
            binding?.tvFastDry?.enable = false
            binding?.tvLowHumidityDry?.enable = false
            binding?.tvOperation?.enable = false
            binding?.tvSilentDehumidify?.enable = false
            binding?.tvShoeClothe?.enable = false
            binding?.tvFront?.enable = false
        }
        // Runs after the block above, so if both flags are set, these values win for enable. The
        // click guards still apply, though: air purification returns early because of this flag,
        // and every other item returns early because of onlyAirPurification, so no mode can be
        // chosen.
        if (filterOutAirPurification) {
            binding?.tvAirPurification?.enable = false
            binding?.tvPowerSaving?.enable = true
            binding?.tvAntiMoldAndDust?.enable = true
            binding?.tvCustomHumidity?.enable = true
            binding?.tvFastDry?.enable = true
            binding?.tvLowHumidityDry?.enable = true
            binding?.tvOperation?.enable = true
            binding?.tvSilentDehumidify?.enable = true
            binding?.tvShoeClothe?.enable = true
            binding?.tvFront?.enable = true
        }
        if (isRDVCVJ) {
            // Replaces the fast-dry item's title with a string resource.
            binding?.tvFastDry?.title = getString(R.string.Automation_Function_Mode_Clothe_Dry)
        }
    }

    /**
     * Returns this fragment so the setters can be chained; it must be called before show, because
     * the value is read only in onViewCreated.
     */
    fun setCurrentSelectMode(currentSelectMode: DehumidifierMode?) = apply {
        this.currentSelectedMode = currentSelectMode
    }

    /**
     * Like the other setters, this one must be called before show and has no effect once the view
     * exists.
     */
    fun setOnlyAirPurification() = apply {
        this.onlyAirPurification = true
    }

    fun setFilterOutAirPurification() = apply {
        this.filterOutAirPurification = true
    }

    /**
     * Does nothing if basePageFragmentManager is null, for example when the fragment was not
     * created through newInstance. Otherwise the sheet is added under the tag "dialogFragment".
     */
    fun show() {
        basePageFragmentManager?.let {
            super.show(it, "dialogFragment")
        }
    }

    companion object {
        /**
         * Stores the page's childFragmentManager so that show can add the sheet to that page
         * without the caller passing a manager.
         */
        fun newInstance(basePage: BasePage): DKHomeDehumidifierSelectModeFragment {
            val fragment = DKHomeDehumidifierSelectModeFragment()
            fragment.basePageFragmentManager = basePage.childFragmentManager
            return fragment
        }
    }
}
