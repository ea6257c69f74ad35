/*
 * Shows a vertical single-select list of strings. The work is delegated to a
 * SelectableTextViewAdapter, and every public method here forwards to the current adapter.
 */
package com.elbelio.TaiSEIA.iotcore.ui.recycler

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elbelio.TaiSEIA.iotcore.ui.DKSelectableTextView

class SelectableRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /**
     * Setting the style builds a new adapter, which drops the data, the selection and the click
     * callback held by the old one. Set the style before calling setData or setItemClickListener.
     */
    var style: DKSelectableTextView.DKSelectableTextViewStyle = DKSelectableTextView.DKSelectableTextViewStyle.None
        set(value) {
            field = value
            initializeRecyclerView()
        }

    init {
        initializeRecyclerView()
    }

    private fun initializeRecyclerView() {
        // Each call replaces both the layout manager and the adapter with new instances.
        layoutManager = LinearLayoutManager(context)
        adapter = SelectableTextViewAdapter()
        (adapter as? SelectableTextViewAdapter)?.style = style
    }

    /**
     * There is no bounds check. A value such as -1 matches no row, so no row is checked, and every
     * row is rebound.
     */
    fun setCurrentSelectPosition(position: Int) {
        (adapter as? SelectableTextViewAdapter)?.apply {
            lastSelectedPosition = position
        }
        (adapter as? SelectableTextViewAdapter)?.apply {
            notifyDataSetChanged()
        }
    }

    /**
     * Returns null only when the adapter is not a SelectableTextViewAdapter. Returns -1 while
     * nothing is selected.
     */
    fun getCurrentSelectPosition(): Int? {
        return (adapter as? SelectableTextViewAdapter)?.lastSelectedPosition
    }

    fun setItemClickListener(callback: ((Int) -> Unit)?) {
        (adapter as? SelectableTextViewAdapter)?.apply {
            onItemClickCallback = callback
        }
    }

    fun setData(dataList: List<String>) {
        (adapter as? SelectableTextViewAdapter)?.apply {
            setData(dataList)
        }
    }
}
