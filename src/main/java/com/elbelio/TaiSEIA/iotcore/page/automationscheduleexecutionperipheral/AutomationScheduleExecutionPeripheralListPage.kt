/*
 * Shows a page where the user picks which peripheral an automation schedule will run and sets its
 * power switch. The page reads the current edit mode from AutomationUIViewModel to decide what
 * fills the tab bar and the list. Changes to the shared peripheral and Modbus maps rebuild the
 * tabs and rows. Changes to either automation edit restore the selected row and enable the finish
 * button. Selecting a row and toggling its power are written back through AutomationUIViewModel.
 * The finish button commits the choice, and cancel restores the edit before the page is removed.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionperipheral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationType
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionPeripheralListBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKAutomationPeripheralAdapter
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalModbusDeviceViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralViewModel

class AutomationScheduleExecutionPeripheralListPage : BasePage() {
    /**
     * The adapter is a page field, so it outlives each view built in onCreateView.
     */
    val adapter = DKAutomationPeripheralAdapter()
    var currentSelectTabType: HitachiDeviceType? = null
        set(value) {
            field = value
        }
    var currentSelectPeripheral: UIPeripheralData? = null
        set(value) {
            field = value
        }
    private var binding: AutomationScheduleExecutionPeripheralListBinding? = null
    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    private lateinit var esgAutomationViewModel: DKESGAutomationViewModel
    private lateinit var uiPeripheralViewModel: UIPeripheralViewModel
    private val uiViewModel = AutomationUIViewModel()
    var isPowerOn = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AutomationScheduleExecutionPeripheralListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Detaches the page-owned adapter so it holds no link to the destroyed RecyclerView.
        binding?.rvPeripheral?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cancel listener uses dkAutomationViewModel, which is only set later in this method;
        // this works because the lambda runs on a click, after onViewCreated has returned.
        setAppBar()
        setPeripheralList()

        val globalPeripheralViewModel =
            ViewModelProvider(requireActivity()).get(GlobalPeripheralViewModel::class.java)
        val globalModbusDeviceViewModel =
            ViewModelProvider(requireActivity()).get(GlobalModbusDeviceViewModel::class.java)

        dkAutomationViewModel =
            ViewModelProvider(requireActivity()).get(DKAutomationViewModel::class.java)
        esgAutomationViewModel =
            ViewModelProvider(requireActivity()).get(DKESGAutomationViewModel::class.java)

        // Built directly with the activity rather than fetched from ViewModelProvider, so each
        // view creation gets a new instance.
        uiPeripheralViewModel = UIPeripheralViewModel(requireActivity())

        binding?.tabFilter?.onTabSelect = { tabType: HitachiDeviceType? ->
            currentSelectTabType = tabType
            refreshAdapter()
        }
        // When both the old and new selection are null, their IDs compare equal and nothing is
        // removed. Otherwise, picking another row drops the pending unswitched edit before the new
        // peripheral takes over the current switch status.
        adapter.onDKPeripheralSelected = { data: UIPeripheralData? ->
            if (data?.uiPeripheralID != currentSelectPeripheral?.uiPeripheralID) {
                // If user select different peripheral without use switch
                uiViewModel.removeExecutionEditWithOutSwitch(requireActivity())
            }
            currentSelectPeripheral = data
            uiViewModel.setExecutionEditSwitchStatus(
                requireActivity(),
                currentSelectPeripheral,
                uiViewModel.getExecutionEditSwitchStatus(requireActivity())
            )
            uiViewModel.setEditExecutionPeripheral(
                requireActivity(),
                currentSelectPeripheral?.uiPeripheralID
            )
        }
        adapter.onExecutionItemPowerChangedListener = {
            uiViewModel.setExecutionEditSwitchStatus(requireActivity(), currentSelectPeripheral, it)
        }
        // Both map observers call refreshTab and then refreshAdapter, so the tabs and rows are
        // rebuilt from the same data.
        globalPeripheralViewModel.dkPeripheralMapLiveData.observe(viewLifecycleOwner) {
            refreshTab()
            refreshAdapter()
        }
        globalModbusDeviceViewModel.modbusMapLiveData.observe(viewLifecycleOwner) {
            refreshTab()
            refreshAdapter()
        }

        // Either automation view model's edit can restore the selection, so each one is observed.
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            refreshUI()
        }

        esgAutomationViewModel.automationEdit.observe(viewLifecycleOwner) {
            refreshUI()
        }
    }

    /**
     * The list is rebuilt from the current tab and the edit mode on every tab change and every map
     * update.
     */
    private fun refreshAdapter() {
        val automationEditType = uiViewModel.getAutomationEditType(requireActivity())

        if (automationEditType == UIAutomationType.IoTCore) {
            adapter.setData(
                uiPeripheralViewModel.getPeripheralListByTypeAndExclusive(
                    currentSelectTabType,
                    getFilterType()
                )
            )

        } else {
            // In non-IoTCore mode, the rows are the Modbus devices of the peripheral picked in the
            // condition edit; a missing thing name is passed on as null.
            val modbusThingName =
                uiViewModel.getConditionSelectPeripheralEdit(requireActivity())?.dkAWSModbusDevice?.thingName
            adapter.setData(uiPeripheralViewModel.getModbusDevice(modbusThingName))
        }
    }

    private fun refreshTab() {
        val automationEditType = uiViewModel.getAutomationEditType(requireActivity())
        if (automationEditType == UIAutomationType.IoTCore) {
            binding?.tabFilter?.setData(
                uiPeripheralViewModel.getCurrentContainDeviceType(
                    getFilterType()
                )
            )
        } else {
            // Outside IoTCore mode the tab bar is emptied, so only the Modbus list shows.
            binding?.tabFilter?.setData(ArrayList())
        }
    }

    /**
     * Builds a new list on each call: the AQI device types plus the Modbus hub. refreshTab and
     * refreshAdapter use the same filter.
     */
    private fun getFilterType(): List<HitachiDeviceType> {
        val filterList = mutableListOf<HitachiDeviceType>()
        filterList.addAll(PeripheralUtility.getDeviceTypeAQI())
        filterList.add(HitachiDeviceType.HITACHI_MODBUS_HUB)
        return filterList
    }

    /**
     * Runs after the edit changes. If an execution peripheral already exists, the row with the
     * same uiPeripheralID is marked as selected and takes the stored switch status.
     * currentSelectPeripheral is set even when no row matches.
     */
    private fun refreshUI() {
        if (uiViewModel.getFirstExecutionPeripheralExist(requireActivity())) {
            val peripheral = uiViewModel.getFirstExecutionPeripheral(requireActivity())
            adapter.dataList.forEach {
                if (peripheral?.uiPeripheralID == it.uiPeripheralID) {
                    adapter.currentSelectedPeripheralThinName = it.uiPeripheralID
                    adapter.updatePowerOn(uiViewModel.getExecutionEditSwitchStatus(requireActivity()))
                }
            }
            currentSelectPeripheral = peripheral

            // The finish button is only enabled on this branch, so the state can only be committed
            // once an execution peripheral exists.
            binding?.appBar?.enableFinishButton {
                uiViewModel.updateExecutionState(requireActivity(), currentSelectPeripheral)
                APPPageRouter.removePage(PagePath.AutomationScheduleExecutionPeripheralList)
            }
        } else {
            // With no execution peripheral, the adapter's power state is turned off.
            adapter.updatePowerOn(false)
        }
    }

    private fun setPeripheralList() {
        val manager = LinearLayoutManager(requireContext())
        manager.orientation = RecyclerView.VERTICAL
        binding?.rvPeripheral?.layoutManager = manager
        // Puts the shared adapter into execution mode before it is attached.
        adapter.isExecution = true
        binding?.rvPeripheral?.adapter = adapter

        // Tapping a row opens the execution info page.
        adapter.onExecutionItemClickListener = {
            APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionInfo)
        }
    }

    private fun setAppBar() {
        // Cancel restores the execution edit only on dkAutomationViewModel, and then closes the
        // page.
        binding?.appBar?.setCancelClickListener {
            dkAutomationViewModel.restoreAutomationEditExecution()
            APPPageRouter.removePage(PagePath.AutomationScheduleExecutionPeripheralList)
        }
    }

}
