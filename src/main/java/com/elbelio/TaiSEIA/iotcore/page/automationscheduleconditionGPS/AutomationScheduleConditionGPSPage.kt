/*
 * Edits a GPS condition of an automation: the region, whether it fires on arriving or leaving, the
 * distance and the active period. All state lives in the activity-scoped DKAutomationViewModel.
 * Each emission of automationEdit redraws this page from it. Clicks on the two selector lists
 * write a status of 1000 + 500 * distance index under the selected action. Cancel restores the
 * condition before closing. Finish, offered only once a region and a status exist, commits the
 * condition through updateConditionLocation and closes the page.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionGPS

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleConditionGpsBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKAutomationSelectRegionFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationConditionConst
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel

class AutomationScheduleConditionGPSPage : BasePage() {
    /**
     * Set in onCreateView and only reached through safe calls, so listeners and observers do
     * nothing while it is null.
     */
    private var binding: AutomationScheduleConditionGpsBinding? = null
    private lateinit var dkAutomationViewModel: DKAutomationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AutomationScheduleConditionGpsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so any page of the same activity that asks for
        // DKAutomationViewModel gets this instance and its edit state.
        dkAutomationViewModel = ViewModelProvider(requireActivity()).get(DKAutomationViewModel::class.java)

        binding?.apply {
            tvRegion.setOnClickListener {  // select region
                DKAutomationSelectRegionFragment.newInstance(this@AutomationScheduleConditionGPSPage).show()
            }
            tvSelectPeriod.setOnClickListener {  // select date and time
                APPPageRouter.naviTo(PagePath.AutomationScheduleConditionDate)
            }
        }

        setAppBar()
        setAction()
        setDistanceWording()
        // Each emission redraws the region name, finish button, action and distance selections and
        // the period text from the current edit value.
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner){
            binding?.tvRegion?.text = dkAutomationViewModel.getConditionEditLocationRegionName()
            checkIsDataOK()
            setupUILocationStatus()
            setupPeriod()
        }
    }

    private fun setupPeriod(){
        // The period row stays hidden until the edited location has a region id.
        binding?.llPeriod?.visibility =
            if(dkAutomationViewModel.getConditionEditLocation()?.regionId == null){
                View.GONE
            }
            else{
                View.VISIBLE
            }
        // Built from the current edit value and demo flag only to format the period label.
        val test = DKAutomationUIViewModel(dkAutomationViewModel.getAutomationEditValue(),
                            dkAutomationViewModel.isDemoModeOn())
        binding?.tvSelectPeriod?.text = test.getPeriodString()
    }

    // Status values encode the selected distance index as 1000 + 500 * index
    private fun setupUILocationStatus(){
        val arriveStatus = dkAutomationViewModel.getConditionEditLocationArriveStatus()
        val leaveStatus = dkAutomationViewModel.getConditionEditLocationLeaveStatus()

        // If both statuses are set, the leave branch runs second, so Leave and its distance end up
        // selected. For example, arriveStatus 2000 selects Arrive at distance index (2000 - 1000)
        // / 500 = 2.
        if(arriveStatus != null && arriveStatus > 0){
            binding?.rvAction?.setCurrentSelectPosition(0)
            binding?.rvSelectRecyclerView?.setCurrentSelectPosition((arriveStatus-1000)/500)
        }
        if(leaveStatus != null && leaveStatus > 0){
            binding?.rvAction?.setCurrentSelectPosition(1)
            binding?.rvSelectRecyclerView?.setCurrentSelectPosition((leaveStatus-1000)/500)
        }
        // With no status at all, the page defaults to Arrive at the first distance and writes 1000
        // into the model.
        if(arriveStatus == null && leaveStatus == null){
            binding?.rvAction?.setCurrentSelectPosition(0)
            binding?.rvSelectRecyclerView?.setCurrentSelectPosition(0)
            dkAutomationViewModel.setConditionEditLocationArriveStatus(1000)
        }
    }

    private fun setAction(){
        binding?.rvAction?.setData(
            listOf(
                getString(R.string.Automation_Schedule_Condition_GPS_Page_Arrive),
                getString(R.string.Automation_Schedule_Condition_GPS_Page_Leave)
            )
        )
        binding?.rvAction?.setItemClickListener {
            // Changing the action stores the currently selected distance under the newly chosen
            // status. For example, distance index 1 on Leave sets leaveStatus to 1500.
            if(it == 0){
                val currentPosition = binding?.rvSelectRecyclerView?.getCurrentSelectPosition()

                if(currentPosition != null){
                    dkAutomationViewModel.setConditionEditLocationArriveStatus(1000+ (500*currentPosition))
                }
            }
            else if(it == 1){
                val currentPosition = binding?.rvSelectRecyclerView?.getCurrentSelectPosition()

                if(currentPosition != null){
                    dkAutomationViewModel.setConditionEditLocationLeaveStatus(1000+ (500*currentPosition))
                }
            }
        }
    }

    private fun setDistanceWording(){
        binding?.rvSelectRecyclerView?.setData(AutomationConditionConst.GPSDistanceWording)
        // A distance click is saved under whichever action is selected. If no action position is
        // available, nothing is written.
        binding?.rvSelectRecyclerView?.setItemClickListener {
            val currentPosition = binding?.rvAction?.getCurrentSelectPosition()

            if(currentPosition == 0){
                dkAutomationViewModel.setConditionEditLocationArriveStatus(1000+ (500*it))
            }
            else if(currentPosition == 1){
                dkAutomationViewModel.setConditionEditLocationLeaveStatus(1000+ (500*it))
            }
        }
    }

    private fun setAppBar(){
        // Restoring the condition before removing the page discards edits made here.
        binding?.appBar?.setCancelClickListener{
            dkAutomationViewModel.restoreAutomationEditCondition()
            APPPageRouter.removePage(PagePath.AutomationScheduleConditionGPS)
        }
    }

    /**
     * Enabling needs a region and at least one of the two statuses. The finish handler commits
     * through updateConditionLocation before removing the page.
     */
    fun checkIsDataOK(){
        if((dkAutomationViewModel.getConditionEditLocationArriveStatus() != null ||
           dkAutomationViewModel.getConditionEditLocationLeaveStatus() != null) &&
                dkAutomationViewModel.getConditionEditLocationRegion() != null
            ){
            binding?.appBar?.enableFinishButton{
                dkAutomationViewModel.updateConditionLocation()
                APPPageRouter.removePage(PagePath.AutomationScheduleConditionGPS)
            }
        }
        else{
            binding?.appBar?.disableFinishButton()
        }
    }
}
