/*
 * Shows a legend for an electricity chart, where each row pairs a colour swatch with a label name
 * and its percentage. Callers replace the whole list through setData, which redraws every row.
 * onBindViewHolder then reads the entry at the bound position and writes its three fields into the
 * inflated row binding.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import com.elbelio.TaiSEIA.iotcore.databinding.ItemElectricityChartItemBinding
import com.elbelio.TaiSEIA.iotcore.ui.DKElectricityPeripheralView

class ElectricityGroupChartLabelAdapter: RecyclerView.Adapter<ElectricityGroupChartLabelAdapter.ChartLabelHolder>() {
    /**
     * Starts empty, so no rows appear until setData is called. The list passed in is held as
     * given.
     */
    private var dataList = listOf<ElectricityGroupChartLabelData>()

    fun setData(dataList: List<ElectricityGroupChartLabelData>) {
        this.dataList = dataList
        // Every row is rebound whatever changed, so a list of any size or order may be passed.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: DKElectricityPeripheralView) :
        RecyclerView.ViewHolder(itemView)

    class ElectricityGroupChartLabelData {
        var labelPercentage: Float = 0.0f
        var labelColor: Color = Color.Transparent
        var labelText: String = ""
    }

    inner class ChartLabelHolder(var itemMainElectricityPeripheralBinding: ItemElectricityChartItemBinding) :
        RecyclerView.ViewHolder(itemMainElectricityPeripheralBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartLabelHolder {
        val itemMainElectricityPeripheralBinding = ItemElectricityChartItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return ChartLabelHolder(itemMainElectricityPeripheralBinding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ChartLabelHolder, position: Int) {
        val data = dataList[position]
        holder.itemMainElectricityPeripheralBinding.tvName.text = data.labelText
        // The float is printed in its default string form and followed by a space and a literal
        // percent sign, so 12.5f shows as "12.5 %" and 40f shows as "40.0 %".
        holder.itemMainElectricityPeripheralBinding.tvPercentage.text = "%s %%".format(data.labelPercentage.toString())
        // The Compose colour is turned into an ARGB int for the View API. With the default
        // Transparent, the swatch shows nothing.
        holder.itemMainElectricityPeripheralBinding.viewColor.setBackgroundColor(data.labelColor.toArgb())
    }
}
