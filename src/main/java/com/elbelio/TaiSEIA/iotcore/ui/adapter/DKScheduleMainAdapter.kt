/*
 * Shows ESG automations as ScheduleItemView rows and forwards user actions to two nullable
 * callbacks. Tapping a row passes its automation to onControlClick, and the row's enable toggle
 * passes the automation and the Boolean it reports to onEnableClick. Assigning uiScheduleList is
 * the only refresh path, and it redraws every row without a per-row diff.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.elbelio.TaiSEIA.iotcore.ui.ScheduleItemView

class DKScheduleMainAdapter : RecyclerView.Adapter<DKScheduleMainAdapter.ScheduleViewHolder>() {
    var onControlClick: ((DKAWSESGAutomation) -> Unit)? = null
    var onEnableClick: ((DKAWSESGAutomation, Boolean) -> Unit)? = null
    var uiScheduleList: List<DKAWSESGAutomation> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        return ScheduleViewHolder(ScheduleItemView(parent.context))
    }

    override fun getItemCount(): Int {
        return uiScheduleList.size
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        val schedule = uiScheduleList[position]
        with(holder.scheduleViewHolder) {
            bind(schedule)
            // Handlers are reattached on each bind, so a recycled view reports the schedule of its
            // current position.
            onEnableClick = { automation, enable ->
                this@DKScheduleMainAdapter.onEnableClick?.invoke(automation, enable)
            }
            setOnClickListener {
                this@DKScheduleMainAdapter.onControlClick?.invoke(schedule)
            }
        }
    }

    inner class ScheduleViewHolder(var scheduleViewHolder: ScheduleItemView) : RecyclerView.ViewHolder(scheduleViewHolder)

}
