/*
 * Binds a list of strings to DKSelectableTextView rows and tracks at most one selected position. A
 * click moves the selection, refreshes the old and new rows and reports the clicked position to
 * onItemClickCallback.
 */
package com.elbelio.TaiSEIA.iotcore.ui.recycler

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elbelio.TaiSEIA.iotcore.ui.DKSelectableTextView

class SelectableTextViewAdapter : RecyclerView.Adapter<SelectableTextViewAdapter.ViewHolder>() {
    /**
     * A private copy: setData replaces its contents, so later changes to the caller's list are not
     * seen.
     */
    private val dataList = mutableListOf<String>()

    var onItemClickCallback: ((Int) -> Unit)? = null
    /**
     * -1 means no row is selected.
     */
    var lastSelectedPosition: Int = -1
    /**
     * Read only in onCreateViewHolder, so a change affects only rows created after it.
     */
    var style: DKSelectableTextView.DKSelectableTextViewStyle = DKSelectableTextView.DKSelectableTextViewStyle.None

    fun setData(newDataList: List<String>) {
        dataList.clear()
        dataList.addAll(newDataList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val textView = DKSelectableTextView(context).apply {
            style = this@SelectableTextViewAdapter.style
        }
        return ViewHolder(textView)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.selectableTextView.setText(item)
        holder.selectableTextView.setOnClickListener {
            // The position is read at click time, not taken from the bind, so the callback gets
            // the row's current place even if items have moved.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                // Update the last selected position and notify the adapter to update the UI
                val previousSelectPosition = lastSelectedPosition
                lastSelectedPosition = currentPosition
                // Notify the adapter for the previous selected position and the new selected position
                notifyItemChanged(previousSelectPosition)
                notifyItemChanged(currentPosition)

                val selectedItem = dataList[currentPosition]
                onItemClickCallback?.invoke(holder.adapterPosition)

            }
        }
        // Each bind sets the checked state, so a recycled holder does not keep an old check.
        holder.selectableTextView.setChecked(position == lastSelectedPosition)
        // Example: with 3 items, rows 0 and 1 get an underline and row 2 does not.
        if(position == dataList.size -1){
            holder.selectableTextView.setUnderline(false)
        }else {
            holder.selectableTextView.setUnderline(true)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(itemView: DKSelectableTextView) : RecyclerView.ViewHolder(itemView) {
        val selectableTextView: DKSelectableTextView = itemView
    }
}
