/*
 * Lets the user edit the account name in one text field and submit it. The current user's first
 * name fills the field through LiveData, and each text change decides whether the app bar's finish
 * button is enabled. Pressing finish hides the keyboard, then either shows the demo-mode alert or
 * sends the text to the user controller behind a loading indicator, ending in a success indicator
 * or an error dialog.
 */
package com.elbelio.TaiSEIA.iotcore.page.settingaccountnamepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.SettingAccountNameBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class SettingAccountNamePage : BasePage() {

    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    /**
     * Set in onCreateView; every access uses safe calls, so calls made with no inflated view do
     * nothing.
     */
    private var binding: SettingAccountNameBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SettingAccountNameBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        uiGlobalDataViewModel = ViewModelProvider(requireActivity())[UIGlobalDataViewModel::class.java]
        // The observer is tied to the view lifecycle; a null user puts an empty string in the
        // field, and a null LiveData means no observer is added.
        ViewModelProvider(requireActivity())[GlobalCurrentUserViewModel::class.java].dkUserLiveData?.observe(viewLifecycleOwner) { user ->
            binding?.etName?.setText(user?.firstName ?: "")
        }

        binding?.etName?.onTextChanged = {
            checkConfirmButton()
        }

        setAppBar()
    }

    /**
     * Runs on every text change: empty text disables finish, and any other text enables it with
     * the submit handler below.
     */
    private fun checkConfirmButton() {
        if (binding?.etName?.getText()?.isEmpty() == true) {
            binding?.appBar?.disableFinishButton()
        } else {
            binding?.appBar?.enableFinishButton {
                hideKeyboard()

                // Demo mode returns before the loading indicator or any controller call.
                if(uiGlobalDataViewModel.isDemoMode()){
                    showDemoModeAlertDialog()
                    return@enableFinishButton
                }

                UIProgressManager.showLoading()
                // The same field text goes in as both name arguments, falling back to an empty
                // string if the binding is gone.
                IoTCoreSmartHome.getUserController().changeName(binding?.etName?.getText() ?: "", binding?.etName?.getText() ?: "", object :
                    DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        super.onSuccess(result)
                        UIProgressManager.showSuccess("")
                    }

                    override fun onFailed(result: DKResult) {
                        super.onFailed(result)
                        // Loading is hidden before the error dialog so the dialog is not left
                        // under the indicator.
                        UIProgressManager.hideLoading()
                        DKAlertDialogFragment.newInstance(this@SettingAccountNamePage)
                            .setMessage(ErrorMsgConst.renameAccountFailed)
                            .setConfirmButton { }
                            .showAlert()
                    }
                })
            }
        }
    }

    private fun setAppBar() {
        binding?.appBar?.setCancelClickListener {
            APPPageRouter.removePage(PagePath.SettingAccountName)
        }
    }
}
