/*
 * Adds room under each row except the last and paints the divider drawable into that room across
 * the list's padded width. getItemOffsets reserves the space and onDraw fills it, so both apply
 * the same position test.
 */
package com.elbelio.TaiSEIA.iotcore.ui.itemdecotration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elbelio.TaiSEIA.iotcore.R

/**
 * Draws the app's divider drawable under every row but the last one of a vertical list.
 */
class DKDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider = ContextCompat.getDrawable(context, R.drawable.divider)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        // For 5 items lastPosition is 4, so rows 0 to 3 get the drawable's height. Row 4, any row
        // of an empty list (lastPosition -1) and a view with no adapter position (-1) get 0.
        outRect.bottom = if (position in 0 until lastPosition) divider?.intrinsicHeight ?: 0 else 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position !in 0 until lastPosition) continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
