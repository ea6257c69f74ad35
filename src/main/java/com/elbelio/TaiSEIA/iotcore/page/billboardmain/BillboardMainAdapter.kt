/*
 * Binds a list of BillBoardEntity records to BillboardItemView rows in a RecyclerView. Each entity
 * is wrapped in a UIBillBoardViewModel, which supplies the title, read state, time text and click
 * data. A tap sends the message ID, title, content and link to the OnClickListener passed in by
 * the owner. Assigning dataList replaces the list and redraws all rows.
 */
package com.elbelio.TaiSEIA.iotcore.page.billboardmain

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrobex.www.dkiotsdk.sdklayer.room.billboard.BillBoardEntity
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIBillBoardViewModel

class BillboardMainAdapter(private val onClickListener: OnClickListener) : RecyclerView.Adapter<BillboardMainAdapter.ViewHolder>(){

    var dataList: List<BillBoardEntity> = arrayListOf()
        set(value) {
            field = value
            // Every assignment triggers a full rebind with no item diffing, even when only one
            // entry changed.
            notifyDataSetChanged()
        }

    class ViewHolder(itemView: BillboardItemView): RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(BillboardItemView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataView = holder.itemView as BillboardItemView
        /**
         * The row is built in code without layout params, so each bind sets full width and content
         * height.
         */
        dataView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * A new wrapper is made on every bind, and the click lambda below captures this wrapper's
         * values.
         */
        val data = UIBillBoardViewModel(dataList[position])
        dataView.titleString = data.title
        dataView.isRead = data.isRead
        dataView.timeString = data.getTimestampString()
        dataView.setOnClickListener {
            onClickListener.onClick(data.messageID, data.title, data.content, data.link)
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Wraps a four-argument lambda, so owners pass a function, and onClick forwards the arguments
     * to it unchanged.
     */
    class OnClickListener(val clickListener: (String, String, String, String?) -> Unit) {
        fun onClick(messageID: String, title: String, message: String, link: String?) = clickListener(messageID, title, message, link)
    }

}
