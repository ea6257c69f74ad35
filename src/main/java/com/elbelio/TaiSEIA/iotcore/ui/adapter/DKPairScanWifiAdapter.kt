/*
 * Shows Wi-Fi scan results as rows, each with the network name, an optional lock icon and a signal
 * icon whose opacity steps down as the signal weakens. Rows are bound from pairScanWifiList, which
 * the caller fills and must announce through the adapter's notify methods. A tap on a row forwards
 * its bound position to the constructor's OnClickListener, which simply wraps a lambda.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.PairScanWifiRecyclerviewWidgetBinding
import com.elbelio.TaiSEIA.iotcore.page.pairperipheralsetupwifi.PairScanWifiData

/**
 * [RecyclerView.Adapter] implementation for pair scan wifi data
 */
class DKPairScanWifiAdapter(private val onClickListener: OnClickListener) : RecyclerView.Adapter<DKPairScanWifiAdapter.ViewHolder>() {
    /**
     * Read directly on each bind. Changing it does not refresh the list by itself.
     */
    var pairScanWifiList: MutableList<PairScanWifiData> = mutableListOf()

    class OnClickListener(val clickListener: (position: Int) -> Unit) {
        fun onClick(position: Int) = clickListener(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PairScanWifiRecyclerviewWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val root: ConstraintLayout = binding.root
        return ViewHolder(root)
    }

    override fun getItemCount(): Int {
        return pairScanWifiList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(pairScanWifiList[position])
        holder.itemView.setOnClickListener {
            onClickListener.onClick(position)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once per holder. The non-null assertions throw when the holder is
         * created if the row layout lacks any of these ids.
         */
        private val ssidName: TextView = view.findViewById<TextView>(R.id.tvSSID)!!
        private val lockImage: ImageView = view.findViewById<ImageView>(R.id.lockImage)!!
        private val strongImage: ImageView = view.findViewById<ImageView>(R.id.strongImage)!!

        fun bindData(data: PairScanWifiData) {
            ssidName.text = data.ssid

            // A lockImageId of -1 means no lock icon. INVISIBLE, rather than GONE, keeps the
            // icon's layout space.
            if (data.lockImageId == -1) {
                lockImage.visibility = View.INVISIBLE
            } else {
                lockImage.visibility = View.VISIBLE
                lockImage.setImageResource(data.lockImageId)
            }

            strongImage.setImageResource(data.strongImageId)
            // The RSSI must be non-null or binding throws. The thresholds are exclusive upper
            // bounds checked from weakest up: -75 gives 0.25, -65 gives 0.5, -55 gives 0.75, and
            // -50 or stronger gives full opacity.
            val rssi: Int = data.scannedAccessPoint.getRSSI()!!
            when {
                rssi < -70 -> {
                    strongImage.alpha = 0.25.toFloat()
                }
                rssi < -60 -> {
                    strongImage.alpha = 0.5.toFloat()
                }
                rssi < -50 -> {
                    strongImage.alpha = 0.75.toFloat()
                }
                else -> {
                    strongImage.alpha = 1.toFloat()
                }
            }
        }
    }
}
