/*
 * Lets the user type a name and creates a new group through the IoT group controller. The
 * activity-scoped UI view model is fetched after the view is inflated, and the cancel button and
 * the character counter are wired up at the same time. Each text change updates the counter and
 * re-evaluates the finish button. The finish action either shows the demo-mode alert or calls
 * createGroup with a loading indicator that the listener hides. Success closes the page, and
 * failure shows an error dialog.
 */
package com.elbelio.TaiSEIA.iotcore.page.groupcreate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.GroupCreateBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.pair.PairViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class GroupCreatePage : BasePage() {

    /**
     * Set in onCreateView; every access uses safe calls, so those calls do nothing while it is
     * null.
     */
    private var binding: GroupCreateBinding? = null
    /**
     * Assigned in onViewCreated, so the finish handler, which reads it, depends on that having run
     * first.
     */
    private lateinit var uiGlobalDataViewModel : UIGlobalDataViewModel

    /**
     * Limits the name input and is the counter's denominator; typing "Home" shows "4 / 18".
     */
    val maxNameLength: Int = 18

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GroupCreateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiGlobalDataViewModel = ViewModelProvider(requireActivity())[UIGlobalDataViewModel::class.java]
        setAppBar()
        // Starts the counter at zero because no text-change callback has fired yet.
        binding?.tvLength?.text = "0 / %s".format(maxNameLength)
        binding?.etAutomationName?.setMaxTextLength(maxNameLength)
        // The finish button's state is only recalculated here, so it keeps the app bar's default
        // until the first edit.
        binding?.etAutomationName?.onTextChanged = {
            binding?.tvLength?.text = "${it.length} / %s".format(maxNameLength)
            checkConfirmButton()
        }
    }

    /**
     * Runs on every edit, so a non-empty name re-registers the finish handler each time.
     */
    private fun checkConfirmButton() {
        // If the binding or the text is null, the comparison is false and the else branch enables
        // the button.
        if (binding?.etAutomationName?.getText()?.length == 0) {
            binding?.appBar?.disableFinishButton()
        } else {
            binding?.appBar?.enableFinishButton {
                hideKeyboard()
                if (uiGlobalDataViewModel.isDemoMode()) {
                    showDemoModeAlertDialog()
                } else {
                    UIProgressManager.showLoading()
                    val pairViewModel = ViewModelProvider(requireActivity())[PairViewModel::class.java]
                    // Fall back to the current region when pairing has no region selected
                    val region: DKAWSRegion? = pairViewModel.getData()?.selectedRegion
                        ?: ViewModelProvider(requireActivity())[UIGlobalDataViewModel::class.java].getCurrentRegion()
                    // If neither region is found, an empty region id is sent; the list argument is
                    // always empty here.
                    IoTCoreSmartHome.getGroupController()
                        .createGroup(
                            binding?.etAutomationName?.getText().toString(),
                            region?.regionId ?: "",
                            arrayListOf(),
                            object : DKAWSListener<DKResult> {
                                override fun onSuccess(dkResult: DKResult) {
                                    super.onSuccess(dkResult)
                                    UIProgressManager.hideLoading()
                                    // The page closes only after the call succeeds, so the loading
                                    // state covers the whole request.
                                    APPPageRouter.removePage(PagePath.GroupCreatePage)
                                }

                                override fun onFailed(dkResult: DKResult) {
                                    super.onFailed(dkResult)
                                    UIProgressManager.hideLoading()
                                    // The confirm action does nothing, leaving the user on this
                                    // page with the typed name.
                                    DKAlertDialogFragment.newInstance(this@GroupCreatePage)
                                        .setMessage(ErrorMsgConst.createGroupFailed)
                                        .setConfirmButton { }
                                        .showAlert()
                                }

                            })
                }
            }
        }
    }

    private fun setAppBar() {
        binding?.appBar?.setCancelClickListener {
            APPPageRouter.removePage(PagePath.GroupCreatePage)
        }
    }

}
