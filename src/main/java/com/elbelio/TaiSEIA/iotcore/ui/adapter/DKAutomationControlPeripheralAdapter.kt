/*
 * Lists devices as DKAutomationPeripheralView rows and lets the user pick them by tapping.
 * Selection lives in currentSelectedPeripheralMap, keyed by thingName. A selected row shows a
 * power switch whose state is kept in the map. Each tap updates the map, reports the tapped device
 * through onDKPeripheralSelected, then rebinds every row so it draws from the map.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.ui.DKAutomationPeripheralView
import com.elbelio.TaiSEIA.iotcore.utility.IconUtil

class DKAutomationControlPeripheralAdapter : RecyclerView.Adapter<DKAutomationControlPeripheralAdapter.ViewHolder>() {


    private var dataList = listOf<DKAWSPeripheral>()
    /**
     * A key that is present marks the device as selected, and its value is the chosen power state.
     */
    var currentSelectedPeripheralMap = hashMapOf<String, Boolean>()

    class ViewHolder(itemView: DKAutomationPeripheralView) :
        RecyclerView.ViewHolder(itemView)

    var onDKPeripheralSelected: ((DKAWSPeripheral) -> Unit)? = null


    fun setData(dataList: List<DKAWSPeripheral>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = DKAutomationPeripheralView(parent.context)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView as DKAutomationPeripheralView
        val itemData = dataList[position]

        itemView.setName(itemData.info?.customDeviceName ?: "")
        itemView.setIcon(IconUtil.getPeripheralIconByType(HitachiDeviceType.fromString(itemData.info?.deviceType ?: "")))
        // For a null thingName, toString gives "null", so every device without a thingName shares
        // that one key.
        val thingName = itemData.info?.thingName.toString()
        if (currentSelectedPeripheralMap.containsKey(thingName)) {
            itemView.selectPeripheral(
                isOneShow = true,
                isPowerOn = currentSelectedPeripheralMap[thingName] == true,
                onExecutionClick = {

                },
                onSwitchChanged = {
                    currentSelectedPeripheralMap[thingName] = it
                })
        } else {
            itemView.unSelectPeripheral()
        }

        itemView.setOnClickListener {

            val thingName = itemData.info?.thingName.toString()
            // A tap toggles selection: a selected device is removed, and any other device is added
            // with power on.
            if (currentSelectedPeripheralMap[thingName] != null) {
                currentSelectedPeripheralMap.remove(thingName)
            } else {
                currentSelectedPeripheralMap[thingName] = true
            }

            // The callback runs after the map is updated, so a listener sees the new selection.
            onDKPeripheralSelected?.invoke(itemData)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


}
