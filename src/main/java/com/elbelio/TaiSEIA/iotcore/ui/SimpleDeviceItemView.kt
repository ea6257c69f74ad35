/*
 * Renders one device entry as a card showing an icon, a name, a background colour, power and mode
 * images, or temperature and humidity readings. bind() chooses a branch by UIPeripheralType, and
 * for peripherals also by the HitachiDeviceType parsed from the device info. Each make* method
 * builds a per-type view model and copies its display values into the inflated binding. Power taps
 * become bridge or manager requests passed to onControlClick, and taps on the whole card go to
 * onPeripheralClick. Because the view can be rebound, bind resets the shared images before each
 * branch sets them again.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBridge
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlBridge
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralType
import com.elbelio.TaiSEIA.iotcore.databinding.SimpleDeviceItemBinding
import com.elbelio.TaiSEIA.iotcore.modbus.aircon.ModbusUIAirConControlManager
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAQIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIDehumidifierViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHeatExchangeViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralDataViewModel

class SimpleDeviceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * When this is unset, the safe call skips its argument, so the turnOn or turnOff request is
     * never built at all.
     */
    var onControlClick: ((request: Long) -> Unit)? = null
    var onPeripheralClick: ((data: UIPeripheralData) -> Unit)? = null
    /**
     * This is assigned once in init, so every later binding?. access reaches the views inflated
     * there.
     */
    private var binding: SimpleDeviceItemBinding? = null
    /**
     * This is updated only by the peripheral branch of bind; Modbus or empty binds leave the
     * previous value in place.
     */
    var deviceType: HitachiDeviceType? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout directly under this LinearLayout.
        binding = SimpleDeviceItemBinding.inflate(layoutInflater, this, true)
    }

    fun bind(data: UIPeripheralData?) {
        // Empty entries hide the card but keep its space, because INVISIBLE is used rather than
        // GONE. The card listener is also dropped so a reused view cannot act on old data.
        if (data == null || (data.dkawsPeripheral == null && data.dkAWSModbusDevice == null)) {
            binding?.cvPeripheral?.visibility = INVISIBLE
            this.setOnClickListener(null)
            return
        }
        // Mode, power and AQI views are reset here so that nothing from a previously bound type
        // shows through. Each make* method turns back on only what it needs.
        binding?.cvPeripheral?.visibility = VISIBLE
        binding?.imgMode?.visibility = INVISIBLE
        binding?.imgPower?.visibility = INVISIBLE
        binding?.llAqi?.visibility = INVISIBLE
        if (data.uiPeripheralType == UIPeripheralType.Peripheral) {
            // The parsed type is stored through also before the when dispatches on it. Unlisted
            // types fall into the empty branch, which leaves the icon, name and background from
            // the previous bind.
            when (HitachiDeviceType.fromString(data.dkawsPeripheral?.info?.deviceType).also {
                deviceType = it
            }) {
                HitachiDeviceType.HITACHI_AIRCON -> makeAirCon(data.dkawsPeripheral)
                HitachiDeviceType.HITACHI_DEHUMIDIFIER -> makeDH(data.dkawsPeripheral)
                HitachiDeviceType.HITACHI_HEATEXCHANGER -> makeHE(data.dkawsPeripheral)
                HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591 -> makeAQI(data.dkawsPeripheral)
                else -> {
                }
            }
        } else if (data.uiPeripheralType == UIPeripheralType.Modbus) {
            // A type that is neither Peripheral nor Modbus runs no make* method, but the card
            // stays visible and still receives the listener below.
            makeModbusDevice(data.dkAWSModbusDevice)
        }
        // The listener captures this bind's data and builds a fresh view model on every tap, so
        // canClickPeripheral judges that captured data.
        this.setOnClickListener {
            val viewModel = UIPeripheralDataViewModel(data)
            if (viewModel.canClickPeripheral()) {
                onPeripheralClick?.invoke(data)
            }
        }
    }

    /**
     * Unlike the other make* methods, this one takes the power and mode visibility from the view
     * model. imgMode is set twice, and showDisplayMode decides the final value.
     */
    fun makeModbusDevice(data: DKAWSModbusDevice?) {
        var viewModel = UIModbusDeviceViewModel(data)
        binding?.imgPower?.visibility = viewModel.showSwitch()
        binding?.imgMode?.visibility = viewModel.showModeControl()
        binding?.imgType?.setImageResource(viewModel.getHomeDisplayIcon())
        binding?.imgPower?.setImageResource(viewModel.getPowerIcon())
        // The power image is kept square by using getPowerWidth for both sides, and reassigning
        // layoutParams applies the new size.
        var layoutParam = binding?.imgPower?.layoutParams
        layoutParam?.width = viewModel.getPowerWidth()
        layoutParam?.height = viewModel.getPowerWidth()
        binding?.imgPower?.layoutParams = layoutParam
        // A null icon becomes 0, which setImageResource treats as no image.
        binding?.imgMode?.setImageResource(viewModel.getAirConModeOnIconResource()?:0)
        binding?.imgMode?.visibility = viewModel.showDisplayMode()
        binding?.tvDeviceName?.setText(viewModel.getDisplayName())
        binding?.rlBackground?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                viewModel.getSimpleBackgroundColorResource()
            )
        )
        // Clearing the listener when writes are unsupported stops a handler from an earlier bind
        // from firing.
        if (viewModel.isSupportSwitchWrite()) {
            binding?.imgPower?.setOnClickListener {
                // The power state comes from the view model built at bind time. A device shown as
                // on sends turnOff, and any other state sends turnOn.
                if (viewModel.isPowerOn()) {
                    onControlClick?.invoke(ModbusUIAirConControlManager.turnOff(viewModel.getHubThingName(),data))
                } else {
                    onControlClick?.invoke(ModbusUIAirConControlManager.turnOn(viewModel.getHubThingName(),data))
                }
            }
        }else{
            binding?.imgPower?.setOnClickListener(null)
        }

    }

    fun makeAirCon(data: DKAWSPeripheral?) {
        var viewModel = UIAirConViewModel(data)
        binding?.imgPower?.visibility = VISIBLE
        binding?.imgMode?.visibility = VISIBLE
        binding?.imgType?.setImageResource(viewModel.getHomeDisplayIcon())
        binding?.imgPower?.setImageResource(viewModel.getPowerIcon())
        var layoutParam = binding?.imgPower?.layoutParams
        layoutParam?.width = viewModel.getPowerWidth()
        layoutParam?.height = viewModel.getPowerWidth()
        binding?.imgPower?.layoutParams = layoutParam
        binding?.imgMode?.setImageResource(viewModel.getAirConModeOnIconResource()?:0)
        binding?.tvDeviceName?.setText(viewModel.displayName)
        binding?.rlBackground?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                viewModel.getSimpleBackgroundColorResource()
            )
        )
        // Example: error 3 with warning 0 returns without acting, while error 3 with warning 1
        // proceeds. A null error counts as 0 and never blocks.
        binding?.imgPower?.setOnClickListener {
            // An error without an accompanying warning blocks power control
            if ((viewModel.getError() ?: 0) > 0) {
                if ((viewModel.getWarning() ?: 0) == 0) {
                    return@setOnClickListener
                }
            }
            // Only the air-con path shows a loading indicator before sending its request, and
            // nothing in this class hides it.
            UIProgressManager.showLoading("", false)
            if (viewModel.isPowerOn()) {
                onControlClick?.invoke(UIAirConControlBridge.turnOff(viewModel.thingName))
            } else {
                onControlClick?.invoke(UIAirConControlBridge.turnOn(viewModel.thingName))
            }
        }
    }

    fun makeDH(data: DKAWSPeripheral?) {
        var viewModel = UIDehumidifierViewModel(data)
        binding?.imgPower?.visibility = VISIBLE
        binding?.imgType?.setImageResource(viewModel.getHomeDisplayIcon())
        binding?.imgPower?.setImageResource(viewModel.getPowerIcon())
        var layoutParam = binding?.imgPower?.layoutParams
        layoutParam?.width = viewModel.getPowerWidth()
        layoutParam?.height = viewModel.getPowerWidth()
        binding?.imgPower?.layoutParams = layoutParam

        binding?.imgMode?.visibility = VISIBLE
        binding?.imgMode?.setImageResource(viewModel.getModeImageResource())

        binding?.tvDeviceName?.setText(viewModel.displayName)
        binding?.rlBackground?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                viewModel.getSimpleBackgroundColorResource()
            )
        )
        // Whether the tap acts is left entirely to canClickPower, and no loading indicator is
        // shown.
        binding?.imgPower?.setOnClickListener {
            if (viewModel.canClickPower()) {
                if (viewModel.isPowerOn()) {
                    onControlClick?.invoke(UIDeHumidityControlBridge.turnOff(viewModel.thingName))
                } else {
                    onControlClick?.invoke(UIDeHumidityControlBridge.turnOn(viewModel.thingName))
                }
            }
        }

    }

    private fun makeHE(data: DKAWSPeripheral?) {
        var viewModel = UIHeatExchangeViewModel(data)
        binding?.imgPower?.visibility = VISIBLE
        binding?.imgType?.setImageResource(viewModel.getHomeDisplayIcon())
        binding?.imgPower?.setImageResource(viewModel.getPowerIcon())
        var layoutParam = binding?.imgPower?.layoutParams
        layoutParam?.width = viewModel.getPowerWidth()
        layoutParam?.height = viewModel.getPowerWidth()
        // The mode image is set between the size changes and the reassignment of layoutParams,
        // which does not affect the resulting size.
        binding?.imgMode?.visibility = VISIBLE
        binding?.imgMode?.setImageResource(viewModel.getBreathModeImageResource())
        binding?.imgPower?.layoutParams = layoutParam
        binding?.tvDeviceName?.setText(viewModel.displayName)
        binding?.rlBackground?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                viewModel.getSimpleBackgroundColorResource()
            )
        )
        // Any positive error blocks the toggle, whatever the warning count, unlike the air-con
        // rule.
        binding?.imgPower?.setOnClickListener {
            if ((viewModel.getError() ?: 0) > 0) {
                return@setOnClickListener
            }
            if (viewModel.isPowerOn()) {
                onControlClick?.invoke(UIHeatExchangeControlBridge.turnOff(viewModel.thingName))
            } else {
                onControlClick?.invoke(UIHeatExchangeControlBridge.turnOn(viewModel.thingName))
            }
        }
    }

    private fun makeAQI(data: DKAWSPeripheral?) {
        var viewModel = UIAQIViewModel(data)
        // This device type has no power control: the image is hidden and no power listener is
        // attached here.
        binding?.imgPower?.visibility = INVISIBLE

        var layoutParam = binding?.imgPower?.layoutParams
        layoutParam?.width = viewModel.getPowerWidth()
        layoutParam?.height = viewModel.getPowerWidth()
        binding?.imgType?.setImageResource(viewModel.getHomeDisplayIcon())
        binding?.tvDeviceName?.setText(viewModel.displayName)
        binding?.rlBackground?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                viewModel.getSimpleBackgroundColorResource()
            )
        )
        // The temperature and humidity row appears only when the view model allows it, and its
        // text is filled in either way.
        binding?.llAqi?.visibility = viewModel.showDisplayTemperatureAndHumidity()
        binding?.tvTemperature?.setText(viewModel.getDisplayTemperature())
        binding?.tvHumidity?.setText(viewModel.getDisplayHumidity())
        // Using GONE here, instead of the INVISIBLE that bind uses, frees the mode image's space
        // until the next bind resets it.
        binding?.imgMode?.visibility = GONE
    }
}
