/*
 * Hosts a two-tab pager (peripherals on tab 0, areas on tab 1) under an app bar whose actions move
 * the page between a browse state, a sort state and a save step. Selecting a tab sets the app bar.
 * Tab 0 clears sort mode and shows Back. Tab 1 offers Sort only to the host. Sort, cancel and save
 * all reach the group list through SettingPeripheralManagerPagerAdapter, and isSortMode records
 * whether drag-reordering is active. Saving sends the adapter's current group order to the group
 * controller and, on success, returns to the Sort and Back state on the main thread.
 */
package com.elbelio.TaiSEIA.iotcore.page.settingperipheralmanagermain

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.SettingPeripheralManagerMainBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingPeripheralManagerMainPage : BasePage() {

    /**
     * Set in onCreateView; setTabViewPager uses binding!! and so must only run once the view is
     * inflated.
     */
    private var binding: SettingPeripheralManagerMainBinding? = null
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    private lateinit var globalCurrentUserViewModel: GlobalCurrentUserViewModel
    /**
     * True from a Sort tap until cancel, a successful save or a switch to tab 0; tab 0 reads it to
     * decide whether unsaved ordering must be rolled back.
     */
    private var isSortMode = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = SettingPeripheralManagerMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both are scoped to the activity, so this page shares their instances with other pages of
        // the same activity.
        uiGlobalDataViewModel = ViewModelProvider(requireActivity())[UIGlobalDataViewModel::class.java]
        globalCurrentUserViewModel = ViewModelProvider(requireActivity())[GlobalCurrentUserViewModel::class.java]

        // Order matters: setDisableRightAction casts the pager adapter to a non-null type, which
        // throws if the adapter has not been set yet.
        setTabViewPager()
        setDisableRightAction()
    }

    private fun setTabViewPager() {

        // With swiping off, pages change only through tab taps, so the selection listener below
        // always gets the chance to adjust the app bar.
        binding?.vpMain?.isUserInputEnabled = false
        binding?.vpMain?.adapter = SettingPeripheralManagerPagerAdapter(this)

        TabLayoutMediator(binding!!.tabLayout, binding!!.vpMain) { tab, position ->
            tab.tag = position

            // The position is stored in the tag so the selection listener can branch on it.
            if (position == 0) {
                tab.text = getString(R.string.Setting_Peripheral_Manager_Main_Tab_Peripheral)
            }
            if (position == 1) {
                tab.text = getString(R.string.Setting_Peripheral_Manager_Main_Tab_Area)
            }

        }.attach()

        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // Relies on the tab view's second child being its label; the cast throws if it is
                // not a TextView.
                val tabTextView = (tab.view.getChildAt(1) as TextView)

                tabTextView.setTypeface(null, Typeface.BOLD)
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

                when (tab.tag) {
                    0 -> {
                        // Leaving the area tab mid-sort discards the unsaved order before sort
                        // mode is cleared.
                        if (isSortMode) {
                            (binding?.vpMain?.adapter as SettingPeripheralManagerPagerAdapter).restoreGroupData()
                        }
                        setDisableRightAction()
                        setBackAppBar()
                    }

                    else -> {
                        // Only the host may reorder groups
                        val isHost = globalCurrentUserViewModel.getData()?.isHost == true
                        // A non-host gets no right action on tab 1, and any drag handling is
                        // removed.
                        if (isHost) {
                            setSortAppBar()
                        } else {
                            setDisableRightAction()
                        }
                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabTextView = (tab.view.getChildAt(1) as TextView)

                tabTextView.setTypeface(null, Typeface.NORMAL)
                // Size matches the selected state (18sp), so only the weight changes between
                // states.
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Used at startup, on tab 0, and on tab 1 for non-hosts; it always ends with sort mode off.
     */
    private fun setDisableRightAction() {
        binding?.appBar?.disableRightAction()

        val adapter = binding?.vpMain?.adapter as SettingPeripheralManagerPagerAdapter
        adapter.removeSortTouch()
        isSortMode = false
    }

    /**
     * Tapping Sort turns the right action into Save (with Cancel on the left) and enables
     * drag-reordering of groups.
     */
    fun setSortAppBar() {
        binding?.appBar?.enableRightAction(getString(R.string.General_Sort)) {
            setSaveAppBar()

            val adapter = binding?.vpMain?.adapter as SettingPeripheralManagerPagerAdapter
            adapter.setupSortTouch()
            isSortMode = true
        }
    }

    fun setBackAppBar() {
        binding?.appBar?.enableBackAction {
            APPPageRouter.removePage(PagePath.SettingPeripheralManagerMain)
        }
    }

    /**
     * Cancel restores the group data, drops drag handling, then puts back Sort on the right and
     * Back in place of Cancel.
     */
    private fun setCancelAppBar() {
        binding?.appBar?.enableCancelAction {
            val adapter = binding?.vpMain?.adapter as SettingPeripheralManagerPagerAdapter
            adapter.restoreGroupData()
            adapter.removeSortTouch()
            isSortMode = false

            setSortAppBar()
            setBackAppBar()
        }
    }

    private fun setSaveAppBar() {
        // Set up first so the left action shows Cancel while the Save button is showing.
        setCancelAppBar()

        binding?.appBar?.enableRightAction(getString(R.string.General_Save)) {

            // In demo mode nothing is sent and the page stays in sort mode.
            if (uiGlobalDataViewModel.isDemoMode()) {
                showDemoModeAlertDialog()
                return@enableRightAction
            }
            val adapter = binding?.vpMain?.adapter as SettingPeripheralManagerPagerAdapter

            UIProgressManager.showLoading()
            // If the adapter has no group data, an empty list is sent.
            IoTCoreSmartHome.getGroupController().updateGroupList(adapter.getGroupData()?.toMutableList() ?: mutableListOf(), object : DKAWSListener<DKResult> {
                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    UIProgressManager.showSuccess("")

                    // The UI changes are dispatched to the main thread because this callback's
                    // thread is not known here.
                    CoroutineScope(Dispatchers.Main).launch {
                        adapter.removeSortTouch()
                        isSortMode = false

                        setSortAppBar()
                        setBackAppBar()
                    }
                }

                // On failure the page stays in sort mode with Save and Cancel, so the user can
                // retry or cancel.
                override fun onFailed(result: DKResult) {
                    super.onFailed(result)
                    UIProgressManager.hideLoading()
                    DKAlertDialogFragment
                        .newInstance(this@SettingPeripheralManagerMainPage)
                        .setConfirmButton {}
                        .setMessage(ErrorMsgConst.editGroupFailed)
                        .showAlert()
                }
            })
        }

    }
}
