/*
 * Shows the user's history events in a vertical list fed by the activity-scoped
 * GlobalHistoryViewModel. The page only reads data. Each full list arrives through the view
 * model's LiveData, the observer hands it to HistoryAdapter, and the adapter redraws every row
 * through a UIHistoryEventViewModel wrapper. Paging is driven by the scroll listener, which asks
 * the view model for more once the list rests at its bottom outside demo mode. onCreateView must
 * run before onViewCreated so the binding exists when the list is set up.
 */
package com.elbelio.TaiSEIA.iotcore.page.historymain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.HistoryItemBinding
import com.elbelio.TaiSEIA.iotcore.databinding.HistoryMainBinding
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalHistoryViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHistoryEventViewModel
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetHistoryEventByUserWithQuantityResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * The history of device events: each row shows the control (icon, "[On/Off type] name") and its
 * time, and, when an automation caused it, the automation's condition. Scrolling to the end loads
 * the next page from the repository.
 */
class HistoryMainPage : BasePage() {
    /**
     * Set in onCreateView. Every use goes through ?., so a call with no view does nothing instead
     * of throwing.
     */
    private var binding: HistoryMainBinding? = null
    private lateinit var globalHistoryViewModel: GlobalHistoryViewModel
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    private val adapter = HistoryAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = HistoryMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken from the activity rather than the page, so the same instances, and the same loaded
        // list, are shared with the activity's other pages.
        globalHistoryViewModel = ViewModelProvider(requireActivity())[GlobalHistoryViewModel::class.java]
        uiGlobalDataViewModel = ViewModelProvider(requireActivity())[UIGlobalDataViewModel::class.java]

        binding?.appBar?.setTitle(getString(R.string.History_All_Title))
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The next page is asked for once the list cannot scroll further down; the list
                // grows through the view model's observer.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                    && !uiGlobalDataViewModel.isDemoMode()) {
                    globalHistoryViewModel.loadMore(object : DKAWSListener<DKResult> {})
                }
            }
        })

        globalHistoryViewModel.historyEventListLiveData.observe(viewLifecycleOwner) {
            // The flag is set before the list because assigning dataList redraws at once. In the
            // other order the rows would bind with the old flag.
            adapter.isDemoMode = uiGlobalDataViewModel.isDemoMode()
            adapter.dataList = it
        }
    }

    class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
        var isDemoMode = false
        var dataList: List<GetHistoryEventByUserWithQuantityResponse.Results.Data> = listOf()
            set(value) {
                // Each assignment replaces the whole list and redraws every row, with no per-item
                // change notices. An empty list simply shows no rows.
                field = value
                notifyDataSetChanged()
            }

        class ViewHolder(val binding: HistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(HistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val context = holder.itemView.context
            /**
             * A fresh wrapper is built for each bind, and isDemoMode is the value the adapter held
             * when the list last arrived.
             */
            val data = UIHistoryEventViewModel(dataList[position], isDemoMode)
            holder.binding.iconControl.setImageResource(data.getControlImageRes())
            holder.binding.tvExecution.text = data.getControlString(context)
            holder.binding.tvTimestamp.text = data.getTimestampString()
            if (data.isAutomationMode()) {
                holder.binding.llViewCondition.visibility = View.VISIBLE
                holder.binding.iconCondition.setImageResource(data.getAutomationConditionImageRes())
                holder.binding.tvCondition.text = data.getAutomationConditionString()
            } else {
                // Rows are recycled, so without this branch a row reused after an automation event
                // would keep its condition block visible.
                holder.binding.llViewCondition.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int = dataList.size
    }
}
