/*
 * Shows one-shot scenes as rows with an icon, a name, a play button and a more button, and
 * supports drag reordering through ItemMoveSwipeListener. The row buttons report ACTION_PLAY or
 * ACTION_MORE, with that row's scene, to onItemClickListener. During a drag, onItemMove swaps
 * entries in dkawsSceneDataList and animates the move. onItemDrop then calls onItemDragFinished
 * and leaves the host to act on the new order.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationmainpage.oneshot

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSceneData
import com.elbelio.TaiSEIA.iotcore.databinding.ItemOneShotListBinding
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.OneShotIconUtil
import com.sysanor.www.page.hubmain.sortlistener.ItemMoveSwipeListener

import java.util.Collections

class OneShotListAdapter : RecyclerView.Adapter<OneShotListAdapter.OneShotItemViewHolder>(), ItemMoveSwipeListener {

    var dkawsSceneDataList: List<DKAWSSceneData> = listOf()

    inner class OneShotItemViewHolder(
        var itemSelectIconBinding: ItemOneShotListBinding

    ) : RecyclerView.ViewHolder(itemSelectIconBinding.root)

    companion object {
        // Action strings passed as the first argument of onItemClickListener.
        val ACTION_PLAY = "PLAY"
        val ACTION_MORE = "MORE"
    }
    var onItemClickListener: ((action: String, data: DKAWSSceneData) -> Unit)? = null
    var onItemDragFinished: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OneShotItemViewHolder {
        val binding = ItemOneShotListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return OneShotItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OneShotItemViewHolder, position: Int) {
        // Indexes by the holder's adapter position rather than the position parameter, and both
        // click listeners capture this target.
        val target = dkawsSceneDataList[holder.adapterPosition]
        holder.itemSelectIconBinding.imgIcon.setImageResource(OneShotIconUtil.getIconResourceByIconId(target.icon))
        holder.itemSelectIconBinding.tvName.text = target.sceneName

        holder.itemSelectIconBinding.imgPlay.setOnClickListener {
            onItemClickListener?.invoke(ACTION_PLAY, target)
        }
        holder.itemSelectIconBinding.imgMore.setOnClickListener {
            onItemClickListener?.invoke(ACTION_MORE, target)
        }
    }

    override fun getItemCount(): Int {
        return dkawsSceneDataList.size
    }

    override fun onItemMove(
        fromViewHolder: RecyclerView.ViewHolder,
        toViewHolder: RecyclerView.ViewHolder
    ): Boolean {
        // Both indices come from the holders, so the swap and the move notification use the same
        // pair; dragging row 2 onto row 3 swaps entries 2 and 3 and moves row 2 to slot 3.
        Collections.swap(
            dkawsSceneDataList,
            fromViewHolder.adapterPosition,
            toViewHolder.adapterPosition
        )
        notifyItemMoved(fromViewHolder.adapterPosition, toViewHolder.adapterPosition)
        return true
    }

    override fun onItemDrop(viewHolder: RecyclerView.ViewHolder) {
        // Logs each scene's sorting value and name in the current list order before signalling
        // that the drag has ended.
        for (item in dkawsSceneDataList) {
            Log.e("cacaaaa","-----")
            Log.e("cacaaaa","sorting:"+item.sorting)
            Log.e("cacaaaa","name:"+item.sceneName)
        }
        onItemDragFinished?.invoke()
    }
}
