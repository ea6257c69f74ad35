/*
 * Shows a list of peripherals in a RecyclerView, with one HomeDeviceItemView per UIPeripheralData.
 * Assigning a new list computes a diff against the current one and dispatches only the resulting
 * row changes. Each bind hands the view its item plus a schedule looked up by peripheral thing
 * name, then forwards the view's click callbacks to the adapter-level callbacks the host assigns.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.ui.HomeDeviceItemView
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIBaseHitachiDeviceModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralDataViewModel
import java.util.concurrent.ConcurrentHashMap

class DKHomeDeviceAdapter :
    RecyclerView.Adapter<DKHomeDeviceAdapter.DeviceViewHolder>() {

    /**
     * Callbacks stay null until the host sets them; every call site uses a safe call, so an unset
     * callback just drops the event.
     */
    var onDeviceClick: ((UIPeripheralData) -> Unit)? = null
    var onBreathModeClick: ((DKAWSPeripheral?) -> Unit)? = null
    var onModeClick: ((DKAWSPeripheral?) -> Unit)? = null
    var onControlClick: ((Long) -> Unit)? = null
    var onModbusModeClick: ((DKAWSModbusDevice?) -> Unit)? = null
    var onModbusBreathModeClick: ((DKAWSModbusDevice) -> Unit)? = null
    var onCleanProcedureExclamationClick: (() -> Unit)? = null

    var uiPeripheralDataList: List<UIPeripheralData> = arrayListOf()
        set(value) {
            // The diff runs before the field is replaced, so uiPeripheralDataList here still reads
            // the old list. Both checks use equals, so an edited item counts as removed plus
            // inserted, not changed: old [A, B] and new [A, B'] remove B and insert B'.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = uiPeripheralDataList.size

                override fun getNewListSize(): Int = value.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return uiPeripheralDataList[oldItemPosition] == value[newItemPosition]
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    return uiPeripheralDataList[oldItemPosition] == value[newItemPosition]
                }
            })
            // Assigned before dispatching so that getItemCount and rebinds triggered by the
            // updates see the new list.
            field = value
            result.dispatchUpdatesTo(this)
        }

    /**
     * Setting this map notifies nothing; new schedules appear only when rows are next bound.
     */
    var allFirstAutomationSchedule: ConcurrentHashMap<String, UIBaseHitachiDeviceModel.ViewScheduleObject>? = null

    inner class DeviceViewHolder(var deviceView: HomeDeviceItemView) :
        RecyclerView.ViewHolder(deviceView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = HomeDeviceItemView(parent.context)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {

        val uiPeripheralData = uiPeripheralDataList.get(position)
        val uiPeripheralDataViewModel = UIPeripheralDataViewModel(uiPeripheralData)

        // A null map or a missing thing name passes a null schedule to the view.
        holder.deviceView.bind(
            uiPeripheralData, allFirstAutomationSchedule?.get(uiPeripheralDataViewModel.getPeripheralThingName())

        )


        // Listeners are reassigned on every bind so a recycled view reports the item now at this
        // position, not its previous one.
        holder.deviceView.apply {
            setOnClickListener {
                if (uiPeripheralDataViewModel.canClickPeripheral())
                    this@DKHomeDeviceAdapter.onDeviceClick?.invoke(uiPeripheralData)
            }
            onModeClick = {
                this@DKHomeDeviceAdapter.onModeClick?.invoke(it)
            }

            onBreathModeClick = {
                this@DKHomeDeviceAdapter.onBreathModeClick?.invoke(it)
            }

            onControlClick = {
                this@DKHomeDeviceAdapter.onControlClick?.invoke(it)
            }

            onModbusModeClick = {
                this@DKHomeDeviceAdapter.onModbusModeClick?.invoke(it)
            }

            onModbusBreathModeClick = {
                this@DKHomeDeviceAdapter.onModbusBreathModeClick?.invoke(it)
            }

            onCleanProcedureExclamationClick = {
                this@DKHomeDeviceAdapter.onCleanProcedureExclamationClick?.invoke()
            }
        }


    }


    override fun getItemCount(): Int {
        return uiPeripheralDataList.size
    }
}
