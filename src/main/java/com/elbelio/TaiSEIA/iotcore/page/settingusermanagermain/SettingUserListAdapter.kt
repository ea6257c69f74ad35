/*
 * Shows DKAWSUser entries as DKUserManagerItemView rows. Each row has a host or sub icon, the
 * name, the email and a role header. setData keeps the given list itself and redraws. The row
 * whose userId matches currentUser gets an extra label after its first name. Setting currentUser
 * does not redraw, so set it before setData or trigger a refresh afterwards. Taps on a row are
 * passed to onItemClickListener.
 */
package com.elbelio.TaiSEIA.iotcore.page.settingusermanagermain

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSUser
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.ui.DKUserManagerItemView

class SettingUserListAdapter : RecyclerView.Adapter<SettingUserListAdapter.ViewHolder>() {

    var onItemClickListener: ((DKAWSUser) -> Unit)? = null
    /**
     * Rows are matched against this user by userId only.
     */
    var currentUser: DKAWSUser? = null

    enum class UserType {
        Host,
        Sub,
    }

    class ViewHolder(itemView: DKUserManagerItemView) : RecyclerView.ViewHolder(itemView)

    private var dataList: List<DKAWSUser>? = null

    fun setData(dataList: List<DKAWSUser>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(DKUserManagerItemView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val v = holder.itemView as DKUserManagerItemView

        dataList?.let {
            it[position]?.let { data ->
                // Only the first row of each UserType in the list shows a
                // header. Later rows of that type hide theirs.
                if (it.indexOfFirst { u -> (u?.isHost == true) == (data.isHost == true) } != position) {
                    v.hideHeader()
                } else {
                    v.showHeader()
                }

                val isCurrentString = if (data.userId == currentUser?.userId) {
                    holder.itemView.context.getString(R.string.Setting_User_Manager_Main_Message_This_Account)
                } else {
                    ""
                }

                // The label follows a space, so for users other than the current one the name ends
                // with that space.
                val name = "${data.firstName} $isCurrentString"

                v.setTypeImage(
                    if (data.isHost == true) {
                        R.drawable.user_manager_host
                    } else {
                        R.drawable.user_manager_sub
                    }
                )
                v.setNameText(name)
                v.setEmailText(data.email ?: "")
                // The header text is set on every bind, even when the header is hidden, so
                // recycled views always carry the right role text.
                val string = if (data.isHost == true) { // 主账号
                    holder.itemView.context.getString(R.string.Setting_User_Manager_Main_Header_Host)
                } else { // 子账号
                    holder.itemView.context.getString(R.string.Setting_User_Manager_Main_Sub_User)
                }
                v.setHeaderText(string)
                v.getTargetView().setOnClickListener {
                    onItemClickListener?.invoke(data)
                }
            }
        }
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

}
