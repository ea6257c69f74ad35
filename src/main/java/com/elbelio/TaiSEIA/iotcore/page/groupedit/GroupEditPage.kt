/*
 * Shows a screen for renaming a group. The group comes from an activity-scoped view model, and its
 * name goes into a length-limited text field with a live character counter. The finish button is
 * enabled only while the field is non-empty. Pressing it either shows a demo-mode alert or sends
 * the new name to the group controller, which closes the page on success or shows an error dialog
 * on failure. When the view is destroyed, the shared group data is cleared.
 */
package com.elbelio.TaiSEIA.iotcore.page.groupedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.GroupEditBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.setting.SettingGroupRenameViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class GroupEditPage: BasePage() {
    private var binding: GroupEditBinding? = null
    private var settingGroupRenameViewModel: SettingGroupRenameViewModel? = null
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    /**
     * Used both as the input limit and as the counter's denominator.
     */
    val maxNameLength = 18

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GroupEditBinding.inflate(inflater, container, false)
        return binding?.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are scoped to the activity, so this page shares them with any page in
        // the same activity that uses them.
        uiGlobalDataViewModel = ViewModelProvider(requireActivity())[UIGlobalDataViewModel::class.java]
        settingGroupRenameViewModel = ViewModelProvider(requireActivity())[SettingGroupRenameViewModel::class.java]

        // The observed value is cast to DKAWSGroup, and a null group name puts an empty string in
        // the field.
        settingGroupRenameViewModel?.registrationData?.observe(viewLifecycleOwner) { obj ->
            val data: DKAWSGroup = obj as DKAWSGroup
            binding?.etName?.setText(data.groupName ?: "")
        }

        setAppBar()

        // Sets the counter's starting text to "0 / 18".
        binding?.tvLength?.text = String.format("%s / %s", "0", maxNameLength)
        binding?.etName?.setMaxTextLength(maxNameLength)
        // On each edit the counter is rewritten (five characters gives "5 / 18") and the finish
        // button is re-evaluated.
        binding?.etName?.onTextChanged = { editable ->
            binding?.tvLength?.text = String.format(
                "%s / %s",
                editable.length,
                maxNameLength
            )
            checkConfirmButton()
        }
    }

    /**
     * An empty field disables finish. Any other text registers the finish handler again on every
     * text change.
     */
    private fun checkConfirmButton() {
        if (binding?.etName?.getText()?.length == 0) {
            binding?.appBar?.disableFinishButton()
        } else {
            binding?.appBar?.enableFinishButton {
                hideKeyboard()
                if (uiGlobalDataViewModel.isDemoMode()) {
                    showDemoModeAlertDialog()
                } else {
                    UIProgressManager.showLoading()
                    // Sends the group's current thing names along with the new name. A missing
                    // group falls back to an empty id and an empty list.
                    IoTCoreSmartHome.getGroupController().updateGroup(
                        settingGroupRenameViewModel?.getData()?.groupId?:"",
                        binding?.etName?.getText() ?: "",
                        settingGroupRenameViewModel?.getData()?.thingNames ?: ArrayList(),
                        object : DKAWSListener<DKResult> {
                            override fun onSuccess(result: DKResult) {
                                super.onSuccess(result)
                                // The loading indicator is hidden before the page is removed or
                                // the dialog is shown.
                                UIProgressManager.hideLoading()
                                APPPageRouter.removePage(PagePath.GroupEdit)
                            }

                            override fun onFailed(result: DKResult) {
                                super.onFailed(result)
                                UIProgressManager.hideLoading()
                                DKAlertDialogFragment.newInstance(this@GroupEditPage)
                                    .setConfirmButton { }
                                    .setMessage(ErrorMsgConst.editGroupFailed)
                                    .showAlert()
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
        // Clears the shared view model's group once this page's view is torn down.
        settingGroupRenameViewModel?.clearData()
    }

    private fun setAppBar() {
        // Cancel closes the page without sending an update.
        binding?.appBar?.setCancelClickListener {
            APPPageRouter.removePage(PagePath.GroupEdit)
        }
    }
}
