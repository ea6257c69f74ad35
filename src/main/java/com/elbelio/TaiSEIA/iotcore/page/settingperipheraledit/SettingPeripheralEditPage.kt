/*
 * Shows and edits the settings of one paired device: its name, group, Wi-Fi or Ethernet setup, and
 * deletion. The page reads activity-scoped view models. SettingPeripheralEditViewModel holds the
 * edit draft, GlobalGroupViewModel supplies the groups, and GlobalPeripheralViewModel pushes fresh
 * device states, which are matched by thingName. Typing a name and picking a group both write into
 * the draft and then call checkConfirmButton. That method turns on the app bar finish action only
 * when the draft differs from the stored device info, and the action sends a rename plus a group
 * move if needed. onDestroyView clears the draft and SSID so the shared view model does not carry
 * them into the next visit.
 */
package com.elbelio.TaiSEIA.iotcore.page.settingperipheraledit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.SettingPeripheralEditBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKHomeSelectGroupFragment
import com.elbelio.TaiSEIA.iotcore.utility.IconUtil
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalGroupViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.pair.PairViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.setting.SettingPeripheralEditViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAQIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIAirConViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIDehumidifierViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHeatExchangeViewModel
import com.elbelio.TaiSEIA.iotcore.R
import java.util.concurrent.atomic.AtomicInteger

/**
 * Controls that change the device (delete, change Wi-Fi, name editing, group picking) are gated on
 * the current user's isHost flag.
 */
class SettingPeripheralEditPage : BasePage() {

    /**
     * Inflated in onCreateView and set to null in onDestroyView. Every use goes through safe
     * calls, so a network callback that arrives after the view is gone leaves the UI untouched.
     */
    var binding: SettingPeripheralEditBinding? = null
    /**
     * Assigned in onViewCreated. onDestroyView and checkConfirmButton rely on it, so they must not
     * run before onViewCreated.
     */
    lateinit var settingPeripheralEditViewModel: SettingPeripheralEditViewModel
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    private lateinit var globalCurrentUserViewModel: GlobalCurrentUserViewModel

    /**
     * The device as last seen by this page. The draft sets it first, and later emissions from the
     * peripheral map replace it when their thingName matches.
     */
    private var currentPeripheral: DKAWSPeripheral? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SettingPeripheralEditBinding.inflate(
            inflater, container, false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All view models come from the activity, so the page shares them with other pages.
        // updateAll asks for a group refresh, which reaches the group map observer below.
        val dkGroupViewModel = ViewModelProvider(requireActivity())[GlobalGroupViewModel::class.java]
        dkGroupViewModel.updateAll()
        uiGlobalDataViewModel = ViewModelProvider(requireActivity())[UIGlobalDataViewModel::class.java]

        val globalPeripheralViewModel =
            ViewModelProvider(requireActivity())[GlobalPeripheralViewModel::class.java]
        settingPeripheralEditViewModel =
            ViewModelProvider(requireActivity())[SettingPeripheralEditViewModel::class.java]

        globalCurrentUserViewModel =
            ViewModelProvider(requireActivity())[GlobalCurrentUserViewModel::class.java]
        // Runs on every user emission. Delete, change Wi-Fi and name editing are offered only when
        // isHost is exactly true; a false or null isHost hides or disables them.
        globalCurrentUserViewModel.dkUserLiveData.observe(viewLifecycleOwner) {
            binding?.btnDelete?.visibility = if (it.isHost == true) View.VISIBLE else View.GONE
            binding?.tvChangeWifi?.visibility = if (it.isHost == true) View.VISIBLE else View.GONE
            binding?.etDeviceName?.setEnable = globalCurrentUserViewModel.getData()?.isHost == true
        }

        // Three observers write tvWifi: this one, the draft observer and the peripheral map
        // observer. Whichever emits last sets the shown text.
        settingPeripheralEditViewModel.setupSSID.observe(viewLifecycleOwner) {
            binding?.tvWifi?.text = it
        }

        // Fills every field from the draft. It runs again after notifyDataChanged, for example
        // once a group has been picked in the bottom sheet.
        settingPeripheralEditViewModel.registrationData.observe(viewLifecycleOwner) { data ->
            currentPeripheral = data.peripheral
            binding?.tvFirmware?.text = String.format(
                getString(R.string.Setting_Peripheral_Setup_Firmware_Version),
                getFirmwareVersion(data.peripheral)
            )
            binding?.tvModel?.text = getModelName(data.peripheral)
            binding?.ivDevice?.let {
                it.setImageResource(
                    IconUtil.getPeripheralIconPowerOnByType(
                        HitachiDeviceType.fromString(
                            data.peripheral?.info?.deviceType
                        )
                    )
                )
            }
            binding?.tvDeviceName?.text = data.deviceName
            // Reads the group map once, at the moment the draft arrives. If groups have not loaded
            // yet, the label shows UnGroup until the group map observer below redraws it.
            val map = dkGroupViewModel.dkGroupMapLiveData.value
            binding?.tvSelectedGroup?.text =
                map?.get(data.selectedGroupId)?.groupName ?: getString(R.string.General_UnGroup)
            binding?.tvWifi?.text = PeripheralUtility.getPeripheralWiFiName(data.peripheral)
            binding?.tvCard?.run {
                val cardName = StringUtil.getPeripheralTypeName(
                    requireContext(),
                    HitachiDeviceType.fromString(data.peripheral?.info?.deviceType),
                )
                text = String.format(
                    getString(R.string.Setting_Peripheral_Setup_Header_Preview),
                    cardName
                )
            }
        }

        // With no groups at all, the page shows the add-group link instead of the group selector.
        // For example, an empty map makes tvAddGroup visible and hides tvSelectedGroup.
        dkGroupViewModel.dkGroupMapLiveData.observe(viewLifecycleOwner) { map ->
            when (map.values.isEmpty()) {
                true -> {
                    binding?.tvAddGroup?.visibility = View.VISIBLE
                    binding?.tvSelectedGroup?.visibility = View.GONE
                }

                else -> {
                    binding?.tvAddGroup?.visibility = View.GONE
                    binding?.tvSelectedGroup?.visibility = View.VISIBLE
                    // A missing draft looks up the key "", and a group id with no entry in the map
                    // falls back to the UnGroup label.
                    val groupName =
                        map[settingPeripheralEditViewModel.getData()?.selectedGroupId ?: ""]?.groupName
                            ?: getString(R.string.General_UnGroup)
                    binding?.tvSelectedGroup?.text = groupName
                }
            }
        }

        // Only acts when the map holds an entry under the current thingName. Until the draft has
        // set currentPeripheral, firmware, model and Wi-Fi stay as the draft observer left them.
        globalPeripheralViewModel.dkPeripheralMapLiveData.observe(viewLifecycleOwner) { map ->
            if (map.containsKey(currentPeripheral?.info?.thingName)) {
                currentPeripheral = map[currentPeripheral?.info?.thingName]
                binding?.tvFirmware?.text = String.format(
                    getString(R.string.Setting_Peripheral_Setup_Firmware_Version),
                    getFirmwareVersion(currentPeripheral),
                )
                binding?.tvModel?.text = getModelName(currentPeripheral)
                binding?.tvWifi?.text =
                    PeripheralUtility.getPeripheralWiFiName(currentPeripheral)

                // The Ethernet row is shown only for HITACHI_MODBUS_HUB. This observer is the only
                // place that sets its visibility.
                binding?.llEthernet?.visibility =
                    if (HitachiDeviceType.fromString(currentPeripheral?.info?.deviceType) == HitachiDeviceType.HITACHI_MODBUS_HUB) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }

        // Each text change first stores the name in the draft and then re-checks the finish
        // button. The draft must be updated first because checkConfirmButton compares against it.
        binding?.etDeviceName?.onTextChanged = { text ->
            settingPeripheralEditViewModel.updateDeviceName(text)
            checkConfirmButton()
        }

        binding?.tvAddGroup?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.GroupCreatePage)
        }

        binding?.tvSelectedGroup?.setOnClickListener {
            // Only an explicit false blocks the sheet; a null isHost lets it open. The sheet
            // preselects the draft's current group and hands the chosen group id back to the
            // draft.
            if (globalCurrentUserViewModel.getData()?.isHost == false) return@setOnClickListener
            val frag = DKHomeSelectGroupFragment.newInstance(this)
                .apply {
                    setCurrentRegion(uiGlobalDataViewModel.getCurrentRegion())
                    setCurrentSelectGroup(
                        dkGroupViewModel.dkGroupMapLiveData.value?.get(
                            settingPeripheralEditViewModel.getData()?.selectedGroupId ?: ""
                        )
                    )
                    onGroupSelected = { group ->
                        settingPeripheralEditViewModel.updateSelectGroupID(group.groupId)
                        settingPeripheralEditViewModel.notifyDataChanged()
                        checkConfirmButton()
                    }
                }
            frag.show()
        }

        // Sets the initial state from the cached user value. The observer above repeats this
        // whenever the user data emits.
        binding?.etDeviceName?.setEnable = globalCurrentUserViewModel.getData()?.isHost == true
        // Prefills the field from the stored customDeviceName of the draft's device, not from the
        // draft's edited deviceName.
        binding?.etDeviceName?.setText(
            settingPeripheralEditViewModel.getData()?.peripheral?.info?.customDeviceName ?: ""
        )

        binding?.btnDelete?.visibility =
            if (globalCurrentUserViewModel.getData()?.isHost == true) View.VISIBLE else View.GONE
        binding?.btnDelete?.setOnClickListener {
            // 檢查是否是 demo mode
            if (uiGlobalDataViewModel.isDemoMode()) {
                showDemoModeAlertDialog()
                return@setOnClickListener
            }

            // The dialog offers two ways to delete: the confirm button removes the device and
            // keeps its data (false), and the delete button removes it along with its data (true).
            DKAlertDialogFragment.newInstance(this)
                .setTitle(getString(R.string.Alert_Title_Delete_Peripheral))
                .setMessage(getString(R.string.Alert_Message_Delete_Peripheral))
                .setCancelButton()
                .setConfirmButton(
                    getString(R.string.Alert_Button_Delete_Peripheral_Without_Data),
                    { deletePeripheral(false) })
                .setDeleteButton(
                    getString(R.string.Alert_Button_Delete_Peripheral_With_Data),
                    { deletePeripheral(true) })
                .showAlarm()
        }

        binding?.tvChangeWifi?.visibility =
            if (globalCurrentUserViewModel.getData()?.isHost == true) View.VISIBLE else View.GONE
        binding?.tvChangeWifi?.setOnClickListener {
            // 檢查是否是 demo mode
            if (uiGlobalDataViewModel.isDemoMode()) {
                showDemoModeAlertDialog()
                return@setOnClickListener
            }

            // PairViewModel is scoped to the activity, so the pairing guide opened next reads this
            // data. isPairMode = false marks a re-pair of an existing device over Wi-Fi.
            ViewModelProvider(requireActivity())[PairViewModel::class.java].apply {
                createData(isPairMode = false, isSetupWif = true)
            }
            APPPageRouter.naviTo(PagePath.PairPeripheralGuide)
        }

        binding?.tvChangeEthernet?.setOnClickListener {
            // 檢查是否是 demo mode
            if (uiGlobalDataViewModel.isDemoMode()) {
                showDemoModeAlertDialog()
                return@setOnClickListener
            }

            // Same flow as Wi-Fi, but createData gets isSetupLan = true, so the pairing guide that
            // opens reads a LAN setup request.
            ViewModelProvider(requireActivity())[PairViewModel::class.java].apply {
                createData(isPairMode = false, isSetupLan = true)
            }
            APPPageRouter.naviTo(PagePath.PairPeripheralGuide)
        }
    }

    /**
     * Hides the keyboard while the view still exists, then clears the shared draft and SSID before
     * dropping the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
        settingPeripheralEditViewModel.clearSSID()
        settingPeripheralEditViewModel.clearData()
        binding = null
    }

    /**
     * Decides whether the app bar finish action is enabled. When it is enabled, it also installs
     * the save handler, which closes over the draft values read at this call.
     */
    private fun checkConfirmButton() {
        val deviceName = settingPeripheralEditViewModel.getData()?.deviceName
        val selectedGroupID = settingPeripheralEditViewModel.getData()?.selectedGroupId
        val info = settingPeripheralEditViewModel.getData()?.peripheral?.info

        // The name field must not report empty, and isHost must not be false (null passes). If
        // either check fails, the finish action is disabled by the else branch.
        if (binding?.etDeviceName?.getText()?.isEmpty() != true && globalCurrentUserViewModel.getData()?.isHost != false) {
            when {
                // If nothing changed, there is nothing to save. For example, a stored group "g1"
                // with name "Living" and a draft that also has "g1" and "Living" disables the
                // finish action.
                info?.groupId == selectedGroupID
                        && info?.customDeviceName == deviceName -> {
                    binding?.appBar?.disableFinishButton();
                }

                else -> {
                    // Each call installs a fresh click handler built from the values read at the
                    // top of this method.
                    binding?.appBar?.enableFinishButton {
                        hideKeyboard()

                        // 檢查是否是 demo mode
                        if (uiGlobalDataViewModel.isDemoMode()) {
                            showDemoModeAlertDialog()
                            return@enableFinishButton
                        }

                        // Loading is shown before the rename request. A failure hides it, and the
                        // last of the rename and the group move to succeed hides it and closes the
                        // page; their callbacks come on worker threads.
                        val pendingSaves = AtomicInteger(if (info?.groupId != selectedGroupID) 2 else 1)
                        fun closeOnceAllSaved() {
                            if (pendingSaves.decrementAndGet() > 0) return
                            UIProgressManager.hideLoading()
                            binding?.appBar?.disableFinishButton()
                            APPPageRouter.removePage(PagePath.SettingPeripheralEdit)
                        }
                        UIProgressManager.showLoading()
                        // A missing thingName or draft name is sent as an empty string.
                        IoTCoreSmartHome.getDeviceController().renameThing(
                            info?.thingName ?: "",
                            deviceName ?: "",
                            object : DKAWSListener<DKResult> {
                                override fun onDataListEnd(t: DKResult) {
                                    super.onDataListEnd(t)
                                }

                                override fun onProgress(t: DKResult) {
                                    super.onProgress(t)
                                }

                                override fun onSuccess(t: DKResult) {
                                    super.onSuccess(t)
                                    closeOnceAllSaved()
                                }

                                // A failed rename does not decrement the counter, so the page
                                // stays open with its edits for another try.
                                override fun onFailed(t: DKResult) {
                                    super.onFailed(t)
                                    UIProgressManager.hideLoading()
                                    DKAlertDialogFragment.newInstance(this@SettingPeripheralEditPage)
                                        .setConfirmButton {}
                                        .setMessage(ErrorMsgConst.updatePeripheralNameFailed)
                                        .showAlert()
                                }
                            })
                        // The group move is sent only when the selected group differs from the
                        // stored one. The rename is sent on every save.
                        if (info?.groupId != selectedGroupID) {
                            // selectedGroupID is passed through toString, so the request always
                            // gets a String.
                            IoTCoreSmartHome.getGroupController().moveThingToOtherGroup(
                                selectedGroupID.toString(),
                                info?.thingName ?: "",
                                object : DKAWSListener<DKResult> {
                                    override fun onDataListEnd(t: DKResult) {
                                        super.onDataListEnd(t)
                                    }

                                    override fun onProgress(t: DKResult) {
                                        super.onProgress(t)
                                    }

                                    override fun onSuccess(t: DKResult) {
                                        super.onSuccess(t)
                                        closeOnceAllSaved()
                                    }

                                    // A failed group move hides loading and shows a group-specific
                                    // error. The counter stays above 0, so the page does not
                                    // close.
                                    override fun onFailed(t: DKResult) {
                                        super.onFailed(t)
                                        UIProgressManager.hideLoading()
                                        DKAlertDialogFragment.newInstance(this@SettingPeripheralEditPage)
                                            .setConfirmButton {}
                                            .setMessage(ErrorMsgConst.updatePeripheralGroupFailed)
                                            .showAlert()
                                    }
                                })
                        }
                    }
                }
            }
        } else {
            binding?.appBar?.disableFinishButton()
        }
    }

    /**
     * Removes the device, passing its region and group ids along with isDeleteData, which decides
     * whether its data is deleted too. The delete dialog supplies that flag through its two
     * buttons.
     */
    private fun deletePeripheral(isDeleteData: Boolean) {
        val info = settingPeripheralEditViewModel.getData()?.peripheral?.info

        UIProgressManager.showLoading()
        IoTCoreSmartHome.getDeviceController().removeThing(
            info?.thingName ?: "",
            isDeleteData,
            info?.regionId,
            info?.groupId,
            object : DKAWSListener<DKResult> {
                override fun onDataListEnd(t: DKResult) {
                    super.onDataListEnd(t)
                }

                override fun onProgress(t: DKResult) {
                    super.onProgress(t)
                }

                override fun onSuccess(t: DKResult) {
                    super.onSuccess(t)
                    // On success the page swaps loading for a success indicator with no text, then
                    // removes itself. On failure the user stays on the page and sees an alert.
                    UIProgressManager.showSuccess("")
                    APPPageRouter.removePage(PagePath.SettingPeripheralEdit)
                }

                override fun onFailed(t: DKResult) {
                    super.onFailed(t)
                    UIProgressManager.hideLoading()
                    DKAlertDialogFragment.newInstance(this@SettingPeripheralEditPage)
                        .setConfirmButton {}
                        .setMessage(ErrorMsgConst.deletePeripheralFailed)
                        .showAlert()
                }
            })
    }

    /**
     * Parses the device type and lets the matching UI view model read the model name. Both AQI
     * variants share UIAQIViewModel. An unknown or missing type shows "--".
     */
    private fun getModelName(peripheral: DKAWSPeripheral?): String {
        val type = HitachiDeviceType.fromString(peripheral?.info?.deviceType)
        return when (type) {
            HitachiDeviceType.HITACHI_AIRCON -> UIAirConViewModel(peripheral).getModelName()
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> UIDehumidifierViewModel(peripheral).getModelName()
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> UIHeatExchangeViewModel(peripheral).getModelName()
            HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591 -> UIAQIViewModel(
                peripheral
            ).getModelName()

            else -> "--"
        }
    }

    /**
     * Uses the same type dispatch as getModelName, but reads the firmware version. Any type
     * outside the listed ones yields "--".
     */
    private fun getFirmwareVersion(peripheral: DKAWSPeripheral?): String {
        val type = HitachiDeviceType.fromString(peripheral?.info?.deviceType)
        return when (type) {
            HitachiDeviceType.HITACHI_AIRCON -> UIAirConViewModel(peripheral).getFirmwareVersion()
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> UIDehumidifierViewModel(peripheral).getFirmwareVersion()
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> UIHeatExchangeViewModel(peripheral).getFirmwareVersion()
            HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591 -> UIAQIViewModel(
                peripheral
            ).getFirmwareVersion()

            else -> "--"
        }
    }
}
