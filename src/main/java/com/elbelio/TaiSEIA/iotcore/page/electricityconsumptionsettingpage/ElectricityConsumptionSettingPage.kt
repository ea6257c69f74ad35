/*
 * Builds the electricity consumption settings screen for the current region. It covers a switch
 * between the default and a custom electricity cost with a validated cost field, a list of
 * electricity groups that can be opened or deleted, a button that clears all statistic records,
 * and an entry to pair devices. All state lives in activity-scoped view models shared with other
 * pages. onViewCreated must assign every lateinit view model before calling the set* helpers,
 * because those helpers read them straight away. Demo mode stops the add-pair, clear, delete and
 * cost-switch actions with a dialog, and host status controls the clear button and add-pair.
 */
package com.elbelio.TaiSEIA.iotcore.page.electricityconsumptionsettingpage

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.elbelio.TaiSEIA.iotcore.control.statistic.UIStatisticControlManager
import com.elbelio.TaiSEIA.iotcore.databinding.ElectricityConsumptionSettingBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.ui.itemdecotration.DKDividerItemDecoration
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKElectricityGroupAdapter
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity.ElectricityConsumptionSettingAddPairViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity.ElectricityConsumptionViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalElectricityGroupViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralViewModel

class ElectricityConsumptionSettingPage : BasePage() {

    /**
     * Assigned in onCreateView and always read through safe calls, so each view access is skipped
     * while it is null.
     */
    private var binding: ElectricityConsumptionSettingBinding? = null
    private lateinit var electricityConsumptionViewModel: ElectricityConsumptionViewModel
    private lateinit var globalElectricityGroupViewModel: GlobalElectricityGroupViewModel
    private lateinit var globalPeripheralViewModel: GlobalPeripheralViewModel
    private lateinit var electricityConsumptionSettingAddPairViewModel: ElectricityConsumptionSettingAddPairViewModel
    lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    private lateinit var globalCurrentUserViewModel: GlobalCurrentUserViewModel
    /**
     * One adapter per fragment instance; its isHost and isDemoMode flags are set in onViewCreated
     * before any data reaches it.
     */
    private val dkElectricityGroupAdapter = DKElectricityGroupAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ElectricityConsumptionSettingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to the activity makes these the same instances other pages get, which is how the
        // add-pair page can read the electricityGroupData set here.
        electricityConsumptionViewModel = ViewModelProvider(requireActivity())[ElectricityConsumptionViewModel::class.java]
        globalElectricityGroupViewModel = ViewModelProvider(requireActivity())[GlobalElectricityGroupViewModel::class.java]
        globalPeripheralViewModel = ViewModelProvider(requireActivity())[GlobalPeripheralViewModel::class.java]
        electricityConsumptionSettingAddPairViewModel =
            ViewModelProvider(requireActivity())[ElectricityConsumptionSettingAddPairViewModel::class.java]
        uiGlobalDataViewModel = ViewModelProvider(requireActivity())[UIGlobalDataViewModel::class.java]
        globalCurrentUserViewModel = ViewModelProvider(requireActivity())[GlobalCurrentUserViewModel::class.java]

        // Re-applies host rights whenever the user changes; the clear button visibility reads
        // getData() rather than the emitted dkUser.
        globalCurrentUserViewModel.dkUserLiveData.observe(viewLifecycleOwner) { dkUser ->
            dkElectricityGroupAdapter.isHost = dkUser.isHost == true
            binding?.flClear?.visibility = if (globalCurrentUserViewModel.getData()?.isHost == true) View.VISIBLE else View.GONE
        }

        // Flags are set synchronously so the first bind already has them, even before any LiveData
        // emits.
        dkElectricityGroupAdapter.isDemoMode = uiGlobalDataViewModel.isDemoMode()
        val isHost = globalCurrentUserViewModel.getData()?.isHost == true
        dkElectricityGroupAdapter.isHost = isHost
        setTabBar()
        setCost()
        setElectricityGroup()
        setClearRecord()
        binding?.flClear?.visibility = if (globalCurrentUserViewModel.getData()?.isHost == true) View.VISIBLE else View.GONE
        binding?.flAddPair?.setOnClickListener {
            if (uiGlobalDataViewModel.isDemoMode()) {
                showDemoModeAlertDialog()
                return@setOnClickListener
            }
            // Only an explicit false blocks the click; a null user gives null == false, which is
            // false, so the check passes.
            if (globalCurrentUserViewModel.getData()?.isHost == false) {
                return@setOnClickListener
            }
            // A null current region turns into the string "null" through toString(), and the
            // lookup runs with that string.
            if (globalPeripheralViewModel.getElectricGroupKAWSPeripheralList(uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString())
                    .isEmpty()
            ) {
                // With no device to pair, this shows a title-only dialog whose confirm handler
                // does nothing.
                DKAlertDialogFragment.newInstance(this)
                    .setTitle(getString(R.string.Alert_Title_Electricity_Group_No_Device_To_Pair))
                    .setMessage("")
                    .setConfirmButton {
                    }.show()
            } else {
                // Unlike an item click, this path does not set electricityGroupData before
                // navigating.
                APPPageRouter.naviTo(PagePath.ElectricityConsumptionSettingAddPair)
            }
        }
    }

    private fun setClearRecord() {
        binding?.btnClearRecord?.setOnClickListener {
            if (uiGlobalDataViewModel.isDemoMode()) {
                showDemoModeAlertDialog()
                return@setOnClickListener
            }
            DKAlertDialogFragment.newInstance(this)
                .setTitle(getString(R.string.Alert_Electricity_Consumption_Setting_Clear_All_Record))
                .setMessage("")
                .setCancelButton {
                }
                .setConfirmButton {
                    UIProgressManager.showLoading()
                    // Maps each main electric peripheral of the region to its thing name, starts a
                    // clear for each one, then resets the repository statistics for the whole list
                    // in one call before leaving the page.
                    val list = UIPeripheralViewModel(this.requireActivity()).getElectricMainUIPeripheralList(
                        uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString()
                    ).map { PeripheralUtility.getThingName(it) }
                    list.forEach {
                        UIStatisticControlManager.startClear(it)
                    }
                    IoTCoreSmartHome.getElectricityStatisticRepository().resetStatisticDataByThingName(list)

                    UIProgressManager.hideLoading()
                    // Removes this page after hiding the spinner, so the user returns to the
                    // previous page.
                    APPPageRouter.removePage(PagePath.ElectricityConsumptionSetting)
                }.showAlert()
        }
    }

    private fun setElectricityGroup() {
        binding?.rvElectricGroup?.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding?.rvElectricGroup?.adapter = dkElectricityGroupAdapter
        binding?.rvElectricGroup?.setHasFixedSize(true)
        // Adds a divider each time this method runs; it runs once per view creation.
        binding?.rvElectricGroup?.addItemDecoration(DKDividerItemDecoration(requireActivity()))

        // Stores the tapped group in the shared view model before navigating, so the add-pair page
        // opens in edit mode for that group.
        dkElectricityGroupAdapter.onItemClickListener = {
            electricityConsumptionSettingAddPairViewModel.electricityGroupData = it
            APPPageRouter.naviTo(PagePath.ElectricityConsumptionSettingAddPair)
        }

        // The label makes the return leave only this lambda, not the enclosing method.
        dkElectricityGroupAdapter.onDeleteClickListener = setOnDeleteClickListener@{ dkElectricityGroup ->
            if (uiGlobalDataViewModel.isDemoMode()) {
                showDemoModeAlertDialog()
                return@setOnDeleteClickListener
            }
            DKAlertDialogFragment.newInstance(this)
                .setTitle(getString(R.string.Alert_Title_Delete_Electricity_Group))
                .setMessage("").setDeleteButton(getString(R.string.Alert_Button_Delete)) {
                    UIProgressManager.showLoading()
                    // Removal reports back through the listener. On success only the spinner is
                    // hidden; the adapter is redrawn only when the observed group map below emits.
                    IoTCoreSmartHome.electricityGroupController.removeElectricityGroup(dkElectricityGroup.electricityGroupId.toString(),
                        object : DKAWSListener<DKResult> {
                            override fun onSuccess(result: DKResult) {
                                super.onSuccess(result)
                                UIProgressManager.hideLoading()
                            }

                            override fun onFailed(result: DKResult) {
                                super.onFailed(result)
                                UIProgressManager.hideLoading()
                                // The qualified this is needed because a bare this here would be
                                // the listener object.
                                DKAlertDialogFragment.newInstance(this@ElectricityConsumptionSettingPage)
                                    .setMessage(ErrorMsgConst.deleteElectricityGroupFailed).showAlert()
                            }

                        })
                }
                .setCancelButton()
                .show()
        }
        // The whole map is observed, but only the groups of the region current at each emission
        // are passed to the adapter.
        globalElectricityGroupViewModel.dkElectricityGroupMapLiveData.observe(viewLifecycleOwner) {
            dkElectricityGroupAdapter.setData(
                globalElectricityGroupViewModel.getElectricityByRegionId(
                    uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString()
                )
            )
        }
    }

    private fun setCost() {
        // A checked switch means a custom cost, so the default cost shows an unchecked switch and
        // hides the cost layout.
        binding?.switchCost?.isChecked = !electricityConsumptionViewModel.isDefaultElectricityCost
        binding?.llCost?.visibility =
            if (electricityConsumptionViewModel.isDefaultElectricityCost) View.GONE else View.VISIBLE
        binding?.switchCost?.setOnCheckedChangeListener { _, isChecked ->
            if (uiGlobalDataViewModel.isDemoMode()) {
                // Put the switch back to match the shown cost layout; the call back from that
                // revert already matches and shows no second dialog.
                if (isChecked != (binding?.llCost?.visibility == View.VISIBLE)) {
                    // Example: in demo mode a check gives isChecked true while llCost is GONE.
                    // That mismatch shows the dialog and sets the switch back to false, and the
                    // resulting false callback then matches GONE.
                    showDemoModeAlertDialog()
                    binding?.switchCost?.isChecked = !isChecked
                }
                return@setOnCheckedChangeListener
            }
            binding?.llCost?.visibility = if (isChecked) View.VISIBLE else View.GONE
            // Turning the switch off restores the default cost and writes it into the field, and
            // that setText runs through the text watcher below.
            if (!isChecked) {
                electricityConsumptionViewModel.resetElectricityCost()
                binding?.etPowerCost?.setText(electricityConsumptionViewModel.getElectricityCost().toString())
            }
        }

        binding?.etPowerCost?.addTextChangedListener(object : TextWatcher {
            // The last accepted text; an invalid edit reverts to it, and it starts empty.
            private var currentText = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val original = s.toString()
                    // Examples: "5.25" fails the pattern (two decimals); "10.5" passes the pattern
                    // but is above 10 and is reverted; ".5" gives 0.5, which is below 1 and is
                    // reverted; "" is accepted but not saved.
                    val bool = original.toFloatOrNull()
                    // Allow only digits, one decimal point with one decimal place, and range limit
                    if (!s.toString().matches(Regex("^\\d*\\.?\\d{0,1}$")) || (s.toString().isNotEmpty() && (bool != null && bool in 1.0..10.0).not())) {
                        // Reset the text if invalid
                        binding?.etPowerCost?.setText(currentText)
                        // The setText above runs this watcher again with currentText, which passed
                        // before, so it is accepted and no loop follows; the cursor is then moved
                        // to the end.
                        binding?.etPowerCost?.setSelection(currentText.length)
                    } else {
                        currentText = s.toString()
                        // A blank field is kept as accepted text but never stored, so the last
                        // saved cost stays in the view model.
                        if (currentText.isNotBlank()){
                            electricityConsumptionViewModel.updateElectricityCost(currentText.toFloat())
                        }
                    }
                }
            }
        })
        // Set after the watcher is attached, so the stored cost is validated and becomes
        // currentText. For example, 2.5f gives "2.5", which is accepted and written back to the
        // view model.
        binding?.etPowerCost?.setText(electricityConsumptionViewModel.getElectricityCost().toString())
    }

    private fun setTabBar() {
        binding?.appBar?.apply {
            setCancelToBack(false)
            hideFinishButton()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
