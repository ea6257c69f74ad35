/*
 * Lets the user rename or delete the current region. The region comes from an activity-scoped UI
 * view model, and the user's host flag comes from a shared user view model. Observers fill the
 * name field and show the delete button and allow editing only for hosts. Each text change updates
 * the length counter and decides again whether the app bar's finish button is enabled. Finish
 * sends updateRegion with the typed name, and delete sends removeRegion only for a region without
 * things. Both calls hide the loading indicator in either callback, then close this page on
 * success or show an error alert on failure.
 */
package com.elbelio.TaiSEIA.iotcore.page.regioneditpage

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
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.RegionEditBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class RegionEditPage : BasePage() {
    private var binding: RegionEditBinding? = null
    private lateinit var uiGlobalDataViewModel : UIGlobalDataViewModel
    private lateinit var globalCurrentUserViewModel : GlobalCurrentUserViewModel
    /**
     * Filled by the live-data observer and read only by the delete check; the network calls fetch
     * the region from the view model again.
     */
    private var currentRegion : DKAWSRegion? = null

    /**
     * Used only as the limit shown in the counter, e.g. "5 / 18"; nothing in this class cuts the
     * text to it.
     */
    val maxNameLength = 18

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = RegionEditBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping both view models to the activity means this page sees the same instances and
        // data as other pages of that activity.
        uiGlobalDataViewModel = ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java)
        globalCurrentUserViewModel = ViewModelProvider(requireActivity()).get(GlobalCurrentUserViewModel::class.java)

        uiGlobalDataViewModel.currentLiveData.observe(viewLifecycleOwner) {
            currentRegion = it.currentRegion
            binding?.etAutomationName?.setText ( it.currentRegion?.regionName ?: "" )
        }

        globalCurrentUserViewModel.dkUserLiveData.observe(viewLifecycleOwner) {
            // A null isHost counts as not a host, so the button stays hidden until the user is
            // known to be one.
            binding?.btnDelete?.visibility = if (it.isHost == true){View.VISIBLE}else{View.GONE}
            binding?.etAutomationName?.setEnable = it.isHost == true
        }

        binding?.etAutomationName?.onTextChanged = {
            binding?.tvLength?.setText("${it.length} / $maxNameLength")
            checkConfirmButton()
        }

        // Sets the initial state synchronously from the current value, so the button is right
        // before the observer first delivers.
        binding?.btnDelete?.visibility = if (globalCurrentUserViewModel.getData()?.isHost == true){View.VISIBLE}else{View.GONE}
        binding?.btnDelete?.setOnClickListener {
            if(uiGlobalDataViewModel.isDemoMode()){
                showDemoModeAlertDialog()
            }else{
                // A null region or null list also counts as empty, so the delete confirmation is
                // shown in those cases.
                if (currentRegion?.thingNames.isNullOrEmpty() ) {
                    DKAlertDialogFragment.newInstance(this)
                        .setTitle(getString(com.elbelio.TaiSEIA.iotcore.R.string.Alert_Title_Delete_Location))
                        .setMessage(getString(com.elbelio.TaiSEIA.iotcore.R.string.Alert_Message_Delete_Location))
                        .setDeleteButton {
                            confirmDeleteRegion()
                        }
                        .setCancelButton()
                        .showAlarm()
                } else {
                    showDevicesExistInRegion()
                }
            }
        }

        binding?.etAutomationName?.setEnable = globalCurrentUserViewModel.getData()?.isHost == true
    }

    internal fun confirmDeleteRegion() {
        UIProgressManager.showLoading()
        // removeRegion takes a list of ids; without a current region it is sent a single empty
        // string.
        IoTCoreSmartHome.getRegionController().removeRegion(
            mutableListOf<String>(uiGlobalDataViewModel.getCurrentRegion()?.regionId ?: ""),
            object: DKAWSListener<DKResult>{
                override fun onFailed(result: DKResult) {
                    super.onFailed(result)
                    UIProgressManager.hideLoading()
                    DKAlertDialogFragment.newInstance(this@RegionEditPage)
                        .setMessage(ErrorMsgConst.deleteRegionFailed)
                        .setConfirmButton {
                        }
                        .showAlert()
                }

                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    UIProgressManager.hideLoading()
                    APPPageRouter.removePage(PagePath.RegionEdit)
                }
            })
    }

    /**
     * Runs on every name change, so the finish handler is bound again each time and reads the name
     * only when tapped.
     */
    private fun checkConfirmButton() {
        // Finish stays disabled for an empty name or when the user is known not to be the host
        if (binding?.etAutomationName?.getText()?.isEmpty() != true && globalCurrentUserViewModel.getData()?.isHost != false) {
            binding?.appBar?.enableFinishButton {
                // Demo mode stops the update before any loading indicator or network call.
                if(uiGlobalDataViewModel.isDemoMode()){
                    showDemoModeAlertDialog()
                    return@enableFinishButton
                }
                UIProgressManager.showLoading()
                // A region without geoLoc sends 0.0 for both latitude and longitude, and a missing
                // id or name is sent as an empty string.
                IoTCoreSmartHome.getRegionController().updateRegion(
                    uiGlobalDataViewModel.getCurrentRegion()?.regionId ?: "",
                    binding?.etAutomationName?.getText() ?: "",
                    uiGlobalDataViewModel.getCurrentRegion()?.geoLoc?.latitude?.toDouble() ?: 0.0,
                    uiGlobalDataViewModel.getCurrentRegion()?.geoLoc?.longitude?.toDouble() ?: 0.0,
                    object: DKAWSListener<DKResult>{
                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            UIProgressManager.hideLoading()
                            DKAlertDialogFragment.newInstance(this@RegionEditPage)
                                .setMessage(ErrorMsgConst.editRegionFailed)
                                .setConfirmButton {
                                }
                                .showAlert()
                        }

                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            UIProgressManager.hideLoading()
                            // On success the page removes itself through the router rather than
                            // refreshing its own fields.
                            APPPageRouter.removePage(PagePath.RegionEdit)
                        }
                    })
            }
        } else {
            binding?.appBar?.disableFinishButton()
        }
    }

    /**
     * Shown instead of the delete confirmation when the region still lists thing names; its
     * confirm button only dismisses the alert.
     */
    private fun showDevicesExistInRegion() {
        DKAlertDialogFragment.newInstance(this)
            .setMessage(getString(R.string.Alert_Message_Region_Still_Devices_Exist))
            .setConfirmButton {
            }
            .showAlarm()
    }
}
