/*
 * Shows the user's automations in a list and lets the user add, edit or switch them on and off,
 * with the add button shown only to a host. onViewCreated fetches the activity-scoped view models,
 * builds the adapter and sets up observers, so a change to the IoTCore automation map or to either
 * ESG source rebuilds the whole list through refreshUI. A toggle in a row sends that item's JSON
 * to the IoTCore or the ESG controller, chosen by its type, while a loading overlay shows until
 * updateListener hides it. The add button and row taps both prepare an AutomationUIViewModel and
 * then open the same create page.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationmainpage.automation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationData
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationType
import com.elbelio.TaiSEIA.iotcore.databinding.TabAutomationListBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKSelectAutomationTypeFragment
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralViewModel
import org.json.JSONObject

class AutomationListFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment drops its views when they
     * are destroyed; this is why every access goes through ?.
     */
    private var binding: TabAutomationListBinding? = null

    private var adapter: DKAutomationListAdapter?= null

    private lateinit var  uiGlobalDataViewModel: UIGlobalDataViewModel

    private lateinit var globalCurrentUserViewModel: GlobalCurrentUserViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            TabAutomationListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val globalAutomationViewModel =
            ViewModelProvider(requireActivity()).get(GlobalAutomationViewModel::class.java)
        val globalESGAutomationViewModel =
            ViewModelProvider(requireActivity()).get(GlobalESGAutomationViewModel::class.java)
        // Built directly rather than through ViewModelProvider; the observer lambdas below hold on
        // to it and pass it to refreshUI each time one of them fires.
        val uiAutomationViewModel = UIAutomationViewModel(requireActivity())
        uiGlobalDataViewModel =
            ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java)
        globalCurrentUserViewModel =
            ViewModelProvider(requireActivity()).get(GlobalCurrentUserViewModel::class.java)
        adapter = DKAutomationListAdapter(uiGlobalDataViewModel.isDemoMode())
        // Starts from the cached user, and the user observer below updates it later; a null user
        // or a null isHost counts as not a host.
        adapter?.isHost = globalCurrentUserViewModel.getData()?.isHost ?: false
        binding?.rvAutuomation?.layoutManager = LinearLayoutManager(requireContext())
        binding?.rvAutuomation?.adapter = adapter
        // All three observers ignore the value they receive and rebuild the list from every
        // source, so a change in any one source redraws the full list; viewLifecycleOwner stops
        // these updates when the view is destroyed.
        globalAutomationViewModel.dkAutomationMapLiveData.observe(viewLifecycleOwner) {
            refreshUI(uiAutomationViewModel)
        }
        globalESGAutomationViewModel.dkAutomationLiveData.observe(viewLifecycleOwner) {
            refreshUI(uiAutomationViewModel)
        }
        globalESGAutomationViewModel.dkAutomationMapLiveData.observe(viewLifecycleOwner) {
            refreshUI(uiAutomationViewModel)
        }
        // Keeps the add button and the adapter's host flag matched to the current user; a null
        // isHost hides the button.
        globalCurrentUserViewModel.dkUserLiveData.observe(viewLifecycleOwner) { dkAWSUser->
            binding?.btnAdd?.visibility = if (dkAWSUser.isHost == true) View.VISIBLE else View.GONE
            adapter?.isHost = dkAWSUser.isHost ?: false
        }
        // Adds a prefix to the label that comes from the layout; the view is inflated again each
        // time it is created, so the prefix is added once per view.
        binding?.btnAdd?.text = "＋ ${binding?.btnAdd?.text}"
        binding?.btnAdd?.visibility =
            if (globalCurrentUserViewModel.getData()?.isHost == true) View.VISIBLE else View.GONE
        binding?.btnAdd?.setOnClickListener {
            // When a Modbus device exists, the user picks the automation type in a bottom sheet
            // and this handler returns; otherwise it starts an IoTCore automation right away.
            if (UIPeripheralViewModel(requireActivity()).hasModbusDevice()) {
                DKSelectAutomationTypeFragment.newInstance(this).show()
                return@setOnClickListener
            }
            // Demo mode is set before startNewAutomation so the new draft uses the same mode, and
            // only then does the app open the create page.
            val automationUIViewModel = AutomationUIViewModel()
            automationUIViewModel.setDemoMode(
                requireActivity(),
                uiGlobalDataViewModel.isDemoMode()
            )
            automationUIViewModel.startNewAutomation(
                requireActivity(),
                UIAutomationType.IoTCore
            )
            APPPageRouter.naviTo(PagePath.AutomationScheduleCreate)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun refreshUI(uiAutomationViewModel: UIAutomationViewModel) {
        val automationList = uiAutomationViewModel.getAllAutomation(uiGlobalDataViewModel.isDemoMode())
        // The empty-state view and the list always get opposite visibility, so exactly one of them
        // is shown.
        binding?.svNoData?.visibility = if (automationList.isEmpty()) View.VISIBLE else View.GONE
        binding?.rvAutuomation?.visibility = if (automationList.isEmpty()) View.GONE else View.VISIBLE
        setRecyclerView(automationList)
    }

    /**
     * Runs on every refresh: it replaces the adapter data and assigns both listeners again.
     */
    fun setRecyclerView(toList: List<UIAutomationData>) {
        adapter?.setData(toList)
        // The row passes its type and a JSON string; JSONObject throws JSONException if that
        // string is malformed.
        adapter?.onCheckClickListener = { type,it ->
            UIProgressManager.showLoading("")
            if (type == UIAutomationType.IoTCore) {
                IoTCoreSmartHome.getAutomationController()
                    .updateAutomation(JSONObject(it), updateListener)
            }else if (type == UIAutomationType.ESG) {
                IoTCoreSmartHome.getESGAutomationController()
                    .updateAutomation(JSONObject(it), updateListener)
            }
        }
        // A row tap puts the tapped automation into editing state with the current demo flag, then
        // reuses the create page for editing.
        adapter?.onItemClickListener = {
            val automationUIViewModel = AutomationUIViewModel()
            automationUIViewModel.setDemoMode(requireActivity(),uiGlobalDataViewModel.isDemoMode())
            automationUIViewModel.startEditAutomation(requireActivity(),it)
            APPPageRouter.naviTo(PagePath.AutomationScheduleCreate)
        }

    }

    /**
     * One listener serves both controllers: success and failure both hide the loading overlay, and
     * failure also shows an alert with a fixed message.
     */
    private val updateListener = object : DKAWSListener<DKResult> {
        override fun onDataListEnd(result: DKResult) {
            super.onDataListEnd(result)
        }

        override fun onProgress(result: DKResult) {
            super.onProgress(result)
        }

        override fun onSuccess(result: DKResult) {
            super.onSuccess(result)
            UIProgressManager.hideLoading()
        }

        override fun onFailed(result: DKResult) {
            super.onFailed(result)
            UIProgressManager.hideLoading()
            // The alert is attached to this fragment, not to the anonymous listener object.
            DKAlertDialogFragment.newInstance(this@AutomationListFragment)
                .setConfirmButton()
                .setMessage(ErrorMsgConst.updateAutomationScheduleFailed)
                .showAlert()
        }
    }

}
