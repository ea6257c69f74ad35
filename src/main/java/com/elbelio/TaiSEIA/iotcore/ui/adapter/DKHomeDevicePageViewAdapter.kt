/*
 * Shows one page per room in a RecyclerView, where each Int room key maps to that room's list of
 * peripheral data and is drawn by a HomeDeviceGridItemView. Positions are the key order of
 * uiPeripheralDataList, rebuilt with keys.toList() at each lookup. Both data properties run
 * DiffUtil against the old value before storing the new one, then dispatch the updates so only
 * changed rooms rebind. Clicks from each item view are passed on to the nullable callback
 * properties, so a click with no callback set is dropped. Binding narrows the shared schedule map
 * to the room's own devices.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.ui.HomeDeviceGridItemView
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIBaseHitachiDeviceModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIBaseHitachiDeviceModel.ViewScheduleObject
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralDataViewModel
import java.util.concurrent.ConcurrentHashMap

class DKHomeDevicePageViewAdapter : RecyclerView.Adapter<DKHomeDevicePageViewAdapter.DeviceViewHolder>() {

    /**
     * Invoked only for non-null data whose UIPeripheralDataViewModel reports canClickPeripheral,
     * as wired in onCreateViewHolder.
     */
    var onDeviceClick: ((UIPeripheralData?)->Unit)? = null
    var onModeClick: ((DKAWSPeripheral?)->Unit)? = null
    var onBreathModeClick: ((DKAWSPeripheral?)->Unit)? = null

    var onModbusModeClick: ((DKAWSModbusDevice?)->Unit)? = null
    var onModbusBreathModeClick: ((DKAWSModbusDevice?)->Unit)? = null

    var onControlClick: ((Long?)->Unit)? = null
    /**
     * Maps a device key to its first automation schedule; replacing it keeps the room count, so
     * only rooms with a differing entry are rebound.
     */
    var allFirstAutomationSchedule = ConcurrentHashMap<String, ViewScheduleObject>()
        set(value) {
            // The diff runs before field = value, so inside these callbacks
            // allFirstAutomationSchedule still reads the old map while value holds the new one.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    // Old and new sizes both come from the current room map, because only
                    // schedules change in this setter.
                    return uiPeripheralDataList?.size ?: 0
                }

                override fun getNewListSize(): Int {
                    return uiPeripheralDataList?.size ?: 0
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Every position pairs with itself, since the room list is not touched here.
                    return true
                }

                // A room is unchanged only if none of its devices' first schedules changed
                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val roomId = uiPeripheralDataList?.keys?.toList()?.get(oldItemPosition)
                    var same = true
                    // A room with an empty list, or with devices having neither dkawsPeripheral
                    // nor dkAWSModbusDevice, always counts as unchanged.
                    uiPeripheralDataList?.get(roomId)?.forEach {
                        if (it.dkawsPeripheral != null) {
                            val iotCorePeripheralUItem = UIBaseHitachiDeviceModel(it.dkawsPeripheral)
                            if (allFirstAutomationSchedule[iotCorePeripheralUItem.thingName] != value[iotCorePeripheralUItem.thingName]) {
                                same = false
                            }
                        }
                        if (it.dkAWSModbusDevice != null) {
                            val iotCoreModbusUItem = UIModbusDeviceViewModel(it.dkAWSModbusDevice)
                            if (allFirstAutomationSchedule[iotCoreModbusUItem.getPeripheralUID()] != value[iotCoreModbusUItem.getPeripheralUID()]) {
                                same = false
                            }
                        }
                    }
                    return same
                }
            })
            field = value
            result.dispatchUpdatesTo(this)
        }
    /**
     * Adapter position N is the Nth key in this map's iteration order; null counts as zero rooms.
     */
    var uiPeripheralDataList: HashMap<Int, List<UIPeripheralData>>? = null
        set(value) {
            // The getter still returns the old map during the diff. Example: going from {1: a, 2:
            // b} to {1: a, 2: c}, both rooms match by key, room 1 has equal contents and room 2
            // does not, so only position 1 is rebound.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return uiPeripheralDataList?.size ?: 0
                }

                override fun getNewListSize(): Int {
                    return value?.size ?: 0
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldRoomId = uiPeripheralDataList?.keys?.toList()?.get(oldItemPosition)
                    val newRoomId = value?.keys?.toList()?.get(newItemPosition)
                    return oldRoomId == newRoomId
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldRoomId = uiPeripheralDataList?.keys?.toList()?.get(oldItemPosition)
                    val newRoomId = value?.keys?.toList()?.get(newItemPosition)
                    // Lists are equal when they hold equal UIPeripheralData elements in the same
                    // order.
                    return uiPeripheralDataList?.get(oldRoomId) == value?.get(newRoomId)
                }
            })
            field = value
            result.dispatchUpdatesTo(this)
        }

    inner class DeviceViewHolder(var deviceView: HomeDeviceGridItemView) :
        RecyclerView.ViewHolder(deviceView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceViewHolder {
        val roomCardView = HomeDeviceGridItemView(parent.context)
        roomCardView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val viewHolder = DeviceViewHolder(roomCardView)
        /**
         * Handlers are set once per holder and read the adapter's callback properties at click
         * time, so later reassignments still take effect on reused views.
         */
        viewHolder.deviceView.onPeripheralClick = {
            if (it != null && UIPeripheralDataViewModel(it).canClickPeripheral()) onDeviceClick?.invoke(
                it
            )
        }
        viewHolder.deviceView.onModeClick = { peripheral ->
            onModeClick?.invoke(peripheral)
        }
        viewHolder.deviceView.onBreathModeClick = { peripheral ->
            onBreathModeClick?.invoke(peripheral)
        }
        viewHolder.deviceView.onModbusModeClick = { device ->
            onModbusModeClick?.invoke(device)
        }
        viewHolder.deviceView.onModbusBreathModeClick = { device ->
            onModbusBreathModeClick?.invoke(device)
        }
        viewHolder.deviceView.onControlClick = {
            onControlClick?.invoke(it)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        // This key order must match the order used in the diff callbacks for positions to line up.
        val roomId = uiPeripheralDataList?.keys?.toList()?.get(position)
        val iotCoreItems = uiPeripheralDataList?.get(roomId)
        // A fresh map per bind holds only this room's entries; devices with no schedule are left
        // out rather than stored as null.
        val iotCorePeripheralSchedule = ConcurrentHashMap<String, ViewScheduleObject>()
        iotCoreItems?.forEach {
            // Peripherals are keyed by thingName and Modbus devices by peripheralUID.
            val thingName = UIPeripheralDataViewModel(it).getPeripheralThingName()
            val schedule = allFirstAutomationSchedule[thingName]
            if (schedule != null) {
                iotCorePeripheralSchedule[thingName] = schedule
            }
        }
        // A missing room binds an empty list.
        holder.deviceView.bind(iotCoreItems ?: ArrayList(), iotCorePeripheralSchedule)
    }

    override fun getItemCount(): Int {
        return uiPeripheralDataList?.keys?.size ?: 0
    }
}
