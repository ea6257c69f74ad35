/*
 * Shows group peripherals in a grid of SimpleDeviceItemView cells and passes their control and
 * peripheral taps to the two callbacks. Assigning dkPeripheralList computes a diff against the
 * previous list and dispatches only the resulting changes, so the grid needs no full refresh.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.ui.SimpleDeviceItemView

class DKGroupPeripheralGridAdapter :
    RecyclerView.Adapter<DKGroupPeripheralGridAdapter.DeviceViewHolder>() {

    var onControlClick: ((subdeviceId: Long) -> Unit)? = null
    var onDeviceClick: ((UIPeripheralData) -> Unit)? = null

    var dkPeripheralList: List<UIPeripheralData>? = null
        set(value) {
            // Both checks use plain equality, so an edited item is reported as a removal plus an
            // insertion rather than a change.
            val diffCallback = object : DiffUtil.Callback() {
                override fun getOldListSize() = dkPeripheralList?.size ?: 0
                override fun getNewListSize() = value?.size ?: 0
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    dkPeripheralList?.get(oldItemPosition) == value?.get(newItemPosition)

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    dkPeripheralList?.get(oldItemPosition) == value?.get(newItemPosition)
            }

            // Runs while the getter still returns the old list; assigning field first would make
            // the diff compare the new list with itself.
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            field = value
            diffResult.dispatchUpdatesTo(this)
        }
    inner class DeviceViewHolder(val deviceView: SimpleDeviceItemView) : RecyclerView.ViewHolder(deviceView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val deviceView = SimpleDeviceItemView(parent.context)
        return DeviceViewHolder(deviceView).apply {
            // The wrappers read the adapter's callbacks at tap time, so callbacks set after a
            // holder is created still fire.
            deviceView.onControlClick = { subdeviceId ->
                onControlClick?.invoke(subdeviceId)
            }
            deviceView.onPeripheralClick = {
                onDeviceClick?.invoke(it)
            }
        }
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val data = dkPeripheralList?.get(position)
        holder.deviceView.bind(data)
    }

    override fun getItemCount() = dkPeripheralList?.size ?: 0
}
