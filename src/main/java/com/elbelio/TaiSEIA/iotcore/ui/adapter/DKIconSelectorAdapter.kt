/*
 * Lists icon resource ids for picking one, showing a check image on at most one selected row.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elbelio.TaiSEIA.iotcore.databinding.ItemSelectIconBinding

class DKIconSelectorAdapter : RecyclerView.Adapter<DKIconSelectorAdapter.IconViewHolder>() {
    var onIconSelectedListener: ((Int) -> Unit)?=null
    var iconIdsList: List<Int> = ArrayList()
    private var selectedItemPosition = -1

    /**
     * Selects the first row whose id equals iconRes; with no match the selection is cleared to -1.
     * Either way every row is redrawn.
     */
    fun setSelectItemPositionByIconRes(iconRes:Int){
        selectedItemPosition=-1
        iconIdsList.forEachIndexed { index, i ->
            if(i == iconRes){
                selectedItemPosition=index
                notifyDataSetChanged()
                return
            }
        }
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val view = ItemSelectIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IconViewHolder(view)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val iconRes = iconIdsList[holder.adapterPosition]
        holder.itemSelectIconBinding.iconImageView.setImageResource(iconRes)
        // A tap reports the icon id first, then moves the selection and redraws all rows so the
        // previously selected row hides its mark.
        holder.itemView.setOnClickListener {
            onIconSelectedListener?.invoke(iconRes)
            selectedItemPosition = holder.adapterPosition
            notifyDataSetChanged()
        }

        // Both branches set visibility because recycled holders keep the state of the last row
        // they showed.
        if (selectedItemPosition == holder.adapterPosition) {
            holder.itemSelectIconBinding.imgSelected.visibility = View.VISIBLE
        }else {
            holder.itemSelectIconBinding.imgSelected.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return iconIdsList.size
    }

    inner class IconViewHolder(var itemSelectIconBinding: ItemSelectIconBinding) : RecyclerView.ViewHolder(itemSelectIconBinding.root)
}
