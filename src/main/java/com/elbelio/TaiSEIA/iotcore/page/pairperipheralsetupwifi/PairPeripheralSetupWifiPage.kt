/*
 * Asks a connected BLE peripheral to scan for Wi-Fi access points, lists them, takes a password in
 * a dialog and writes the chosen credential to the device. onViewCreated registers a listener with
 * UIBLEManager and starts a scan. Each onWifiAPScanned batch is merged by SSID into
 * pairScanWifiDataList, and resultWifiList creates or extends the adapter. An item click stores
 * ssid and securityType and opens the password dialog, whose confirm button leads to
 * writeWifiCredential. The listener is removed before each navigation away, and onDestroyView also
 * sends a "cancelled" fragment result.
 */
package com.elbelio.TaiSEIA.iotcore.page.pairperipheralsetupwifi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration

import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result.DKWifiScanResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.ble.UIBLEManager
import com.elbelio.TaiSEIA.iotcore.databinding.PairPeripheralSetupWifiBinding
import com.elbelio.TaiSEIA.iotcore.databinding.PairSetupWifiDialogPasswordBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKPairScanWifiAdapter
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.utility.NetworkUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.pair.PairViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.setting.SettingPeripheralEditViewModel

class PairPeripheralSetupWifiPage : BasePage() {

    /**
     * Kept in a field so that unregisterCallback removes the same instance that registerCallback
     * added; it is null until registerCallback runs.
     */
    private var onDeviceStateChaneListener: UIBLEManager.OnDeviceStateChaneListener? = null
    private var binding: PairPeripheralSetupWifiBinding? = null
    /**
     * Access points with unique SSIDs in arrival order. The adapter copies entries from it by
     * position, so it only grows, except when cleared for a rescan.
     */
    private val pairScanWifiDataList = ArrayList<PairScanWifiData>()
    private var adapter: DKPairScanWifiAdapter? = null
    /**
     * securityType and ssid are set only by an item click. A null securityType stops the
     * credential write.
     */
    private var securityType: Int? = null
    private var ssid: String? = null
    private var pairViewModel: PairViewModel? = null

    enum class Action {
        ScanWifi,
        WriteWifiPwd
    }

    /**
     * ScanWifi means the loading indicator from a scan is still shown. The first result batch
     * resets it to null, so later batches leave loading alone. Only ScanWifi is tested in this
     * file.
     */
    var currentAction: Action? = Action.ScanWifi

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PairPeripheralSetupWifiBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAppBar()
        // The view model is scoped to the activity, so pair mode is shared with earlier pages and
        // decides where this page navigates.
        pairViewModel = ViewModelProvider(requireActivity()).get(PairViewModel::class.java)
        // The listener is registered before scanWifiAP so that it is in place for scan results.
        registerCallback()
        currentAction = Action.ScanWifi
        UIProgressManager.showLoading()
        UIBLEManager.scanWifiAP()
        pairScanWifiDataList.clear()

        // Emptying the adapter's list makes the next resultWifiList see size 0 and rebuild the
        // list from scratch.
        binding?.refreshWifi?.setOnClickListener {
            adapter?.pairScanWifiList?.clear()
            getWifiList()
        }

        binding?.wifilist?.layoutManager = WrapContentLinearLayoutManager(context)
        binding?.wifilist?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener, drops the adapter so that a recreated view builds a new one, and
        // reports "cancelled" to the parent.
        unregisterCallback()
        adapter = null
        sendBack()
    }
    /**
     * 設定 AppBar
     */
    private fun setAppBar() {
        // Cancel button
        binding?.appBar?.hideFinishButton()
        binding?.appBar?.setCancelToBack()
        binding?.appBar?.setCancelClickListener {
            // In pair mode the BLE link is dropped and a new search starts, unless the device uses
            // Ethernet. The page is then removed from the router.
            if (pairViewModel?.isPairMode() == true) {
                unregisterCallback()
                if (pairViewModel?.connectEthernet() == false) {
                    UIBLEManager.disconnectDevice()
                    UIBLEManager.startSearch()
                }
                APPPageRouter.removePage(PagePath.PairPeripheralSetupWifi)
            } else {
                // *** unregisterCallbacks before goBackUntil ***
                unregisterCallback()
                APPPageRouter.goBackUntil(PagePath.SettingPeripheralEdit)
            }
        }
    }
    /**
     * Posts under "page_back_result" the page name and the action. Only the default "cancelled" is
     * passed in this file.
     */
    private fun sendBack(action: String = "cancelled") {
        parentFragmentManager.setFragmentResult("page_back_result", Bundle().apply {
            putString("from_page", PagePath.PairPeripheralSetupWifi.name)
            putString("back_action", action)
        })
    }
    private fun registerCallback() {
        onDeviceStateChaneListener = object : UIBLEManager.OnDeviceStateChaneListener {
            override fun onDeviceConnectToWifi(isSuccess: Boolean) {
                // Events are ignored while another page is current.
                if (APPPageRouter.currentPath != PagePath.PairPeripheralSetupWifi) {
                    return
                }
                UIProgressManager.hideLoading()
                if (isSuccess) {
                    // check is pair mode
                    if (pairViewModel?.getData()?.isPairMode == true) {
                        // *** unregisterCallbacks before naviTo ***
                        unregisterCallback()
                        APPPageRouter.naviTo(PagePath.PairPeripheralInfo)
                    } else {
                        ssid?.let {
                            // The chosen SSID is stored in the edit view model before returning,
                            // so the edit page can read it.
                            ViewModelProvider(requireActivity()).get(SettingPeripheralEditViewModel::class.java).setSSID(it)
                        }

                        // *** unregisterCallbacks before goBackUntil ***
                        unregisterCallback()
                        APPPageRouter.goBackUntil(PagePath.SettingPeripheralEdit)
                    }
                } else {
                    val message = getString(R.string.Pair_Peripheral_Setup_WiFi_Error_Password_Failed)
                    showPairFailedAlert(message)
                }
            }

            override fun onActionTimeOut() {
            }

            // scan wifi
            override fun onWifiAPScanned(result: DKWifiScanResult) {

                // Loading is hidden only for the first batch after a scan starts.
                if (currentAction == Action.ScanWifi) {
                    currentAction = null
                    UIProgressManager.hideLoading()
                }
                // The size before this batch is recorded, so the adapter is updated only when new
                // SSIDs were added.
                val listSize = pairScanWifiDataList.size

                val wifiAPList = result.wifiAPList

                wifiAPList.forEach {
                    // The raw security value is mapped to the NetworkUtil enum. A null value gives
                    // a null type and a lock image id of -1.
                    val securityType = it.getSecurityType()?.let { security ->
                        NetworkUtil.PairScanWifiSecurityType.findByValue(security)
                    }

                    // The lock icon is shown when the enum name contains "WEP" or "WPA"; otherwise
                    // the id is -1.
                    val securityImage = securityType?.let { secu ->
                        if (getSecurity(secu.name)) {
                            R.drawable.add_peripheral_security
                        } else {
                            -1
                        }
                    }?: -1

                    // Entries without an SSID are skipped, and only the first entry for each SSID
                    // is kept. Example: batch A,B and then batch A,C give A,B,C, and the size
                    // grows from 2 to 3.
                    if (it.getSSID() != null) {
                        var isExist = false
                        pairScanWifiDataList.forEach { wifiData ->
                            if (wifiData.ssid == it.getSSID()) {
                                isExist = true
                            }
                        }
                        if (!isExist) {
                            pairScanWifiDataList.add(PairScanWifiData(
                                ssid = it.getSSID().toString(),
                                password = "",
                                strongImageId = R.drawable.device_management_wifi,
                                lockImageId = securityImage,
                                scannedAccessPoint = it)
                            )
                        }
                    }
                }
                if (pairScanWifiDataList.size > listSize) {
                    resultWifiList(pairScanWifiDataList)
                }
            }

            override fun onDisconnect() {
                super.onDisconnect()
                UIProgressManager.hideLoading()
                val message = getString(R.string.Pair_Peripheral_Guide_Error_BLE_Disconnect)
                showPairFailedAlert(message)
            }

            override fun onWriteAccessPointCredentialFailed() {
                UIProgressManager.hideLoading()

                val message = getString(R.string.Pair_Peripheral_Setup_WiFi_Error_Password_Failed)
                showPairFailedAlert(message)
            }
        }

        UIBLEManager.addOnDeviceStateCallback(onDeviceStateChaneListener)
    }

    internal fun unregisterCallback() {
        UIBLEManager.removeOnDeviceStateCallback(onDeviceStateChaneListener)
    }

    private fun resultWifiList(pairScanWifiDataList: ArrayList<PairScanWifiData>) {
        // Does nothing when the fragment has no activity, and touches the views only on the UI
        // thread.
        this.activity?.runOnUiThread {
            // The click looks up the position in the list that was passed in, which is
            // pairScanWifiDataList itself.
            val itemOnClickListener = DKPairScanWifiAdapter.OnClickListener { position: Int ->
                ssid = pairScanWifiDataList[position].ssid
                securityType = pairScanWifiDataList[position].scannedAccessPoint.getSecurityType()
                showWifiPasswordDialog(pairScanWifiDataList[position].ssid)
            }

            // The first call creates the adapter with a copy of the current list and attaches it
            // to the RecyclerView.
            if (adapter == null) {
                adapter = DKPairScanWifiAdapter(itemOnClickListener)
                // init
                adapter?.pairScanWifiList?.addAll(pairScanWifiDataList.toMutableList())

                // set adapter
                binding?.wifilist?.adapter = adapter
            } else {
                val oldListSize: Int = adapter?.pairScanWifiList?.size ?: 0

                // An empty adapter is refilled from the whole list. Otherwise the entries past the
                // adapter's current size are appended.
                if (oldListSize == 0) {
                    adapter?.pairScanWifiList?.addAll(pairScanWifiDataList.toMutableList())
                    adapter?.notifyDataSetChanged()
                } else {

                    // Example: the adapter holds 3 items and the data list holds 5. drop(3) yields
                    // 2 items, which are inserted at positions 3 and 4.
                    val newItems = pairScanWifiDataList.drop(oldListSize)
                    adapter?.pairScanWifiList?.addAll(newItems)
                    adapter?.notifyItemRangeInserted(oldListSize, newItems.size)
                }
            }
        }
    }

    internal fun showWifiPasswordDialog(ssidName: String) {
        val passwordView = PairSetupWifiDialogPasswordBinding.inflate(LayoutInflater.from(context))
        // The format string receives the SSID that was clicked.
        passwordView.title.text = String.format(getString(R.string.Pair_Peripheral_Setup_WiFi_Password_Title), ssidName)
        context?.let {
            AlertDialog.Builder(it)
                .setView(passwordView.root)
                .setPositiveButton(R.string.General_Confirm) { _, _ ->
                    setupWifiWithPassword(passwordView.editPassword.text.toString())
                }
                .setNegativeButton(R.string.General_Cancel, null)
                .show()
        }
    }

    private fun setupWifiWithPassword(password: String) {

        if (password.isEmpty()) {
            // This alert only closes on confirm, because showPairFailedAlert navigates only for
            // the BLE-disconnect message.
            val message = getString(R.string.Pair_Peripheral_Setup_WiFi_Error_Empty_Password)
            showPairFailedAlert(message)
        } else {
            // write wifi credential
            currentAction = Action.WriteWifiPwd
            UIProgressManager.showLoading()
            // The credential is written only when an access point was chosen, because securityType
            // is set only by an item click. Otherwise the loading indicator is hidden again.
            securityType?.let {
                UIBLEManager.writeWifiCredential(ssid.toString(), password, it)
            } ?: UIProgressManager.hideLoading()
        }
    }

    /**
     * Plain substring test, so "WPA2_PSK" and "WEP" both count as secured, while a name with
     * neither counts as open.
     */
    private fun getSecurity(capabilities: String): Boolean {
        return capabilities.contains("WEP") || capabilities.contains("WPA")
    }

    private fun showPairFailedAlert(message: String) {
        DKAlertDialogFragment.Companion.newInstance(this)
            .setMessage(message)
            .setConfirmButton {

                // The action is chosen by comparing the message text with the disconnect string.
                // Password errors only close the alert.
                if (message == getString(R.string.Pair_Peripheral_Guide_Error_BLE_Disconnect)) {
                    if (pairViewModel?.isPairMode() == true) {
                        // *** unregisterCallbacks before goBackUntil ***
                        unregisterCallback()
                        // In pair mode the link is dropped and searching restarts before returning
                        // to the guide page.
                        UIBLEManager.disconnectDevice()
                        UIBLEManager.startSearch()
                        APPPageRouter.goBackUntil(PagePath.PairPeripheralGuide)
                    } else {
                        // *** unregisterCallbacks before goBackUntil ***
                        unregisterCallback()
                        APPPageRouter.goBackUntil(PagePath.SettingPeripheralEdit)
                    }
                }
            }.showError()
    }

    /**
     * Repeats the startup sequence, then pushes the emptied list to the adapter. After a refresh
     * the adapter is empty, so it is notified with notifyDataSetChanged and the screen shows an
     * empty list until new results arrive.
     */
    private fun getWifiList() {
        currentAction = Action.ScanWifi
        UIProgressManager.showLoading()
        UIBLEManager.scanWifiAP()
        pairScanWifiDataList.clear()
        resultWifiList(pairScanWifiDataList)
    }
}
