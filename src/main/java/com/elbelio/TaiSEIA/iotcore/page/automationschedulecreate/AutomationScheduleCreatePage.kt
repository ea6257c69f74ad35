/*
 * Drives a page for creating or editing an automation schedule with two backends, an IoTCore
 * automation and an ESG automation. Three view models come from the activity, and a local
 * AutomationUIViewModel takes the activity for each query. Whenever either backend's automation
 * LiveData emits, the page repaints the condition and execution sections and re-checks the app-bar
 * finish button. Finish or delete picks the backend from saveAutomationType and shows a loading
 * indicator. Each request's listener hides the indicator, then removes the page on success or
 * shows an error dialog on failure.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationschedulecreate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.statusdefine.ESGAutomationType
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationType
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationExecutionItemBinding
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleCreateBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKAutomationSelectConditionFragment
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel

/**
 * Binding-backed page; the binding exists only between onCreateView and onDestroyView, so every
 * view access goes through it with ?. and does nothing outside that window.
 */
class AutomationScheduleCreatePage : BasePage() {

    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks arriving later, such as request
     * listeners, touch no views because of the ?. chains.
     */
    private var binding : AutomationScheduleCreateBinding? = null
    private lateinit var dkAutomationViewModel : DKAutomationViewModel
    /**
     * Built directly rather than through ViewModelProvider, so it belongs to this page instance
     * only; its state is read with the activity passed in, and it is released in onDestroyView.
     */
    val uiViewModel = AutomationUIViewModel()
    lateinit var esgAutomationViewModel: DKESGAutomationViewModel
    private lateinit var globalCurrentUserViewModel: GlobalCurrentUserViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AutomationScheduleCreateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so these instances outlive this page and are the same objects
        // any other fragment in the activity gets for these classes.
        dkAutomationViewModel = ViewModelProvider(requireActivity())[DKAutomationViewModel::class.java]
        esgAutomationViewModel = ViewModelProvider(requireActivity())[DKESGAutomationViewModel::class.java]
        globalCurrentUserViewModel = ViewModelProvider(requireActivity())[GlobalCurrentUserViewModel::class.java]

        // Delete is shown only when editing and the current user is host; this is re-evaluated
        // whenever user data changes, and the same expression is also applied once directly after
        // the observers are set.
        globalCurrentUserViewModel.dkUserLiveData.observe(viewLifecycleOwner) {
            binding?.btnDelete?.visibility = if(uiViewModel.isEdit(requireActivity()) && globalCurrentUserViewModel.getData()?.isHost == true) View.VISIBLE else View.GONE
        }

        setAppBar()
        // Edit mode pre-fills the name and swaps the title before the observers run, so the name
        // field already holds the stored name when the first emission repaints the page.
        if (uiViewModel.isEdit(requireActivity())) {
            setEditMode()
        }

        binding?.let {
            it.tvSelectCondition?.setOnClickListener {
                // The soft keyboard is tied to the name field's window token; hiding it first
                // keeps it from staying over the condition sheet.
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding?.etAutomationName?.getEditText()?.windowToken, 0)
                DKAutomationSelectConditionFragment.newInstance(this).show()
            }
        }

        binding?.let {
            // The empty-state add tile and the settings link open the same peripheral list;
            // setExecution shows only one of them at a time.
            it.flAddExecution?.setOnClickListener {
                APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionPeripheralList)
            }
        }

        binding?.let {
            it.tvSettingExecution?.setOnClickListener {
                APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionPeripheralList)
            }
        }

        // Null emissions are skipped; each non-null automation picks the DKAWSAutomation overloads
        // and then refreshes the finish button state.
        dkAutomationViewModel.automation.observe (viewLifecycleOwner) {
            it?.let {
                setConditionType(it)
                setExecution(it)
                checkAppActionEnable()
            }

        }

        // ESG counterpart of the observer above; whichever view model emits last decides what the
        // condition and execution sections show.
        esgAutomationViewModel.automation.observe (viewLifecycleOwner) {
            it?.let {
                setConditionType(it)
                setExecution(it)
                checkAppActionEnable()            }
        }

        // Every keystroke stores the name in uiViewModel, which checkAppActionEnable later reads
        // through getAutomationNameExist.
        binding?.etAutomationName?.onTextChanged = {
            uiViewModel.setAutomationName(requireActivity(), it)
        }

        // Only a host may edit the name; this reads the user data once, as it stands when the view
        // is created.
        binding?.etAutomationName?.setEnable = globalCurrentUserViewModel.getData()?.isHost == true
        binding?.btnDelete?.visibility = if(uiViewModel.isEdit(requireActivity()) && globalCurrentUserViewModel.getData()?.isHost == true) View.VISIBLE else View.GONE

        binding?.let {
            it.btnDelete?.setOnClickListener {
                // In demo mode the alert replaces the whole delete flow, so no confirmation dialog
                // is built and no request is sent.
                if(uiViewModel.isDemoMode(requireActivity())) {
                    showDemoModeAlertDialog()
                    return@setOnClickListener
                }
                DKAlertDialogFragment.newInstance(this).run {
                    setMessage(this@AutomationScheduleCreatePage.getString(R.string.Alert_Title_Delete_Automation))
                    setCancelButton()
                    setConfirmButton(this@AutomationScheduleCreatePage.getString(R.string.Toast_More_Delete)) {
                        // The loading indicator shown here is hidden only inside deleteListener,
                        // on both its success and failure paths.
                        UIProgressManager.showLoading("")
                        when(uiViewModel.saveAutomationType(this@AutomationScheduleCreatePage.requireActivity())) {
                            UIAutomationType.IoTCore -> {
                                // The automation ID is turned into a string with toString before
                                // being sent to the controller.
                                IoTCoreSmartHome.getAutomationController().deleteAutomation(uiViewModel.getAutomationID(this@AutomationScheduleCreatePage.requireActivity()).toString(), deleteListener)
                            }
                            UIAutomationType.ESG -> {
                                // ESG deletion also needs the region ID and thing name, which are
                                // read from the ESG view model.
                                IoTCoreSmartHome.getESGAutomationController().
                                    deleteAutomation(uiViewModel.getAutomationID(this@AutomationScheduleCreatePage.requireActivity()).toString(), esgAutomationViewModel.getRegionId(), esgAutomationViewModel.getThingName(), deleteListener)
                            }
                            else -> {}
                        }
                    }
                    this.show()
                }
            }
        }
    }

    private fun setEditMode() {
        // Fills the name field from the stored edit name and uses the edit title in place of the
        // create title.
        binding?.etAutomationName?.setText(uiViewModel.getAutomationEditName(requireActivity()))
        binding?.appBar?.setTitle(getString(R.string.Automation_Schedule_Edit_Page_Title))
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
    }

    /**
     * The finish button is enabled only when all four checks pass: a condition exists, a name
     * exists, a first execution peripheral exists, and the user is host. Otherwise it is disabled.
     */
    private fun checkAppActionEnable() {
        if (uiViewModel.getConditionExist(requireActivity()) &&
            uiViewModel.getAutomationNameExist(requireActivity()) &&
            uiViewModel.getFirstExecutionPeripheralExist(requireActivity()) &&
            globalCurrentUserViewModel.getData()?.isHost == true) {
            binding?.appBar?.enableFinishButton {
                // Demo mode is checked when the button is clicked, not when it is enabled, so the
                // button can look active but only show the alert.
                if(uiViewModel.isDemoMode(requireActivity())) {
                    showDemoModeAlertDialog()
                    return@enableFinishButton
                }
                // isEdit decides between update and create; both show loading and report back
                // through their own listener.
                if(uiViewModel.isEdit(requireActivity())) {
                    updateAutomationToServer()
                } else {
                    addAutomationToServer()
                }
            }
        } else {
            binding?.appBar?.disableFinishButton()
        }
    }

    /**
     * Serializes the automation of whichever view model matches saveAutomationType and sends it to
     * that backend's create call. For any other type nothing is sent.
     */
    private fun addAutomationToServer() {
        UIProgressManager.showLoading("")
        when(uiViewModel.saveAutomationType(requireActivity())) {
            UIAutomationType.IoTCore -> {
                IoTCoreSmartHome.getAutomationController().createAutomation(dkAutomationViewModel.convertToJsonObject(), createAutomationListener)
            }
            UIAutomationType.ESG -> {
                //set schedule to smartlink type
                esgAutomationViewModel.getAutomationSource()?.automationType =
                    ESGAutomationType.SMARTLINK.type.toString()
                IoTCoreSmartHome.getESGAutomationController().createAutomation(esgAutomationViewModel.convertToJsonObject(), createAutomationListener)
            }
            else -> {}
        }
    }

    /**
     * Mirrors addAutomationToServer but calls updateAutomation and reports through
     * saveAutomationListener.
     */
    private fun updateAutomationToServer() {
        UIProgressManager.showLoading("")
        when(uiViewModel.saveAutomationType(requireActivity())) {
            UIAutomationType.IoTCore -> {
                IoTCoreSmartHome.getAutomationController().updateAutomation(dkAutomationViewModel.convertToJsonObject(), saveAutomationListener)
            }
            UIAutomationType.ESG -> {
                // Clears the schedule on the source's conditions before convertToJsonObject runs,
                // so the update is built from a source whose schedule is null. If the source or
                // its conditions are null, the ?. skips this step.
                esgAutomationViewModel.getAutomationSource()?.conditions?.schedule = null
                IoTCoreSmartHome.getESGAutomationController().updateAutomation(esgAutomationViewModel.convertToJsonObject(), saveAutomationListener)
            }
            else -> {}
        }
    }

    /**
     * Shared by both delete branches. On success it closes this page through the router; on
     * failure it shows the delete error with a confirm button whose action is empty.
     */
    val deleteListener = object : DKAWSListener<DKResult> {
        override fun onSuccess(result: DKResult) {
            UIProgressManager.hideLoading()
            APPPageRouter.removePage(PagePath.AutomationScheduleCreate)
        }

        override fun onFailed(result: DKResult) {
            UIProgressManager.hideLoading()
            DKAlertDialogFragment.newInstance(this@AutomationScheduleCreatePage).run {
                setMessage(ErrorMsgConst.deleteAutomationScheduleFailed)
                setConfirmButton() {

                }.showAlert()
            }
        }
    }

    /**
     * Used only by updateAutomationToServer. It matches createAutomationListener except for the
     * update error message.
     */
    private val saveAutomationListener = object : DKAWSListener<DKResult> {
        override fun onSuccess(result: DKResult) {
            UIProgressManager.hideLoading()
            APPPageRouter.removePage(PagePath.AutomationScheduleCreate)
        }

        override fun onFailed(result: DKResult) {
            UIProgressManager.hideLoading()
            DKAlertDialogFragment.newInstance(this@AutomationScheduleCreatePage).run {
                setConfirmButton()
                setMessage(ErrorMsgConst.updateAutomationScheduleFailed)
                showAlert()
            }
        }
    }

    /**
     * Used by both create branches; on success the page leaves the router stack just as it does
     * after a delete or update.
     */
    private val createAutomationListener = object : DKAWSListener<DKResult> {
        override fun onSuccess(result: DKResult) {
            UIProgressManager.hideLoading()
            APPPageRouter.removePage(PagePath.AutomationScheduleCreate)
        }
        override fun onFailed(error: DKResult) {
            UIProgressManager.hideLoading()
            DKAlertDialogFragment.newInstance(this@AutomationScheduleCreatePage).run {
                setConfirmButton()
                setMessage(ErrorMsgConst.createAutomationScheduleFailed)
                showAlert()
            }
        }
    }

    /**
     * Cancel removes the page at once without saving; whatever the view models hold is left as it
     * is.
     */
    private fun setAppBar() {
        binding?.appBar?.setCancelClickListener {
            APPPageRouter.removePage(PagePath.AutomationScheduleCreate)
        }
    }

    /**
     * Switches the condition text to the primary text colour; this is called from both
     * setConditionType overloads once an automation is present.
     */
    private fun setSelectConditionColor() {
        binding?.tvSelectCondition?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
    }

    /**
     * ESG overload: wraps the automation in a fresh DKESGAutomationUIViewModel on each call and
     * lets it decide which condition rows show, their wording, the hint text and the start icon.
     */
    private fun setConditionType(automation: DKAWSESGAutomation) {
        setSelectConditionColor()
        val uiModel = DKESGAutomationUIViewModel(automation)
        binding?.llSelectConditionPeripheral?.visibility = if(uiModel.showUISelectConditionPeripheral()) View.VISIBLE else View.GONE
        binding?.llSelectConditionWording?.visibility = if(uiModel.showUISelectConditionWording()) View.VISIBLE else View.GONE
        binding?.tvSelectConditionPeripheral?.text = uiModel.getConditionDetailPeripheralWording()
        binding?.tvSelectConditionWording?.text = uiModel.getConditionDetailWording()
        binding?.tvSelectCondition?.setText(uiModel.getAutomationConditionHintStringRes())
        binding?.tvSelectCondition?.setCompoundDrawablesRelativeWithIntrinsicBounds(uiModel.getAutomationIconByType(), 0, 0, 0)
    }

    /**
     * IoTCore overload: the UI model also gets the demo-mode flag, and the icon is chosen by
     * passing in the condition type read from that same model.
     */
    private fun setConditionType(automation: DKAWSAutomation) {
        setSelectConditionColor()
        val uiModel = DKAutomationUIViewModel(automation, dkAutomationViewModel.isDemoModeOn())
        binding?.llSelectConditionPeripheral?.visibility = if(uiModel.showUISelectConditionPeripheral()) View.VISIBLE else View.GONE
        binding?.llSelectConditionWording?.visibility = if(uiModel.showUISelectConditionWording()) View.VISIBLE else View.GONE
        binding?.tvSelectConditionPeripheral?.text = uiModel.getConditionDetailPeripheralWording()
        binding?.tvSelectConditionWording?.text = uiModel.getConditionDetailWording()
        binding?.tvSelectCondition?.setText(uiModel.getAutomationConditionHintStringRes())
        binding?.tvSelectCondition?.setCompoundDrawablesRelativeWithIntrinsicBounds(uiModel.getAutomationIconByType(uiModel.getAutomationConditionType()), 0, 0, 0)
    }

    /**
     * When a first execution peripheral exists, the add tile is hidden and the settings link and
     * execution card are shown; otherwise the opposite. Example: an automation with no executions
     * shows only the add tile and logs a line.
     */
    private fun setExecution(automation: DKAWSESGAutomation) {
        val uiModel = DKESGAutomationUIViewModel(automation)
        binding?.flAddExecution?.visibility = if(uiModel.getFirstExecutionPeripheralExist()) View.GONE else View.VISIBLE
        binding?.tvSettingExecution?.visibility = if(uiModel.getFirstExecutionPeripheralExist()) View.VISIBLE else View.GONE
        binding?.llExecutionContainer?.visibility = if(uiModel.getFirstExecutionPeripheralExist()) View.VISIBLE else View.GONE
        if(uiModel.getFirstExecutionPeripheralExist()) {
            val powerExecutionStatus = uiModel.getPowerExecutionStatus()
            binding?.iconType?.setImageResource(uiModel.getExecutionPeripheralImage())
            binding?.name?.text = uiModel.getFirstExecutionPeripheralName()
            binding?.switchPower?.isChecked = powerExecutionStatus
            // The label is taken from the switch's checked state, which the line above has just
            // set from powerExecutionStatus, so label and switch always agree.
            binding?.tvPowerState?.text = getString(if(binding?.switchPower?.isChecked == true) R.string.Automation_Function_Power_On else R.string.Automation_Function_Power_Off)

            // This runs on every emission, so the container is cleared before rows are added
            // again; without this, rows from earlier emissions would pile up.
            binding?.llExeItemContainer?.removeAllViews()
            binding?.llExeItemContainer?.visibility = View.GONE
            // Power is shown by the switch, so only the other executions get category/value rows.
            // An empty result leaves the container hidden.
            if(uiModel.getExecutionFilterOutPower().isNotEmpty()) {
                binding?.llExeItemContainer?.visibility = View.VISIBLE
                uiModel.getExecutionFilterOutPower().forEach {
                    val itemBinding = AutomationExecutionItemBinding.inflate(LayoutInflater.from(requireContext()))
                    itemBinding.tvCategory.text = uiModel.getExecutionCategoryString(it)
                    itemBinding.tvValue.text = uiModel.getExecutionCategoryValueString(it)
                    binding?.llExeItemContainer?.addView(itemBinding.root)
                }
            }
        } else {
            println("No execution set!!")
        }
    }

    /**
     * IoTCore overload. A peripheral counts as present when getFirstExecutionPeripheral is
     * non-null, and its name comes from info.customDeviceName.
     */
    private fun setExecution(automation: DKAWSAutomation) {
        val uiModel = DKAutomationUIViewModel(automation, dkAutomationViewModel.isDemoModeOn())
        binding?.flAddExecution?.visibility = if(uiModel.getFirstExecutionPeripheral() != null) View.GONE else View.VISIBLE
        binding?.tvSettingExecution?.visibility = if(uiModel.getFirstExecutionPeripheral() != null) View.VISIBLE else View.GONE
        binding?.llExecutionContainer?.visibility = if(uiModel.getFirstExecutionPeripheral() != null) View.VISIBLE else View.GONE
        if(uiModel.getFirstExecutionPeripheral() != null) {
            val powerExecutionStatus = uiModel.getPowerExecutionStatus()
            binding?.iconType?.setImageResource(uiModel.getExecutionPeripheralImage())
            binding?.name?.text = uiModel.getFirstExecutionPeripheral()?.info?.customDeviceName
            binding?.switchPower?.isChecked = powerExecutionStatus
            binding?.tvPowerState?.text = getString(if(binding?.switchPower?.isChecked == true) R.string.Automation_Function_Power_On else R.string.Automation_Function_Power_Off)
            // Same clear-then-refill as the ESG overload, so repeated emissions do not duplicate
            // rows.
            binding?.llExeItemContainer?.removeAllViews()
            binding?.llExeItemContainer?.visibility = View.GONE
            if(uiModel.getExecutionFilterOutPower().isNotEmpty()) {
                binding?.llExeItemContainer?.visibility = View.VISIBLE
                uiModel.getExecutionFilterOutPower().forEach {
                    val itemBinding = AutomationExecutionItemBinding.inflate(LayoutInflater.from(requireContext()))
                    itemBinding.tvCategory.text = uiModel.getExecutionCategoryString(it)
                    itemBinding.tvValue.text = uiModel.getExecutionCategoryValueString(it)
                    binding?.llExeItemContainer?.addView(itemBinding.root)
                }
            }
        } else {
            println("No execution set!!")
        }
    }

    /**
     * Releases the page-local UI model and drops the binding so the view tree can be freed;
     * observers tied to viewLifecycleOwner stop at the same point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        uiViewModel.release()
        binding = null
    }
}
