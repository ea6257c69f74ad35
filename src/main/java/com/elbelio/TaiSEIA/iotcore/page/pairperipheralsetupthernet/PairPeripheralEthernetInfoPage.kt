/*
 * This fragment page shows a hub's wired LAN settings (address type, IP, subnet mask, gateway). It
 * gets them over BLE through UIBLEManager, asking with readLanIP and showing each value that
 * arrives on the shared currentBrowserDeviceLanIPData LiveData. While the page is resumed, a
 * once-per-second coroutine counts down, updates the "IP not obtained" wording and asks for the IP
 * again when the count runs out. A device-state listener shows an alert if BLE disconnects; it is
 * removed before each navigation away and when the view is destroyed. Pair mode, read from the
 * activity-scoped PairViewModel, decides which buttons show and where leaving the page goes.
 */
package com.elbelio.TaiSEIA.iotcore.page.pairperipheralsetupthernet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.command.IPType
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result.DKLanIPResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.ble.UIBLEManager
import com.elbelio.TaiSEIA.iotcore.databinding.SetupHubLanIpInfoBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.pair.PairViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hub LAN IP 資訊頁面
 *
 * 顯示 IP 相關資訊
 * 自動倒數重新取得IP資訊 (有IP 30秒, 無IP 10秒)
 */
class PairPeripheralEthernetInfoPage : BasePage() {

    private lateinit var binding: SetupHubLanIpInfoBinding
    lateinit var pairViewModel: PairViewModel
    /**
     * Created only in onResume, so onResume must run before onPause or onDestroyView call
     * cancelCountDownTimer.
     */
    private lateinit var readConfigCountDownTimer: Job
    private val noIPCountdownSec = 10
    private val hasIPCountdownSec = 30
    /**
     * Seconds left before the next readLanIP; reset to 30 or 10 from whether the cached data has
     * an IP.
     */
    private var currentCountDownValue = noIPCountdownSec
    private lateinit var onDeviceStateChaneListener: UIBLEManager.OnDeviceStateChaneListener
    /**
     * Keeps repeated no-cable results from stacking several wire alerts; cleared only when that
     * alert is confirmed.
     */
    private var isWireAlertShowing = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SetupHubLanIpInfoBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Ethernet and Wi-Fi setup pages report their return through this result; a from_page
        // value from any other page is ignored.
        parentFragmentManager.setFragmentResultListener("page_back_result", this) { _, bundle ->
            val result = bundle.getString("from_page")
            val action = bundle.getString("back_action")
            if (result == PagePath.PairPeripheralEthernetSetup.name) {
                handleBackFromEthernetSetup(action)
            } else if (result == PagePath.PairPeripheralSetupWifi.name) {
                handleBackFromWifiSetup(action)
            }
        }
        setAppBar()
        // Scoped to the activity, so the pair state is shared with the other pair pages.
        pairViewModel = ViewModelProvider(requireActivity())[PairViewModel::class.java]
        pairViewModel.setConnectEthernet()
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; LiveData also
        // delivers any cached value straight away.
        UIBLEManager.currentBrowserDeviceLanIPData.observe(viewLifecycleOwner) {
            setupIPAddressUI(it)
        }
        // This must run before any unregisterCallback call, because that reads the lateinit
        // listener.
        registerCallback()
        checkIPWording()
        setupClickListener()
        // Wifi 按鈕只在配網才出現
        binding.btnSetWifi.visibility = if (pairViewModel.isPairMode()) View.VISIBLE else View.GONE
        // Skip 按鈕文字依模式不同
        binding.btnSkip.text =
            getString(if (pairViewModel.isPairMode()) R.string.General_Skip else R.string.General_Done)
    }

    override fun onResume() {
        super.onResume()
        //發送命令，從板子上取得相關訊息
        UIBLEManager.readLanIP()
        currentCountDownValue =
            if (hasIP(UIBLEManager.currentBrowserDeviceLanIPData.value)) hasIPCountdownSec else noIPCountdownSec
        // onResume is also called again from the back-result handlers, so the old ticker is
        // cancelled first to avoid two loops.
        if (::readConfigCountDownTimer.isInitialized) {
            cancelCountDownTimer()
        }
        // This scope is not bound to the lifecycle, so the job is cancelled by hand in onPause and
        // onDestroyView.
        val countdownScope = CoroutineScope(Dispatchers.Main)
        readConfigCountDownTimer = countdownScope.launch {
            delay(1000)
            while (true) {
                // Without an IP, the count starts at 10 and the wording shows value+1. It displays
                // 10 down to 1, then at 0 it resets to 10 and calls readLanIP.
                currentCountDownValue--
                checkIPWording()
                if (currentCountDownValue <= 0) {
                    currentCountDownValue =
                        if (hasIP(UIBLEManager.currentBrowserDeviceLanIPData.value)) hasIPCountdownSec else noIPCountdownSec
                    UIBLEManager.readLanIP()
                }
                delay(1000)
            }
        }
        readConfigCountDownTimer.start()
    }

    override fun onPause() {
        super.onPause()
        cancelCountDownTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelCountDownTimer()
        unregisterCallback()
    }

    private fun cancelCountDownTimer() {
        if (readConfigCountDownTimer.isActive) {
            readConfigCountDownTimer.cancel()
        }
    }

    private fun registerCallback() {
        // Only onDisconnect is overridden; the other callbacks keep the interface defaults.
        onDeviceStateChaneListener = object : UIBLEManager.OnDeviceStateChaneListener {
            override fun onDisconnect() {
                super.onDisconnect()
                showPairFailedAlert(getString(R.string.Pair_Peripheral_Guide_Error_BLE_Disconnect))
            }
        }
        UIBLEManager.addOnDeviceStateCallback(onDeviceStateChaneListener)
    }

    private fun setupClickListener() {
        // The ticker stops while the setup page is open; the back result later restarts it through
        // onResume.
        binding.rlBand.setOnClickListener() {
            cancelCountDownTimer()
            APPPageRouter.naviTo(PagePath.PairPeripheralEthernetSetup)
        }
        binding.btnSkip.setOnClickListener() {
            // The listener is removed first, so the disconnect this page starts does not open the
            // disconnect alert.
            unregisterCallback()
            if (pairViewModel.isPairMode()) {
                cancelCountDownTimer()
                APPPageRouter.naviTo(PagePath.PairPeripheralInfo)
            } else {
                /**
                 * Disconnect -> PopTo SettingPeripheralEdit
                 */
                UIBLEManager.disconnectDevice()
                APPPageRouter.goBackUntil(PagePath.SettingPeripheralEdit)
            }
        }
        binding.btnSetWifi.setOnClickListener() {
            cancelCountDownTimer()
            // go to setup wifi page
            APPPageRouter.naviTo(PagePath.PairPeripheralSetupWifi)
        }
    }

    /**
     * The action is ignored; calling onResume again sends readLanIP and restarts the countdown.
     */
    private fun handleBackFromEthernetSetup(action: String?) {
        onResume()
    }

    private fun handleBackFromWifiSetup(action: String?) {
        onResume()
    }

    private fun setupIPAddressUI(data: DKLanIPResult?) {
        // A false cable flag shows the alert and leaves the rest of the UI unchanged; null data
        // falls through to the "---" band text.
        if (data != null && data.isCableDetection == false) {
            //檢測網路線狀態, 如果發現沒網路線連結，就會跳alert 訊息，關閉網路設定頁面
            showWireNotConnectAlert()
            return
        }
        binding.btnSkip.visibility =
            if (hasIP(data) || data?.ipType == IPType.DHCP) View.VISIBLE else View.INVISIBLE
        when (data?.ipType) {
            IPType.DHCP -> {
                binding.tvBand.setText(getString(R.string.Setup_Ethernet_IP_Automatic))
            }
            IPType.StaticIP -> {
                binding.tvBand.setText(getString(R.string.Setup_Ethernet_IP_Manual))
            }
            else -> {
                binding.tvBand.setText("---")
            }
        }
        binding.tvIp.text = String.format(
            "%s.%s.%s.%s",
            data?.deviceIPSectionOne,
            data?.deviceIPSectionTwo,
            data?.deviceIPSectionThree,
            data?.deviceIPSectionFour
        )

        binding.tvMask.text = String.format(
            "%s.%s.%s.%s",
            data?.subnetMaskOne,
            data?.subnetMaskTwo,
            data?.subnetMaskThree,
            data?.subnetMaskFour
        )

        binding.tvRouter.text = String.format(
            "%s.%s.%s.%s",
            data?.gatewayIPSectionOne,
            data?.gatewayIPSectionTwo,
            data?.gatewayIPSectionThree,
            data?.gatewayIPSectionFour
        )
    }

    private fun setAppBar() {
        binding.appBar.hideFinishButton()
        binding.appBar.setCancelToBack()
        binding.appBar.setCancelClickListener {
            clickBack()
        }
    }

    /**
     * In pair mode, this disconnects, restarts scanning and removes only this page. Otherwise it
     * pops back to SettingPeripheralEdit without disconnecting.
     */
    private fun clickBack() {
        unregisterCallback()
        if (pairViewModel.isPairMode()) {
            /**
             * Disconnect -> Start search -> Remove Page
             */
            UIBLEManager.disconnectDevice()
            UIBLEManager.startSearch()
            APPPageRouter.removePage(PagePath.PairPeripheralEthernetInfo)
        } else {
            /**
             * PopTo SettingPeripheralEdit
             */
            APPPageRouter.goBackUntil(PagePath.SettingPeripheralEdit)
        }
    }

    internal fun unregisterCallback() {
        UIBLEManager.removeOnDeviceStateCallback(onDeviceStateChaneListener)
    }

    private fun showPairFailedAlert(message: String) {
        DKAlertDialogFragment.newInstance(this)
            .setMessage(message)
            .setConfirmButton(
                onConfirmButtonClick = {
                    when (message) {
                        // Only the BLE-disconnect message has a confirm action; for any other
                        // message the handler does nothing.
                        getString(R.string.Pair_Peripheral_Guide_Error_BLE_Disconnect) -> {
                            unregisterCallback()
                            if (pairViewModel.isPairMode()) {
                                /**
                                 * Disconnect -> Start search -> Remove Page
                                 */
                                UIBLEManager.disconnectDevice()
                                UIBLEManager.startSearch()
                                APPPageRouter.removePage(PagePath.PairPeripheralEthernetInfo)
                            } else {
                                /**
                                 * return to SettingPeripheralEdit
                                 */
                                APPPageRouter.goBackUntil(PagePath.SettingPeripheralEdit)
                            }
                        }
                    }
                },
            )
            .showError()
    }

    private fun showWireNotConnectAlert() {
        if (isWireAlertShowing) return
        isWireAlertShowing = true
        DKAlertDialogFragment.newInstance(this)
            .setMessage(
                getString(R.string.Setup_Ethernet_IP_Waiting_For_Wired)
            )
            .setConfirmButton(
                onConfirmButtonClick = {
                    isWireAlertShowing = false
                    clickBack()
                }
            )
            .showAlert()
    }

    private fun hasIP(data: DKLanIPResult?): Boolean {
        return data != null && data.deviceIPSectionOne != 0
    }

    // 當Device沒IP 則顯示重新取得IP的倒數字眼
    private fun checkIPWording() {
        if (hasIP(UIBLEManager.currentBrowserDeviceLanIPData.value)) {
            binding.tvNoIpWording.text = ""
        } else {
            // The ticker calls this right after it lowers the count, so +1 shows the value from
            // before that step.
            updateReFetchIPSec(currentCountDownValue + 1)
        }
    }

    private fun updateReFetchIPSec(sec: Int) {
        binding.tvNoIpWording.text =
            getString(R.string.Setup_Ethernet_IP_Address_Not_Obtained, sec.toString())
    }
}
