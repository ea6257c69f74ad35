/*
 * Lets the user name a newly connected BLE peripheral, pick its region and optional group, and
 * then register it with the cloud service. Form state lives in the activity-scoped PairViewModel.
 * Each edit writes into getData() and calls notifyDataChanged, and the single pairData observer
 * redraws the form, sets the confirm button and starts registration once doSaveToServer is true.
 * Registration adds the device by MAC address, writes the returned OTP to the BLE device and arms
 * a 60-second timer. The device-state listener cancels that timer when the device reports its AWS
 * connection, or shows a failure alert on BLE disconnect.
 */
package com.elbelio.TaiSEIA.iotcore.page.pairperipheralInfopage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.AddDeviceResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.ble.UIBLEManager
import com.elbelio.TaiSEIA.iotcore.databinding.PairPeripheralInfoBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKHomeSelectGroupFragment
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKHomeSelectRegionFragment
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.utility.IconUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalGroupViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalRegionViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.pair.PairViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIRegionViewModel
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PairPeripheralInfoPage: BasePage() {

    /**
     * Set in onCreateView and always read with safe calls.
     */
    private var binding: PairPeripheralInfoBinding? = null

    /**
     * Set only by timerCancel and never reset. Once true, the add-device success callback only
     * hides loading and does nothing else.
     */
    private var isTimerCancel = false
    private var timer: Timer? = null
    /**
     * The pairData observer runs on every notifyDataChanged. Without this flag, each later edit
     * while doSaveToServer is still true would send another add request.
     */
    private var isDeviceSetupToService = false

    // Fires when the device has not reported its AWS connection in time
    private val timeTask = object : TimerTask() {
        override fun run() {
            // Runs on the Timer's background thread, which is why showPairRetryAlert moves its UI
            // work onto the main dispatcher.
            val errorString = getString(R.string.Pair_Peripheral_Info_Error_Sync)
            showPairRetryAlert(errorString)
        }
    }
    internal var pairViewModel: PairViewModel? = null
    /**
     * Assigned in registerCallback during onViewCreated. Calling unregisterCallback before that
     * would throw because the property is still uninitialized.
     */
    private lateinit var onDeviceStateChaneListener: UIBLEManager.OnDeviceStateChaneListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PairPeripheralInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAppBar()
        // Registered before any handler that can call unregisterCallback, so the lateinit listener
        // is always set by then.
        registerCallback()

        // Activity scope keeps the pair data alive while the user leaves to create a region or
        // group and comes back.
        pairViewModel = ViewModelProvider(requireActivity())[PairViewModel::class.java]
        val globalRegionViewModel = ViewModelProvider(requireActivity())[GlobalRegionViewModel::class.java]
        val globalGroupViewModel = ViewModelProvider(requireActivity())[GlobalGroupViewModel::class.java]

        // This does not notify, so the icon picks up the type on the observer's next emission.
        pairViewModel?.getData()?.deviceType = UIBLEManager.selectDeviceType
        pairViewModel?.pairData?.observe(viewLifecycleOwner) { pairData ->
            binding?.tvDeviceName?.text = pairData.deviceName
            binding?.tvSelectedRegion?.text = pairData.selectedRegion?.regionName
            binding?.tvSelectedGroup?.text = if (pairData.selectedGroup == null)
                getString(R.string.General_UnGroup)
            else pairData.selectedGroup?.groupName
            binding?.ivDevice?.setImageResource(IconUtil.getPeripheralIconPowerOnByType(pairData.deviceType ?: HitachiDeviceType.UNKNOW))

            // For example, a name of only spaces keeps confirm disabled. The click listener is
            // replaced on every emission, so only one is active.
            if (pairData.selectedRegion != null && !pairData.deviceName.isNullOrBlank()) {
                binding?.btnConfirm?.isEnabled = true
                binding?.btnConfirm?.setOnClickListener {
                    // The Thread path shows loading and writes the key seed over BLE. It does not
                    // set doSaveToServer itself.
                    if (UIBLEManager.needThreadNetwork()) {
                        UIProgressManager.showLoading()
                        UIBLEManager.writeBLEKeySeed()
                    } else {
                        pairViewModel?.getData()?.doSaveToServer = true
                        pairViewModel?.notifyDataChanged()
                    }
                }
            } else {
                binding?.btnConfirm?.isEnabled = false
            }

            // A region with no groups shows the add-group link instead of the selector. With no
            // region, the link shows too, but its click does nothing.
            if (pairData.selectedRegion?.regionId != null) {
                val groupList = globalGroupViewModel.getGroupListByRegion(pairData.selectedRegion?.regionId!!)
                binding?.tvAddGroup?.visibility = if (groupList.isEmpty()) View.VISIBLE else View.GONE
                binding?.tvSelectedGroup?.visibility = if (groupList.isEmpty()) View.GONE else View.VISIBLE
            } else {
                binding?.tvAddGroup?.visibility = View.VISIBLE
                binding?.tvSelectedGroup?.visibility = View.GONE
            }

            if (pairData.doSaveToServer && !isDeviceSetupToService) {
                deviceSetupToService()
            }
        }

        // Redraws when groups change, for example after one is created, so the group visibility
        // above is recomputed.
        globalGroupViewModel.dkGroupMapLiveData.observe(viewLifecycleOwner) {
            pairViewModel?.notifyDataChanged()
        }

        globalRegionViewModel.dkRegionMapLiveData.observe(viewLifecycleOwner) { regionMap ->

            val filterList = if (UIBLEManager.needThreadNetwork()) {
                // When a Thread network is needed, only regions that already have one count as
                // choices.
                regionMap.values.filter { UIRegionViewModel(it).isThreadNetworkExist() }
            } else {
                regionMap.values
            }

            if (filterList.isEmpty()) {
                binding?.tvAddRegion?.visibility = View.VISIBLE
                binding?.tvSelectedRegion?.visibility = View.GONE
            } else {
                // A default is picked only when nothing is selected, so a refreshed region map
                // keeps the user's choice.
                if (pairViewModel?.getData()?.selectedRegion == null) {
                    val defaultRegion = globalRegionViewModel.getDefaultRegion(UIBLEManager.needThreadNetwork())

                    pairViewModel?.getData()?.selectedRegion = defaultRegion
                    pairViewModel?.notifyDataChanged()
                }
                binding?.tvAddRegion?.visibility = View.GONE
                binding?.tvSelectedRegion?.visibility = View.VISIBLE
            }
        }

        // Each keystroke updates the name and redraws, which re-checks whether confirm is enabled.
        binding?.etDeviceName?.onTextChanged = {
            pairViewModel?.getData()?.deviceName = it
            pairViewModel?.notifyDataChanged()
        }

        binding?.tvAddRegion?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.RegionCreate)
        }

        binding?.tvAddGroup?.setOnClickListener {
            val selectedRegion = pairViewModel?.getData()?.selectedRegion
            // Groups belong to a region, so creating one makes no sense until a region is chosen.
            if (selectedRegion == null) return@setOnClickListener
            APPPageRouter.naviTo(PagePath.GroupCreatePage)
        }

        binding?.tvSelectedRegion?.setOnClickListener {
            val regionSelectFragment = DKHomeSelectRegionFragment.newInstance(this, UIBLEManager.needThreadNetwork())
            regionSelectFragment.setCurrentSelectRegion(pairViewModel?.getData()?.selectedRegion)
            // Switching region clears the group, because the old group belongs to the previous
            // region.
            regionSelectFragment.onRegionSelected = {
                pairViewModel?.getData()?.selectedRegion = it
                pairViewModel?.getData()?.selectedGroup = null
                pairViewModel?.notifyDataChanged()
            }
            regionSelectFragment.show()
        }

        binding?.tvSelectedGroup?.setOnClickListener {
            // The picker is scoped to the current region so that only its groups are offered.
            val groupSelectFragment = DKHomeSelectGroupFragment.newInstance(this)
                .setCurrentSelectGroup(pairViewModel?.getData()?.selectedGroup)
                .setCurrentRegion(pairViewModel?.getData()?.selectedRegion)
            groupSelectFragment.onGroupSelected = {
                pairViewModel?.getData()?.selectedGroup = it
                pairViewModel?.notifyDataChanged()
            }
            groupSelectFragment.show()
        }
    }

    private fun setAppBar() {
        binding?.appBar?.setCancelToBack()
        binding?.appBar?.hideFinishButton()
        // Cancel drops the device-state listener, disconnects BLE, restarts scanning and returns
        // to the pairing guide.
        binding?.appBar?.setCancelClickListener {
            unregisterCallback()
            UIBLEManager.disconnectDevice()
            UIBLEManager.startSearch()
            APPPageRouter.goBackUntil(PagePath.PairPeripheralGuide)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops the timeout alert from firing after the view is gone.
        timerCancel()
        unregisterCallback()
    }

    /**
     * Idempotent: the flag makes repeat calls from disconnect, AWS connect and onDestroyView
     * harmless. The task is cancelled even when no timer was ever created.
     */
    private fun timerCancel() {
        if (!isTimerCancel) {
            timeTask.cancel()
            timer?.cancel()
            isTimerCancel = true
        }
    }

    private fun showPairRetryAlert(message: String) {
        // Called from the Timer thread, so the dialog must be built on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            UIProgressManager.hideLoading()
            DKAlertDialogFragment.newInstance(this@PairPeripheralInfoPage)
                .setMessage(message)
                .setConfirmButton(getString(R.string.General_Retry)) {
                    unregisterCallback()
                    UIBLEManager.disconnectDevice()
                    UIBLEManager.startSearch()
                    APPPageRouter.goBackUntil(PagePath.PairPeripheralGuide)
                }
                .showError()
        }
    }

    private fun showPairFailedAlert(message: String) {
        DKAlertDialogFragment.newInstance(this)
            .setMessage(message)
            .setConfirmButton {
                // The exact message text decides the route. A BLE disconnect restarts the search
                // from the guide, and any other failure returns to the main tab without
                // disconnecting.
                if (message == getString(R.string.Pair_Peripheral_Guide_Error_BLE_Disconnect)) {
                    unregisterCallback()
                    UIBLEManager.disconnectDevice()
                    UIBLEManager.startSearch()
                    APPPageRouter.goBackUntil(PagePath.PairPeripheralGuide)
                } else {
                    unregisterCallback()
                    APPPageRouter.goBackUntil(PagePath.TabMain)
                }
            }
            .showError()
    }

    private fun deviceSetupToService() {
        // Set before the request so that observer emissions during the call cannot start a second
        // one.
        isDeviceSetupToService = true
        val deviceName = pairViewModel?.getData()?.deviceName
        val selectedRegion = pairViewModel?.getData()?.selectedRegion
        val selectedGroup = pairViewModel?.getData()?.selectedGroup

        // A region without geoLoc sends coordinates 0.0, 0.0.
        val latitude = selectedRegion?.geoLoc?.latitude?.toDouble() ?: 0.0
        val longitude = selectedRegion?.geoLoc?.longitude?.toDouble() ?: 0.0

        UIProgressManager.showLoading()
        IoTCoreSmartHome.getDeviceController().addThingWithMACAddress(
            UIBLEManager.currentBrowserDeviceMacAddress,
            deviceName ?: "",
            UIBLEManager.getCurrentConnectDeviceFirmwareId() ?: 0,
            UIBLEManager.getCurrentConnectDeviceType() ?: 1,
            latitude,
            longitude,
            selectedRegion?.regionId ?: "",
            selectedGroup?.groupId,
            object : DKAWSListener<DKResult> {
                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    // If the timer was already cancelled, because of a disconnect, an AWS report
                    // or a destroyed view, the late result is ignored apart from hiding loading.
                    if (isTimerCancel) {
                        UIProgressManager.hideLoading()
                        return
                    }
                    val response = result.data as AddDeviceResponse
                    // Without an OTP the device cannot be provisioned, so this counts as a failure
                    // and the alert leads back to the main tab.
                    if (response.results?.oTP == null) {
                        UIProgressManager.hideLoading()
                        showPairFailedAlert(getString(R.string.Pair_Peripheral_Info_Error_OTP))
                        return
                    }
                    pairViewModel?.getData()?.thingName = response.results?.thingName ?: ""
                    // Loading stays visible after the OTP is written. It waits for the device's
                    // AWS report or for the timeout.
                    UIBLEManager.currentBrowserDevice?.writeOTPToken(response.results?.oTP!!)
                    timer = Timer()
                    // 60 * 1000 = 60000 ms. The shared timeTask can be scheduled only once, which
                    // matches the one-shot isDeviceSetupToService guard.
                    timer?.schedule(timeTask, 60 * 1000)
                }

                override fun onFailed(result: DKResult) {
                    super.onFailed(result)
                    UIProgressManager.hideLoading()
                    // Shows the server error as "code : message". Since that text never equals the
                    // BLE-disconnect string, the alert returns to the main tab.
                    showPairFailedAlert("${result.errorCode} : ${result.errorMsg}")
                }
            }
        )
    }

    private fun registerCallback() {
        onDeviceStateChaneListener = object : UIBLEManager.OnDeviceStateChaneListener {
            // Any report ends the wait, whatever the isSuccess value. It stops further callbacks
            // and cancels the timeout.
            override fun onDeviceConnectToAWS(isSuccess: Boolean) {
                unregisterCallback()
                timerCancel()
            }

            override fun onDisconnect() {
                super.onDisconnect()
                // The timer is cancelled first so that the timeout alert cannot stack on top of
                // the disconnect alert.
                timerCancel()
                showPairFailedAlert(getString(R.string.Pair_Peripheral_Guide_Error_BLE_Disconnect))
            }
        }
        UIBLEManager.addOnDeviceStateCallback(onDeviceStateChaneListener)
    }

    /**
     * Must be called only after registerCallback has assigned the listener.
     */
    private fun unregisterCallback() {
        UIBLEManager.removeOnDeviceStateCallback(onDeviceStateChaneListener)
    }

}
