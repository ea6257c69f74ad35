/*
 * Lets the user build or edit a one-shot scene from a name, an icon and a list of chosen
 * peripherals, and then save or delete it through the SDK scene controller. All entered state
 * lives in the activity-scoped OneShotControlViewModel, so other pages of the same activity can
 * change it. The automationData observer redraws the list, the icon, the section visibility and
 * the finish button after every change. Save, update and delete each show a loading overlay, and
 * on success they remove this page through APPPageRouter. The shared data is cleared only when the
 * fragment itself is removed.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationcontrolcreate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.repository.SceneRepository
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddSceneRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneRequest
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationControlCreateBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKAutomationControlCreatePeripheralAdapter
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKAutomationSelectOneShotIconFragment
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.oneshotcontrol.OneShotControlViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class AutomationControlCreatePage : BasePage() {


    /**
     * Assigned in onCreateView. Every later access goes through a safe call.
     */
    private var binding: AutomationControlCreateBinding? = null
    /**
     * Taken from the activity's ViewModelProvider in onViewCreated, so the same instance is shared
     * with other fragments of the activity that ask for it.
     */
    var oneShotControlViewModel: OneShotControlViewModel? = null
    lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel

    /**
     * Created together with the fragment. setList attaches it to the RecyclerView, and the
     * observer feeds it the selected peripherals.
     */
    var adapter = DKAutomationControlCreatePeripheralAdapter()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,

        ): View? {
        binding = AutomationControlCreateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiGlobalDataViewModel = ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java)
        oneShotControlViewModel = ViewModelProvider(requireActivity()).get(OneShotControlViewModel::class.java)

        // Bound to viewLifecycleOwner, so it stops when the view is destroyed. It receives the
        // current value once the view is started, and again after each notifyDataChanged.
        oneShotControlViewModel?.automationData?.observe(viewLifecycleOwner) {
            adapter.setData(it.selectPeripheralList)
            binding?.imgIcon?.setImageResource(it.selectIcon)


            val size = it.selectPeripheralList.size

            // With one or more peripherals, the list and the settings link are shown and the add
            // prompt is hidden. With zero peripherals it is the other way round.
            if (size > 0) {
                binding?.tvAddDeviceAction?.visibility = View.GONE
                binding?.rvPeripheralList?.visibility = View.VISIBLE
                binding?.tvSetting?.visibility = View.VISIBLE
            } else {
                binding?.tvAddDeviceAction?.visibility = View.VISIBLE
                binding?.rvPeripheralList?.visibility = View.GONE
                binding?.tvSetting?.visibility = View.GONE
            }

            // Finish is enabled only when there is at least one peripheral and a non-empty name.
            // For example, two peripherals with a blank name leave it disabled. Each emission
            // registers a new click lambda that holds that emission's data object.
            if (it.selectPeripheralList.size > 0 && it.oneShotName.isNotEmpty()) {
                binding?.appBar?.enableFinishButton {

                    hideKeyboard()

                    // Demo mode stops here with an alert, before any network request.
                    if (uiGlobalDataViewModel.isDemoMode()) {
                        showDemoModeAlertDialog()
                        return@enableFinishButton
                    }
                    if (it.isEditMode) {
                        updateScene()
                    } else {
                        // Applies only to creation. If the repository already holds 8 scenes, an
                        // alert with maxSceneCntError is shown and nothing is sent. With 7
                        // existing scenes, createScene runs. Edit mode skips this check.
                        if (SceneRepository.currentHashMap.values.size >= 8) {
                            DKAlertDialogFragment.newInstance(this)
                                .setMessage(ErrorMsgConst.maxSceneCntError)
                                .setConfirmButton()
                                .showAlert()
                            return@enableFinishButton
                        }
                        createScene()
                    }
                }

            } else {
                binding?.appBar?.disableFinishButton()
            }


        }

        // Runs before the first LiveData delivery, which waits until the view is started. So the
        // adapter is attached and the title is set before the observer first fills them.
        setAPPBar()
        setList()


        // Fills the name field once from the current value. Later edits flow back the other way
        // through onTextChanged.
        val name = oneShotControlViewModel?.automationData?.value?.oneShotName
        binding?.etName?.setText(name.toString())

        // Adds the "＋ " prefix to the layout's text. This runs on each view creation, and the text
        // is re-inflated each time.
        binding?.tvAddDeviceAction?.text =
            "＋ %s".format(binding?.tvAddDeviceAction?.text)

        // Both the add prompt and the settings link open the same peripheral selection page.
        binding?.tvAddDeviceAction?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.AutomationControlPeripheralList)
        }

        binding?.tvSetting?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.AutomationControlPeripheralList)
        }

        // Writes the name into the current value object in place. notifyDataChanged then makes the
        // observer re-check whether finish should be enabled.
        binding?.etName?.onTextChanged = {
            oneShotControlViewModel?.automationData?.value?.oneShotName = it


            oneShotControlViewModel?.notifyDataChanged()

        }


        // Asks for confirmation first. Only the confirm button sends deleteScene with the stored
        // sceneId as a string.
        binding?.btnDelete?.setOnClickListener {
            DKAlertDialogFragment.newInstance(this@AutomationControlCreatePage)
                .setMessage(getString(com.elbelio.TaiSEIA.iotcore.R.string.Automation_Control_Edit_Page_Delete_Alert_Title))
                .setCancelButton()
                .setConfirmButton(getString(com.elbelio.TaiSEIA.iotcore.R.string.Toast_More_Delete)) {
                    UIProgressManager.showLoading("")
                    IoTCoreSmartHome.getSceneController().deleteScene(
                        oneShotControlViewModel?.automationData?.value?.sceneId.toString(),
                        object : DKAWSListener<DKResult>{
                            override fun onSuccess(result: DKResult) {
                                UIProgressManager.hideLoading()
                                // After a successful delete, the page closes without clearing data
                                // itself. onDestroyView does that when the fragment is removed.
                                APPPageRouter.removePage(PagePath.AutomationControlCreate)
                            }

                            // On failure, the loading overlay is hidden and an alert with an empty
                            // confirm action is shown. The page stays open.
                            override fun onFailed(result: DKResult) {
                                UIProgressManager.hideLoading()
                                DKAlertDialogFragment.newInstance(this@AutomationControlCreatePage)
                                    .setConfirmButton {

                                    }
                                    .setMessage(ErrorMsgConst.deleteSceneFailed)
                                    .showAlert()
                            }
                        })

                }
                .show()

        }


        // Opens the icon picker sheet tied to this page. imgIcon is redrawn from selectIcon by the
        // observer.
        binding?.flIconSelect?.setOnClickListener {

            DKAutomationSelectOneShotIconFragment.newInstance(this@AutomationControlCreatePage)
                .show()

        }

        // Evaluated once at view creation. The delete button appears only in edit mode.
        binding?.btnDelete?.visibility =
            if (oneShotControlViewModel?.automationData?.value?.isEditMode == true) View.VISIBLE else View.GONE

    }

    /**
     * Builds the request from the view model, or uses a default AddSceneRequestData if the view
     * model is null. The loading overlay stays until either callback hides it. Success closes the
     * page, and failure keeps it open with an alert.
     */
    internal fun createScene(){
        UIProgressManager.showLoading("")
        IoTCoreSmartHome.getSceneController().addScene(
            oneShotControlViewModel?.getAddSceneRequestData() ?: AddSceneRequestData(),
            object : DKAWSListener<DKResult> {
                override fun onSuccess(result: DKResult) {
                    UIProgressManager.hideLoading()
                    APPPageRouter.removePage(PagePath.AutomationControlCreate)
                }

                override fun onFailed(result: DKResult) {
                    UIProgressManager.hideLoading()
                    DKAlertDialogFragment.newInstance(this@AutomationControlCreatePage)
                        .setMessage(ErrorMsgConst.createSceneFailed)
                        .setConfirmButton()
                        .showAlert()
                }
            })
    }

    /**
     * Follows the same flow as createScene, but sends the single update request. On failure it
     * shows the same createSceneFailed message.
     */
    internal fun updateScene(){
        UIProgressManager.showLoading("")
        IoTCoreSmartHome.getSceneController().updateScene(
            oneShotControlViewModel?.getSingleUpdateSceneRequestData() ?: UpdateSceneRequest(),
            object : DKAWSListener<DKResult> {
                override fun onSuccess(result: DKResult) {
                    UIProgressManager.hideLoading()
                    APPPageRouter.removePage(PagePath.AutomationControlCreate)
                }

                override fun onFailed(result: DKResult) {
                    UIProgressManager.hideLoading()
                    DKAlertDialogFragment.newInstance(this@AutomationControlCreatePage)
                        .setMessage(ErrorMsgConst.createSceneFailed)
                        .setConfirmButton()
                        .showAlert()
                }
            })
    }

    private fun setList() {
        // A vertical linear layout, one peripheral per row.
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        binding?.rvPeripheralList?.layoutManager = layoutManager
        binding?.rvPeripheralList?.adapter = adapter
    }

    private fun setAPPBar() {
        // Reads isEditMode at call time to choose between the edit title and the create title.
        if (oneShotControlViewModel?.automationData?.value?.isEditMode == true) {
            binding?.appBar?.setTitle(getString(com.elbelio.TaiSEIA.iotcore.R.string.Automation_Control_Edit_Page_Title))
        } else {
            binding?.appBar?.setTitle(getString(com.elbelio.TaiSEIA.iotcore.R.string.Automation_Control_Create_Page_Title))
        }

        // Cancel closes the page without saving. The entered data is then cleared by
        // onDestroyView.
        binding?.appBar?.setCancelClickListener {
            APPPageRouter.removePage(PagePath.AutomationControlCreate)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 離開要把資料清空
        if (isRemoving) {
            oneShotControlViewModel?.clearAllData()
        }
    }
}
