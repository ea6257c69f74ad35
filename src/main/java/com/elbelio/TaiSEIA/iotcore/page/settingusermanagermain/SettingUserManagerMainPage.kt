/*
 * Lists the household's users and lets the current user act on them or add new ones. The
 * activity-scoped view models feed the list and the add button: each change to the user map, the
 * current user or the peripheral map re-evaluates getAddType to relabel that button. Tapping a row
 * opens a bottom sheet: a host can remove a sub user, and a sub user can only leave the group from
 * their own row. Removing and leaving call the user controller asynchronously and report the
 * result through UIProgressManager or an alert dialog.
 */
package com.elbelio.TaiSEIA.iotcore.page.settingusermanagermain

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSUser
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.SettingUserManagerMainBinding
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKHostUserSelectActionFragment
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKSubUserSelectActionFragment
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel
import java.util.concurrent.ConcurrentHashMap

class SettingUserManagerMainPage: BasePage() {

    /**
     * Held as nullable so callbacks that run without a view hit safe calls and do nothing instead
     * of failing.
     */
    private var binding: SettingUserManagerMainBinding?=null
    /**
     * Created in onViewCreated after the observers are registered; each observer reaches it
     * through a safe call.
     */
    private var adapter:SettingUserListAdapter?=null
    private lateinit var globalUserViewModel: GlobalUserViewModel
    private lateinit var globalCurrentUserViewModel: GlobalCurrentUserViewModel
    private lateinit var globalPeripheralViewModel: GlobalPeripheralViewModel
    private lateinit var uiGlobalDataViewModel:UIGlobalDataViewModel

    /**
     * Chooses both the add button's label and where a tap on it navigates.
     */
    enum class AddType{
        Join, // host without sub users and without devices
        Invite, // host that already has sub users or devices
        None // current user is not the host
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?{
        binding = SettingUserManagerMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four view models are scoped to the activity, so this page shares their state with
        // the other pages of that activity.
        globalUserViewModel = ViewModelProvider(requireActivity()).get(GlobalUserViewModel::class.java)
        globalCurrentUserViewModel = ViewModelProvider(requireActivity()).get(GlobalCurrentUserViewModel::class.java)
        globalPeripheralViewModel = ViewModelProvider(requireActivity()).get(GlobalPeripheralViewModel::class.java)
        uiGlobalDataViewModel = ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java)

        // Every emission replaces the adapter data and reinstalls the row click handler; the label
        // is recomputed because the invited state depends on this list.
        globalUserViewModel.dkUserMapLiveData.observe(viewLifecycleOwner) {
            setRecyclerView(globalUserViewModel.getUserListData())
            binding?.tvAdd?.text = getString(if(getAddType() == AddType.Join) R.string.Setting_User_Manager_Main_Add
            else R.string.Setting_User_Manager_Main_Invite)
        }

        // Only this observer sets the button's visibility, since only the current user's host flag
        // can make the type None.
        globalCurrentUserViewModel.dkUserLiveData.observe(viewLifecycleOwner) {
            binding?.tvAdd?.text = getString(if(getAddType() == AddType.Join) R.string.Setting_User_Manager_Main_Add
            else R.string.Setting_User_Manager_Main_Invite)
            binding?.tvAdd?.visibility = if(getAddType() == AddType.None) View.GONE
                                         else View.VISIBLE
            // Passes the current user to the adapter, which gets it on every change.
            adapter?.currentUser = it
        }

        // Device count also drives the choice: a host with no sub users moves from Join to Invite
        // once any device appears.
        globalPeripheralViewModel.dkPeripheralMapLiveData.observe(viewLifecycleOwner) {
            binding?.tvAdd?.text = getString(if(getAddType() == AddType.Join) R.string.Setting_User_Manager_Main_Add
            else R.string.Setting_User_Manager_Main_Invite)
        }

        adapter = SettingUserListAdapter()

        binding?.apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            tvAdd.setOnClickListener {
                // In demo mode no add flow starts; the demo alert is shown instead.
                if(uiGlobalDataViewModel.isDemoMode()) {
                    showDemoModeAlertDialog()
                    return@setOnClickListener
                }
                // Join opens the QR scan page and Invite opens the email invite page. A None user
                // never gets here because the button is hidden.
                if(getAddType() == AddType.Join) APPPageRouter.naviTo(PagePath.UserScanQRCode)
                else APPPageRouter.naviTo(PagePath.UserInviteEmail)
            }
        }
    }

    /**
     * Row taps split three ways: host on a sub user row, sub user on their own row, and sub user
     * on someone else's row, which only logs.
     */
    private fun setRecyclerView(list:List<DKAWSUser>) {
        adapter?.setData(list)

        adapter?.onItemClickListener = {
            if(it.isHost != true) { // click sub user cell
                // Decided from the viewer, not the clicked row: a host viewing a sub user gets the
                // management sheet.
                val isManagingSubUser = globalCurrentUserViewModel.getData()?.isHost == true
                if(isManagingSubUser) {
                    DKHostUserSelectActionFragment.newInstance(this).run {
                        this.show()
                        // The confirm dialog is only built once delete is chosen in the sheet; the
                        // request is sent only after the delete button in that dialog is pressed.
                        this.onDeleteClickListener = {
                            DKAlertDialogFragment.newInstance(this@SettingUserManagerMainPage)
                                .setTitle(this@SettingUserManagerMainPage.getString(R.string.Alert_Title_Delete_Sub_User))
                                .setMessage("")
                                .setCancelButton()
                                .setDeleteButton(this@SettingUserManagerMainPage.getString(R.string.Alert_Button_Delete_Sub_User)){
                                    // The loading indicator stays until a callback replaces it:
                                    // showSuccess on success, hideLoading followed by an alert on
                                    // failure.
                                    UIProgressManager.showLoading()
                                    // Passes the id of the row's user to the user controller; a
                                    // null id is replaced by an empty string instead of being
                                    // skipped.
                                    IoTCoreSmartHome.getUserController().removeSubUser(it.userId ?: "", object : DKAWSListener<DKResult> {
                                        override fun onSuccess(t: DKResult) {
                                            super.onSuccess(t)
                                            UIProgressManager.showSuccess(this@SettingUserManagerMainPage.getString(R.string.Alert_Button_Delete_Sub_User_Success))
                                        }

                                        // The error alert uses the SDK's fixed message for this
                                        // action, not the text carried in the result.
                                        override fun onFailed(t: DKResult) {
                                            super.onFailed(t)
                                            UIProgressManager.hideLoading()
                                            DKAlertDialogFragment.newInstance(this@SettingUserManagerMainPage)
                                                .setConfirmButton {}
                                                .setMessage(ErrorMsgConst.removeSubUserFailed)
                                                .showAlert()
                                        }
                                    })
                                }
                                .showAlarm()
                        }
                    }
                }
                else {
                    // check if the clicked user is the current user
                    if(it.userId == globalCurrentUserViewModel.getData()?.userId) {
                        // A sub user can act only on their own row, and this sheet offers leaving
                        // the group instead of removing a user.
                        DKSubUserSelectActionFragment.newInstance(this).run {
                            this.show()
                            this.onDeleteClickListener = {
                                DKAlertDialogFragment.newInstance(this@SettingUserManagerMainPage)
                                    .setTitle(this@SettingUserManagerMainPage.getString(R.string.Alert_Title_Leave_Family))
                                    .setMessage("")
                                    .setCancelButton()
                                    .setDeleteButton(this@SettingUserManagerMainPage.getString(R.string.Setting_User_Manager_Main_Confirm_Leave_Family)){
                                        UIProgressManager.showLoading()
                                        // Takes no user id: the controller leaves the group for
                                        // the signed-in account.
                                        IoTCoreSmartHome.getUserController().leaveSubUserGroup(object :
                                            DKAWSListener<DKResult> {
                                            override fun onSuccess(t: DKResult) {
                                                super.onSuccess(t)
                                                UIProgressManager.showSuccess(this@SettingUserManagerMainPage.getString(R.string.Alert_Button_Leave_Family_Success))
                                            }
                                            override fun onFailed(t: DKResult) {
                                                super.onFailed(t)
                                                UIProgressManager.hideLoading()
                                                DKAlertDialogFragment.newInstance(this@SettingUserManagerMainPage)
                                                    .setConfirmButton {}
                                                    .setMessage(ErrorMsgConst.leaveFamilyFailed)
                                                    .showAlert()
                                            }
                                        })
                                    }
                                    .showAlarm()
                            }
                        }
                    }
                    else Log.d("cacaca", "This account is sub user, can't manager.")
                }
            }
        }

    }

    /**
     * Only a host gets Join or Invite. The host gets Invite if the user list holds any other user
     * whose isHost is exactly false, or if any device exists. For example, a host alone with zero
     * devices gets Join. The same host with one sub user B (isHost=false) gets Invite through
     * haveInvited. A user whose isHost is null does not set haveInvited.
     */
    private fun getAddType():AddType {
        val currentUser = globalCurrentUserViewModel.getData()
        var haveInvited = false
        if(currentUser?.isHost == true) { // only the host can add or invite
            // Scans the whole list without stopping early; one match is enough to set haveInvited.
            globalUserViewModel.getUserListData().forEach {
                if(it.userId != globalCurrentUserViewModel.getData()?.userId
                    && it.isHost == false) {
                    haveInvited = true
                }
            }
            return if(!haveInvited && getAllDeviceHashMap().isEmpty()) AddType.Join else AddType.Invite
        }
        return AddType.None
    }

    /**
     * Chooses the device source by mode: the demo repository in demo mode, otherwise the SDK's
     * peripheral repository. getAddType therefore counts demo devices while demo mode is on.
     */
    private fun getAllDeviceHashMap(): ConcurrentHashMap<String, DKAWSPeripheral> {
        return if(uiGlobalDataViewModel.isDemoMode())
            DemoPeripheralRepository.getAllDeviceHashMap()
        else IoTCoreSmartHome.getDKPeripheralRepository().getAllDeviceHashMap()
    }
}
