/*
 * Shows peripherals as DKAutomationPeripheralView rows, with at most one selected, tracked by
 * comparing each row's uiPeripheralID with currentSelectedPeripheralThinName. Tapping a row stores
 * its ID, reports the row through onDKPeripheralSelected and redraws every row. When isExecution
 * is true, the selected row also gets power and execution controls. isPowerOn, changed only
 * through updatePowerOn, decides whether an execution tap is passed on. Every change of list,
 * selection or power state rebinds the whole list.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.ui.DKAutomationPeripheralView
import com.elbelio.TaiSEIA.iotcore.utility.IconUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralDataViewModel

class DKAutomationPeripheralAdapter :
    RecyclerView.Adapter<DKAutomationPeripheralAdapter.ViewHolder>() {

    var dataList: List<UIPeripheralData> = listOf()

    /**
     * Setting it rebinds every row, so the previously selected row and the newly selected one are
     * both redrawn.
     */
    var currentSelectedPeripheralThinName: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * 點擊選中了周邊
     */
    var onDKPeripheralSelected: ((UIPeripheralData) -> Unit)? = null

    /**
     * 執行子項目的點擊事件
     */
    var onExecutionItemClickListener: ((String?) -> Unit)? = null

    /**
     * 執行子項目的電源改變
     */
    var onExecutionItemPowerChangedListener: ((Boolean) -> Unit)? = null

    /**
     * 是否是執行頁面
     */
    var isExecution = false

    /**
     * 電源是否開啟
     */
    private var isPowerOn = false

    /**
     * The selection ID is kept, so a row in the new list with the same uiPeripheralID stays
     * selected.
     */
    fun setData(dataList: List<UIPeripheralData>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: DKAutomationPeripheralView) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(DKAutomationPeripheralView(parent.context))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates DKAutomationPeripheralView rows.
        val view = holder.itemView as DKAutomationPeripheralView
        val data = dataList[position]
        val uiPeripheralDataViewModel = UIPeripheralDataViewModel(data)

        view.setName(uiPeripheralDataViewModel.getPeripheralCustomName())
        view.setIcon(
            IconUtil.getPeripheralIconByType(
                uiPeripheralDataViewModel.getDeviceType()
            )
        )

        // In execution mode an execution tap is forwarded only while isPowerOn is true, so a tap
        // while power is off does nothing. The power toggle only reports the new state; the row
        // redraws with it only after the caller passes it back through updatePowerOn.
        if (currentSelectedPeripheralThinName == data.uiPeripheralID) {
            if (isExecution) {
                view.selectPeripheral(true, isPowerOn = isPowerOn, onExecutionClick = {
                    if (isPowerOn) {
                        onExecutionItemClickListener?.invoke(data.uiPeripheralID)
                    }
                }) {
                    onExecutionItemPowerChangedListener?.invoke(it)
                }
            } else {
                view.selectPeripheral()
            }
        } else {
            view.unSelectPeripheral()
        }

        // The listener is set again on each bind so that it captures this row's data rather than a
        // recycled row's.
        view.setOnClickListener {
            currentSelectedPeripheralThinName = data.uiPeripheralID
            onDKPeripheralSelected?.invoke(data)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Only the selected row reads this, and only in execution mode.
     */
    fun updatePowerOn(isPowerOn: Boolean) {
        this.isPowerOn = isPowerOn
        notifyDataSetChanged()
    }
}
