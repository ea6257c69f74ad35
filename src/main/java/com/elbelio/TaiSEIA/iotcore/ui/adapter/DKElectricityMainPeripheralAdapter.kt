/*
 * Fills the electricity summary list with one row per peripheral, showing its name, an
 * operating-hours figure and a kWh figure. Both figures come from electricityViewModel, which must
 * be assigned before the first bind. Each UIPeripheralData may hold an AWS peripheral, a Modbus
 * device or both. The name, the kWh lookup key and whether a kWh value is shown at all are taken
 * from whichever of these is present.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.databinding.ItemMainElectricityPeripheralBinding
import com.elbelio.TaiSEIA.iotcore.ui.DKElectricityPeripheralView
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity.ElectricityConsumptionViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIDehumidifierViewModel

import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType

import java.util.Locale

class DKElectricityMainPeripheralAdapter :
    RecyclerView.Adapter<DKElectricityMainPeripheralAdapter.PeripheralHolder>() {
    /**
     * Being lateinit, reading it in onBindViewHolder before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var electricityViewModel: ElectricityConsumptionViewModel

    private var dataList: List<UIPeripheralData> = listOf()
    fun setData(dataList: List<UIPeripheralData>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    inner class PeripheralHolder(var itemMainElectricityPeripheralBinding: ItemMainElectricityPeripheralBinding) :
        RecyclerView.ViewHolder(itemMainElectricityPeripheralBinding.root)


    class ViewHolder(itemView: DKElectricityPeripheralView) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeripheralHolder {
        return PeripheralHolder(
            ItemMainElectricityPeripheralBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PeripheralHolder, position: Int) {
        val data: UIPeripheralData = this.dataList[position]
        val context = holder.itemMainElectricityPeripheralBinding.root.context

        holder.itemMainElectricityPeripheralBinding.tvName.text =
            getCustomName(data)

        // For example, a value of 12.34 becomes "12.3" followed by the General_Hour string. The
        // decimal separator follows the device's default locale.
        holder.itemMainElectricityPeripheralBinding.tvOperator.text =
            String.format(
                Locale.getDefault(),
                "%.1f %s",
                electricityViewModel.getOperator(PeripheralUtility.getThingName(data)),
                context.getString(R.string.General_Hour)
            )
        // This resets the text first because holders are recycled. Otherwise a kWh figure from an
        // earlier row would remain whenever none of the branches below set one.
        holder.itemMainElectricityPeripheralBinding.tvKwh.text = "--"


        data.dkawsPeripheral?.let {
            // For an air conditioner or dehumidifier, the kWh text is filled only when the
            // matching view model reports power consumption as supported. Otherwise the "--" set
            // above stays. Any other device type also shows "--".
            when (HitachiDeviceType.fromString(it.info?.deviceType)) {
                HitachiDeviceType.HITACHI_AIRCON -> {
                    if (UIAirConViewModel(it).getPowerConsumptionFeature().isSupported)
                        holder.itemMainElectricityPeripheralBinding.tvKwh.text =
                            String.format(
                                "%s %s", electricityViewModel
                                    .getThingKwh(
                                        it.info?.thingName.toString()
                                    ), context.getString(R.string.General_KWH)
                            )
                }

                HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                    if (UIDehumidifierViewModel(it).getPowerConsumptionFeature().isSupported)
                        holder.itemMainElectricityPeripheralBinding.tvKwh.text =
                            String.format(
                                "%s %s", electricityViewModel
                                    .getThingKwh(
                                        it.info?.thingName.toString()
                                    ), context.getString(R.string.General_KWH)
                            )
                }

                else -> {
                    holder.itemMainElectricityPeripheralBinding.tvKwh.text = "--"
                }
            }
        }

        // This runs after the AWS branch, so if a row has both objects the Modbus kWh text wins.
        // It is keyed by peripheralUID and is shown without any feature check.
        data.dkAWSModbusDevice?.let {
            holder.itemMainElectricityPeripheralBinding.tvKwh.text =
                String.format(
                    "%s %s", electricityViewModel
                        .getThingKwh(
                            it.peripheralUID.toString()
                        ), context.getString(R.string.General_KWH)
                )
        }

    }

    override fun getItemCount(): Int {
        return this.dataList.size
    }

    /**
     * When dkawsPeripheral is present, its customDeviceName is used even if that name is null,
     * which yields "" rather than falling back to the Modbus name. Only rows without an AWS
     * peripheral use peripheralName, and "" is returned when neither object is present.
     */
    private fun getCustomName(data: UIPeripheralData): String {
        data.dkawsPeripheral?.let {
            return it.info?.customDeviceName ?: ""
        }
        return data.dkAWSModbusDevice?.peripheralName ?: ""
    }


}
