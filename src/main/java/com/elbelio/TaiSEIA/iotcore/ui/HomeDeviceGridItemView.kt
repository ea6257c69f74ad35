/*
 * A grid card that lists peripherals in a RecyclerView and forwards their clicks to its own
 * callback properties. The first bind call builds a DKPeripheralRecyclerAdapter, relays each of
 * its click handlers to the matching property here, and sets up the grid, spacing and adapter;
 * later calls only push the new schedule map and list into that adapter. The relays read the
 * properties when a click fires, so callbacks can be assigned before or after bind.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.databinding.HomeDeviceGridItemBinding
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKPeripheralRecyclerAdapter
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIBaseHitachiDeviceModel
import java.util.concurrent.ConcurrentHashMap
import android.widget.LinearLayout

class HomeDeviceGridItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: HomeDeviceGridItemBinding? = null

    var adapter: DKPeripheralRecyclerAdapter? = null
    var onModeClick: ((device: DKAWSPeripheral?) -> Unit)? = null
    var onBreathModeClick: ((device: DKAWSPeripheral?) -> Unit)? = null
    var onModbusModeClick: ((device: DKAWSModbusDevice?) -> Unit)? = null
    var onModbusBreathModeClick: ((device: DKAWSModbusDevice) -> Unit)? = null
    var onPeripheralClick: ((data: UIPeripheralData) -> Unit)? = null
    var onControlClick: ((deviceId: Long) -> Unit)? = null

    init {
        binding = HomeDeviceGridItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(
        data: List<UIPeripheralData>?,
        allFirstAutomationSchedule: ConcurrentHashMap<String, UIBaseHitachiDeviceModel.ViewScheduleObject>
    ) {
        // The adapter is the only marker of first setup, so resetting it to null would rebuild the
        // layout manager and add a second spacing decoration.
        if (adapter == null) {
            adapter = DKPeripheralRecyclerAdapter(context, data).apply {
                this.allFirstAutomationSchedule = allFirstAutomationSchedule
            }

            adapter?.let { dkAdapter ->
                dkAdapter.onModeClick = { device ->
                    onModeClick?.invoke(device)
                }

                dkAdapter.onBreathModeClick = { device ->
                    onBreathModeClick?.invoke(device)
                }

                dkAdapter.onModbusModeClick = { device ->
                    onModbusModeClick?.invoke(device)
                }

                dkAdapter.onModbusBreathModeClick = { device ->
                    onModbusBreathModeClick?.invoke(device)
                }

                dkAdapter.onDeviceClick = { device ->
                    onPeripheralClick?.invoke(device)
                }

                dkAdapter.onControlClick = { device ->
                    onControlClick?.invoke(device)
                }
            }


            val row = resources.getInteger(R.integer.number_of_item_row)
            binding?.rvDevice?.layoutManager = GridLayoutManager(context, row)

            //關閉漸層動畫
            binding?.rvDevice?.itemAnimator = null

            //設定間距
            val spacing : Int = (8 * context.resources.displayMetrics.density).toInt()
            // The spacing is 8 dp converted to pixels; e.g. at density 2.75 it gives 22 px, so
            // each vertical offset is 11 px.
            binding?.rvDevice?.addItemDecoration(GridSpacingItemDecoration(spacing, resources.getInteger(R.integer.number_of_item_row)))

            binding?.rvDevice?.adapter = adapter
        }
        else {
            adapter?.allFirstAutomationSchedule = allFirstAutomationSchedule
            adapter?.setDKPeripheralList(data)
        }
    }

    /**
     * Adds horizontal padding to items whose position modulo row is 1, and half the spacing below
     * the first row and above every later row.
     */
    class GridSpacingItemDecoration(private val spacing: Int, private val row: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)

            // With row 3, positions 1, 4 and 7 (the middle column) get spacing on both sides; with
            // row 2, every right-hand item does.
            if (position % row == 1) {
                outRect.left = spacing
                outRect.right = spacing
            }

            // Positions below row form the top row; e.g. with row 3 and spacing 22, items 0–2 get
            // 11 px at the bottom and later items 11 px at the top, so the first two rows sit 22
            // px apart and later rows 11 px.
            if (position < row) {
                outRect.bottom = spacing / 2
            }
            else {
                outRect.top = spacing / 2
            }
        }
    }
}
