/*
 * Shows home groups as a RecyclerView list, one row per map entry, each row a
 * HomeGroupDevicesGridItemView filled with the group and its peripherals. Assigning
 * dkPeripheralList diffs the old map against the new one by key order, stores the new map and then
 * pushes the changes to the adapter. Taps in each row go up to the adapter's onControlClick and
 * onDeviceClick callbacks.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.ui.HomeGroupDevicesGridItemView

class DKHomeGroupDeviceAdapter(var spanCount: Int = 2) :
    RecyclerView.Adapter<DKHomeGroupDeviceAdapter.DeviceViewHolder>() {

    var onControlClick: ((Long) -> Unit)? = null
    var onDeviceClick: ((UIPeripheralData) -> Unit)? = null

    /**
     * Setting this runs DiffUtil with positions mapped to the map's key order: two positions match
     * when their keys are equal, and their contents match when both group and peripherals are
     * equal by equals.
     */
    var dkPeripheralList: HashMap<Int, DKHomeGroupDeviceData>? = null
        get() {
            return field
        }
        set(newList) {
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return dkPeripheralList?.size ?: 0
                }

                override fun getNewListSize(): Int {
                    return newList?.size ?: 0
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return dkPeripheralList?.keys?.toList()?.get(oldItemPosition) == newList?.keys?.toList()
                        ?.get(newItemPosition)
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val oldData = dkPeripheralList?.keys?.toList()?.get(oldItemPosition)
                        ?.let { dkPeripheralList?.get(it) }
                    val newData = newList?.keys?.toList()?.get(newItemPosition)?.let {
                        newList?.get(it)
                    }
                    return oldData?.group == newData?.group && oldData?.peripherals == newData?.peripherals
                }
            }).also {
                // Stored only after the diff, so the callbacks above still read the old map, and
                // before dispatch, so getItemCount already reports the new size.
                field = newList
                it.dispatchUpdatesTo(this)
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        // The lambdas read the adapter callbacks at click time, so callbacks set later still fire;
        // spanCount is copied only once, when the holder is made.
        return DeviceViewHolder(HomeGroupDevicesGridItemView(parent.context)).also {
            it.deviceView.onControlClick = {
                this.onControlClick?.invoke(it)
            }
            it.deviceView.onDeviceClick = {
                this.onDeviceClick?.invoke(it)
            }
            it.deviceView.spanCount = spanCount
        }
    }


    var iconChange = 0
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        // Looks up the entry whose key equals the position, not the entry at that place in the key
        // order.
        val data = dkPeripheralList?.get(position)
        holder.deviceView.bind(data?.peripherals)
        holder.deviceView.bindGroup(data?.group)

        // Colours repeat every four rows: positions 0, 3, 4 and 7 get black, positions 1, 2, 5 and
        // 6 get red.
        when (position % 4) {
            0 -> {
                holder.deviceView.setGroupBackgroundToBlack()

            }
            3 -> {
                holder.deviceView.setGroupBackgroundToBlack()
            }
            else -> {
                holder.deviceView.setGroupBackgroundToRed()
            }
        }
    }

    override fun getItemCount(): Int {
        return dkPeripheralList?.keys?.size ?: 0
    }

    inner class DeviceViewHolder(var deviceView: HomeGroupDevicesGridItemView) :
        RecyclerView.ViewHolder(deviceView)
}
