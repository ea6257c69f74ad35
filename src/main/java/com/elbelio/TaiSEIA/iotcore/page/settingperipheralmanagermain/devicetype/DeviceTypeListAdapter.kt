/*
 * Binds a list of peripherals to a RecyclerView, one DKPeripheralManagerListItemView per row, with
 * a type header above the first row of each device type. setData stores the list, rebuilds
 * showTypeHeaders so that each type maps to the thing name of its first peripheral, and then
 * refreshes every row. onBindViewHolder compares each row's thing name with that map to decide
 * whether the header is shown. Row taps are passed to onItemClickListener with the bound
 * peripheral.
 */
package com.elbelio.TaiSEIA.iotcore.page.settingperipheralmanagermain.devicetype

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.ui.DKPeripheralManagerListItemView
import com.elbelio.TaiSEIA.iotcore.utility.IconUtil
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil

class DeviceTypeListAdapter : RecyclerView.Adapter<DeviceTypeListAdapter.ViewHolder>() {
    private var dataList: List<DKAWSPeripheral>? = null
    var onItemClickListener: ((deviceData: DKAWSPeripheral) -> Unit)? = null
    fun setData(dataList: List<DKAWSPeripheral>) {
        this.dataList = dataList
        // This must run before notifyDataSetChanged, because binding reads showTypeHeaders and
        // would otherwise see the first-of-type names from the previous list.
        setupTypeHeaders()
        notifyDataSetChanged()
    }

    fun getData(): List<DKAWSPeripheral>? {
        return this.dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context: Context = parent.context
        val view: DKPeripheralManagerListItemView = DKPeripheralManagerListItemView(context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView as DKPeripheralManagerListItemView
        val dataList = this.dataList
        if (dataList != null) {
            val deviceData = dataList[position]
            if (null != deviceData) {
                val model = deviceData.info
                val type = HitachiDeviceType.fromString(model?.deviceType)
                // Only the first peripheral of each type shows the type header
                if (showTypeHeaders.get(type) == model?.thingName) {
                    view.showHeader()
                } else {
                    view.hideHeader()
                }
                // The icon depends on both the type and the online state, so an offline peripheral
                // keeps its type but gets the power-off variant.
                val resId = if (deviceData.isOnline()) IconUtil.getPeripheralIconPowerOnByType(type) else IconUtil.getPeripheralIconPowerOffByType(type)
                view.setTypeImage(resId)
                val deviceName =  model?.customDeviceName ?: ""
                view.setNameText(deviceName)
                view.setHeaderText(StringUtil.getPeripheralTypeName(holder.itemView.context, type))

                // The listener is replaced on each bind, so a recycled view reports the peripheral
                // it currently shows, not one it showed before.
                view.getTargetView().setOnClickListener {
                    onItemClickListener?.invoke(deviceData)
                }
            }

        }
    }

    override fun getItemCount(): Int {
        val dataList = this.dataList
        return dataList?.size ?: 0
    }

    /**
     * Maps each type to the thing name of its first peripheral; an empty string means no
     * peripheral of that type has been seen yet.
     */
    private val showTypeHeaders = mutableMapOf<HitachiDeviceType, String>()
    private fun setupTypeHeaders() {
        showTypeHeaders.clear()
        for (type in HitachiDeviceType.values()) {
            // Every type starts as an empty string so that the loop below can tell a first
            // occurrence (isEmpty) from a later one.
            showTypeHeaders[type] = ""
        }

        // Remember the thing name of the first peripheral of each type
        dataList?.forEach {
            if (null != it.info) {
                val type = HitachiDeviceType.fromString(it.info?.deviceType)
                val id1 = showTypeHeaders[type]
                // Example: if rows A and B share one type, A's thing name is stored and B leaves
                // it unchanged, so only A's row shows the header. A peripheral with a null thing
                // name stores an empty string, so the next peripheral of that type can still take
                // the header.
                if (id1?.isEmpty() == true) {
                    showTypeHeaders[type] = it.info?.thingName ?: ""
                }
            }
        }
    }

    class ViewHolder(itemView: DKPeripheralManagerListItemView) : RecyclerView.ViewHolder(itemView)
}
