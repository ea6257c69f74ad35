/*
 * Lists electricity groups by name, each row with a delete control. Taps on a row or on its delete
 * control hand that group to onItemClickListener or onDeleteClickListener. Whether delete is shown
 * depends on isHost, and whether it is enabled depends on isDemoMode. Both are read at bind time,
 * and setData swaps the list and rebinds everything.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.elbelio.TaiSEIA.iotcore.databinding.ItemElectricityGroupBinding
import com.elbelio.TaiSEIA.iotcore.ui.DKElectricityPeripheralView

class DKElectricityGroupAdapter(var isDemoMode: Boolean = false) :
    RecyclerView.Adapter<DKElectricityGroupAdapter.ElectricityGroupViewHolder>() {
    private var dataList: List<DKAWSElectricityGroup> = listOf()

    var isHost = true
        set(value) {
            notifyDataSetChanged()
            field = value
        }

    /**
     * 點擊刪除群組
     */
    var onDeleteClickListener: ((DKAWSElectricityGroup) -> Unit)? = null

    var onItemClickListener: ((DKAWSElectricityGroup) -> Unit)? = null

    fun setData(dataList: List<DKAWSElectricityGroup>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    inner class ElectricityGroupViewHolder(var itemElectricityGroupBinding: ItemElectricityGroupBinding) :
        RecyclerView.ViewHolder(itemElectricityGroupBinding.root)

    class ViewHolder(itemView: DKElectricityPeripheralView) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElectricityGroupViewHolder {
        return ElectricityGroupViewHolder(
            ItemElectricityGroupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ElectricityGroupViewHolder, position: Int) {
        val data = dataList[position]
        // Non-hosts do not see the delete control at all.
        holder.itemElectricityGroupBinding.tvDelete.isVisible = isHost
        holder.itemElectricityGroupBinding.tvGroupName.text = data.electricityGroupName

        // The listeners are set again on each bind so that recycled holders report the group now
        // at this position.
        holder.itemElectricityGroupBinding.root.setOnClickListener {
            onItemClickListener?.invoke(data)
        }

        holder.itemElectricityGroupBinding.tvDelete.setOnClickListener {
            onDeleteClickListener?.invoke(data)
        }

        // In demo mode a host still sees the delete control, but a disabled view does not fire its
        // click listener, so onDeleteClickListener is not reached.
        holder.itemElectricityGroupBinding.tvDelete.isEnabled = !isDemoMode
    }

    override fun getItemCount(): Int {
        return this.dataList.size
    }
}
