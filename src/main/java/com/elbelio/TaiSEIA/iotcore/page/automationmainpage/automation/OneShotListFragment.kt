/*
 * Lists one-shot automation scenes and lets a host add, edit, delete, play and drag-reorder them.
 * onViewCreated gets the activity-scoped ViewModels and calls setList to wire the adapter.
 * Observers then switch between the empty view and the list whenever the shared scene map changes.
 * Playing a scene stores the task IDs it returns, and the loading indicator closes when the
 * device-control LiveData reports one of those IDs. Reorders and deletions go through the SDK
 * scene controller, which shows loading until its listener reports success or failure.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationmainpage.automation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSceneData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.control.OneShotControlManager
import com.elbelio.TaiSEIA.iotcore.databinding.TabOneShotListBinding
import com.elbelio.TaiSEIA.iotcore.page.automationmainpage.oneshot.OneShotListAdapter
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKAutomationControlSelectActionFragment
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalDeviceControlViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalSceneViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.oneshotcontrol.OneShotControlViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel
import com.sysanor.www.page.hubmain.sortlistener.SortHelperCallback

class OneShotListFragment: BasePage() {
    private lateinit var globalSceneViewModel: GlobalSceneViewModel
    private lateinit var globalDeviceConViewModel: GlobalDeviceControlViewModel
    internal lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    private lateinit var globalCurrentUserViewModel: GlobalCurrentUserViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses safe calls and does
     * nothing while no view exists.
     */
    private var binding: TabOneShotListBinding? = null
    /**
     * Holds the task IDs from the most recent play. It is replaced on each play and cleared when a
     * matching control result arrives.
     */
    private var taskArrayList: ArrayList<Long> = ArrayList()

    /**
     * Created once per fragment instance, so it outlives view recreation. Its data is filled only
     * by the scene observer.
     */
    val adapter: OneShotListAdapter = OneShotListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabOneShotListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //全局 DkawsScene 管理的 viewModel 是共用的
        globalSceneViewModel =
            ViewModelProvider(requireActivity())[GlobalSceneViewModel::class.java]
        globalDeviceConViewModel =
            ViewModelProvider(requireActivity())[GlobalDeviceControlViewModel::class.java]
        uiGlobalDataViewModel =
            ViewModelProvider(requireActivity())[UIGlobalDataViewModel::class.java]
        globalCurrentUserViewModel =
            ViewModelProvider(requireActivity())[GlobalCurrentUserViewModel::class.java]

        binding?.btnAdd?.let {
            // Only a user whose isHost is true sees the add button. Null user data counts as not
            // host.
            it.visibility = if (globalCurrentUserViewModel.getData()?.isHost == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        //set Button 的 text
        binding?.btnAdd?.let {
            // Reads the text from the freshly inflated layout, so each new view gets the prefix
            // exactly once.
            binding?.btnAdd?.text = String.format("＋ %s", it.text)
        }

        binding?.btnAdd?.setOnClickListener {
            val viewModel =
                ViewModelProvider(requireActivity())[OneShotControlViewModel::class.java]
            // Prepares the activity-scoped OneShotControlViewModel before navigating. The edit
            // path uses the same route but calls createEditData instead.
            viewModel.createData()
            APPPageRouter.naviTo(PagePath.AutomationControlCreate)
        }
        setList()

        globalSceneViewModel.dkSceneMapLiveData.observe(viewLifecycleOwner) {
            val size = it.size
            //判断是否为空，显示no data页面
            if (size == 0) {
                binding?.svNoData?.visibility = View.VISIBLE
                binding?.rvScene?.visibility = View.GONE
            } else {
                binding?.svNoData?.visibility = View.GONE
                binding?.rvScene?.visibility = View.VISIBLE

                // Replaces the whole adapter list and refreshes every row, with no diffing.
                adapter.dkawsSceneDataList = it
                adapter.notifyDataSetChanged()
            }
        }

        globalDeviceConViewModel.controlLiveData.observe(viewLifecycleOwner) {
            // The first result whose taskId is in the last play's list clears the whole list. For
            // example, if play returned [5, 6] and result 6 arrives, loading hides and a later
            // result 5 does nothing.
            if (taskArrayList.contains(it.taskId)) {
                taskArrayList.clear()
                UIProgressManager.hideLoading()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * 设置sceneList 的info
     * */
    private fun setList() {
        // Uses the adapter created with the fragment, so reattaching it after view recreation
        // keeps its current list and callbacks.
        binding?.rvScene?.adapter = adapter
        binding?.rvScene?.layoutManager = LinearLayoutManager(context)
        // Drag reordering comes from SortHelperCallback working on the adapter.
        val sortHelper = ItemTouchHelper(SortHelperCallback(adapter))
        sortHelper.attachToRecyclerView(binding?.rvScene)
        adapter.onItemClickListener = { action, data ->
            if (action == OneShotListAdapter.ACTION_MORE) {
                 // Only hosts get the action sheet. For other users the more button does nothing.
                 if(globalCurrentUserViewModel.getData()?.isHost == true){
                     val automationControlSelectActionFragment = DKAutomationControlSelectActionFragment.newInstance(this)
                     automationControlSelectActionFragment.show()
                     automationControlSelectActionFragment.onDeleteClickListener = {
                         showDeleteAlert(data)
                     }
                     automationControlSelectActionFragment.onEditeClickListener = {
                         val viewModel = ViewModelProvider(requireActivity())[OneShotControlViewModel::class.java]
                         viewModel.createEditData(data, uiGlobalDataViewModel.isDemoMode())

                         APPPageRouter.naviTo(PagePath.AutomationControlCreate)
                     }
                 }

            }
            if (action == OneShotListAdapter.ACTION_PLAY) {
                // Loading appears only when the scene targets things. playOneShot still runs, and
                // taskArrayList is still replaced, when thingNameList is empty.
                if (data.thingNameList.isNotEmpty()){
                    UIProgressManager.showLoading()
                }
                taskArrayList = OneShotControlManager.playOneShot(data)
            }
        }
        // Rewrites each item's sorting to its index as a string and sends a request only if one
        // differed. For example, sortings "0","1","2" after the last item is dragged to the top
        // read "2","0","1", so all are reset to "0","1","2" and the update runs.
        adapter.onItemDragFinished = {
            var dataIsChange = false
            adapter.dkawsSceneDataList.forEachIndexed { index, dkawsSceneData ->
                if (dkawsSceneData.sorting != index.toString()) dataIsChange = true
                dkawsSceneData.sorting = index.toString()
            }
            if (dataIsChange) {
                //Call API
                UIProgressManager.showLoading("")
                val updateSceneRequestData =
                    globalSceneViewModel.getUpdateSceneRequestDataByDKAWSScene(adapter.dkawsSceneDataList)
                // A null request from the ViewModel falls back to an empty UpdateSceneRequest. The
                // local sorting values set above are kept even if the call fails.
                IoTCoreSmartHome.getSceneController().updateScene(
                    updateSceneRequestData ?: UpdateSceneRequest(),
                    object : DKAWSListener<DKResult> {
                        // These two overrides only delegate to the default listener behaviour.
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
                        }
                    }
                )
            }
        }
    }
    /**
     * Asks for confirmation, then deletes the scene by its ID as a string. This method never
     * touches the adapter, so the row disappears only when the scene LiveData emits again.
     */
    internal fun showDeleteAlert(data: DKAWSSceneData) {
        DKAlertDialogFragment.newInstance(this)
            .setMessage(getString(R.string.Automation_Control_Edit_Page_Delete_Alert_Title))
            .setCancelButton()
            .setConfirmButton(getString(R.string.Toast_More_Delete)) {
                UIProgressManager.showLoading("")
                IoTCoreSmartHome.getSceneController().deleteScene(
                    data.sceneID.toString(),
                    object : DKAWSListener<DKResult> {
                        // These two overrides only delegate to the default listener behaviour.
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

                        // Hides loading first, then shows the SDK's delete-failed message with a
                        // confirm button that only closes the dialog.
                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            UIProgressManager.hideLoading()
                            DKAlertDialogFragment.newInstance(this@OneShotListFragment)
                                .setConfirmButton {}
                                .setMessage(ErrorMsgConst.deleteSceneFailed).showAlert()
                        }
                    }
                )

            }.show()
    }

}
