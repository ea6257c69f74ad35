/*
 * Shows one device group as its name, stacked one character per line, beside a grid of that
 * group's peripherals, with a red or black group background. The binding is inflated once in init,
 * and every other member works through it. Setting spanCount rebuilds the grid layout and its
 * spacing. bind creates the adapter only once and forwards the adapter's click callbacks to this
 * view's own callbacks.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.databinding.GroupDevicesItemBinding
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKGroupPeripheralGridAdapter

class HomeGroupDevicesGridItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr){
    private var binding: GroupDevicesItemBinding? = null
    private var adapter: DKGroupPeripheralGridAdapter? = null
    var spanCount = 1
    set(value) {
        field = value
        binding?.rvDevice?.layoutManager = GridLayoutManager(context, value)
        // Walks backwards so removing an entry does not shift the indices still to be checked;
        // without this step, each spanCount change would add another spacing decoration and stack
        // the offsets.
        binding?.rvDevice?.let { rv -> for (i in rv.itemDecorationCount - 1 downTo 0) if (rv.getItemDecorationAt(i) is SpaceItemDecoration) rv.removeItemDecorationAt(i) }
        val itemDecoration = SpaceItemDecoration(10, spanCount)
        binding?.rvDevice?.addItemDecoration(itemDecoration)
    }
    var onControlClick: ((deviceId: Long) -> Unit)? = null
    var onDeviceClick: ((data: UIPeripheralData) -> Unit)? = null

    init {
        binding = GroupDevicesItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(data: List<UIPeripheralData>?) {
        if (adapter == null) {
            adapter = DKGroupPeripheralGridAdapter().apply {
                // These lambdas read the outer callbacks when a click happens, so callbacks
                // assigned after bind still take effect.
                onControlClick = { this@HomeGroupDevicesGridItemView.onControlClick?.invoke(it) }
                onDeviceClick = { this@HomeGroupDevicesGridItemView.onDeviceClick?.invoke(it)}
            }
        }
        adapter?.dkPeripheralList = data
        // Item animations are turned off, so replacing the list does not animate.
        binding?.rvDevice?.itemAnimator = null
        binding?.rvDevice?.adapter = adapter
    }

    fun bindGroup(data: DKAWSGroup?) {
        // A null group falls back to the General_Other text, while a group whose groupName is null
        // ends up with empty text.
        val groupName = if (data == null) context.getString(R.string.General_Other) else data.groupName
        val sb = StringBuilder()
        groupName?.let {
            // Places each character on its own line, so "Room" becomes "R\no\no\nm" once the
            // trailing newline is removed below.
            for (i in it.indices) {
                sb.append(it[i])
                sb.append("\n")
            }
        }
        // Guards the empty name, since deleting the last character would fail on an empty builder.
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }
        binding?.tvGroup?.text = sb
    }

    fun setGroupBackgroundToBlack() {
        binding?.rlGroupBackground?.setBackgroundResource(R.drawable.group_devices_background_black)
    }

    fun setGroupBackgroundToRed() {
        binding?.rlGroupBackground?.setBackgroundResource(R.drawable.group_devices_background_red)
    }

    /**
     * Adds horizontal space to every item, and gives first-row items bottom space only and later
     * rows top space only. With spanCount 3 and space 10, positions 0–2 get top 0 and bottom 10,
     * while position 3 gets top 10 and bottom 0.
     */
    class SpaceItemDecoration(private val space: Int, private val spanCount: Int): RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = space
            outRect.right = space
            if (parent.getChildAdapterPosition(view) < spanCount) {
                // First row
                outRect.top = 0
                outRect.bottom = space
            } else {
                outRect.top = space
                outRect.bottom = 0
            }
        }
    }
}
