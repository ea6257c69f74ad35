/*
 * Renders pairing guide entries as collapsible cards: each card shows a title and one or two
 * messages in which fixed placeholder tokens are drawn as inline icons. onBindViewHolder builds
 * each message by passing one SpannableString through a chain of replaceStringWithDrawable calls,
 * and each call adds one ImageSpan to that same object. Expansion state lives in the GuideData
 * items of guideList. A tap collapses every item, expands the tapped one, redraws the whole list
 * and then reports the position to listener.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.ItemPairGuideBinding

class DKPairGuideAdapter : RecyclerView.Adapter<DKPairGuideAdapter.GuideViewHolder>() {

    /**
     * Receives the tapped position after the expansion flags have been updated and the redraw has
     * been requested.
     */
    interface DKPairGuideAdapterListener {
        fun onSelected(position: Int)
    }

    /**
     * One guide card. A null messageTwo hides the second message block, and the click handler
     * changes isExpand in place.
     */
    data class GuideData(
        var title: String = "",
        var message: String = "",
        var messageTwo: String? = null,
        var isExpand: Boolean = false
    )

    inner class GuideViewHolder(var itemSelectIconBinding: ItemPairGuideBinding) :
        RecyclerView.ViewHolder(itemSelectIconBinding.root)

    var listener: DKPairGuideAdapterListener? = null
    /**
     * Read on every bind, and its items' isExpand flags are mutated by taps. Assigning a new list
     * does not trigger a redraw by itself.
     */
    var guideList: List<GuideData> = emptyList()
    var currentSelectDeviceType = HitachiDeviceType.HITACHI_AIRCON

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        return GuideViewHolder(
            ItemPairGuideBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {

        val data = guideList[position]
        // Each replaceStringWithDrawable call returns the object it was given, so the spans
        // accumulate on this single SpannableString down the chain.
        val spannableString = SpannableString(data.message)
        holder.itemSelectIconBinding.tvTitle.text = data.title

        // Replace placeholders with drawables
        val spannableStringWithOneStopImg = replaceStringWithDrawable(
            holder.itemView.context,
            spannableString,
            "<img_aircon_one_stop>",
            R.drawable.guide_stop
        )

        val spannableStringWithPairImg = replaceStringWithDrawable(
            holder.itemView.context,
            spannableStringWithOneStopImg,
            "<img_aircon_pair>",
            R.drawable.guide_pair
        )

        val spannableStringWithPairEtcImg = replaceStringWithDrawable(
            holder.itemView.context,
            spannableStringWithPairImg,
            "<img_pair>",
            R.drawable.guide_pair
        )
        holder.itemSelectIconBinding.tvMessageOne.text = spannableStringWithPairEtcImg

        // The second message gets its own span chain with a separate token set, and its container
        // is shown only when the message exists.
        if (data.messageTwo != null) {
            val spannableStringTwo = SpannableString(data.messageTwo!!)
            val spannableStringWithWifiImg = replaceStringWithDrawable(
                holder.itemView.context,
                spannableStringTwo,
                "<img_wifi>",
                R.drawable.guide_wifi
            )
            val spannableStringWithWifiResetImg = replaceStringWithDrawable(
                holder.itemView.context,
                spannableStringWithWifiImg,
                "<img_wifi_reset>",
                R.drawable.guide_wifi_reset
            )

            val spannableStringWithPowerOffImg = replaceStringWithDrawable(
                holder.itemView.context,
                spannableStringWithWifiResetImg,
                "<img_wifi_reset>",
                R.drawable.guide_wifi_reset
            )

            val spannableStringWithMoldImg = replaceStringWithDrawable(
                holder.itemView.context,
                spannableStringWithPowerOffImg,
                "<img_aircon_mold>",
                R.drawable.guide_mold
            )

            val spannableStringWithSmartMoldImg = replaceStringWithDrawable(
                holder.itemView.context,
                spannableStringWithMoldImg,
                "<img_aircon_smart_mold>",
                R.drawable.guide_smart_mold
            )

            holder.itemSelectIconBinding.llMessageTwoContainer.visibility = View.VISIBLE
            holder.itemSelectIconBinding.tvMessageTwo.text = spannableStringWithSmartMoldImg
        } else {
            holder.itemSelectIconBinding.llMessageTwoContainer.visibility = View.GONE
        }

        // Both branches set the background, detail visibility and arrow icon, because a recycled
        // holder would otherwise keep the previous item's state.
        if (data.isExpand) {
            holder.itemSelectIconBinding.llContainer.setBackgroundResource(R.drawable.selector_border_bg)
            holder.itemSelectIconBinding.llExpandContainer.visibility = View.VISIBLE
            holder.itemSelectIconBinding.imgExpand.setImageResource(R.drawable.icon_arrow_down)
        } else {
            holder.itemSelectIconBinding.llContainer.setBackgroundResource(R.drawable.selector_bg)
            holder.itemSelectIconBinding.llExpandContainer.visibility = View.GONE
            holder.itemSelectIconBinding.imgExpand.setImageResource(R.drawable.icon_arrow_up)
        }

        // notifyDataSetChanged rebinds every row so the previously expanded card also collapses,
        // wherever it is. The position passed on is the one captured when this row was bound.
        holder.itemSelectIconBinding.root.setOnClickListener {
            guideList.forEach {
                it.isExpand = false
            }
            data.isExpand = true
            notifyDataSetChanged()
            listener?.onSelected(position)
        }
    }

    override fun getItemCount() = guideList.size

    /**
     * Covers the first occurrence of targetText with an ImageSpan, so the drawable appears in
     * place of those characters while the text itself is unchanged. Later occurrences keep showing
     * the raw token, and input without the token is returned untouched. Example: in "Press
     * <img_pair> now" the token starts at index 6 and the span ends at 16, so characters 6 to 15
     * render as the drawable.
     */
    fun replaceStringWithDrawable(
        context: Context,
        spannableString: SpannableString,
        targetText: String,
        drawableId: Int
    ): SpannableString {

        val startIndex = spannableString.indexOf(targetText)
        if (startIndex != -1) {
            val drawableSpan = ImageSpan(context, drawableId)
            spannableString.setSpan(
                drawableSpan,
                startIndex,
                startIndex + targetText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }
}
