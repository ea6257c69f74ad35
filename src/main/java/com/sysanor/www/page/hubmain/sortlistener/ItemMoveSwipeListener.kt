/*
 * Declares callbacks for a list item being moved onto another view holder and then dropped.
 */
package com.sysanor.www.page.hubmain.sortlistener

import androidx.recyclerview.widget.RecyclerView

interface ItemMoveSwipeListener {
    fun onItemMove(fromViewHolder: RecyclerView.ViewHolder, toViewHolder: RecyclerView.ViewHolder): Boolean
    fun onItemDrop(viewHolder: RecyclerView.ViewHolder)
}
