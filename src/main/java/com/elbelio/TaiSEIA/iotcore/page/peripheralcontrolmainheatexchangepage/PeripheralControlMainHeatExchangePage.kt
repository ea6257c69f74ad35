/*
 * Shows one heat-exchange peripheral and sends the user's commands to it. Each time the
 * activity-wide peripheral map emits, the page looks up the selected thing, rebuilds
 * uiHeatExchangeViewModel from it and redraws every section from that model. Taps never change the
 * screen directly: mode, breath mode, fan speed and power go through UIHeatExchangeControlBridge,
 * temperature goes through UIHeatExchangeControlTemperatureManager, and the page is redrawn when
 * the device's next update arrives. shiftTemperature holds the +/- taps the device has not
 * confirmed yet, and it is cleared when a new setting is reported.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralcontrolmainheatexchangepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeMode
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlBridge
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlTemperatureManager
import com.elbelio.TaiSEIA.iotcore.databinding.PeripheralControlMainHeatexchangeBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.DKPeripheralControlPageViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHeatExchangeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.tankery.lib.circularseekbar.CircularSeekBar

class PeripheralControlMainHeatExchangePage:BasePage() {

    /**
     * Set in onCreateView, and every access uses a safe call, so a view lookup that finds no
     * binding does nothing.
     */
    private var binding: PeripheralControlMainHeatexchangeBinding? = null
    /**
     * Taken from the activity, so it is shared with other pages; it supplies the selected
     * peripheral and is released in onDestroyView.
     */
    private var dkPeripheralControlPageViewModel: DKPeripheralControlPageViewModel? = null
    // Pending +/- steps relative to the device's current temperature setting
    var shiftTemperature = 0
    /**
     * Replaced on each map emission. Click listeners read this property when the tap happens, so
     * they always act on the newest model, not on the one that was current when the listener was
     * set.
     */
    lateinit var uiHeatExchangeViewModel: UIHeatExchangeViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = PeripheralControlMainHeatexchangeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dkPeripheralControlPageViewModel = ViewModelProvider(requireActivity()).get(
            DKPeripheralControlPageViewModel::class.java
        )

        val globalPeripheralViewModel = ViewModelProvider(requireActivity()).get(
            GlobalPeripheralViewModel::class.java
        )
        binding?.imgBack?.setOnClickListener {
            // Going back means removing this page's path from the router; no result is passed
            // back.
            APPPageRouter.removePage(PagePath.PeripheralControlMainHeatExchange)
        }
        // Tied to the view lifecycle, so there are no updates after onDestroyView. The `it!!`
        // below throws if the map itself is emitted as null.
        globalPeripheralViewModel.dkPeripheralMapLiveData.observe(viewLifecycleOwner){
            // The lookup key is the selected peripheral's thingName. A missing selection or an
            // unknown key gives null, and that null is passed on to the model unchanged.
            val uiperipheral = it!![dkPeripheralControlPageViewModel?.currentSelectPeripheral?.value?.info?.thingName]
            // The old setting is captured before the model is replaced, so the shift is cleared
            // only when the device reports a different value. Example: the setting is 24 and the
            // shift is 2, so 26 is shown. An update still reporting 24 keeps the shift. An update
            // reporting 26 clears it, and 26 is still shown.
            val previousSetting = if (::uiHeatExchangeViewModel.isInitialized) uiHeatExchangeViewModel.getTemperatureSettingValue() else null
            uiHeatExchangeViewModel = UIHeatExchangeViewModel(uiperipheral)
            if (uiHeatExchangeViewModel.getTemperatureSettingValue() != previousSetting) shiftTemperature = 0
            binding?.imgPower?.setImageResource(uiHeatExchangeViewModel.getPowerIcon())
            binding?.tvName?.text = uiHeatExchangeViewModel.displayName
            binding?.imgTypeIcon?.setImageResource(uiHeatExchangeViewModel.getHomeDisplayIcon())
            binding?.tvDesc?.text = uiHeatExchangeViewModel.getHomeListWording()
            binding?.tvTem?.text = uiHeatExchangeViewModel.getTemperatureSetting()
            // Every setter below reads the model that was just built, so they must run after the
            // assignment above.
            setPower()
            setUnitDisplay()
            setTemperature()
            setModeView()
            setBreathMode()
            setFanSpeed()
            setCleanFilterPush()
            setFrontFilterPush()
            setPM25FilterPush()

        }
    }
    /**
     * The sensor row is shown when at least one of PM2.5, VOC or CO2 is supported. Otherwise it is
     * hidden and the texts are not updated.
     */
    private fun setUnitDisplay(){

        if(uiHeatExchangeViewModel.isSupportPM25() || uiHeatExchangeViewModel.isSupportVOCIndex()|| uiHeatExchangeViewModel.isSupportCO2()){

            binding?.llHTypeContainer?.visibility = View.VISIBLE
        }
        else{
            binding?.llHTypeContainer?.visibility = View.GONE
            return
        }

        binding?.tvPm25?.text = uiHeatExchangeViewModel.getPM25String()
        binding?.tvTvoc?.text = uiHeatExchangeViewModel.getTVOCString()
        binding?.tvCo2?.text = uiHeatExchangeViewModel.getCO2String()

    }
    /**
     * This and the next two setters only toggle visibility from the model's support flags; they
     * attach no listeners.
     */
    private fun setCleanFilterPush() {
        binding?.cardviewCleanFilter?.visibility = if(uiHeatExchangeViewModel.isSupportCleanFilterNotification) View.VISIBLE else View.GONE

    }
    private fun setFrontFilterPush(){
        binding?.cardviewFrontFilter?.visibility = if(uiHeatExchangeViewModel.isSupportFrontFilterNotification) View.VISIBLE else View.GONE

    }
    private fun setPM25FilterPush(){
        binding?.cardviewPm25Filter?.visibility = if(uiHeatExchangeViewModel.isSupportPm25FilterNotification) View.VISIBLE else View.GONE

    }
    /**
     * Each option card is shown only if the feature supports it. All cards are cleared and then
     * the one that matches the reported speed is selected, so a tap changes the highlight only
     * after the device confirms it.
     */
    private fun setFanSpeed() {
        val feature = uiHeatExchangeViewModel.getFanSpeedFeature()

        binding?.itemcardFanspeedWeak?.visibility = if (feature.isWeakSupported) View.VISIBLE else View.GONE
        binding?.itemcardFanspeedStrong?.visibility = if (feature.isStrongSupported) View.VISIBLE else View.GONE
        binding?.itemcardFanspeedVeryStrong?.visibility = if (feature.isUrgentSupported) View.VISIBLE else View.GONE
        binding?.itemcardFanspeedWeak?.unselect()
        binding?.itemcardFanspeedStrong?.unselect()
        binding?.itemcardFanspeedVeryStrong?.unselect()
        // setOnClickListener replaces the earlier listener, so setting these again on every update
        // does not stack handlers.
        binding?.itemcardFanspeedWeak?.setOnClickListener {
            UIHeatExchangeControlBridge.changeFanSpeed(
                uiHeatExchangeViewModel.thingName,
                HeatExchangeFanSpeed.WEAK
            )
        }
        binding?.itemcardFanspeedStrong?.setOnClickListener {
            UIHeatExchangeControlBridge.changeFanSpeed(
                uiHeatExchangeViewModel.thingName,
                HeatExchangeFanSpeed.STRONG
            )
        }
        binding?.itemcardFanspeedVeryStrong?.setOnClickListener {
            UIHeatExchangeControlBridge.changeFanSpeed(
                uiHeatExchangeViewModel.thingName,
                HeatExchangeFanSpeed.VERY_STRONG
            )
        }
        // A speed outside these three, or no speed at all, leaves every card unselected.
        when (uiHeatExchangeViewModel.getFanSpeed()) {
            HeatExchangeFanSpeed.STRONG -> binding?.itemcardFanspeedStrong?.select()
             HeatExchangeFanSpeed.VERY_STRONG -> binding?.itemcardFanspeedVeryStrong?.select()
             HeatExchangeFanSpeed.WEAK -> binding?.itemcardFanspeedWeak?.select()
            else -> {}
        }
    }

    /**
     * Same clear-then-select pattern as the fan speed: the highlight follows the reported breath
     * mode, not the tap.
     */
    private fun setBreathMode() {

        binding?.cardviewAirExchangeFullHeat?.unselect()
        binding?.cardviewAirExchangeNormal?.unselect()
        binding?.cardviewAirExchangeAuto?.unselect()
        binding?.cardviewAirExchangeFullHeat?.setOnClickListener {
            UIHeatExchangeControlBridge.changeBreathMode(uiHeatExchangeViewModel.thingName, HeatExchangeBreathMode.FullHeat)
        }
        binding?.cardviewAirExchangeNormal?.setOnClickListener {
            UIHeatExchangeControlBridge.changeBreathMode(uiHeatExchangeViewModel.thingName, HeatExchangeBreathMode.Normal)
        }
        binding?.cardviewAirExchangeAuto?.setOnClickListener {
            UIHeatExchangeControlBridge.changeBreathMode(uiHeatExchangeViewModel.thingName, HeatExchangeBreathMode.Auto)
        }

        when (uiHeatExchangeViewModel.getBreathMode()) {
            HeatExchangeBreathMode.Auto -> binding?.cardviewAirExchangeAuto?.select()
            HeatExchangeBreathMode.FullHeat -> binding?.cardviewAirExchangeFullHeat?.select()
            HeatExchangeBreathMode.Normal -> binding?.cardviewAirExchangeNormal?.select()
            else -> {}
        }
    }

    private fun setPower() {
        binding?.imgPower?.setOnClickListener {
            // The power state is read at tap time, so the tap sends the opposite of what the
            // device last reported.
            if (uiHeatExchangeViewModel.isPowerOn()) {
                UIHeatExchangeControlBridge.turnOff(uiHeatExchangeViewModel.thingName)
            } else {
                UIHeatExchangeControlBridge.turnOn(uiHeatExchangeViewModel.thingName)
            }
        }
    }

    private fun setTemperature() {

        // Mode support also gates the temperature controls, which live in the same container.
        if(!uiHeatExchangeViewModel.isSupportMode){
            binding?.llModeContainer?.visibility=View.GONE
            return
        }
        // With no status, the container keeps its earlier visibility and the listeners from the
        // last full pass stay attached.
        if(uiHeatExchangeViewModel.status == null){
            return
        }
        binding?.llModeContainer?.visibility=View.VISIBLE

        binding?.tvMaxTemp?.text = uiHeatExchangeViewModel.getTemperatureSettingMaxValue().toString()
        binding?.tvMinTemp?.text = uiHeatExchangeViewModel.getTemperatureSettingMinValue().toString()
        // The seek bar runs from 0 to max minus min, and progress is the temperature minus min.
        // Example: with min 16 and max 30, the bar's max is 14, and a setting of 24 sits at
        // progress 8.
        binding?.seekbarTemp?.setMax((uiHeatExchangeViewModel.getTemperatureSettingMaxValue() - uiHeatExchangeViewModel.getTemperatureSettingMinValue()).toFloat())
        binding?.seekbarTemp?.setOnSeekBarChangeListener(object :
            CircularSeekBar.OnCircularSeekBarChangeListener {
            override fun onProgressChanged(
                circularSeekBar: CircularSeekBar,
                progress: Float,
                fromUser: Boolean
            ) {
                // Maps progress back to degrees: progress 8 plus min 16 gives 24. toInt drops any
                // fractional part of the progress.
                val currentTemp = progress + uiHeatExchangeViewModel.getTemperatureSettingMinValue()
                val currentTempInt = currentTemp.toInt()
                binding?.tvTem?.text = String.format("%s", currentTempInt)
                // Only drags by the user send a command. setProgress calls from this page pass
                // fromUser as false and only update the label.
                if (fromUser) {
                    // UNDISPATCHED runs the call at once on the calling thread until its first
                    // suspension, so the manager receives targets in the order they happened.
                    CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
                        UIHeatExchangeControlTemperatureManager.setTemperature(
                            uiHeatExchangeViewModel.thingName,
                            currentTempInt
                        )
                        // A drag sets an absolute target, so any pending tap offset no longer
                        // applies.
                        shiftTemperature = 0
                    }
                }


            }

            override fun onStartTrackingTouch(seekBar: CircularSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: CircularSeekBar) {
            }
        })
        // Shows the confirmed setting without the shift. A null setting is treated as 0 here.
        binding?.seekbarTemp?.setProgress(getTemperatureProgressValue())
        binding?.imgTempAdd?.setOnClickListener {
            // Taps are ignored until a setting is known. This check is also needed because
            // getUIShiftTemperature uses !! on the setting.
            if (uiHeatExchangeViewModel.getTemperatureSettingValue() == null) return@setOnClickListener
            // The target stops at max. Example: setting 29, max 30, shift 0 gives 29, which is
            // below 30, so the shift becomes 1 and 30 is shown. The next tap sees 30 and returns.
            if (getUIShiftTemperature() >= uiHeatExchangeViewModel.getTemperatureSettingMaxValue()) return@setOnClickListener
            // Each tap adds one degree on top of the earlier unconfirmed taps.
            shiftTemperature++
            binding?.seekbarTemp?.setProgress(getShiftTemperatureProgressValue())
            binding?.tvTem?.text = String.format("%s", getUIShiftTemperature())
            // The target is read when the tap happens and handed to the manager in tap order. The
            // shift is cleared once a device update carries a new setting.
            val addTarget = getUIShiftTemperature()
            CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
                UIHeatExchangeControlTemperatureManager.setTemperature(
                    uiHeatExchangeViewModel.thingName,
                    addTarget
                )
            }

        }
        binding?.imgTempSub?.setOnClickListener {
            if (uiHeatExchangeViewModel.getTemperatureSettingValue() == null) return@setOnClickListener
            // Mirror of the add button: the target stops at min, and each tap lowers it by one.
            if (getUIShiftTemperature() <= uiHeatExchangeViewModel.getTemperatureSettingMinValue()) return@setOnClickListener
            // Decremented before the UI and the command are updated, so the new target shown and
            // sent already includes this tap.
            shiftTemperature--
            binding?.seekbarTemp?.setProgress(getShiftTemperatureProgressValue())
            binding?.tvTem?.text = String.format("%s", getUIShiftTemperature())
            val subTarget = getUIShiftTemperature()
            CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
                UIHeatExchangeControlTemperatureManager.setTemperature(
                    uiHeatExchangeViewModel.thingName,
                    subTarget
                )
            }

        }
    }

    /**
     * Example: setting 24 with min 16 gives progress 8.
     */
    private fun getTemperatureProgressValue(): Float {
        return  ((uiHeatExchangeViewModel.getTemperatureSettingValue()?:0)-uiHeatExchangeViewModel.getTemperatureSettingMinValue()).toFloat()
    }

    /**
     * The same as above plus the pending shift: setting 24, min 16 and shift 2 give progress 10,
     * which is 26 degrees.
     */
    private fun getShiftTemperatureProgressValue(): Float {
        return ((uiHeatExchangeViewModel.getTemperatureSettingValue()?:0)-uiHeatExchangeViewModel.getTemperatureSettingMinValue()+shiftTemperature).toFloat()
    }

    /**
     * Returns the confirmed setting plus pending taps. It throws if the setting is null, which is
     * why the tap handlers check for that first.
     */
    fun getUIShiftTemperature(): Int {
        return uiHeatExchangeViewModel.getTemperatureSettingValue()!! + shiftTemperature
    }

    /**
     * Five modes, handled with the same clear-then-select and listener pattern as the other option
     * groups. A mode not listed leaves nothing selected.
     */
    private fun setModeView() {
    binding?.itemcardModeAircon?.unselect()
    binding?.itemcardModeDh?.unselect()
    binding?.itemcardModeVentilation?.unselect()
    binding?.itemcardModeAuto?.unselect()
    binding?.itemcardModeHeat?.unselect()

        binding?.itemcardModeAircon?.setOnClickListener {
            UIHeatExchangeControlBridge.changeMode(uiHeatExchangeViewModel.thingName, HeatExchangeMode.AirCon)
        }
        binding?.itemcardModeDh?.setOnClickListener {
            UIHeatExchangeControlBridge.changeMode(uiHeatExchangeViewModel.thingName, HeatExchangeMode.DEHUMIDIFY)
        }
        binding?.itemcardModeVentilation?.setOnClickListener {
            UIHeatExchangeControlBridge.changeMode(uiHeatExchangeViewModel.thingName, HeatExchangeMode.Ventilation)
        }
        binding?.itemcardModeAuto?.setOnClickListener {
            UIHeatExchangeControlBridge.changeMode(uiHeatExchangeViewModel.thingName, HeatExchangeMode.AUTO_CONTROL)
        }
        binding?.itemcardModeHeat?.setOnClickListener {
            UIHeatExchangeControlBridge.changeMode(uiHeatExchangeViewModel.thingName, HeatExchangeMode.HEATING)
        }
    when (uiHeatExchangeViewModel.getMode()) {
         HeatExchangeMode.AirCon -> binding?.itemcardModeAircon?.select()
        HeatExchangeMode.DEHUMIDIFY -> binding?.itemcardModeDh?.select()
        HeatExchangeMode.Ventilation ->  binding?.itemcardModeVentilation?.select()
        HeatExchangeMode.AUTO_CONTROL -> binding?.itemcardModeAuto?.select()
        HeatExchangeMode.HEATING -> binding?.itemcardModeHeat?.select()

        else -> {}
    }
}
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the activity-scoped model while the activity, and so the model instance, may
        // still be in use by other pages.
        dkPeripheralControlPageViewModel?.release()
    }
}
