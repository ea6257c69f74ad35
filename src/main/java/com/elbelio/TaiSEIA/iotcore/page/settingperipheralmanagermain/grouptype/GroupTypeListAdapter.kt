/*
 * Shows DKAWSGroup entries as DKPeripheralManagerGroupItemView rows. Each row shows the group name
 * and passes a tap on its target view to onItemClickListener. setData copies the given list into a
 * private mutable list and redraws every row. onItemMove reorders that copy in place and reports
 * the move. getData returns a read-only snapshot in the current order.
 */
package com.elbelio.TaiSEIA.iotcore.page.settingperipheralmanagermain.grouptype

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.elbelio.TaiSEIA.iotcore.ui.DKPeripheralManagerGroupItemView

class GroupTypeListAdapter : RecyclerView.Adapter<GroupTypeListAdapter.ViewHolder>() {

    /**
     * While this is null, taps on a row do nothing.
     */
    var onItemClickListener: ((DKAWSGroup) -> Unit)? = null

    private var dataList: MutableList<DKAWSGroup>? = null

    fun setData(dataList: List<DKAWSGroup>) {
        // Because of this copy, onItemMove can reorder rows without changing the caller's list.
        this.dataList = dataList.toMutableList()
        notifyDataSetChanged()
    }

    fun getData() = dataList?.toList()

    class ViewHolder(itemView: DKPeripheralManagerGroupItemView) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(DKPeripheralManagerGroupItemView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val v = holder.itemView as DKPeripheralManagerGroupItemView

        dataList?.let {
            it[position]?.let { data ->
                v.setNameText(data.groupName ?: "")
                v.getTargetView().setOnClickListener {
                    onItemClickListener?.invoke(data)
                }
            }
        }
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    /**
     * move item from a position to another position
     *
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        dataList?.apply {
            // removeAt runs first, so toPosition indexes the shortened list; moving 0 to 2 in [A,
            // B, C] gives [B, C, A].
            add(toPosition, removeAt(fromPosition) ?: DKAWSGroup())
        }
        notifyItemMoved(fromPosition, toPosition)
    }

}
