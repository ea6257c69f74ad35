/*
 * Shows billboard messages in three category tabs and refreshes the visible list whenever the
 * selected tab or any of the three message lists changes. The message lists and the read state
 * live in a GlobalBillboardViewModel scoped to the activity, which this page observes and updates.
 * updateList picks the list for the selected tab, feeds it to the adapter, and switches between
 * the list and the empty view. Tab positions must match the TAB_ constants, because both the
 * mark-as-read action and updateList read selectedTabPosition.
 */
package com.elbelio.TaiSEIA.iotcore.page.billboardmain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.BillboardMainBinding
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalBillboardViewModel
import com.velrobex.www.dkiotsdk.sdklayer.room.billboard.BillBoardEntity

/**
 * The message centre: one tab per billboard category (activity, personal, important), the list of
 * the selected category, and "mark as read" for that whole category. A tap on a message marks it
 * read and opens it in BillboardDialogFragment.
 */
class BillboardMainPage : BasePage() {
    private var binding: BillboardMainBinding? = null
    /**
     * Assigned in onViewCreated; the adapter's click lambda reads it only when a message is
     * tapped, which can only happen after the list is filled here.
     */
    private lateinit var globalBillboardViewModel: GlobalBillboardViewModel

    /**
     * The message is marked read before the dialog opens; the list refreshes through the observers
     * below once the view model publishes the change.
     */
    private val adapter = BillboardMainAdapter(BillboardMainAdapter.OnClickListener { messageID, title, message, link ->
        globalBillboardViewModel.setBillboardToRead(messageID)
        BillboardDialogFragment.newInstance(this)
            .setTitle(title)
            .setMessage(message)
            .setLink(link)
            .show()
    })

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BillboardMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this page shares one view model instance with other fragments
        // of the same activity.
        globalBillboardViewModel = ViewModelProvider(requireActivity())[GlobalBillboardViewModel::class.java]

        binding?.appBar?.setTitle(getString(R.string.Notification_Main_Title))
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = adapter

        // Tabs are added in the order activity, personal, important, giving positions 0, 1 and 2
        // to match TAB_ACTIVITY, TAB_PERSONAL and TAB_IMPORTANT. The first added tab becomes
        // selected, before the listener exists, so the first fill comes from the observers
        // instead.
        binding?.tabLayout?.let { tabLayout ->
            tabLayout.addTab(tabLayout.newTab().setText(R.string.Notification_Main_Category_Activity))
            tabLayout.addTab(tabLayout.newTab().setText(R.string.Notification_Main_Category_Person))
            tabLayout.addTab(tabLayout.newTab().setText(R.string.Notification_Main_Category_Import))
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    updateList()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }

        binding?.tvMarkRead?.setOnClickListener {
            // With no else branch, a position of -1 (no tab selected) or a null binding does
            // nothing.
            when (binding?.tabLayout?.selectedTabPosition) {
                TAB_ACTIVITY -> globalBillboardViewModel.setAllActivityToRead()
                TAB_PERSONAL -> globalBillboardViewModel.setAllPersonalToRead()
                TAB_IMPORTANT -> globalBillboardViewModel.setAllImportantToRead()
            }
        }

        // Each LiveData delivers its current value when observation starts, if it has one; a
        // change to any of the three lists redraws only the selected tab.
        globalBillboardViewModel.activityList.observe(viewLifecycleOwner) { updateList() }
        globalBillboardViewModel.personalList.observe(viewLifecycleOwner) { updateList() }
        globalBillboardViewModel.importantList.observe(viewLifecycleOwner) { updateList() }
    }

    private fun updateList() {
        // The else branch covers TAB_ACTIVITY, as well as -1 or a null binding. A value that is
        // not yet set becomes an empty list. Example: on the personal tab with personalList [a,
        // null, b], the adapter gets [a, b], the empty view is hidden and the list is shown.
        val list: List<BillBoardEntity> = when (binding?.tabLayout?.selectedTabPosition) {
            TAB_PERSONAL -> globalBillboardViewModel.personalList.value
            TAB_IMPORTANT -> globalBillboardViewModel.importantList.value
            else -> globalBillboardViewModel.activityList.value
        }.orEmpty().filterNotNull()
        adapter.dataList = list
        binding?.llEmpty?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding?.recyclerView?.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        private const val TAB_ACTIVITY = 0
        private const val TAB_PERSONAL = 1
        private const val TAB_IMPORTANT = 2
    }
}
