/*
 * Shows per-device-type pairing instructions and drives the Bluetooth scan, connect and network
 * setup steps of pairing through UIBLEManager. Each trigger (the view being created, a permission
 * result, location turning off, Bluetooth turning off) re-runs checkPermission, which starts a
 * scan only when location and Bluetooth permissions, a non-disconnected network, Bluetooth on and
 * location enabled all hold, and otherwise shows a single permission alert. A scanned device of a
 * recognized type is connected and its MAC address read. The hub type then reads a LAN IP, which
 * the LAN IP observer turns into navigation, and other types go to Wi-Fi setup. Thread parameters
 * are written after the seed, and the device and server callbacks end in the success page or an
 * error alert. The callbacks, the UIBLEManager session and the activity-scoped PairViewModel data
 * all live as long as the view and are torn down in onDestroyView.
 */
package com.elbelio.TaiSEIA.iotcore.page.pairperipheralguidepage

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClient.DKClientDefine
import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTClientObject.DKIoTBrowsedDevice
import com.velrobex.www.dkiotsdk.sdklayer.network.DKNetworkStatus
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.ble.BluetoothCallback
import com.elbelio.TaiSEIA.iotcore.ble.BluetoothListener
import com.elbelio.TaiSEIA.iotcore.ble.LocationCallback
import com.elbelio.TaiSEIA.iotcore.ble.LocationListener
import com.elbelio.TaiSEIA.iotcore.ble.UIBLEManager
import com.elbelio.TaiSEIA.iotcore.databinding.PairPeripheralGuideBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKPairGuideAdapter
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKPairGuideAdapter.GuideData
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.utility.NetworkUtil
import com.elbelio.TaiSEIA.iotcore.utility.PermissionUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalNetworkStatusViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.pair.PairViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PairPeripheralGuidePage : BasePage() {
    private var binding: PairPeripheralGuideBinding? = null
    private var adapter: DKPairGuideAdapter? = null
    /**
     * Starts on the air conditioner type, so the first guide shown is that type's list; each tab
     * selection replaces it, and updateGuideInfoByType force-unwraps it.
     */
    private var currentSelectType: HitachiDeviceType? = HitachiDeviceType.HITACHI_AIRCON
    /**
     * Latch so the unsupported-device alert is shown at most once per page instance, however many
     * unknown devices the scan reports.
     */
    private var findNotSupportDeviceType = false
    private var onDeviceBrowserListener: UIBLEManager.OnDeviceBrowserListener? = null
    private var onDeviceStatusListener: UIBLEManager.OnDeviceStateChaneListener? = null
    private var locationListener: LocationListener? = null
    private var bluetoothListener: BluetoothListener? = null
    private var globalNetworkStatusViewModel: GlobalNetworkStatusViewModel? = null
    private var findDeviceType: HitachiDeviceType? = HitachiDeviceType.UNKNOW
    /**
     * Starting snapshot from the repository, replaced by each emission of the global network
     * LiveData. An update does not re-run checkPermission; the new value is only read at the next
     * check.
     */
    private var networkStatus = IoTCoreSmartHome.getNetworkStatusRepository().getNetworkCurrentStatus()
    /**
     * Starting adapter state; from then on only setBluetoothState changes it, and checkPermission
     * requires exactly STATE_ON.
     */
    private var bluetoothState = BluetoothAdapter.getDefaultAdapter().state

    /**
     * Setting false stores the new value and then re-runs the permission check, so losing
     * location can bring the permission alert back. Setting true only records the value and does
     * not start a search.
     */
    private var locationState = false
        set(state) {
            // The field is stored before checkPermission runs because checkPermission reads
            // locationState; otherwise the check would still see the old value.
            field = state
            if (!state) {
                checkPermission()
            }
        }

    /**
     * Guards against stacking permission dialogs. It becomes true once the alert is shown and goes
     * back to false only from the alert's confirm button.
     */
    private var isPermissionAlertExist = false
    private var pairViewModel: PairViewModel? = null

    /**
     * Registered as a property initializer so it exists before the fragment starts. Whatever the
     * user grants or denies, the result re-runs checkPermission, which either starts the search or
     * shows the alert again.
     */
    private val requestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            this@PairPeripheralGuidePage.checkPermission()
        }

    /**
     * Only a change to STATE_OFF triggers a check. STATE_ON, TURNING_ON and TURNING_OFF are only
     * recorded, so turning Bluetooth on does not start a search from here.
     */
    private fun setBluetoothState(state: Int) {
        if (state == BluetoothAdapter.STATE_OFF) {
            checkPermission()
        }
        bluetoothState = state
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is nullable, and every later use goes through safe calls.
        binding = PairPeripheralGuideBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are scoped to the activity, so pairing data is shared with the other
        // pair pages; onDestroyView clears it with clearAllData.
        pairViewModel = ViewModelProvider(requireActivity())[PairViewModel::class.java]

        globalNetworkStatusViewModel =
            ViewModelProvider(requireActivity())[GlobalNetworkStatusViewModel::class.java]

        globalNetworkStatusViewModel?.networkStatusLiveData?.observe(viewLifecycleOwner) {
            networkStatus = it
        }

        // A non-null value here is the result of readLanIP, which onMacAddressGet requests for the
        // hub type. Cable detection routes to the Ethernet info page, and anything else routes to
        // Wi-Fi setup.
        UIBLEManager.currentBrowserDeviceLanIPData.observe(viewLifecycleOwner) {
            if (it != null) {

                // LiveData hands its latest value to each new observer. This check stops a
                // repeated or redelivered value from pushing the same destination twice.
                if (APPPageRouter.isPageInRouter(PagePath.PairPeripheralEthernetInfo.name) || APPPageRouter.isPageInRouter(
                        PagePath.PairPeripheralSetupWifi.name
                    )
                ) {
                    return@observe
                }

                if (it.isCableDetection) {
                    APPPageRouter.naviTo(PagePath.PairPeripheralEthernetInfo)
                } else {
                    APPPageRouter.naviTo(PagePath.PairPeripheralSetupWifi)

                }

            }

        }

        // setGuideList must create the adapter before updateGuideInfoByType fills it, or the safe
        // calls skip filling it. Callbacks are registered before checkPermission can start the
        // search.
        setAppBar()
        setGuideList()
        updateGuideInfoByType()
        registerCallback()

        binding?.tabType?.onTabSelect = {
            currentSelectType = it
            updateGuideInfoByType()
        }
        // Going through the setter, a false value already runs checkPermission. With location off
        // the check therefore runs twice in a row, and isPermissionAlertExist keeps the second run
        // from opening another dialog.
        locationState = NetworkUtil.isLocationEnabled(requireContext())

        checkPermission()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed first, then the UIBLEManager session is released, then the shared
        // pair data is cleared and any loading indicator is hidden.
        unregisterCallback()
        UIBLEManager.release()
        pairViewModel?.clearAllData()
        UIProgressManager.hideLoading()
    }

    /**
     * The confirm button's destination depends on the message text. The BLE-disconnect string goes
     * back to the guide in pair mode or to peripheral edit otherwise, and every other message goes
     * back to the main tab.
     */
    private fun showPairFailedAlert(message: String) {
        DKAlertDialogFragment.newInstance(this@PairPeripheralGuidePage)
            .setMessage(message)
            .setConfirmButton {

                if (message == getString(R.string.Pair_Peripheral_Guide_Error_BLE_Disconnect)) {
                    if (pairViewModel?.isPairMode() == true) {
                        APPPageRouter.goBackUntil(PagePath.PairPeripheralGuide)

                    } else {
                        APPPageRouter.goBackUntil(PagePath.SettingPeripheralEdit)

                    }
                } else {
                    APPPageRouter.goBackUntil(PagePath.TabMain)
                }


            }.showError()
    }

    /**
     * Returns early while an alert is already up. Title and message switch between the pair-mode
     * texts and the Wi-Fi-setup texts depending on isPairMode.
     */
    private fun checkShowPermissionAlert() {
        if (isPermissionAlertExist) {
            return
        }
        val isPairMode = pairViewModel?.isPairMode()

        DKAlertDialogFragment.newInstance(this@PairPeripheralGuidePage)
            .setTitle(if (isPairMode == true) getString(R.string.Pair_Peripheral_Guide_Page_No_Permission_Alert_Title) else getString(R.string.Pair_Peripheral_Guide_Page_Setup_WiFi_No_Permission_Alert_Title))
            .setMessage(if (isPairMode == true) getString(R.string.Pair_Peripheral_Guide_Page_No_Permission_Alert_Message) else getString(R.string.Pair_Peripheral_Guide_Page_Setup_WiFi_No_Permission_Alert_Message))
            .setConfirmButton {
                // The flag is reset before requesting so that the next failed check can show the
                // alert again. Cancel removes this page instead, leaving the flag set.
                isPermissionAlertExist = false
                requestPermission()
            }.setCancelButton { APPPageRouter.removePage(PagePath.PairPeripheralGuide) }.showAlert()

        // Set after showAlert so that later checks in the same view see the dialog as present.
        isPermissionAlertExist = true
    }

    /**
     * Requests one permission group per launch, location first. Example: with both groups missing,
     * location is requested. The result re-runs checkPermission, which fails on Bluetooth and
     * shows the alert, and confirming it reaches the Bluetooth branch.
     */
    private fun requestPermission() {
        // Check ACCESS_FINE_LOCATION
        if (!PermissionUtility.hasLocationPermission(requireContext())) {
            requestMultiplePermissionsLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
            return
        }

        // Check Bluetooth
        if (!PermissionUtility.hasBleConnectPermission(requireContext())) {
            // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API 31. On R
            // or lower this returns without launching anything or re-checking.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                // No support
                return
            }

            requestMultiplePermissionsLauncher.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
            return
        }

        // Both permissions are present, so the check is run again directly. It can still fail on
        // network, Bluetooth power or location services and show the alert again.
        checkPermission()
    }

    /**
     * All five conditions must hold to search. Any single failure, such as Bluetooth being off
     * while permissions are granted, shows the same permission alert.
     */
    private fun checkPermission() {
        // Current has Permission
        if (PermissionUtility.hasLocationPermission(requireContext()) && PermissionUtility.hasBleConnectPermission(
                requireContext()
            ) && (networkStatus != DKNetworkStatus.Disconnected) && (bluetoothState == BluetoothAdapter.STATE_ON) &&
            locationState
        ) {
            UIBLEManager.startSearch()
            return
        }

        checkShowPermissionAlert()
    }

    private fun updateGuideInfoByType() {
        // Throws if currentSelectType is null. The whole list is replaced, which is why
        // notifyDataSetChanged is used instead of a ranged update.
        adapter?.currentSelectDeviceType = currentSelectType!!
        adapter?.guideList = getListByType()
        adapter?.notifyDataSetChanged()
        // The image resets to the first entry's picture for the newly selected type.
        binding?.ivPair?.setImageResource(getPairPeripheralGuideImage(0))
    }

    /**
     * Maps the selected type and the list position to a picture. Example: dehumidifier position 4
     * gives way_7, air conditioner position 5 falls to else and gives way_1, heat exchanger gives
     * way_2 at any position, and all other types give way_6.
     */
    private fun getPairPeripheralGuideImage(position: Int): Int {
        when (currentSelectType) {
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                return when (position) {
                    0 -> R.drawable.pair_peripheral_way_3
                    1, 2, 5 -> R.drawable.pair_peripheral_way_4
                    3 -> R.drawable.pair_peripheral_way_5
                    4 -> R.drawable.pair_peripheral_way_7
                    else -> R.drawable.pair_peripheral_way_3
                }
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> return R.drawable.pair_peripheral_way_2
            HitachiDeviceType.HITACHI_AIRCON -> {
                return when (position) {
                    0 -> R.drawable.pair_peripheral_way_1
                    1 -> R.drawable.pair_peripheral_way_2
                    2 -> R.drawable.pair_peripheral_way_3
                    else -> R.drawable.pair_peripheral_way_1
                }
            }
            else -> return R.drawable.pair_peripheral_way_6
        }
    }

    /**
     * Builds the type's entries with the first one expanded: three for the air conditioner, six
     * for the dehumidifier, and one each for the heat exchanger and both AQI types. Other types
     * get an empty list, which leaves the guide list blank.
     */
    private fun getListByType(): List<GuideData> {
        return when (currentSelectType) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                val list = mutableListOf<GuideData>()
                val dataMethodOne = GuideData()
                val dataMethodTwo = GuideData()
                val dataMethodThree = GuideData()

                dataMethodOne.apply {
                    isExpand = true
                    title = getString(R.string.Pair_Peripheral_Guide_Page_Aircon_Method_One_Title)
                    message = getString(R.string.Pair_Peripheral_Guide_Page_Aircon_Method_One_Message_One)
                    messageTwo = getString(R.string.Pair_Peripheral_Guide_Page_Aircon_Method_One_Message_Two)
                }

                dataMethodTwo.apply {
                    title = getString(R.string.Pair_Peripheral_Guide_Page_Aircon_Method_Two_Title)
                    message = getString(R.string.Pair_Peripheral_Guide_Page_Aircon_Method_Two_Message)
                }

                dataMethodThree.apply {
                    title = getString(R.string.Pair_Peripheral_Guide_Page_Aircon_Method_Three_Title)
                    message = getString(R.string.Pair_Peripheral_Guide_Page_Aircon_Method_Three_Message)
                }

                list.add(dataMethodOne)
                // The list order sets the positions that getPairPeripheralGuideImage maps, so
                // reordering the entries changes which picture each one shows.
                list.add(dataMethodTwo)
                list.add(dataMethodThree)
                list
            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                val list = mutableListOf<GuideData>()
                val dataRDI = GuideData()
                val dataRDHH = GuideData()
                val dataRDHSHG = GuideData()
                val dataRDFCFJ = GuideData()
                val dataRDVCVJ = GuideData()
                val dataRDFG = GuideData()

                dataRDI.apply {
                    isExpand = true
                    title =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_RDI_Title)
                    message =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_RDI_Message)
                }

                dataRDHH.apply {
                    title =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_RDHH_Title)
                    message =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_RDHH_Message)
                }

                dataRDHSHG.apply {
                    title =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_RDHSHG_Title)
                    message =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_RDHSHG_Message)
                }

                dataRDFCFJ.apply {
                    title =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_RDFCFJ_Title)
                    message =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_RDFCFJ_Message)
                }

                dataRDVCVJ.apply {
                    title =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_RDVCVJ_Title)
                    message =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_RDVCVJ_Message)
                }

                dataRDFG.apply {
                    title =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_RDFG_Title)
                    message =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_RDFG_Message)
                }

                list.add(dataRDI)
                list.add(dataRDHH)
                list.add(dataRDHSHG)
                list.add(dataRDFCFJ)
                list.add(dataRDVCVJ)
                list.add(dataRDFG)
                list
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                val list = mutableListOf<GuideData>()
                val dataHeatExchange = GuideData()

                dataHeatExchange.apply {
                    isExpand = true
                    title =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_Heat_Exchange_Title)
                    message =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_Heat_Exchange_Message)
                }

                list.add(dataHeatExchange)
                list
            }
            HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591 -> {
                val list = mutableListOf<GuideData>()
                val dataAqi = GuideData().apply {
                    isExpand = true
                    title = getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_AQI_Title)
                    message =
                        getString(R.string.Pair_Peripheral_Guide_Page_Dehumidifier_AQI_Message)
                }

                list.add(dataAqi)
                list
            }
            else -> listOf()
        }
    }

    private fun setGuideList() {
        adapter = DKPairGuideAdapter()
        adapter?.let {
            // Selecting an entry only swaps the picture; the expanded state is handled inside the
            // adapter.
            it.listener = object : DKPairGuideAdapter.DKPairGuideAdapterListener {
                override fun onSelected(position: Int) {
                    binding?.ivPair?.setImageResource(getPairPeripheralGuideImage(position))
                }
            }
        }
        binding?.rvGuide?.layoutManager = LinearLayoutManager(requireContext())
        binding?.rvGuide?.adapter = adapter
    }

    private fun setAppBar() {
        binding?.appBar?.setSubTitle(
            getString(R.string.Pair_Peripheral_Guide_Page_SubTitle))
        binding?.appBar?.hideFinishButton()
        // Cancel removes this page from the router instead of doing a plain back.
        binding?.appBar?.setCancelToBack()
        binding?.appBar?.setCancelClickListener {
            APPPageRouter.removePage(PagePath.PairPeripheralGuide)
        }
    }

    private fun registerCallback() {
        locationListener = LocationListener(requireContext())
        locationListener?.register(object : LocationCallback {
            override fun onLocationEnable() {
                locationState = true
            }

            override fun onLocationDisable() {
                locationState = false
            }
        })

        bluetoothListener = BluetoothListener(requireContext())

        bluetoothListener?.register(object : BluetoothCallback {
            override fun onBluetoothOn() {
                setBluetoothState(BluetoothAdapter.STATE_ON)
            }

            override fun onBluetoothOff() {
                setBluetoothState(BluetoothAdapter.STATE_OFF)
            }

            override fun onBluetoothTurningOn() {
                setBluetoothState(BluetoothAdapter.STATE_TURNING_ON)
            }

            override fun onBluetoothTurningOff() {
                setBluetoothState(BluetoothAdapter.STATE_TURNING_OFF)
            }
        })

        onDeviceBrowserListener = object : UIBLEManager.OnDeviceBrowserListener {
            override fun onUpdateBLEState(state: DKClientDefine.DKIoTClientBLEState) {
                println("[onUpdateBLEState] state : ${state.name}")
            }

            override fun onFindNewDevice(browserDevice: DKIoTBrowsedDevice) {
                // The peripheral's device type is converted to a string and mapped through
                // fromString, and UNKNOW marks a type this page cannot pair.
                var findType = HitachiDeviceType.fromString(browserDevice.peripheral.bleDeviceInfo.deviceType.toString())

                if (findType == HitachiDeviceType.UNKNOW && !findNotSupportDeviceType) {
                    findNotSupportDeviceType = true

                    // Launched on the main dispatcher so that the dialog is built on the UI
                    // thread, whatever thread delivers the callback.
                    CoroutineScope(Dispatchers.Main).launch {
                        DKAlertDialogFragment.newInstance(this@PairPeripheralGuidePage)
                            .setMessage(getString(R.string.Alert_Message_Scan_Not_Support_Device_Type))
                            .setConfirmButton {
                            }.showAlert()
                    }

                } else if (findType != HitachiDeviceType.UNKNOW) {
                    findDeviceType = findType
                    // Any recognized type starts a connection. onConnect then stops the scan.
                    UIBLEManager.startConnectToPeripheral(browserDevice = browserDevice)
                }
            }

            override fun onRemoveDevice(browserDevice: DKIoTBrowsedDevice) {

            }
        }

        UIBLEManager.addOnDeviceBrowserCallback(onDeviceBrowserListener!!)

        onDeviceStatusListener = object : UIBLEManager.OnDeviceStateChaneListener {
            override fun onConnect() {
                // The scan is stopped before reading the MAC address, and onMacAddressGet
                // continues the flow.
                UIBLEManager.stopSearch()
                UIBLEManager.readMacAddress()
            }

            override fun onMacAddressGet() {
                // The hub type in Wi-Fi setup outside pair mode goes straight to Wi-Fi setup.
                // Otherwise it waits 500 ms and reads the LAN IP, whose result arrives through the
                // currentBrowserDeviceLanIPData observer.
                if (HitachiDeviceType.fromString(UIBLEManager.getCurrentConnectDeviceType().toString()) == HitachiDeviceType.HITACHI_MODBUS_HUB) {

                    if (pairViewModel?.isSetupWifi == true && pairViewModel?.isPairMode() == false) {
                        APPPageRouter.naviTo(PagePath.PairPeripheralSetupWifi)
                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(500)
                            UIBLEManager.readLanIP()
                        }
                    }
                } else {
                    // Every non-hub type goes directly to Wi-Fi setup.
                    APPPageRouter.naviTo(PagePath.PairPeripheralSetupWifi)
                }
            }

            override fun onSeedWrote() {
                super.onSeedWrote()
                // Looks the view model up again from the activity, which yields the same instance
                // as pairViewModel. A null selectedRegion sends nothing.
                val threadRegionData =
                    ViewModelProvider(requireActivity())[PairViewModel::class.java].getData()?.selectedRegion

                threadRegionData?.let {
                    println("[onSeedWrote] packetKey:${it.packetKey}, panID:${it.panID}, extPANID:${it.extPANID}, channel:${it.channel}, networkName:${it.networkName}")

                    // Each null field is sent as "--".
                    UIBLEManager.openThreadNetworkParameter(
                        packetKey = it.packetKey ?: "--",
                        pANID = it.panID ?: "--",
                        extPANID = it.extPANID ?: "--",
                        channel = it.channel ?: "--",
                        networkKey = it.networkKey ?: "--",
                        networkName = it.networkName ?: "--",
                    )
                }
            }

            override fun onOpenThreadNetworkParameter(isSuccess: Boolean) {
                super.onOpenThreadNetworkParameter(isSuccess)
                println("[onOpenThreadNetworkParameter] isSuccess : $isSuccess")
                if (isSuccess) {
                    // On success the shared pair data is flagged with doSaveToServer and published
                    // through notifyDataChanged.
                    ViewModelProvider(requireActivity())[PairViewModel::class.java].getData()?.doSaveToServer =
                        true
                    ViewModelProvider(requireActivity())[PairViewModel::class.java].notifyDataChanged()
                } else {
                    // Loading is hidden before the alert. The confirm button then returns to the
                    // main tab.
                    UIProgressManager.hideLoading()
                    showPairFailedAlert(getString(R.string.Pair_Peripheral_Guide_Error_Thread_Network))
                }
            }

            override fun onActionTimeOut() {
                // This message is not the BLE-disconnect text, so confirming it returns to the
                // main tab.
                showPairFailedAlert(getString(R.string.Pair_Peripheral_Guide_Error_Action_Time_Out))
            }

            override fun onDeviceConnectToAWS(isSuccess: Boolean) {
                // Success hides loading and opens the success page. Failure shows the server
                // error, whose confirm button returns to the main tab.
                if (isSuccess) {
                    UIProgressManager.hideLoading()
                    APPPageRouter.naviTo(PagePath.PairPeripheralSuccess)
                } else {
                    showPairFailedAlert(getString(R.string.Pair_Peripheral_Guide_Error_API_Server_Error))
                }
            }

            override fun onConnectAPIServerError() {
                showPairFailedAlert(getString(R.string.Pair_Peripheral_Guide_Error_API_Server_Error))
            }
        }

        UIBLEManager.addOnDeviceStateCallback(onDeviceStatusListener!!)
    }

    private fun unregisterCallback() {
        // Removes every browser and state callback registered with UIBLEManager, not only the ones
        // this page added.
        UIBLEManager.removeAllOnDeviceBrowserCallback()
        UIBLEManager.removeAllOnDeviceStateCallback()
        bluetoothListener?.unregister()
        locationListener?.unregister()
    }
}
