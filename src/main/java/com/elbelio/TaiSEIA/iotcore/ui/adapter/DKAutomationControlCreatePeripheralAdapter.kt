/*
 * Lists the devices chosen for a one-shot control, one DKAutomationControlCreatePeripheralView per
 * device, each with a name, a type icon and a power switch. Flipping a switch writes into that
 * item's OneShotControlSelectedDeviceData, so the list given to setData is changed in place and
 * holds the power choices.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elbelio.TaiSEIA.iotcore.ui.DKAutomationControlCreatePeripheralView
import com.elbelio.TaiSEIA.iotcore.utility.IconUtil
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.viewmodel.oneshotcontrol.OneShotControlViewModel.OneShotControlSelectedDeviceData

class DKAutomationControlCreatePeripheralAdapter : RecyclerView.Adapter<DKAutomationControlCreatePeripheralAdapter.ViewHolder>() {

    private var dataList = listOf<OneShotControlSelectedDeviceData>()

    class ViewHolder(itemView: DKAutomationControlCreatePeripheralView) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = DKAutomationControlCreatePeripheralView(parent.context)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView as DKAutomationControlCreatePeripheralView
        val itemData = dataList[position]

        // A device with no info or name gets an empty label.
        itemView.setName(itemData.selectPeripheral?.info?.customDeviceName ?: "")
        // A missing type is passed to fromString as an empty string.
        itemView.setIcon(IconUtil.getPeripheralIconByType(HitachiDeviceType.fromString(itemData.selectPeripheral?.info?.deviceType ?: "")))
        itemView.setChecked(itemData.isPowerOn)

        // The callback is replaced on every bind, so a reused view writes to its current item. The
        // whole list is then rebound.
        itemView.onSwitchChanged = {
            itemData.isPowerOn = it
            notifyDataSetChanged()
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setData(dataList: List<OneShotControlSelectedDeviceData>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

}
