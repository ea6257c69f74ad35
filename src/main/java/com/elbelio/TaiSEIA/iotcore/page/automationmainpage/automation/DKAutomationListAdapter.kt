/*
 * Displays automation entries as rows of DKAutomationListItemView, each built in code rather than
 * inflated. The host hands over a list through setData and registers the click and toggle
 * callbacks. Each bind fills a row from its entry and points the row's toggle and click at those
 * callbacks, so callbacks set later still reach rows already on screen.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationmainpage.automation

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elbelio.TaiSEIA.iotcore.data.UIAutomationData
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationType
import com.elbelio.TaiSEIA.iotcore.ui.DKAutomationListItemView

class DKAutomationListAdapter(val isDemoMode: Boolean = false) : RecyclerView.Adapter<DKAutomationListAdapter.ViewHolder>() {

    var onItemClickListener: ((data: UIAutomationData) -> Unit)? = null
    var onCheckClickListener: ((type: UIAutomationType?, data: String) -> Unit)? = null

    /**
     * Changing this redraws every row; the host flag reaches a row view on each bind, while the
     * demo flag reaches it only when it is created in onCreateViewHolder.
     */
    var isHost: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Stays null until setData is called, and while it is null the adapter reports zero rows.
     */
    private var dataList: List<UIAutomationData>? = null

    /**
     * Keeps the caller's list reference and redraws all rows.
     */
    fun setData(dataList: List<UIAutomationData>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: DKAutomationListItemView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = DKAutomationListItemView(parent.context)
        view.isDemoMode = isDemoMode
        view.isHost = isHost

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.itemView as DKAutomationListItemView) {
            isHost = this@DKAutomationListAdapter.isHost
            // Listeners are reassigned on every bind because a recycled view would otherwise keep
            // the previous entry's data.
            dataList?.get(position)?.let { data ->
                setData(data)
                bindView(false)

                onEnableChange = { type, value ->
                    onCheckClickListener?.invoke(type, value)
                }

                setOnClickListener {
                    onItemClickListener?.invoke(data)
                }
            }
        }
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

}
