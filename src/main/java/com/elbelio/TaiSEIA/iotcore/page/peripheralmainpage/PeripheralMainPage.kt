/*
 * Runs the home screen fragment that shows the devices of the current region and lets the user
 * filter them, page through them and control them. onViewCreated binds the adapters, gets
 * activity-scoped view models and subscribes to their LiveData. Nearly every device, region,
 * layout or user change ends in setDeviceList, which filters by region, selected group tab and
 * selected type tab. It then hands the result to a linear RecyclerView, a paged ViewPager2 or a
 * grid of groups. Each control action pushes its returned task id into taskArrayList and shows a
 * loading overlay, which the control observer hides when a listed id comes back.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

import android.Manifest
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSceneData
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.google.android.material.appbar.AppBarLayout
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBridge
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlBridge
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralType
import com.elbelio.TaiSEIA.iotcore.databinding.PeripheralMainBinding
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoRegionRepository
import com.elbelio.TaiSEIA.iotcore.modbus.aircon.ModbusUIAirConControlManager
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.DKHeaderSceneView
import com.elbelio.TaiSEIA.iotcore.ui.HomeGroupDevicesGridItemView.SpaceItemDecoration
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKHomeDeviceAdapter
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKHomeDevicePageViewAdapter
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKHomeGroupDeviceAdapter
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKFilterTypeFragment
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKHomeDehumidifierSelectModeFragment
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKHomeSelectAddActionFragment
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKHomeSelectBreathModeFragment
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKHomeSelectRegionFragment
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKModbusDeviceSelectModeFragment
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.utility.GlobalUtility
import com.elbelio.TaiSEIA.iotcore.utility.PermissionUtility
import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.DKPeripheralControlPageViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.DeviceListChangeLayoutViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ScreenOrientationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.OneShotIconUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity.ElectricityConsumptionViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity.Period
import com.elbelio.TaiSEIA.iotcore.viewmodel.enum_.DeviceListLayoutType
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalBillboardViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalDeviceControlViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalElectricityGroupViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalElectricityStatisticViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalGroupViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalModbusConfigViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalModbusDeviceViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalRegionViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalSceneViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.pair.PairViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIDehumidifierViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHeatExchangeViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHitachiDeviceViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralViewModel

import java.util.concurrent.ConcurrentHashMap

/**
 * Setup runs in onViewCreated and teardown in onDestroyView. Callbacks reach views only through
 * the nullable binding, so any that fire after the view is gone find binding null and skip their
 * view updates.
 */
class PeripheralMainPage: BasePage(){
    /**
     * Holds task ids returned by control calls that still wait for an acknowledgement. When any
     * listed id arrives on controlLiveData, the whole list is cleared and the overlay hidden, so
     * one acknowledgement ends the wait for every queued command. For example, after all-on queues
     * ids 11, 12 and 13, a reply for 12 clears all three.
     */
    internal val taskArrayList: ArrayList<Long> = ArrayList()
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    private lateinit var globalPeripheralViewModel: GlobalPeripheralViewModel
    private lateinit var globalModbusDeviceViewModel: GlobalModbusDeviceViewModel
    private lateinit var globalGroupViewModel: GlobalGroupViewModel
    private lateinit var globalBillboardViewModel: GlobalBillboardViewModel
    private lateinit var globalElectricityStatisticViewModel: GlobalElectricityStatisticViewModel
    private lateinit var globalSceneViewModel: GlobalSceneViewModel
    private lateinit var globalDeviceConViewModel: GlobalDeviceControlViewModel
    private lateinit var globalElectricityGroupViewModel:GlobalElectricityGroupViewModel
    private lateinit var screenOrientationViewModel: ScreenOrientationViewModel
    private lateinit var deviceListChangeLayoutViewModel: DeviceListChangeLayoutViewModel
    private lateinit var globalRegionViewModel: GlobalRegionViewModel
    private lateinit var globalCurrentUserViewModel: GlobalCurrentUserViewModel
    /**
     * Set in onCreateView and set to null in onDestroyView. Every view access goes through it, so
     * work that runs after the view is destroyed skips its view updates.
     */
    private var binding: PeripheralMainBinding? = null

    /**
     * These are the active group and device-type filters. Null means the "All" tab, whose tab
     * carries no tag. setTabLayoutByType resets both to null whenever the tab set is rebuilt.
     */
    private var currentSelectGroup: DKAWSGroup? = null
    private var currentSelectDeviceType: HitachiDeviceType? = null
    /**
     * Chooses which tab row is built: group tabs when it equals the Group sort type, device-type
     * tabs otherwise. The sorting bottom sheet changes it.
     */
    internal var currentSelectSortingType = DKFilterTypeFragment.SortingType.Group.sortType
    internal val deviceAdapter: DKHomeDeviceAdapter = DKHomeDeviceAdapter()
    internal val devicePageViewAdapter: DKHomeDevicePageViewAdapter = DKHomeDevicePageViewAdapter()
    private val groupDeviceAdapter: DKHomeGroupDeviceAdapter = DKHomeGroupDeviceAdapter()
    private var isLandscape: Boolean = false
    /**
     * Read from preferences once, when the fragment is constructed. If the stored int matches no
     * layout, findByValue yields null, and setDeviceList falls to its else branch, the linear
     * RecyclerView.
     */
    private var deviceListLayoutType: DeviceListLayoutType? = DeviceListLayoutType.findByValue(UIPreferenceUtility.getIntData("KeyChangeDeviceListLayout"))
    /**
     * Number of devices per ViewPager2 page. It stays 0 until setupOnePageLandscapeItemCount runs,
     * which setDeviceList does before it builds the pager.
     */
    private var onePageLandscapeItemCount = 0
    /**
     * Keeps the previous/next button images in step with the pager. Each page change re-evaluates
     * whether a page exists before and after the new position.
     */
    private val devicePageChangeCallback = object: ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val itemCount = binding?.vpDevice?.adapter?.itemCount ?: 0
            setupDeviceListPageButton(position, itemCount)
        }
    }

    /**
     * Activity-result launchers must be registered before the fragment is created, hence property
     * initializers. Whatever the user answers to the notification prompt, this callback goes on to
     * the location-permission request.
     */
    private val requestMultiplePermissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            it[Manifest.permission.POST_NOTIFICATIONS]
        }
        checkGeoFencePermission()
    }

    /**
     * Goes on to the background-location explanation only if fine or coarse location was granted.
     * If both are denied, the chain stops here with no further prompt.
     */
    private val requestGeoFencePermissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        val isFineGranted = it[Manifest.permission.ACCESS_FINE_LOCATION] == true
        val isCoarseGranted = it[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        if (isFineGranted || isCoarseGranted) {
            showGeoPermissionAlert()
        }
    }

    /**
     * Rotation is forwarded to the shared orientation view model only while system auto-rotate is
     * on. Otherwise orientation changes only through the screen-rotation button, which calls
     * rotationScreen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (GlobalUtility.isAutoRotateEnabled(requireContext())){
            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    screenOrientationViewModel.updateOrientation(true)
                }
                Configuration.ORIENTATION_PORTRAIT -> {
                    screenOrientationViewModel.updateOrientation(false)
                }
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = PeripheralMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Order matters here: adapters are attached, view models fetched and the region reconciled
     * before any observer is registered. The one-off setup calls at the end can then read a valid
     * current region.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initial recyclerView
        binding?.rvDevice?.layoutManager = LinearLayoutManager(requireContext())
        // Item animations are turned off on both lists. Status updates rebuild the lists often,
        // and without this every refresh would animate rows.
        binding?.rvDevice?.itemAnimator = null
        binding?.rvGroupDevice?.layoutManager = GridLayoutManager(requireContext(), 2)
        // The item decoration is given 2 spans, the same count as the GridLayoutManager above, so
        // spacing is computed per column of that grid.
        binding?.rvGroupDevice?.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.ll_header_change_layout_margin), 2))
        binding?.rvGroupDevice?.itemAnimator = null

        binding?.rvDevice?.adapter = deviceAdapter
        (binding?.vpDevice?.getChildAt(0) as? RecyclerView)?.itemAnimator = null
        // ViewPager2 keeps an internal RecyclerView as its first child. The safe cast above turns
        // off its item animator too, and does nothing if that child is not a RecyclerView.
        binding?.vpDevice?.adapter = devicePageViewAdapter
        // Swiping is disabled, so pages change only through ibPrevious and ibNext, which
        // setDeviceListPageViewAdapter wires.
        binding?.vpDevice?.isUserInputEnabled = false
        binding?.rvGroupDevice?.adapter = groupDeviceAdapter
        // This span count of 4 is not the grid's column count. It is the row width that
        // getGroupPeripheralsByGroupRow uses when it splits each group's devices into rows.
        groupDeviceAdapter.spanCount = getSmallGroupDeviceSpanCount()

        // Every view model comes from the activity's ViewModelProvider, so it is shared with other
        // pages of the same activity. createData is called on the global data model before
        // anything here reads the current region.
        uiGlobalDataViewModel = ViewModelProvider(requireActivity())[UIGlobalDataViewModel::class.java]
        uiGlobalDataViewModel.createData()
        globalPeripheralViewModel = ViewModelProvider(requireActivity())[GlobalPeripheralViewModel::class.java]
        globalGroupViewModel = ViewModelProvider(requireActivity())[GlobalGroupViewModel::class.java]
        globalBillboardViewModel = ViewModelProvider(requireActivity())[GlobalBillboardViewModel::class.java]
        globalElectricityStatisticViewModel = ViewModelProvider(requireActivity())[GlobalElectricityStatisticViewModel::class.java]
        globalSceneViewModel = ViewModelProvider(requireActivity())[GlobalSceneViewModel::class.java]
        globalDeviceConViewModel = ViewModelProvider(requireActivity())[GlobalDeviceControlViewModel::class.java]
        globalElectricityGroupViewModel = ViewModelProvider(requireActivity())[GlobalElectricityGroupViewModel::class.java]
        screenOrientationViewModel = ViewModelProvider(requireActivity())[ScreenOrientationViewModel::class.java]
        deviceListChangeLayoutViewModel = ViewModelProvider(requireActivity())[DeviceListChangeLayoutViewModel::class.java]
        globalRegionViewModel = ViewModelProvider(requireActivity())[GlobalRegionViewModel::class.java]
        globalCurrentUserViewModel = ViewModelProvider(requireActivity())[GlobalCurrentUserViewModel::class.java]
        globalModbusDeviceViewModel = ViewModelProvider(requireActivity())[GlobalModbusDeviceViewModel::class.java]
        val globalAutomationViewModel = ViewModelProvider(requireActivity())[GlobalAutomationViewModel::class.java]
        val globalModbusConfigViewModel = ViewModelProvider(requireActivity())[GlobalModbusConfigViewModel::class.java]
        val globalESGAutomationViewModel = ViewModelProvider(requireActivity())[GlobalESGAutomationViewModel::class.java]


        // Reconciles the held region with the repository map. If the held id is missing (for
        // example held "r2" while the map holds r1 and r3), or no region is held so the lookup key
        // is "", the map's first value is taken. Otherwise the map's own object replaces the held
        // one. An empty map leaves things to the setRegion observer.
        if (getCurrentRegionHashMap().values.isNotEmpty()){
            if (getCurrentRegionHashMap()[uiGlobalDataViewModel.getCurrentRegion()?.regionId ?: ""] == null){
                uiGlobalDataViewModel.updateRegion(getCurrentRegionHashMap().values.toList().first())
            }
            else{
                uiGlobalDataViewModel.updateRegion(getCurrentRegionHashMap()[uiGlobalDataViewModel.getCurrentRegion()?.regionId])
            }
        }

        // A Modbus configuration change rebinds every row of the linear adapter without rebuilding
        // the device list.
        globalModbusConfigViewModel.modbusConfigLiveData.observe(viewLifecycleOwner){
            deviceAdapter.notifyDataSetChanged()
        }

        //Automation
        globalAutomationViewModel.dkAutomationMapLiveData.observe(viewLifecycleOwner){ map ->
            GlobalAutomationSync(globalESGAutomationViewModel, this, globalAutomationViewModel)(map)
        }
        // Automation data is synced both ways. Each feed's observer builds a sync object from the
        // other automation view model and this page, then invokes it with the newly emitted value.
        globalESGAutomationViewModel.dkAutomationLiveData.observe(viewLifecycleOwner){ iotCoreAutomation ->
            EsgAutomationSync(globalAutomationViewModel, this, globalESGAutomationViewModel)(iotCoreAutomation)
        }

        // current user
        globalCurrentUserViewModel.dkUserLiveData.observe(viewLifecycleOwner){
            // A user change can change host status, which decides whether the scene-add and
            // header-add buttons are shown.
            setupSceneAddButton()
            setupHeaderAddButton()
        }

        // peripheral status update
        globalPeripheralViewModel.dkPeripheralSingleLiveData.observe(viewLifecycleOwner){
            // This observer and the next three all rebuild through setDeviceList(false). Passing
            // false keeps the current pager page, so a status update does not jump the user back
            // to page 0.
            setDeviceList(false)
        }

        // all peripheral status update
        globalPeripheralViewModel.dkPeripheralMapLiveData.observe(viewLifecycleOwner){
            setDeviceList(false)
        }

        // all modbus status update
        globalModbusDeviceViewModel.modbusMapLiveData.observe(viewLifecycleOwner){
            setDeviceList(false)
        }

        // update modbus status
        globalModbusDeviceViewModel.updateModbusDevice.observe(viewLifecycleOwner){
            setDeviceList(false)
        }

        // region
        uiGlobalDataViewModel.currentLiveData.observe(viewLifecycleOwner){
            // A region change rebuilds the tab row, which also clears the group and type filters,
            // and refreshes the list and the electricity total for the new region.
            setTabLayoutByType()
            setDeviceList(false)
            setElectricHeader()
        }

        // All three billboard lists feed the same red-dot check, so a change to any one
        // re-evaluates hasNewBillboard.
        globalBillboardViewModel.activityList.observe(viewLifecycleOwner) {
            showNewBillboard()
        }

        globalBillboardViewModel.personalList.observe(viewLifecycleOwner) {
            showNewBillboard()
        }

        globalBillboardViewModel.importantList.observe(viewLifecycleOwner) {
            showNewBillboard()
        }

        globalElectricityStatisticViewModel.dkElectricityStatisticMapLiveData.observe(viewLifecycleOwner){
            setElectricHeader()
        }

        globalSceneViewModel.dkSceneMapLiveData.observe(viewLifecycleOwner){ list ->
            setupScenes(list)
        }

        // Only a control result whose task id is in taskArrayList ends the wait. Results for ids
        // this page never queued leave the list and the overlay as they are.
        globalDeviceConViewModel.controlLiveData.observe(viewLifecycleOwner){ control ->
            if (taskArrayList.contains(control.taskId)) {
                taskArrayList.clear()
                UIProgressManager.hideLoading()
            }
        }

        globalElectricityGroupViewModel.dkElectricityGroupMapLiveData.observe(viewLifecycleOwner){ map ->
            setElectricHeader()
        }

        // The orientation LiveData drives every landscape/portrait layout change, whether it came
        // from a configuration change or from the rotation button.
        screenOrientationViewModel.screenOrientation.observe(viewLifecycleOwner){
            setupOrientationLayout(it)
        }

        // Stores the new layout before rebuilding, because setDeviceList picks its view from
        // deviceListLayoutType. The header icon and label are then switched to offer the other
        // layout.
        deviceListChangeLayoutViewModel.deviceListChangeLayout.observe(viewLifecycleOwner){
            deviceListLayoutType = it
            setDeviceList(false)
            setupHeaderChangeLayout(it)
        }

        // One-off setup runs after all observers exist. setTabLayoutByType runs here as well, so a
        // tab row is present before any region emission arrives.
        setTabLayoutByType()
        setRegion()
        setClickListener()
        // Starts the permission chain. The location request is launched only from the
        // notification-permission callback.
        requestPushNotificationPermission()
        setPushNotificationToken()
        setupScenesUI()
        setupMobileType()
        setupSceneAddButton()
        setupHeaderAddButton()

        // The full-width "＋" is put before the localized label in code, not in the string
        // resource.
        binding?.btnAdd?.text = "＋" + getString(R.string.Peripheral_Main_Button_Add_Device)
        binding?.btnAdd?.setOnClickListener {
            // Pairing is blocked in demo mode. Otherwise createData is called on the shared
            // pairing view model before navigating to the pairing guide.
            if (uiGlobalDataViewModel.isDemoMode()){
                showDemoModeAlertDialog()
            } else {
                ViewModelProvider(requireActivity())[PairViewModel::class.java].createData()
                APPPageRouter.naviTo(PagePath.PairPeripheralGuide)
            }
        }
    }

    private fun setupSceneAddButton(){
        // The scene-add button is shown only when the current user's isHost is true. A null user
        // or a null flag hides it.
        binding?.btnSceneAdd?.visibility = if (globalCurrentUserViewModel.getData()?.isHost == true) View.VISIBLE else View.GONE
        binding?.btnSceneAdd?.text = "＋ " + getContext()?.getString(R.string.Automation_Control_Create_Page_Title)
    }

    private fun setupHeaderAddButton(){
        // In landscape the header add icon is always hidden. In portrait it follows the same
        // host-only rule as the scene-add button.
        if (screenOrientationViewModel.isScreenLandscape()){
            binding?.imgHeaderAdd?.visibility = View.GONE
        } else {
            binding?.imgHeaderAdd?.visibility = if (globalCurrentUserViewModel.getData()?.isHost == true) View.VISIBLE else View.GONE
        }
    }

    private fun setupOrientationLayout(isLandscape: Boolean){
        // The flag is kept for the sorting sheet, which is told whether it is opened in landscape.
        this.isLandscape = isLandscape
        binding?.imgScreenRotation?.setImageResource(if (isLandscape) R.drawable.screen_portrait else R.drawable.screen_landscape)
        val layoutParams = binding?.collapsingToolbar?.layoutParams as AppBarLayout.LayoutParams
        // Scroll flags of 0 pin the collapsing toolbar in landscape. In portrait it scrolls away
        // and reappears as soon as the user scrolls back.
        layoutParams.scrollFlags = if (isLandscape) 0 else AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        binding?.llHeader?.visibility = if (isLandscape) View.GONE else View.VISIBLE
        binding?.hsvHeaderLandscape?.visibility = if (isLandscape) View.VISIBLE else View.GONE
        binding?.ivHeaderBackground?.let { ivHeaderBackground ->
            val layoutParams = ivHeaderBackground.layoutParams
            // In landscape the header image gets a fixed height derived from 200 through
            // GlobalUtility.pxToDp. In portrait it wraps its content.
            layoutParams?.height = if (isLandscape) GlobalUtility.pxToDp(requireContext(),200f).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
            ivHeaderBackground.layoutParams = layoutParams
        }
        val headerGroupLayoutParams = binding?.llHeaderGroup?.layoutParams as FrameLayout.LayoutParams
        // The header group's bottom margin is derived from 26 in landscape and 100 in portrait,
        // using the same conversion.
        headerGroupLayoutParams.bottomMargin = GlobalUtility.pxToDp(requireContext(), if (isLandscape) 26f else 100f).toInt()
        binding?.llHeaderGroup?.layoutParams = headerGroupLayoutParams

        setupHeaderAddButton()
        // The device list layout is switched through the shared view model rather than set here.
        // The deviceListChangeLayout observer then stores the new layout and rebuilds the list.
        if (isLandscape) deviceListChangeLayoutViewModel.setupPadDeviceListLayout() else deviceListChangeLayoutViewModel.setupNormalLinearLayout()
    }

    private fun setupOnePageLandscapeItemCount(){
        // Counts how many device rows fit under the header. Example: screen 1600, item 200 + 2×10
        // = 220, and deductions of 32 + 48 + 36 + 400 + 84 leave 1000. Integer division gives 1000
        // / 220 = 4 rows, and with number_of_item_row at 2 that makes 8 devices per page.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val eachItemHeight = resources.getDimension(R.dimen.view_landscape_height) + (resources.getDimension(R.dimen.home_device_item_padding) * 2)
        val availableScreenHeight = screenHeight -
                (resources.getDimension(R.dimen.ll_header_change_layout_margin) * 2).toInt() - (binding?.ivChangeLayout?.layoutParams?.height ?: 0) -
                (binding?.tvChangeLayout?.textSize?.toInt() ?: 0) - (binding?.ivHeaderBackground?.layoutParams?.height ?: 0) - (binding?.llTypeGroup?.layoutParams?.height ?: 0)
        // Both operands are Int, so the division truncates. Multiplying by number_of_item_row
        // turns rows into a device count for getGroupPeripheralsSplitRow.
        onePageLandscapeItemCount = availableScreenHeight / eachItemHeight.toInt() * resources.getInteger(R.integer.number_of_item_row)
    }

    private fun setupHeaderChangeLayout(layout: DeviceListLayoutType?){
        // The small grid groups devices by group on its own, so the group/type tab row is hidden.
        // The header then offers the big layout, and any other layout gets the small-layout icon
        // and a visible tab row.
        if (layout == DeviceListLayoutType.SmallGridLayout) {
            binding?.ivChangeLayout?.setImageResource(R.drawable.header_big_layout)
            binding?.tvChangeLayout?.setText(R.string.Peripheral_Main_Header_Big_Layout)
            binding?.llTypeGroup?.visibility = View.GONE
        }
        else {
            binding?.ivChangeLayout?.setImageResource(R.drawable.header_small_layout)
            binding?.tvChangeLayout?.setText(R.string.Peripheral_Main_Header_Small_Layout)
            binding?.llTypeGroup?.visibility = View.VISIBLE
        }
    }

    private fun setupMobileType(){
        // Only tablets get the rotation button and the all-on, all-off and change-layout actions.
        // Phones keep the portrait header.
        if (GlobalUtility.isTabletDevice(requireContext())){
            binding?.imgScreenRotation?.visibility = View.VISIBLE
            binding?.llHeaderAllPowerOn?.setOnClickListener{mView ->
                for(uiPeripheralData in getDeviceListFilterRegion()){
                    when(uiPeripheralData.uiPeripheralType){
                        UIPeripheralType.Peripheral -> {
                            if (uiPeripheralData.dkawsPeripheral?.isOnline() == true){
                                val uiDeviceVM = UIHitachiDeviceViewModel(uiPeripheralData.dkawsPeripheral)
                                when(HitachiDeviceType.fromString(uiPeripheralData.dkawsPeripheral?.info?.deviceType)){
                                    HitachiDeviceType.HITACHI_AIRCON ->{
                                        taskArrayList.add(UIAirConControlBridge.turnOn(uiDeviceVM.getThingName()))
                                    }
                                    HitachiDeviceType.HITACHI_DEHUMIDIFIER ->{
                                        taskArrayList.add(UIDeHumidityControlBridge.turnOn(uiDeviceVM.getThingName()))
                                    }
                                    HitachiDeviceType.HITACHI_HEATEXCHANGER ->{
                                        taskArrayList.add(UIHeatExchangeControlBridge.turnOn(uiDeviceVM.getThingName()))
                                    }
                                    else -> {}
                                }
                            }
                        }
                        // Modbus devices are switched through their hub's thing name, and only
                        // when the device view model reports them online.
                        UIPeripheralType.Modbus -> {
                            val uiModbusDeviceViewModel = UIModbusDeviceViewModel(uiPeripheralData.dkAWSModbusDevice)
                            if (uiModbusDeviceViewModel.isOnline()){
                                taskArrayList.add(ModbusUIAirConControlManager.turnOn(uiModbusDeviceViewModel.getHubThingName(), uiPeripheralData.dkAWSModbusDevice))
                            }
                        }
                        else -> {}
                    }
                }
                // The overlay is shown only if the list is non-empty. The check covers the whole
                // list, so ids still queued from earlier commands count too.
                if (taskArrayList.isNotEmpty()) {
                    UIProgressManager.showLoading()
                }
            }
            // Mirrors all-on with turnOff calls, using the same region-wide list, the same online
            // checks and the same overlay rule.
            binding?.llHeaderAllPowerOff?.setOnClickListener{
                for(uiPeripheralData in getDeviceListFilterRegion()){
                    when(uiPeripheralData.uiPeripheralType){
                        UIPeripheralType.Peripheral -> {
                            if (uiPeripheralData.dkawsPeripheral?.isOnline() == true){
                                val uiDeviceVM = UIHitachiDeviceViewModel(uiPeripheralData.dkawsPeripheral)
                                when(HitachiDeviceType.fromString(uiPeripheralData.dkawsPeripheral?.info?.deviceType)){
                                    HitachiDeviceType.HITACHI_AIRCON ->{
                                        taskArrayList.add(UIAirConControlBridge.turnOff(uiDeviceVM.getThingName()))
                                    }
                                    HitachiDeviceType.HITACHI_DEHUMIDIFIER ->{
                                        taskArrayList.add(UIDeHumidityControlBridge.turnOff(uiDeviceVM.getThingName()))
                                    }
                                    HitachiDeviceType.HITACHI_HEATEXCHANGER ->{
                                        taskArrayList.add(UIHeatExchangeControlBridge.turnOff(uiDeviceVM.getThingName()))
                                    }
                                    else -> {}
                                }
                            }
                        }
                        UIPeripheralType.Modbus -> {
                            val uiModbusDeviceViewModel = UIModbusDeviceViewModel(uiPeripheralData.dkAWSModbusDevice)
                            if (uiModbusDeviceViewModel.isOnline()){
                                taskArrayList.add(ModbusUIAirConControlManager.turnOff(uiModbusDeviceViewModel.getHubThingName(), uiPeripheralData.dkAWSModbusDevice))
                            }
                        }
                        else -> {}
                    }
                }
                if (taskArrayList.isNotEmpty()) {
                    UIProgressManager.showLoading()
                }
            }
            // Cycles the tablet layout through the shared view model. Its observer then rebuilds
            // the list and updates the header icon.
            binding?.llHeaderChangeLayout?.setOnClickListener{
                deviceListChangeLayoutViewModel.changePadDeviceListLayout()
            }
        }
        else{
            // On phones the portrait header is forced visible and the landscape strip hidden,
            // whatever orientation state is stored.
            binding?.imgScreenRotation?.visibility = View.GONE
            binding?.llHeader?.visibility = View.VISIBLE
            binding?.hsvHeaderLandscape?.visibility = View.GONE
        }
    }

    /**
     * Applies region, group and device type together. If no region is held, toString turns the
     * null id into the text "null", and that text is passed as the region filter.
     */
    private fun getDeviceListFilterRegionAndGroupAndDeviceType(): List<UIPeripheralData> {
        return UIPeripheralViewModel(requireActivity())
            .getHomeFilterDKAWSPeripheralList(uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString(), currentSelectGroup?.groupId, currentSelectDeviceType)
    }

    /**
     * Region-only filter. All-on/off, the empty-state message and the small grid use it, so none
     * of them depend on the selected tab.
     */
    private fun getDeviceListFilterRegion(): List<UIPeripheralData> {
        return UIPeripheralViewModel(requireActivity())
            .getHomeFilterDKAWSPeripheralList(uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString())
    }

    /**
     * Both location permissions are requested together. The result is handled by
     * requestGeoFencePermissionsLauncher.
     */
    private fun checkGeoFencePermission(){
        requestGeoFencePermissionsLauncher.launch(arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    private fun showGeoPermissionAlert(){
        // Explains and then requests background location, which from API 29 (Q) is a separate
        // permission. The shown flag is saved only on confirm, so after a cancel the alert appears
        // again the next time the chain runs.
        if (!UIPreferenceUtility.getBooleanData("keyIsGeoFenceAlertShowed") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            DKAlertDialogFragment.newInstance(this)
                .setTitle(getString(R.string.APP_Geo_Fence_No_Permission_Alert_Title))
                .setMessage(getString(R.string.APP_Geo_Fence_No_Permission_Alert_Message))
                .setConfirmButton {
                    UIPreferenceUtility.saveData("keyIsGeoFenceAlertShowed", true)
                    ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 1113)
                }
                .setCancelButton { }
                .showAlert()
        }
    }

    private fun setupScenes(scenes: List<DKAWSSceneData>){
        // Scene views are rebuilt from scratch on each emission, so no view from a deleted scene
        // is left behind.
        binding?.hsvScenes?.removeAllViews()
        // With no scenes, the placeholder shows and the add button opens scene creation. With
        // scenes, its listener is removed, so the button does nothing while scenes exist.
        if (scenes.isEmpty()){
            binding?.llScenesEmpty?.visibility = View.VISIBLE
            binding?.btnSceneAdd?.setOnClickListener {
                APPPageRouter.naviTo(PagePath.AutomationControlCreate)
            }
        } else {
            binding?.llScenesEmpty?.visibility = View.GONE
            binding?.btnSceneAdd?.setOnClickListener(null)
            for (scene in scenes){
                // A scene with no name shows "--" in the header, and its icon comes from the
                // scene's icon id through OneShotIconUtil.
                binding?.hsvScenes?.addView(DKHeaderSceneView(requireContext()).apply {
                    sceneId = scene.sceneID
                    title = scene.sceneName ?: "--"
                    icon = OneShotIconUtil.getIconResourceByIconId(scene.icon)
                    // A tap builds a SceneThingsPlayer from the scene and this page, then invokes
                    // it with the scene name, or with "" when the name is null.
                    onSceneClick = {
                        SceneThingsPlayer(scene, this@PeripheralMainPage)(scene.sceneName ?: "")
                    }
                })
            }
        }
    }

    private fun setupScenesUI(){
        // Both header entries, portrait and landscape, open the scene panel, and ibScenes closes
        // it.
        binding?.llHeaderScenes?.setOnClickListener {
            binding?.llScenes?.visibility = View.VISIBLE
        }
        binding?.ibScenes?.setOnClickListener {
            binding?.llScenes?.visibility = View.GONE
        }
        binding?.llHeaderScenesLandscape?.setOnClickListener {
            binding?.llScenes?.visibility = View.VISIBLE
        }
        binding?.btnSceneAdd?.text = "＋ " + getString(R.string.Automation_Control_Create_Page_Title)
    }

    private fun requestPushNotificationPermission(){
        // A version above S_V2 means API 33 or higher, where POST_NOTIFICATIONS is a runtime
        // permission. If it is already granted or the device is older, nothing is launched, so the
        // location request that follows the result is not reached from here.
        if (!PermissionUtility.hasPostNotificationsPermission(requireContext()) && Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2){
            requestMultiplePermissionsLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        }
    }

    private fun setPushNotificationToken(){
        // The stored push token is registered with the app's versionName, or "" if that is null.
        // Nothing is sent when no token is stored. The result is ignored through an empty
        // listener.
        val token = UIPreferenceUtility.getData("keyPushNotificationToken")
        val version = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        if (!token.isNullOrEmpty()){
            IoTCoreSmartHome.getUserController().setPushNotification(token, true, version ?: "", object : DKAWSListener<DKResult> {})
        }
    }

    private fun setElectricHeader(){
        val currentPeriod = Period.MONTH
        // A new ElectricityConsumptionViewModel is built on each call, outside ViewModelProvider,
        // so no state is kept between calls. It is set to demo mode and the month period before it
        // computes.
        val viewModel = ElectricityConsumptionViewModel()
        viewModel.isDemoMode = uiGlobalDataViewModel.isDemoMode()
        viewModel.onTabSelected(currentPeriod.value)
        viewModel.updateElectricityGroupPercentage()
        val electricityList = UIPeripheralViewModel(requireActivity())
            .getElectricMainUIPeripheralList(uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString())
        // The header shows the total kWh over the current region's electric peripherals, as
        // computed by getAllkWh.
        binding?.tvElectricity?.text = viewModel.getAllkWh(electricityList).toString()
    }

    private fun setRegion(){
        // Fills in a region only when none is held yet, taking the map's first value. It never
        // overrides a region the user has already chosen.
        globalRegionViewModel.dkRegionMapLiveData.observe(viewLifecycleOwner){
            if (uiGlobalDataViewModel.getCurrentRegion() == null && it.values.isNotEmpty()) {
                uiGlobalDataViewModel.updateRegion(it.values.toList().first())
                setElectricHeader()
            }
        }
    }

    internal fun setTabLayoutByType(){
        // Both filters are cleared so that a group or type picked under the old tab set or region
        // does not keep filtering a list whose tabs no longer show it.
        currentSelectGroup = null
        currentSelectDeviceType = null
        setDeviceList(false)
        if (currentSelectSortingType == DKFilterTypeFragment.SortingType.Group.sortType){
            setGroupTabLayout()
        } else {
            setDeviceTabLayout()
        }
    }

    /**
     * Shows the paged big-grid layout and hides the other three views. The list is split into
     * pages, and the adapter's click callbacks are set again on every build.
     */
    private fun setDeviceListPageViewAdapter(deviceList: List<UIPeripheralData>, refresh: Boolean = false){
        binding?.rlDevice?.visibility = View.VISIBLE
        binding?.rvDevice?.visibility = View.GONE
        binding?.rvGroupDevice?.visibility = View.GONE
        binding?.svNoData?.visibility = View.GONE

        // Devices are cut into pages of onePageLandscapeItemCount, which setDeviceList computed
        // just before this call.
        val uiDeviceList = UIPeripheralViewModel(requireActivity()).getGroupPeripheralsSplitRow(deviceList, onePageLandscapeItemCount)

        devicePageViewAdapter.uiPeripheralDataList = uiDeviceList
        devicePageViewAdapter.onModeClick = { peripheral ->
            onModeClick(peripheral)
        }
        devicePageViewAdapter.onBreathModeClick = { peripheral ->
            onBreathModeClick(peripheral)
        }
        devicePageViewAdapter.onModbusModeClick = { device ->
            onModbusModClick(device)
        }
        // Breath-mode taps on Modbus devices are given an empty handler, so they do nothing.
        devicePageViewAdapter.onModbusBreathModeClick = { }
        devicePageViewAdapter.onDeviceClick = { uiDeviceData ->
            onDeviceClick(uiDeviceData)
        }
        // The overlay shows for every control tap. Only a non-null task id is queued, so only a
        // matching acknowledgement can hide the overlay.
        devicePageViewAdapter.onControlClick = { taskId ->
            UIProgressManager.showLoading("", false)
            if (taskId != null) {
                taskArrayList.add(taskId)
            }
        }
        // Unregistering first keeps a single registration, because this method runs on every list
        // rebuild.
        binding?.vpDevice?.unregisterOnPageChangeCallback(devicePageChangeCallback)
        binding?.vpDevice?.registerOnPageChangeCallback(devicePageChangeCallback)
        binding?.ibPrevious?.setOnClickListener {
            // Each button moves one page without animation. Moves past the first or last page are
            // refused by the index checks.
            var currentIndex = binding?.vpDevice?.currentItem ?: 0
            if (currentIndex > 0) {
                binding?.vpDevice?.setCurrentItem(--currentIndex, false)
            }
        }
        binding?.ibNext?.setOnClickListener {
            var currentIndex = binding?.vpDevice?.currentItem ?: 0
            if (currentIndex < (binding?.vpDevice?.adapter?.itemCount ?: 0) -1 ) {
                binding?.vpDevice?.setCurrentItem(++currentIndex, false)
            }
        }
        // Only a group-tab change passes refresh as true, so a new group starts on its first page
        // while status updates keep the page.
        if (refresh) {
            binding?.vpDevice?.setCurrentItem(0, false)
        }
        // Updates the buttons directly, because onPageSelected does not fire when the page index
        // stays the same but the page count changes.
        val currentIndex = binding?.vpDevice?.currentItem ?: 0
        val allPageCount = binding?.vpDevice?.adapter?.itemCount ?: 0
        setupDeviceListPageButton(currentIndex, allPageCount)
    }

    private fun setGroupTabLayout(){
        // Builds group tabs from the group map, and removes the type listener so that type
        // selections stop arriving.
        binding?.tabLayout?.removeAllTabs()
        binding?.tabLayout?.removeOnTabSelectedListener(typeTabListener)
        // Removes every observer this view registered on the group map, so repeated calls do not
        // pile up rebuilds.
        globalGroupViewModel.dkGroupMapLiveData.removeObservers(viewLifecycleOwner)
        globalGroupViewModel.dkGroupMapLiveData.observe(viewLifecycleOwner){
            // setDeviceTabLayout also removes these observers. This check additionally keeps an
            // emission from rebuilding group tabs once device-type sorting is active.
            if (currentSelectSortingType != DKFilterTypeFragment.SortingType.Group.sortType) return@observe
            binding?.tabLayout?.removeAllTabs()
            //all type
            val tab = binding?.tabLayout?.newTab()
            // The "All" tab has no tag, so selecting it sets currentSelectGroup to null.
            tab?.text = getString(R.string.General_All)
            binding?.tabLayout?.addTab(tab!!)
            // One tab per group in the current region, with the group object stored as its tag for
            // groupTabListener.
            for (group in globalGroupViewModel.getGroupListByRegion(uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString())){
                val tab = binding?.tabLayout?.newTab()
                tab?.tag = group
                tab?.text = group.groupName
                binding?.tabLayout?.addTab(tab!!)
            }
            setElectricHeader()
        }
        // The listener is attached right after the observer is registered, before the observer can
        // rebuild the tabs.
        binding?.tabLayout?.addOnTabSelectedListener(groupTabListener)
    }

    private fun setDeviceTabLayout(){
        // Builds the device-type tab row and detaches the group observer and listener. "All" plus
        // one tab per type is prepared, but only types present in the region are added.
        binding?.tabLayout?.removeAllTabs()
        globalGroupViewModel.dkGroupMapLiveData.removeObservers(viewLifecycleOwner)
        binding?.tabLayout?.removeOnTabSelectedListener(groupTabListener)
        //all type
        val tab = binding?.tabLayout?.newTab()
        tab?.text = getString(R.string.General_All)
        // general type
        val typeAircon = binding?.tabLayout?.newTab()
        typeAircon?.tag = HitachiDeviceType.HITACHI_AIRCON
        typeAircon?.text = getString(R.string.General_Air_Conditioning)

        val typeDeHumidity = binding?.tabLayout?.newTab()
        typeDeHumidity?.tag = HitachiDeviceType.HITACHI_DEHUMIDIFIER
        typeDeHumidity?.text = getString(R.string.General_Dehumidifier)

        val typeHeatExchange = binding?.tabLayout?.newTab()
        typeHeatExchange?.tag = HitachiDeviceType.HITACHI_HEATEXCHANGER
        typeHeatExchange?.text = getString(R.string.General_Heat_Recovery_Ventilator)

        val typeAqi = binding?.tabLayout?.newTab()
        typeAqi?.tag = HitachiDeviceType.HITACHI_AQI
        typeAqi?.text = getString(R.string.General_AQI)

        // Asks which device types exist in the current region, passing null for the group, so tabs
        // are never offered for types with no devices.
        val currentList: List<HitachiDeviceType> = globalPeripheralViewModel
            .getCurrentContainDeviceType(null, uiGlobalDataViewModel.getCurrentRegion()?.regionId)

        binding?.tabLayout?.addTab(tab!!)
        if (currentList.contains(HitachiDeviceType.HITACHI_AIRCON)){
            binding?.tabLayout?.addTab(typeAircon!!)
        }
        if (currentList.contains(HitachiDeviceType.HITACHI_DEHUMIDIFIER)){
            binding?.tabLayout?.addTab(typeDeHumidity!!)
        }
        if (currentList.contains(HitachiDeviceType.HITACHI_HEATEXCHANGER)){
            binding?.tabLayout?.addTab(typeHeatExchange!!)
        }

        // The AQI tab appears if either AQI variant is present. Its tag is always the first AQI
        // constant, and that is the type passed on as the filter.
        if ((currentList.contains(HitachiDeviceType.HITACHI_AQI) || currentList.contains(HitachiDeviceType.HITACHI_AQI_SA7591))){
            binding?.tabLayout?.addTab(typeAqi!!)
        }
        // Attached after the tabs are added, while typeTabListener and the selected device type
        // both stay in place.
        binding?.tabLayout?.addOnTabSelectedListener(typeTabListener)
    }

    private fun setClickListener(){
        binding?.viewRegion?.setOnClickListener { //Region Select
            setRegionSelector()
        }
        binding?.imgHeaderAdd?.setOnClickListener { // Add Action
            DKHomeSelectAddActionFragment.newInstance(this).show()
        }
        binding?.imgSorting?.setOnClickListener { //Sorting Type
            // The sheet opens with the current sort type preselected. Picking a type stores it and
            // rebuilds the tab row, which also clears the current filters.
            val fragment = DKFilterTypeFragment.newInstance(this)
                .setCurrentSelectType(currentSelectSortingType)
            fragment.onSortingTypeClickListener = { sortingType ->
                currentSelectSortingType = sortingType
                setTabLayoutByType()
            }
            fragment.isLandscape = isLandscape
            fragment.show()
        }
        binding?.imgHeaderRecord?.setOnClickListener { // Record
            APPPageRouter.naviTo(PagePath.HistoryMain)
        }
        binding?.imgHeaderNotify?.setOnClickListener { // Notify
            APPPageRouter.naviTo(PagePath.BillboardMain)
        }
        binding?.imgScreenRotation?.setOnClickListener { // Screen Rotation
            screenOrientationViewModel.rotationScreen()
        }
    }

    private fun setRegionSelector(){
        // Picking a region updates the shared global data model. The currentLiveData observer then
        // rebuilds the tabs, the list and the electricity header.
        val fragment = DKHomeSelectRegionFragment.newInstance(this)
        fragment.onRegionSelected = { region ->
            uiGlobalDataViewModel.updateRegion(region)
        }
        fragment.setCurrentSelectRegion(uiGlobalDataViewModel.getCurrentRegion()).show()
    }

    private fun setGroupDeviceListPageViewAdapter(){

        // Shows the grouped small grid and hides the other views. The list is built from the
        // region's devices only, so the group and type tabs do not apply here.
        binding?.rvGroupDevice?.visibility = View.VISIBLE
        binding?.rvDevice?.visibility = View.GONE
        binding?.rlDevice?.visibility = View.GONE
        binding?.svNoData?.visibility = View.GONE

        val uiPeripheralViewModel = UIPeripheralViewModel(requireActivity())

        val deviceList = uiPeripheralViewModel.getHomeFilterDKAWSPeripheralList(uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString())
        val groupList = globalGroupViewModel.getGroupListByRegion(uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString())
        // Devices are arranged into rows under each group of the region, cut at
        // groupDeviceAdapter.spanCount, which is 4.
        val uiDeviceList = uiPeripheralViewModel.getGroupPeripheralsByGroupRow(groupList, deviceList, groupDeviceAdapter.spanCount)
        groupDeviceAdapter.dkPeripheralList = uiDeviceList
        groupDeviceAdapter.onControlClick = {taskId ->
            UIProgressManager.showLoading("", false)
            if (taskId != null) {
                taskArrayList.add(taskId)
            }
        }
        groupDeviceAdapter.onDeviceClick = { uiDeviceData ->
            onDeviceClick(uiDeviceData)
        }
    }

    private fun setupDeviceListPageButton(currentIndex: Int, allPageCount: Int) {
        // Example: index 0 of 3 pages gives a disabled previous and an enabled next; index 2 of 3
        // disables next. With 0 pages, both images show disabled.
        val isHasPreviousPage = currentIndex > 0
        val isHasNextPage = currentIndex < allPageCount - 1
        binding?.ibPrevious?.setImageResource(if (isHasPreviousPage) R.drawable.previous_page_enable else R.drawable.previous_page_disable)
        binding?.ibNext?.setImageResource(if (isHasNextPage) R.drawable.next_page_enable else R.drawable.next_page_disable)
    }

    private fun setDeviceList(refresh: Boolean) {
        // Recomputes everything from the current filters, so callers need only set the filters and
        // layout first.
        val uiPeripheralViewModel = UIPeripheralViewModel(requireActivity())
        val deviceList = getDeviceListFilterRegionAndGroupAndDeviceType()

        // Recomputed on each call so the pages match the current header sizes.
        setupOnePageLandscapeItemCount()

        // The power-on count and the total count of the filtered list go to the portrait and
        // landscape header counters.
        val onCount = uiPeripheralViewModel.getPowerOnDeviceCount(deviceList)
        binding?.tvDeviceCnt?.text = onCount.toString()
        binding?.tvDeviceCntLandscape?.text = onCount.toString()
        binding?.tvDeviceSetting?.text = deviceList.size.toString()
        binding?.llEmpty?.visibility = if (deviceList.isEmpty()) View.VISIBLE else View.GONE
        // The region-wide list separates "no devices at all", which shows the add button and the
        // default message, from "filter matched nothing", which shows the filter-empty message.
        val haveRegionDeviceList = uiPeripheralViewModel
            .getHomeFilterDKAWSPeripheralList(uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString())
        binding?.btnAdd?.visibility = if (haveRegionDeviceList.isEmpty()) View.VISIBLE else View.GONE
        binding?.tvMessage?.text = getString(if (haveRegionDeviceList.isEmpty()) R.string.Peripheral_Main_Default_Message else R.string.Peripheral_Main_Filter_Type_Empty)
        if (deviceList.isEmpty()){
            binding?.svNoData?.visibility = View.VISIBLE
            binding?.rvDevice?.visibility = View.GONE
            binding?.rvGroupDevice?.visibility = View.GONE
            binding?.rlDevice?.visibility = View.GONE
        } else {
            // BigGridLayout uses the pager and SmallGridLayout the group grid. Any other value,
            // including null, uses the linear list.
            when(deviceListLayoutType) {
                DeviceListLayoutType.BigGridLayout -> setDeviceListPageViewAdapter(deviceList, refresh)
                DeviceListLayoutType.SmallGridLayout -> setGroupDeviceListPageViewAdapter()
                else -> setDeviceListRecycleViewAdapter(deviceList)
            }
        }
    }

    private fun onBreathModeClick(it: DKAWSPeripheral?){
        // Opens the heat-exchanger breath-mode sheet with the current mode preselected. A picked
        // mode is sent by thing name, with its task id queued.
        val fragment = DKHomeSelectBreathModeFragment.newInstance(this)
        fragment.setCurrentSelectMode(UIHeatExchangeViewModel(it).getBreathMode())
        fragment.onModeSelected = { mode ->
            UIProgressManager.showLoading("", false)
            taskArrayList.add(UIHeatExchangeControlBridge.changeBreathMode(UIHitachiDeviceViewModel(it).getThingName(), mode))
        }
        fragment.show()
    }

    private fun onModeClick(peripheral: DKAWSPeripheral?){
        val fragment = DKHomeDehumidifierSelectModeFragment.newInstance(this)
        val uiDeviceViewModel = UIDehumidifierViewModel(peripheral)
        fragment.setCurrentSelectMode(uiDeviceViewModel.getMode())
        // A dehumidifier that is not full of water and not in the RD filter-control error case
        // gets all modes, minus air purification for RD models without filter control. Full water
        // or that error case limits the sheet to air purification only.
        if (!uiDeviceViewModel.isFullWater() && !uiDeviceViewModel.isRDModelAndFilterControlAndError()) {
            if (uiDeviceViewModel.isRDModelAndNotFilterControl()) {
                fragment.setFilterOutAirPurification()
            }
        } else {
            fragment.setOnlyAirPurification()
        }
        // The sheet is also told whether the model is RDVJ or RDVC and which mode features it has.
        // These decide which options the sheet offers.
        fragment.isRDVCVJ = uiDeviceViewModel.isModelRDVJ() || uiDeviceViewModel.isModelRDVC()
        fragment.modeFeature = uiDeviceViewModel.getDehumidifierModeFeature()
        fragment.onModeSelected = { mode ->
            UIProgressManager.showLoading("", false)
            taskArrayList.add(UIDeHumidityControlBridge.changeMode(UIHitachiDeviceViewModel(peripheral).getThingName(), mode))
        }
        fragment.show()
    }

    /**
     * Modbus mode changes go through the hub's thing name together with the device. The returned
     * task id is queued like the others.
     */
    private fun onModbusModClick(modbusDevice: DKAWSModbusDevice?){
        val fragment = DKModbusDeviceSelectModeFragment.newInstance(this)
        val uiModbusDeviceViewModel = UIModbusDeviceViewModel(modbusDevice)
        fragment.setCurrentSelectMode(uiModbusDeviceViewModel.getMode())
        fragment.onModeSelected = {
            UIProgressManager.showLoading("", false)
            taskArrayList.add(ModbusUIAirConControlManager.changeMode(uiModbusDeviceViewModel.getHubThingName(), it, modbusDevice))
        }
        fragment.show()
    }

    private fun setDeviceListRecycleViewAdapter(deviceList: List<UIPeripheralData>?){
        binding?.rvDevice?.visibility = View.VISIBLE
        binding?.rvGroupDevice?.visibility = View.GONE
        binding?.rlDevice?.visibility = View.GONE
        binding?.svNoData?.visibility = View.GONE

        // A null list is shown as empty rather than keeping the previous rows.
        deviceAdapter.uiPeripheralDataList = deviceList ?: arrayListOf()
        deviceAdapter.onModeClick = { peripheral ->
            onModeClick(peripheral)
        }
        deviceAdapter.onBreathModeClick = { peripheral ->
            onBreathModeClick(peripheral)
        }
        deviceAdapter.onDeviceClick = { uiDeviceData ->
            onDeviceClick(uiDeviceData)
        }
        deviceAdapter.onModbusModeClick = { device ->
            onModbusModClick(device)
        }
        deviceAdapter.onModbusBreathModeClick = { }
        deviceAdapter.onControlClick = { taskId ->
            UIProgressManager.showLoading("", false)
            if (taskId != null) {
                taskArrayList.add(taskId)
            }
        }
        // The exclamation mark on a row that is running the clean procedure opens an information
        // alert whose confirm button does nothing.
        deviceAdapter.onCleanProcedureExclamationClick = {
            //Clean procedure Execution alert
            DKAlertDialogFragment.newInstance(this)
                .setTitle(getString(R.string.Peripheral_Control_Main_Aircon_Page_Clean_Procedure_Execution_Title))
                .setMessage(getString(R.string.Peripheral_Control_Main_Aircon_Page_Clean_Procedure_Execution_Message))
                .setConfirmButton { }
                .show()
        }
    }

    /**
     * The selected device is stored in the shared control view model before navigating. The target
     * page gets the thing name and current orientation through the Bundle.
     */
    private fun onDeviceClick(uiDeviceData: UIPeripheralData?){
        when(uiDeviceData?.uiPeripheralType){
            UIPeripheralType.Peripheral ->{
                val deviceType = HitachiDeviceType.fromString(uiDeviceData?.dkawsPeripheral?.info?.deviceType)

                // This store also happens for peripheral types with no control page. In that case
                // the else branch leaves without navigating.
                ViewModelProvider(requireActivity())[DKPeripheralControlPageViewModel::class.java]
                    .setSelectPeripheral(uiDeviceData?.dkawsPeripheral)

                when(deviceType){
                    HitachiDeviceType.HITACHI_AIRCON ->{
                        APPPageRouter.naviTo(PagePath.PeripheralControlMainAircon, false,
                            Bundle().apply {
                                putString("ThingName", uiDeviceData?.dkawsPeripheral?.info?.thingName)
                                putBoolean("ScreenIsLandscape", screenOrientationViewModel.isScreenLandscape())
                            })
                    }
                    HitachiDeviceType.HITACHI_DEHUMIDIFIER ->{
                        APPPageRouter.naviTo(PagePath.PeripheralControlMainDehumidifier,false,
                            Bundle().apply {
                                putString("ThingName", uiDeviceData?.dkawsPeripheral?.info?.thingName)
                                putBoolean("ScreenIsLandscape", screenOrientationViewModel.isScreenLandscape())
                            })
                    }
                    HitachiDeviceType.HITACHI_HEATEXCHANGER ->{
                        APPPageRouter.naviTo(PagePath.PeripheralControlMainHeatExchange, false,
                            Bundle().apply {
                                putString("ThingName", uiDeviceData?.dkawsPeripheral?.info?.thingName)
                                putBoolean("ScreenIsLandscape", screenOrientationViewModel.isScreenLandscape())
                            })
                    }
                    else ->{}
                }
            }
            UIPeripheralType.Modbus ->{
                ViewModelProvider(requireActivity())[DKPeripheralControlPageViewModel::class.java]
                    .setSelectModbusDevice(uiDeviceData?.dkAWSModbusDevice)

                // For Modbus devices, peripheralUID is put under the "ThingName" key that the
                // other control pages read.
                APPPageRouter.naviTo(PagePath.PeripheralControlMainModbusAircon, false,
                    Bundle().apply {
                        putString("ThingName", uiDeviceData?.dkAWSModbusDevice?.peripheralUID)
                        putBoolean("ScreenIsLandscape", screenOrientationViewModel.isScreenLandscape())
                    })
            }
            else ->{}
        }
    }

    /**
     * Used in device-type sort mode. Selecting a tab reads its tag as the type filter, where null
     * means All, and bolds the tab label.
     */
    val typeTabListener =  object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
            currentSelectDeviceType = tab.tag as HitachiDeviceType?
            (tab.view.getChildAt(1) as TextView).apply {
                // The label is reached as the tab view's second child. Selected and unselected
                // tabs both use 18sp, so only the typeface marks the selection.
                setTypeface(null, Typeface.BOLD);
                setTextSize(TypedValue.COMPLEX_UNIT_SP,18F)
            }
            // Passes false, so a type change keeps the current pager page.
            setDeviceList(false)
        }

        override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
            (tab.view.getChildAt(1) as TextView).apply {
                setTypeface(null, Typeface.NORMAL);
                setTextSize(TypedValue.COMPLEX_UNIT_SP,18F)
            }
        }

        override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
        }
    }

    /**
     * Used in group sort mode. The tab tag becomes the group filter, where null means All.
     */
    private val groupTabListener = object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
            currentSelectGroup = tab.tag as DKAWSGroup?
            (tab.view.getChildAt(1) as TextView).apply {
                setTypeface(null, Typeface.BOLD);
                setTextSize(TypedValue.COMPLEX_UNIT_SP,18F)
            }
            // Passes true, so a group change always returns the pager to page 0.
            setDeviceList(true)
        }

        override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
            (tab.view.getChildAt(1) as TextView).apply {
                setTypeface(null, Typeface.NORMAL);
                setTextSize(TypedValue.COMPLEX_UNIT_SP,18F)
            }
        }
        override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
        }
    }

    private fun showNewBillboard() {
       // INVISIBLE rather than GONE keeps the dot's space, so the header does not shift when the
       // dot toggles.
       binding?.ivRedDot?.visibility = if (globalBillboardViewModel.hasNewBillboard()) View.VISIBLE else View.INVISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not held. The fragment
        // instance, adapters and listeners stay alive.
        binding = null
    }

    private fun getCurrentRegionHashMap(): ConcurrentHashMap<String, DKAWSRegion>{
        // Demo mode reads regions from the demo repository instead of the SDK's repository, so
        // region reconciliation in onViewCreated works the same in both modes.
        return if (uiGlobalDataViewModel.isDemoMode()) DemoRegionRepository.currentRegionHashMap else IoTCoreSmartHome.getRegionRepository().currentRegionHashMap
    }

    private fun getSmallGroupDeviceSpanCount(): Int{
        // Fixed row width for the small group grid, used as groupDeviceAdapter.spanCount.
        return 4
    }
}
