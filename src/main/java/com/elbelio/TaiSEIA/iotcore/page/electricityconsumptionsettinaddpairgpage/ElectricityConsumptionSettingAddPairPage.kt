/*
 * Lets a host user name an electricity-consumption group and pick peripherals for it, then creates
 * a new group or updates an existing one through the smart-home controller. onViewCreated gets
 * four activity-scoped view models and builds the peripheral adapter. In edit mode it also fills
 * the title, name field and adapter from the stored group. Name edits, selection changes and
 * peripheral map updates all lead to checkSavable, which turns the app bar's finish button on or
 * off and points it at the demo alert, the edit path or the create path.
 */
package com.elbelio.TaiSEIA.iotcore.page.electricityconsumptionsettinaddpairgpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.ElectricityConsumptionSettingAddPairBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKElectricityPeripheralAdapter
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity.ElectricityConsumptionSettingAddPairViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class ElectricityConsumptionSettingAddPairPage : BasePage() {

    /**
     * Set in onCreateView and read with safe calls everywhere, so any UI update made while it is
     * null is skipped.
     */
    private var binding: ElectricityConsumptionSettingAddPairBinding? = null
    private lateinit var peripheralViewModel: GlobalPeripheralViewModel
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    /**
     * Scoped to the activity, so isEdit and electricityGroupData decide here whether the page
     * creates or edits a group.
     */
    private lateinit var electricityConsumptionSettingAddPairViewModel: ElectricityConsumptionSettingAddPairViewModel
    private lateinit var globalCurrentUserViewModel: GlobalCurrentUserViewModel
    /**
     * Created in onViewCreated with the demo flag; its currentSelectedPeripheralMap is the
     * selection that checkSavable tests and that both save paths send.
     */
    private lateinit var adapter: DKElectricityPeripheralAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ElectricityConsumptionSettingAddPairBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        peripheralViewModel = ViewModelProvider(requireActivity()).get(GlobalPeripheralViewModel::class.java)
        uiGlobalDataViewModel = ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java)
        electricityConsumptionSettingAddPairViewModel = ViewModelProvider(requireActivity()).get(
            ElectricityConsumptionSettingAddPairViewModel::class.java)
        globalCurrentUserViewModel = ViewModelProvider(requireActivity()).get(GlobalCurrentUserViewModel::class.java)
        globalCurrentUserViewModel.dkUserLiveData.observe(viewLifecycleOwner) {
            // Only an explicit isHost of true enables the name field, so a null flag leaves it
            // disabled.
            binding?.etName?.setEnable = it.isHost == true
        }
        val isDemo = uiGlobalDataViewModel.isDemoMode()
        adapter = DKElectricityPeripheralAdapter(isDemo)
        // Runs before setPeripheralList, so setEditData reaches the adapter before the peripheral
        // observer first calls setData.
        if (electricityConsumptionSettingAddPairViewModel.isEdit) {
            electricityConsumptionSettingAddPairViewModel.electricityGroupData?.let { electricityGroup ->
                binding?.appBar?.setTitle(getString(R.string.Electricity_Consumption_Setting_Edit_Pair))
                binding?.etName?.setText(electricityGroup.electricityGroupName.toString())
                adapter.setEditData(electricityGroup)
            }
        }
        setTabBar()
        setNameInputText()
        setPeripheralList()
    }

    private fun setPeripheralList() {
        // Fires on every change to the peripheral map. Edit mode asks for the list tied to the
        // current group id, while create mode asks only by region.
        peripheralViewModel.dkPeripheralMapLiveData.observe(viewLifecycleOwner) {
            if (electricityConsumptionSettingAddPairViewModel.isEdit) {
                adapter.setData(peripheralViewModel.getEditElectricGroupKAWSPeripheralList(uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString(), electricityConsumptionSettingAddPairViewModel.electricityGroupData?.electricityGroupId!!))
            } else {
                adapter.setData(peripheralViewModel.getElectricGroupKAWSPeripheralList(uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString()))
            }
            // Replacing the adapter data can change the selection, so the finish button is checked
            // again.
            checkSavable()
        }
        // Lets a tap in the list update the finish button without the page polling the adapter.
        adapter.onDKPeripheralDataChanged = {
            checkSavable()
        }
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.rvPeripheral?.layoutManager = layoutManager
        binding?.rvPeripheral?.adapter = adapter
    }

    private fun setNameInputText() {
        // Caps the group name at 16 characters.
        binding?.etName?.setMaxTextLength(16)
        binding?.etName?.hintString = getString(R.string.Electricity_Consumption_Setting_Enter_Name)
        binding?.etName?.onTextChanged = {
            checkSavable()
        }
    }

    // Saving needs a name, at least one selected peripheral and a host user
    private fun checkSavable() {
        // For example, with the name "Kitchen" and one peripheral selected but a non-host user,
        // the button stays disabled. It is enabled only if all three checks pass.
        if (binding?.etName?.getText().isNullOrEmpty() || adapter.currentSelectedPeripheralMap.values.isEmpty() || globalCurrentUserViewModel.getData()?.isHost != true) {
            binding?.appBar?.disableFinishButton()
        } else {
            // The click action is bound again on each enable, so it reads isEdit and demo mode
            // when the button is pressed, not when it was first set.
            binding?.appBar?.enableFinishButton {
                // Demo mode shows an alert and sends no create or update request.
                if (uiGlobalDataViewModel.isDemoMode()) {
                    showDemoModeAlertDialog()
                } else {
                    if (electricityConsumptionSettingAddPairViewModel.isEdit) {
                        editElectricityGroup()
                    } else {
                        createElectricityGroup()
                    }
                }
            }
        }
    }

    private fun createElectricityGroup() {
        UIProgressManager.showLoading()
        // Sends the name, the current region id and the thing name of each selected peripheral.
        IoTCoreSmartHome.electricityStatisticController.createElectricityGroup(
            binding?.etName?.getText().toString(), uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString(),
            adapter.currentSelectedPeripheralMap.map { it.value.info?.thingName.toString() }.toList(), object : DKAWSListener<DKResult> {
                // The data-list-end and progress callbacks only pass through to the listener's own
                // handling, so the loading indicator stays until success or failure.
                override fun onDataListEnd(result: DKResult) {
                    super.onDataListEnd(result)
                }

                override fun onProgress(result: DKResult) {
                    super.onProgress(result)
                }

                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    UIProgressManager.hideLoading()
                    // On success the loading indicator is hidden and this page is removed from the
                    // router. On failure the page stays open with an alert, so the user can try
                    // again.
                    APPPageRouter.removePage(PagePath.ElectricityConsumptionSettingAddPair)
                }

                override fun onFailed(result: DKResult) {
                    super.onFailed(result)
                    UIProgressManager.hideLoading()
                    DKAlertDialogFragment.newInstance(this@ElectricityConsumptionSettingAddPairPage)
                        .setMessage(ErrorMsgConst.createElectricityGroupFailed).showAlert()
                }
            })
    }

    private fun editElectricityGroup() {
        UIProgressManager.showLoading()
        // The new name and thing names are set on the copy, which is sent as a one-item list.
        val electricityGroup = electricityConsumptionSettingAddPairViewModel.electricityGroupData!!.copy()
        electricityGroup.electricityGroupName = binding?.etName?.getText().toString()
        electricityGroup.thingNames = adapter.currentSelectedPeripheralMap.map { it.value.info?.thingName.toString() }.toMutableList()
        IoTCoreSmartHome.electricityStatisticController.updateElectricityGroupList(listOf(electricityGroup), object: DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                UIProgressManager.hideLoading()
                APPPageRouter.removePage(PagePath.ElectricityConsumptionSettingAddPair)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                UIProgressManager.hideLoading()
                DKAlertDialogFragment.newInstance(this@ElectricityConsumptionSettingAddPairPage)
                    .setMessage(ErrorMsgConst.updateElectricityGroupFailed).showAlert()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model lives as long as the activity, so release is called each time this page's
        // view is torn down.
        electricityConsumptionSettingAddPairViewModel.release()
    }

    private fun setTabBar() {
        // Calls setCancelToBack with false on the app bar.
        binding?.appBar?.setCancelToBack(false)
    }
}
