/*
 * Shows peripherals as selectable rows and keeps the user's picks in a map keyed by thing name.
 * setData replaces the rows, and setEditData preselects the members of an existing group, looked
 * up in either the demo or the SDK repository. Each row click toggles that row's entry, reports
 * the map to onDKPeripheralDataChanged and rebinds every row.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.ui.DKElectricityPeripheralView
import com.elbelio.TaiSEIA.iotcore.utility.IconUtil
import java.util.concurrent.ConcurrentHashMap

class DKElectricityPeripheralAdapter(
    val isDemoMode: Boolean = false,
) :
    RecyclerView.Adapter<DKElectricityPeripheralAdapter.ViewHolder>() {
    private var dataList: List<DKAWSPeripheral> = listOf()

    /**
     * Receives the live selection map itself, not a copy, after every toggle, so later toggles
     * keep changing the same instance.
     */
    var onDKPeripheralDataChanged: ((HashMap<String, DKAWSPeripheral>) -> Unit)? = null

    /**
     * Keyed by thingName.toString(), so a peripheral with no info or no thingName is stored under
     * the text "null".
     */
    var currentSelectedPeripheralMap = HashMap<String, DKAWSPeripheral>()
    fun setData(dataList: List<DKAWSPeripheral>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * Only adds entries and never clears: names missing from the repository are skipped and
     * earlier picks stay. It neither notifies the adapter nor fires the callback, so call it
     * before setData or rebind afterwards.
     */
    fun setEditData(dkawsElectricityGroup: DKAWSElectricityGroup) {
        for (deviceThingName in dkawsElectricityGroup.thingNames) {
            getAllDeviceHashMap().get(deviceThingName)?.let {
                currentSelectedPeripheralMap[deviceThingName] = it
            }
        }
    }

    // Provides a reference to the views for each data item
    class ViewHolder(itemView: DKElectricityPeripheralView) : RecyclerView.ViewHolder(itemView)

    // Create new views (invoked by the LayoutManager)
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        // create a new view
        val itemBinding = DKElectricityPeripheralView(parent.context)
        return ViewHolder(itemBinding)
    }

    // Replace the contents of a view (invoked by the LayoutManager)
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        val peripheralView = (holder.itemView as DKElectricityPeripheralView)
        val thisPeripheral = dataList[position]
        peripheralView.setName(thisPeripheral.info?.customDeviceName ?: "")
        peripheralView.setIcon(IconUtil.getPeripheralIconByType(
            HitachiDeviceType.fromString(
                thisPeripheral.info?.deviceType ?: ""
            )
        ))
        // Selection state is worked out again from the map on every bind, because recycled views
        // keep whatever state they last showed.
        if (currentSelectedPeripheralMap.containsKey(thisPeripheral.info?.thingName.toString())) {
            peripheralView.selectPeripheral()
        } else {
            peripheralView.unSelectPeripheral()
        }
        peripheralView.setOnClickListener {
            val key = thisPeripheral.info?.thingName.toString()
            if (currentSelectedPeripheralMap[key] != null) {
                currentSelectedPeripheralMap.remove(key)
            } else {
                currentSelectedPeripheralMap[key] = thisPeripheral
            }
            onDKPeripheralDataChanged?.invoke(currentSelectedPeripheralMap)
            // Rebinds all rows so that the toggled row's highlight follows the map.
            notifyDataSetChanged()
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = dataList.size

    /**
     * Picks the source on each call from isDemoMode; setEditData looks both maps up by thing name.
     */
    private fun getAllDeviceHashMap() : ConcurrentHashMap<String, DKAWSPeripheral> {
        return if (isDemoMode) DemoPeripheralRepository.getAllDeviceHashMap() else IoTCoreSmartHome.getDKPeripheralRepository().getAllDeviceHashMap()
    }
}
