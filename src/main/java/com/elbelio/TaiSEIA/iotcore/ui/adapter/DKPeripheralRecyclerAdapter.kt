/*
 * Feeds a RecyclerView with landscape device rows built from a nullable list of UIPeripheralData,
 * and pairs each row with its first automation schedule looked up in a shared map. Two paths
 * refresh rows through DiffUtil: replacing the device list and replacing the schedule map. In
 * both, the diff is computed against the old state, then the backing field is swapped, and only
 * then are updates dispatched, so rows that rebind read the new data. Each row view forwards its
 * clicks to the adapter's nullable callback properties.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.ui.HomeDeviceLandscapeItemView
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIBaseHitachiDeviceModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralDataViewModel

import java.util.concurrent.ConcurrentHashMap

class DKPeripheralRecyclerAdapter(private val context: Context, private var items: List<UIPeripheralData>?) : RecyclerView.Adapter<DKPeripheralRecyclerAdapter.DeviceViewHolder>() {

    /**
     * The row views' forwarding lambdas read these callbacks at click time; while one is null,
     * that click is dropped.
     */
    var onDeviceClick: ((UIPeripheralData) -> Unit)? = null
    var onModeClick: ((DKAWSPeripheral?) -> Unit)? = null
    var onBreathModeClick: ((DKAWSPeripheral?) -> Unit)? = null
    var onControlClick: ((Long) -> Unit)? = null

    var onModbusModeClick: ((DKAWSModbusDevice?) -> Unit)? = null
    var onModbusBreathModeClick: ((DKAWSModbusDevice) -> Unit)? = null

    /**
     * Only assigning a new map runs this setter and refreshes rows; putting entries into the
     * current map does not.
     */
    var allFirstAutomationSchedule = ConcurrentHashMap<String, UIBaseHitachiDeviceModel.ViewScheduleObject>()
        set(value) {
            // The list itself is unchanged; only rows whose schedule entry differs are refreshed
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return items?.size ?: 0
                }

                override fun getNewListSize(): Int {
                    return items?.size ?: 0
                }

                // Positions match one to one because the device list is the same on both sides of
                // this diff.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return true
                }

                // A row with a peripheral is compared by thingName, a Modbus device by UID, and a
                // row with neither counts as unchanged. Here allFirstAutomationSchedule still
                // returns the old map, because field is assigned only after the diff.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    items?.get(oldItemPosition)?.let {
                        return  it.dkawsPeripheral?.let {
                            value[UIBaseHitachiDeviceModel(it).thingName] == allFirstAutomationSchedule[UIBaseHitachiDeviceModel(it).thingName]
                        } ?: it.dkAWSModbusDevice?.let {
                            value[UIModbusDeviceViewModel(it).getPeripheralUID()] == allFirstAutomationSchedule[UIModbusDeviceViewModel(it).getPeripheralUID()]
                        } ?: true
                    }
                    return true
                }

            })
            // Must follow calculateDiff, or the callback would compare the new map with itself and
            // mark no row changed; must precede dispatch so rebinding rows see the new entries.
            field = value
            result.dispatchUpdatesTo(this)
        }

    /**
     * Equality serves as both the identity check and the content check, so an item whose equals
     * result changes shows as removed and reinserted rather than updated. A null list counts as
     * empty and removes every row.
     */
    fun setDKPeripheralList(newItems: List<UIPeripheralData>?) {
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return items?.size ?: 0
            }

            override fun getNewListSize(): Int {
                return newItems?.size ?: 0
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return items?.get(oldItemPosition) == newItems?.get(newItemPosition)
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return items?.get(oldItemPosition) == newItems?.get(newItemPosition)
            }

        })
        // Set before dispatch so that onBindViewHolder, called for changed rows, reads the new
        // list.
        items = newItems
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        // viewType is ignored: every row is the same item view with landscape mode on.
        return DeviceViewHolder(HomeDeviceLandscapeItemView(context).apply {
            isLandscapeMode = true
        })
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        // A null item binds with a null schedule as well.
        val peripheral = items?.get(position)
        // Peripherals are keyed by thingName and Modbus devices by peripheralUID.
        holder.bind(peripheral, peripheral?.let { allFirstAutomationSchedule[UIPeripheralDataViewModel(it).getPeripheralThingName()] })
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class DeviceViewHolder(itemView: HomeDeviceLandscapeItemView) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs on every bind, so a recycled view gets its handlers replaced and reports the data
         * of its current row.
         */
        fun bind(data: UIPeripheralData?, viewScheduleObject: UIBaseHitachiDeviceModel.ViewScheduleObject?) {
            (itemView as HomeDeviceLandscapeItemView).apply {
                bind(data, viewScheduleObject)
                setOnClickListener {
                    // A tap is forwarded only when there is data and the view model says the
                    // peripheral can be clicked.
                    data?.let { peripheralData ->
                        if (UIPeripheralDataViewModel(peripheralData).canClickPeripheral()) {
                            this@DKPeripheralRecyclerAdapter.onDeviceClick?.invoke(peripheralData)
                        }
                    }
                }
                // Each forwarder reads the adapter's callback when it fires, so callbacks set
                // after binding still apply.
                onModeClick = {
                    this@DKPeripheralRecyclerAdapter.onModeClick?.invoke(it)
                }
                onBreathModeClick = {
                    this@DKPeripheralRecyclerAdapter.onBreathModeClick?.invoke(it)
                }
                onControlClick = {
                    this@DKPeripheralRecyclerAdapter.onControlClick?.invoke(it)
                }

                onModbusModeClick = {
                    this@DKPeripheralRecyclerAdapter.onModbusModeClick?.invoke(it)
                }
                onModbusBreathModeClick = {
                    this@DKPeripheralRecyclerAdapter.onModbusBreathModeClick?.invoke(it)
                }
            }
        }
    }
}
