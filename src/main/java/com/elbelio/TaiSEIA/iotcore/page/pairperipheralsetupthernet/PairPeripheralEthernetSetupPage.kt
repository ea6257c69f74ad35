/*
 * A fragment page that shows and edits the LAN IP settings of the BLE device in
 * UIBLEManager.currentBrowserDevice, in either DHCP or static mode. It reads the device's current
 * settings once from UIBLEManager.currentBrowserDeviceLanIPData and fills the three address
 * fields. After that, every mode toggle or text edit reruns checkSavable, which decides whether
 * the app bar's finish button is enabled. Finish builds a DKLanIPCommand, writes it to the device,
 * and shows a success or failure dialog. A disconnect listener is registered in onViewCreated and
 * removed on cancel, in onDestroyView and when the disconnect dialog is confirmed.
 */
package com.elbelio.TaiSEIA.iotcore.page.pairperipheralsetupthernet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.DKIoTBLEManagerDefine
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.command.DKLanIPCommand
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.command.IPType
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result.DKLanIPResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.ble.UIBLEManager
import com.elbelio.TaiSEIA.iotcore.databinding.SetupHubLanIpSettingBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.pair.PairViewModel

class PairPeripheralEthernetSetupPage : BasePage() {

    private lateinit var binding: SetupHubLanIpSettingBinding
    private lateinit var onDeviceStateChaneListener: UIBLEManager.OnDeviceStateChaneListener

    lateinit var pairViewModel: PairViewModel
    /**
     * Mode the user has selected. It is first set in the first observer callback from the device's
     * reported type, and later by the two mode rows. saveIPAddress reads it to choose what to
     * send.
     */
    lateinit var currentIPType: IPType

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SetupHubLanIpSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAppBar()
        // Only the first LiveData emission fills the UI, so later emissions cannot overwrite what
        // the user has typed.
        var isFirstObserve = true

        // Activity scope returns the same PairViewModel instance to every fragment of this
        // activity that asks for it. Here it is read only in the disconnect dialog.
        pairViewModel = ViewModelProvider(requireActivity()).get(PairViewModel::class.java)

        UIBLEManager.currentBrowserDeviceLanIPData.observe(
            viewLifecycleOwner,
            Observer<DKLanIPResult?> {

                if (isFirstObserve) {
                    isFirstObserve = false

                    // A null result or a null ipType falls back to DHCP.
                    currentIPType = it?.ipType ?: IPType.DHCP
                    // With null data the fields are still filled: each getter formats four nulls,
                    // giving "null.null.null.null".
                    setupUI(it)
                    return@Observer
                }
            })

        registerCallback()
        setupClickListener()
    }


    private fun setupUI(data: DKLanIPResult?) {

        setupIPTypeUI(data?.ipType)

        binding.etIpAddress.setText(getDeviceIPString(data))
        binding.etSubMask.setText(getMaskString(data))
        binding.etRouter.setText(getGatewayIPString(data))
    }

    private fun setupIPTypeUI(data: IPType?) {

        // DHCP marks the auto row and hides the address card. StaticIP marks the custom row and
        // shows the card. Any other value, including null, clears both marks and hides the card.
        when (data) {
            IPType.DHCP -> {
                binding.ivAuto.visibility = View.VISIBLE
                binding.ivCustom.visibility = View.INVISIBLE

                binding.llCardViewIpConfigContainer.visibility = View.GONE
            }
            IPType.StaticIP -> {
                binding.ivAuto.visibility = View.INVISIBLE
                binding.ivCustom.visibility = View.VISIBLE

                binding.llCardViewIpConfigContainer.visibility = View.VISIBLE
            }
            else -> {

                binding.ivAuto.visibility = View.INVISIBLE
                binding.ivCustom.visibility = View.INVISIBLE

                binding.llCardViewIpConfigContainer.visibility = View.GONE
            }
        }
    }

    private fun setupClickListener() {

        // Switching mode reruns checkSavable, because a switch from a static device to DHCP is
        // savable by itself without any field edits.
        binding.rlAuto.setOnClickListener {

            currentIPType = IPType.DHCP
            setupIPTypeUI(currentIPType)
            checkSavable()
        }

        binding.rlCustom.setOnClickListener {

            currentIPType = IPType.StaticIP
            setupIPTypeUI(currentIPType)
            checkSavable()
        }

        // Only afterTextChanged is used. The setText calls in setupUI also fire it, so
        // checkSavable already runs while the fields are being filled.
        binding.etIpAddress.addTextChangedListener(onTextChanged = { s, start, before, count ->

        }, afterTextChanged = {

            checkSavable()
        })

        binding.etSubMask.addTextChangedListener(onTextChanged = { s, start, before, count ->

        }, afterTextChanged = {

            checkSavable()
        })


        binding.etRouter.addTextChangedListener(onTextChanged = { s, start, before, count ->

        }, afterTextChanged = {

            checkSavable()
        })


    }


    /**
     * Posts the "page_back_result" fragment result to the parent fragment manager, tagged with
     * this page's path name and the given action.
     */
    private fun sendBack(action: String = "cancelled") {

        val from = PagePath.PairPeripheralEthernetSetup.name
        parentFragmentManager.setFragmentResult("page_back_result", Bundle().apply {

            putString("from_page", from)
            putString("back_action", action)
        })
    }


    private fun registerCallback() {

        onDeviceStateChaneListener = object : UIBLEManager.OnDeviceStateChaneListener {

            // Any BLE disconnect while this page is shown opens the failure alert.
            override fun onDisconnect() {
                super.onDisconnect()

                showPairFailedAlert(getString(R.string.Pair_Peripheral_Guide_Error_BLE_Disconnect))
            }
        }

        UIBLEManager.addOnDeviceStateCallback(onDeviceStateChaneListener)
    }

    private fun setAppBar() {

        binding.appBar.disableFinishButton()
        binding.appBar.setCancelToBack()

        // Cancel unregisters the disconnect listener before removing this page from the router.
        binding.appBar.setCancelClickListener() {
            clickCancel()
        }
    }

    private fun clickCancel() {

        unregisterCallback()
        APPPageRouter.removePage(PagePath.PairPeripheralEthernetSetup)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Sends "cancelled" every time the view is destroyed, whatever the outcome of a save.
        unregisterCallback()

        sendBack("cancelled")
    }

    private fun unregisterCallback() {

        UIBLEManager.removeOnDeviceStateCallback(onDeviceStateChaneListener)
    }


    private fun showPairFailedAlert(message: String) {
        DKAlertDialogFragment.newInstance(this)
            .setMessage(message)
            .setConfirmButton {

                // The dialog's confirm button acts only for the disconnect message; for any other
                // message it just closes the dialog.
                if (message == getString(R.string.Pair_Peripheral_Guide_Error_BLE_Disconnect)) {

                    // In pair mode, confirming drops the BLE link, restarts scanning and removes
                    // the guide page. Otherwise it returns to SettingPeripheralEdit.
                    if (pairViewModel.isPairMode()) {


                        //----------------------------直接離開BLE-------------------------
                        unregisterCallback()

                        UIBLEManager.disconnectDevice()
                        UIBLEManager.startSearch()

                        APPPageRouter.removePage(PagePath.PairPeripheralGuide)

                    } else {

                        unregisterCallback()

                        APPPageRouter.goBackUntil(PagePath.SettingPeripheralEdit)
                    }
                }
            }
            .showError()
    }


    private fun checkSavable() {

        // The button starts disabled on every call and is re-enabled only if a check passes. This
        // way it is enabled only while the current input qualifies.
        binding.appBar.disableFinishButton()

        // A device that is currently static can be switched to DHCP without valid fields, since
        // DHCP sends no addresses.
        if (UIBLEManager.currentBrowserDeviceLanIPData.value?.ipType == IPType.StaticIP) {

            if (currentIPType == IPType.DHCP) {


                binding.appBar.enableFinishButton {
                    saveIPAddress()
                }
                return
            }
        }

        if (!isValidIP(binding.etIpAddress.text.toString())) {
            return
        }

        if (!isValidIP(binding.etSubMask.text.toString())) {
            return
        }

        if (!isValidIP(binding.etRouter.text.toString())) {
            return
        }


        val data = UIBLEManager.currentBrowserDeviceLanIPData.value

        if (binding.etIpAddress.text.toString() == getDeviceIPString(data) && binding.etSubMask.text.toString() == getMaskString(data) && binding.etRouter.text.toString() == getGatewayIPString(
                data
            )
        ) {
            return
        }

        binding.appBar.enableFinishButton {
            saveIPAddress()
        }
    }

    private fun saveIPAddress() {

        // ret stays null when there is no current device, and that case falls into the failure
        // dialog.
        val command = DKLanIPCommand()
        val ret: DKIoTBLEManagerDefine.BLEManagerRetCode?

        if (currentIPType == IPType.DHCP) {

            command.ipType = IPType.DHCP
            ret = UIBLEManager.currentBrowserDevice?.writerLanConfig(command)
        } else {

            command.ipType = IPType.StaticIP

            // checkSavable enabled finish only after all three fields passed isValidIP, so each
            // split yields four numeric parts from 0 to 255.
            val ipArray = binding.etIpAddress.text.toString().split(".")
            val maskArray = binding.etSubMask.text.toString().split(".")
            val routerArray = binding.etRouter.text.toString().split(".")

            command.deviceIPSectionOne = ipArray.get(0).toInt()
            command.deviceIPSectionTwo = ipArray.get(1).toInt()
            command.deviceIPSectionThree = ipArray.get(2).toInt()
            command.deviceIPSectionFour = ipArray.get(3).toInt()

            command.gatewayIPSectionOne = routerArray.get(0).toInt()
            command.gatewayIPSectionTwo = routerArray.get(1).toInt()
            command.gatewayIPSectionThree = routerArray.get(2).toInt()
            command.gatewayIPSectionFour = routerArray.get(3).toInt()

            command.subnetMaskOne = maskArray.get(0).toInt()
            command.subnetMaskTwo = maskArray.get(1).toInt()
            command.subnetMaskThree = maskArray.get(2).toInt()
            command.subnetMaskFour = maskArray.get(3).toInt()

            ret = UIBLEManager.currentBrowserDevice?.writerLanConfig(command)
        }


        // Only eBLEManagerRetCodeSuccess counts as success. A null or any other code shows the
        // failure dialog and leaves the page open.
        if (ret == DKIoTBLEManagerDefine.BLEManagerRetCode.eBLEManagerRetCodeSuccess) {

            DKAlertDialogFragment.newInstance(this)
                .setMessage(getString(R.string.Setup_Ethernet_IP_Success))
                .setConfirmButton() {
                    // Confirming success runs the same path as cancel: it unregisters the listener
                    // and removes this page.
                    clickCancel()
                }
                .showSuccess()
        } else {

            DKAlertDialogFragment.newInstance(this)
                .setMessage(getString(R.string.Setup_Ethernet_IP_Failed))
                .setConfirmButton() {

                }
                .showError()
        }

    }


    /**
     * Checks four groups of digits joined by dots, each from 0 to 255, such as 192.168.0.1.
     */
    private fun isValidIP(ip: String): Boolean {
        // 正則表達式匹配 IP 格式：xxx.xxx.xxx.xxx
        val pattern = "^\\d+\\.\\d+\\.\\d+\\.\\d+$".toRegex()

        // 檢查 IP 是否符合正則表達式
        return ip.matches(pattern) && ip.split(".").all { (it.toIntOrNull() ?: -1) in 0..255 }
    }

    /**
     * Joins the four subnet mask parts of the result into dotted form, such as 255.255.255.0.
     */
    private fun getMaskString(data: DKLanIPResult?): String {
        return covertIntToIPString(
            data?.subnetMaskOne,
            data?.subnetMaskTwo,
            data?.subnetMaskThree,
            data?.subnetMaskFour
        )
    }

    /**
     * Joins the four device address parts of the result into dotted form.
     */
    private fun getDeviceIPString(data: DKLanIPResult?): String {
        return covertIntToIPString(
            data?.deviceIPSectionOne,
            data?.deviceIPSectionTwo,
            data?.deviceIPSectionThree,
            data?.deviceIPSectionFour
        )
    }

    /**
     * Joins the four gateway parts of the result into dotted form.
     */
    private fun getGatewayIPString(data: DKLanIPResult?): String {
        return covertIntToIPString(
            data?.gatewayIPSectionOne,
            data?.gatewayIPSectionTwo,
            data?.gatewayIPSectionThree,
            data?.gatewayIPSectionFour
        )
    }

    private fun covertIntToIPString(one: Int?, two: Int?, three: Int?, four: Int?): String {

        return String.format(
            "%s.%s.%s.%s", one, two, three, four
        )
    }
}
