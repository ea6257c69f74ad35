/*
 * Screen where the user picks the peripheral that serves as an automation schedule's condition
 * device. It gets activity-scoped view models so it shares automation-edit state with the pages
 * around it. It fills a tab filter of device types and a vertical list, and rebuilds both whenever
 * the peripheral map, the Modbus map or either condition-switch flag changes. Tapping a row only
 * arms the finish button; finishing stores the row's ID through AutomationUIViewModel and pops
 * this page, while cancel just pops it. IoTCore edits list peripherals by tab, and any other edit
 * type shows only the Modbus device of the first execution peripheral.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionperipherallist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationType
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKAutomationPeripheralAdapter
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalModbusDeviceViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralViewModel
import java.util.concurrent.ConcurrentHashMap

class AutomationScheduleConditionPeripheralListPage : BasePage() {
    /**
     * Set in onCreateView and cleared in onDestroyView, and every use goes through ?., so a
     * callback that arrives after the view is gone does nothing.
     */
    private var binding: com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleConditionPeripheralListBinding? =
        null

    private lateinit var dkAutomationViewModel: DKAutomationViewModel
    private lateinit var esgAutomationViewModel : DKESGAutomationViewModel
    private lateinit var globalPeripheralViewModel: GlobalPeripheralViewModel
    private val adapter = DKAutomationPeripheralAdapter()
    /**
     * Tab type passed to getPeripheralListByType. It holds whatever the last tab selection
     * reported and stays null until a tab reports a type.
     */
    private var currentSelectTabType: HitachiDeviceType? = null
    /**
     * Mirrors the last non-null value from either view model's conditionSelectSwitch. True drops
     * AQI devices from the list, and false (the default) drops DHRD devices.
     */
    private var conditionSwitchType = false
    /**
     * Built directly rather than through ViewModelProvider, so all shared state it reads comes
     * through the activity passed to each getter.
     */
    val uiViewModel = AutomationUIViewModel()
    private lateinit var uiPeripheralViewModel: UIPeripheralViewModel
    private lateinit var globalModbusDeviceViewModel: GlobalModbusDeviceViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleConditionPeripheralListBinding
                .inflate(
                    inflater,
                    container,
                    false
                )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is the owner, so these instances are the same ones other pages of this
        // activity edit.
        dkAutomationViewModel =
            ViewModelProvider(requireActivity())[DKAutomationViewModel::class.java]
        esgAutomationViewModel =
            ViewModelProvider(requireActivity())[DKESGAutomationViewModel::class.java]
        globalPeripheralViewModel =
            ViewModelProvider(requireActivity())[GlobalPeripheralViewModel::class.java]
        globalModbusDeviceViewModel =
            ViewModelProvider(requireActivity())[GlobalModbusDeviceViewModel::class.java]
        uiPeripheralViewModel =  UIPeripheralViewModel(requireActivity())
        // The RecyclerView gets its layout manager and adapter before any observer is registered,
        // so every later setData lands on a wired list.
        setAppBar()
        setPeripheralList()
        binding?.tabFilter?.onTabSelect = { type: HitachiDeviceType? ->
            currentSelectTabType = type
            initPeripheralAdapterData()
        }
        // Each selection re-arms the finish button with a closure over that row. A null row saves
        // a null ID.
        adapter.onDKPeripheralSelected = { data: UIPeripheralData?->
            binding?.appBar?.enableFinishButton {
                uiViewModel.setEditConditionPeripheral(requireActivity(), data?.uiPeripheralID)
                APPPageRouter.removePage(PagePath.AutomationScheduleConditionPeripheralList)
            }
        }
        // Both map observers ignore their payload and rebuild the tabs and list from
        // UIPeripheralViewModel.
        globalPeripheralViewModel.dkPeripheralMapLiveData.observe(viewLifecycleOwner) { data: ConcurrentHashMap<String, DKAWSPeripheral>? ->
            initTabFilter()
            initPeripheralAdapterData()
        }
        //Modbus
        globalModbusDeviceViewModel.modbusMapLiveData.observe(viewLifecycleOwner) {
            initTabFilter()
            initPeripheralAdapterData()
        }
        //IoTCore
        dkAutomationViewModel.automationEdit.observe(
            viewLifecycleOwner
        ) { data: DKAWSAutomation? ->
            if (data != null) {
                // Only a non-null edit triggers re-marking the previously chosen peripheral.
                refreshUI()
            }
        }
        //ESG
        esgAutomationViewModel.automationEdit.observe(
            viewLifecycleOwner
        ) { data: DKAWSESGAutomation? ->
            if (data != null) {
                refreshUI()
            }
        }
        // Both switch observers write the same field, so whichever view model emits last decides
        // the filtering.
        dkAutomationViewModel.conditionSelectSwitch.observe(
            viewLifecycleOwner
        ) { type: Boolean? ->
            if (type != null) {
                conditionSwitchType = type
                initTabFilter()
                initPeripheralAdapterData()
            }
        }
        esgAutomationViewModel.conditionSelectSwitch.observe(
            viewLifecycleOwner
        ) { type: Boolean? ->
            if (type != null) {
                conditionSwitchType = type
                initTabFilter()
                initPeripheralAdapterData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets both switches to null. Because the observers skip null, the next instance of this
        // page keeps the default false until a real value arrives.
        dkAutomationViewModel.setSelectConditionSwitch(requireActivity(), null)
        esgAutomationViewModel.setSelectConditionSwitch(requireActivity(), null)
        // The adapter is a field that outlives the view, so it is detached before the binding is
        // dropped.
        binding?.rvPeripheral?.adapter = null
        binding = null
    }

    private fun refreshUI() {
        // Runs only when a condition peripheral is already stored. Among the current tab's
        // peripherals, it marks the one whose ID equals the stored thing name as selected.
        if (uiViewModel.getConditionSelectPeripheralExist(requireActivity())) {
            val editPeripheralThingName =
                uiViewModel.getConditionEditPeripheralThingName(requireActivity())
            val peripherals: List<UIPeripheralData> =
                uiPeripheralViewModel.getPeripheralListByType(currentSelectTabType )
            for (peripheral in peripherals) {
                if (editPeripheralThingName == (peripheral.uiPeripheralID)) {
                    adapter.currentSelectedPeripheralThinName = (peripheral.uiPeripheralID)
                }
            }
        }
    }

    private fun initPeripheralAdapterData() {
        // Example: for an IoTCore edit on tab T with the switch set to true, the list is T's
        // peripherals minus AQI devices; with the switch false, it is T's peripherals minus DHRD
        // devices.
        if (uiViewModel.getAutomationEditType(requireActivity()) == UIAutomationType.IoTCore) {
            if (conditionSwitchType) {
                adapter.setData(
                    uiPeripheralViewModel.getDKAWSPeripheralListFilterOutAQI(
                        uiPeripheralViewModel.getPeripheralListByType(currentSelectTabType)))
            } else {
                adapter.setData(
                    uiPeripheralViewModel.getDKAWSPeripheralListFilterOutDHRD(
                        uiPeripheralViewModel.getPeripheralListByType(currentSelectTabType)))
            }
        } else {
            // For a non-IoTCore edit, the tab is ignored and the list comes from the first
            // execution peripheral's Modbus thing name, which is passed as null when either is
            // missing.
            val executions = uiViewModel.getFirstExecutionPeripheral(requireActivity())
            val peripheral: UIPeripheralData? =executions
            adapter.setData(uiPeripheralViewModel.getModbusDevice(peripheral?.dkAWSModbusDevice?.thingName))
        }
    }

    private fun initTabFilter() {
        if (uiViewModel.getAutomationEditType(requireActivity()) == UIAutomationType.IoTCore) {
            var currentContainDeviceType= uiPeripheralViewModel.getCurrentContainDeviceTypeFilterOutDHRD(
                uiPeripheralViewModel.getCurrentContainDeviceType())
            if (conditionSwitchType) {
                currentContainDeviceType = uiPeripheralViewModel.getCurrentContainDeviceType()
            }
            // Worked case with the switch true: types {AQI, AQI_SA7591, X} become tabs {X}. With
            // the switch false, the tabs are the types without DHRD.
            if (conditionSwitchType) {
                binding?.tabFilter?.setData(
                    currentContainDeviceType
                        .filter { t: HitachiDeviceType -> t != HitachiDeviceType.HITACHI_AQI }
                        .filter { t: HitachiDeviceType -> t != HitachiDeviceType.HITACHI_AQI_SA7591 }
                )
            } else {
                binding?.tabFilter?.setData(currentContainDeviceType)
            }
        } else {
            // Non-IoTCore edits get an empty tab list, because their list does not depend on a
            // tab.
            binding?.tabFilter?.setData(java.util.ArrayList())
        }
    }

    private fun setPeripheralList() {
        // Lays the list out in a single vertical column.
        val manager = LinearLayoutManager(requireContext())
        manager.orientation = LinearLayoutManager.VERTICAL
        binding?.rvPeripheral?.layoutManager = manager
        binding?.rvPeripheral?.adapter = adapter
    }

    private fun setAppBar() {
        // Cancel pops the page without storing any selection.
        binding?.appBar?.setCancelClickListener {
            APPPageRouter.removePage(
                PagePath.AutomationScheduleConditionPeripheralList
            )
        }
    }
}
