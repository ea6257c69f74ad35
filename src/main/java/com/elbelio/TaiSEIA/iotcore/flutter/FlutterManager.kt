/*
 * Hosts one Flutter engine for the Android app and carries data both ways across it. simpleInit
 * builds the engine, registers the method-channel handlers and caches the engine under
 * FlutterEngineId. init must run after it: it builds the shared FlutterFragment from that cache,
 * opens the event channel and starts observing the app's view models. Each observed change becomes
 * a one-entry map from a DataType key to a JSON string, pushed through eventSink, which exists
 * only while Dart listens. Calls from Dart arrive on named method channels: navigation is handled
 * here, demo mode blocks state-changing commands, and everything else goes to the
 * Platform*ControlChannel objects.
 */
package com.elbelio.TaiSEIA.iotcore.flutter

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.repository.WeatherRepository
import com.google.gson.Gson
import com.elbelio.TaiSEIA.iotcore.MainActivity
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.flutter.contorl.PlatformAirControlChannel
import com.elbelio.TaiSEIA.iotcore.flutter.contorl.PlatformDehumidifierControlChannel
import com.elbelio.TaiSEIA.iotcore.flutter.contorl.PlatformHeatExchangeControlChannel
import com.elbelio.TaiSEIA.iotcore.flutter.contorl.PlatformSmartSleepControlChannel
import com.elbelio.TaiSEIA.iotcore.flutter.contorl.PlatformTimeScheduleControlChannel
import com.elbelio.TaiSEIA.iotcore.flutter.convert.UIFlutterDKIoTThingDataConverter
import com.elbelio.TaiSEIA.iotcore.flutter.parser.AutomationExecutionParser
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalSmartSleepViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Because this is an object, every field is process-wide: one engine, one fragment and one event
 * sink serve every screen. The object is also the stream handler for the event channel.
 */
object FlutterManager : EventChannel.StreamHandler {


    /**
     * simpleInit stores the engine in FlutterEngineCache under this key, and init builds the
     * fragment from the same key, so the two must match.
     */
    const val FlutterEngineId = "flutter_engine_id"

    const val ScreenIsLandscape = "ScreenIsLandscape"

    //Navigator
    const val ChannelNavigator = "NavigatorChannel"
    /**
     * Method names Dart sends on ChannelNavigator. The navigator handler matches only goBack,
     * goOpenWeb, timerPageGoBack and goScheduleTimerDetailSelector.
     */
    const val ActionGoBack = "goBack"
    const val ActionGoCreateSceneDetail = "goCreateSceneDetail"
    const val ActionGoEditSceneDetail = "goEditSceneDetail"
    const val ActionGoOpenWeb = "goOpenWeb"
    const val ActionGoSceneBottomSheet = "goSceneBottomSheet"

    const val ActionGoScheduleTimerDetailSelector = "goScheduleTimerDetailSelector"
    const val ActionTimerPageGoBack = "timerPageGoBack"

    const val PageSceneCreateDetailPage = "/SceneDetailPage"
    /**
     * Route prefix: a scene id is appended directly after the equals sign.
     */
    const val PageSceneEditDetailPage = "/SceneDetailPage?sceneId="
    const val TabSceneMainTab = "/SceneMainTab"

    /**
     * Keys read from call.arguments: goOpenWeb reads Url, and goScheduleTimerDetailSelector reads
     * ThingName and AutomationID.
     */
    const val ParamsUrl = "Url"
    const val ParamsSceneId = "SceneId"
    const val ParamsThingName = "ThingName"
    const val ParamsAutomationID = "AutomationID"

    //Automation
    const val ChannelAutomation = "AutomationChannel"


    //Peripheral Control
    const val ChannelAirConControlChannel: String = "AirConControlChannel"
    const val ChannelDehumidifierControlChannel: String = "DehumidifierControlChannel"
    const val ChannelHeatExchangeControlChannel: String = "HeatExchangeControlChannel"
    /**
     * Route prefixes completed by the getters below. For example, thing name AC01 gives
     * /AirConControlPage?thingName=AC01.
     */
    const val PagePathAirConControlPage: String =
        "/AirConControlPage?thingName="
    const val PagePathDehumidifierControlPage: String =
        "/DehumidifierControlPage?thingName="
    const val PagePathHeatExchangeControlPathPage: String =
        "/HeatExchangeControlPage?thingName="
    const val ChannelSmartSleepControlChannel: String = "SmartSleepControlChannel"
    const val ChannelTimeScheduleControlChannel: String = "TimeScheduleControlChannel"

    /**
     * Name of the event channel that init binds to this object; every push to Dart goes through
     * it.
     */
    const val ChannelDKIoTThingData: String = "DKIoTThingDataChannel"
    /**
     * Each event map sent on the event channel carries exactly one of these keys, naming what its
     * JSON string value holds.
     */
    const val DataTypeSmartSleep: String = "DataTypeSmartSleep"
    const val DataTypeDKIoTThing: String = "DataTypeDKIoTThing"
    const val DataTypeWeatherTemperature: String = "DataTypeWeatherTemperature"
    const val DataTypeAutomation: String = "DataTypeAutomation"
    const val DataTypeScene: String = "DataTypeScene"
    const val DataTypeScheduleTimer: String = "DataTypeScheduleTimer"
    const val DataTypeRemovedSceneID: String = "DataTypeRemovedSceneID"
    const val DataTypeRemovedAutomationID: String = "DataTypeRemovedAutomationID"
    /**
     * clearData sends this key with an empty value; the key alone is the signal.
     */
    const val DataTypeClearData: String = "DataTypeClearData"

    const val FunctionIsAutomationEnable = "isAutomationEnable"


    /**
     * Activity the engine was last set up for. simpleInit also treats a non-null value as proof
     * that an earlier engine exists and must be destroyed.
     */
    private var context: MainActivity? = null
    /**
     * Set only by simpleInit; reading it before simpleInit has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flutterEngine: FlutterEngine
    /**
     * Built once in init and returned by every getter below. All peripheral pages therefore share
     * one fragment and differ only in the route pushed onto the engine.
     */
    private var flutterFragment: FlutterFragment? = null

    /**
     * Set by onListen and cleared by onCancel. While it is null, the safe calls silently drop
     * every event.
     */
    internal var eventSink: EventChannel.EventSink? = null
    /**
     * Snapshot of the automation execution, built by the timerExecutionModeSave observer and
     * handed to the schedule timer channel on each call.
     */
    internal var automationExecutionParser: AutomationExecutionParser? = null
    internal var dkAutomationViewModel: DKAutomationViewModel? = null
    /**
     * Assigned in init. The channel handlers read it for their demo-mode checks, so init must run
     * before Dart sends any guarded call.
     */
    internal lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel

    fun simpleInit(context: MainActivity) {

        // A non-null context means an earlier call created an engine, which is destroyed here. The
        // cache entry is overwritten below with the new engine.
        if(this.context!=null){
            flutterEngine.destroy()
        }

        this.context = context

        // Instantiate a FlutterEngine.
        flutterEngine = FlutterEngine(context)
        PlatformAirControlChannel.initLiveData(context)
        PlatformDehumidifierControlChannel.initLiveData(context)
        PlatformHeatExchangeControlChannel.initLiveData(context)
        // Handlers are registered before the Dart entrypoint runs, so calls Dart makes during
        // startup already find a handler.
        setupFlutterMethodChannel()

        // Start executing Dart code to pre-warm the FlutterEngine.
        flutterEngine.dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )

        // Caching lets FlutterFragment.withCachedEngine reuse this warmed engine instead of
        // starting a new one.
        FlutterEngineCache
            .getInstance()
            .put(FlutterEngineId, flutterEngine)

    }



    /**
     * Attaches the activity to the engine that simpleInit built. It binds the event channel and
     * registers the LiveData observers that feed Dart.
     */
    fun init(context: MainActivity) {

        this.context = context

        // Only the first call builds the fragment, using texture render mode.
        if (flutterFragment == null) {

            flutterFragment = FlutterFragment
                .withCachedEngine(FlutterEngineId)
                .renderMode(RenderMode.texture)
                .build()
        }


        //Set Event Channel
        EventChannel(flutterEngine.dartExecutor.binaryMessenger, ChannelDKIoTThingData).
        setStreamHandler(this)

        //Initial LiveData
        val globalPeripheralViewModel =
            ViewModelProvider(context).get(GlobalPeripheralViewModel::class.java)
        val globalAutomationViewModel =
            ViewModelProvider(context).get(GlobalAutomationViewModel::class.java)
        val globalSmartSleepViewModel =
            ViewModelProvider(context).get(GlobalSmartSleepViewModel::class.java)
        uiGlobalDataViewModel = ViewModelProvider(context).get(UIGlobalDataViewModel::class.java)
        dkAutomationViewModel = ViewModelProvider(context).get(DKAutomationViewModel::class.java)
        // The automation view model gets the current demo flag before the observers below start
        // reporting.
        dkAutomationViewModel?.setDemoMode(context as FragmentActivity,uiGlobalDataViewModel.isDemoMode())

        // Observers use the activity as lifecycle owner, so LiveData delivers to them only while
        // the activity is at least started.
        globalSmartSleepViewModel.dkSmartSleepMapLiveData.observe(context){
            // One coroutine is launched per device. With three devices, three separate events are
            // sent, and their arrival order is not fixed.
            for(devicei in it.values){
                CoroutineScope(Dispatchers.IO).launch {
                    val dataNew: MutableMap<String, String> = mutableMapOf()
                    dataNew.put(DataTypeSmartSleep,Gson().toJson(devicei))
                    // Serialization runs on the IO dispatcher, and the sink is called only after
                    // switching back to Main, the thread Flutter event sinks are used from.
                    withContext(Dispatchers.Main) {
                        eventSink?.success(dataNew)
                    }
                }
            }
        }

        WeatherRepository.weatherList.observe(context){
            CoroutineScope(Dispatchers.IO).launch {
                // Unlike the smart sleep observer, one coroutine walks the whole list, so entries
                // go out in list order, one event each.
                for(devicei in it) {
                    val dataNew: MutableMap<String, String> = mutableMapOf()
                    dataNew.put(DataTypeWeatherTemperature,Gson().toJson(devicei))
                    withContext(Dispatchers.Main) {
                        eventSink?.success(dataNew)
                    }

                }
            }
        }


        globalPeripheralViewModel.dkPeripheralMapLiveData.observe(context){
            CoroutineScope(Dispatchers.IO).launch {
                for(devicei in it.values){
                    // Each peripheral is converted to its Flutter-side form before serializing, so
                    // a map of N peripherals gives N DataTypeDKIoTThing events.
                    val flutterNewValue = UIFlutterDKIoTThingDataConverter.convert(devicei)
                    val dataNew: MutableMap<String, String> = mutableMapOf()
                    dataNew.put(DataTypeDKIoTThing,Gson().toJson(flutterNewValue))
                    withContext(Dispatchers.Main) {
                        eventSink?.success(dataNew)
                    }
                }
            }
        }

        // Single-peripheral updates use the same key and conversion as the full map, so Dart
        // receives both in the same form.
        globalPeripheralViewModel.dkPeripheralSingleLiveData.observe(context){
            CoroutineScope(Dispatchers.IO).launch {
                val flutterNewValue = UIFlutterDKIoTThingDataConverter.convert(it)
                val dataNew: MutableMap<String, String> = mutableMapOf()
                dataNew.put(DataTypeDKIoTThing,Gson().toJson(flutterNewValue))
                withContext(Dispatchers.Main) {
                    eventSink?.success(dataNew)
                }
            }


        }


        globalAutomationViewModel.dkAutomationMapLiveData.observe(context){
            // As with smart sleep, each automation gets its own coroutine and event.
            for(devicei in it.values){
                CoroutineScope(Dispatchers.IO).launch {
                    val dataNew: MutableMap<String, String> = mutableMapOf()
                    dataNew.put(DataTypeAutomation,Gson().toJson(devicei))
                    withContext(Dispatchers.Main) {
                        eventSink?.success(dataNew)
                    }
                }
            }
        }

        // Sent directly on the observer's thread without Gson. The string template turns whatever
        // id value arrives into text.
        globalAutomationViewModel.dataRemoved.observe(context){
            val dataNew: MutableMap<String, Any?> = mutableMapOf()
            dataNew.put(DataTypeRemovedAutomationID,"${it}")
            eventSink?.success(dataNew)
        }

        // Only a true value rebuilds the parser; false or null leaves the previous one in
        // automationExecutionParser.
        dkAutomationViewModel?.timerExecutionModeSave?.observe(context){
            if(it==true){
                // The UI model reads the edited automation and the demo flag at this moment. Later
                // edits are not reflected until the flag is saved again.
                val uiDataModel = DKAutomationUIViewModel(dkAutomationViewModel?.getAutomationEditValue(),uiGlobalDataViewModel.isDemoMode())
                // The control copies each execution setting from the UI model, and the parser
                // pairs it with the thing name of the power execution, which may be null.
                val control = AutomationExecutionParser.Control()
                control.mode = uiDataModel.getExecutionMode()
                control.switch = uiDataModel.getExecutionSwitch()
                control.temperatureSetting = uiDataModel.getExecutionTemperatureSetting()
                control.temperatureAdaptSetting = uiDataModel.getExecutionTemperatureAdaptSetting()
                control.temperatureSettingPrecise = uiDataModel.getExecutionTemperatureSettingPrecise()
                control.humidity = uiDataModel.getExecutionHumidity()
                control.breathMode = uiDataModel.getExecutionBreathMode()
                control.funSpeed = uiDataModel.getExecutionFanSpeed()
                // Each rebuild replaces the old parser, and the schedule timer handler reads
                // whichever parser is current when Dart calls it.
                automationExecutionParser = AutomationExecutionParser()
                automationExecutionParser?.thingName = uiDataModel.getPowerExecution()?.thingName
                automationExecutionParser?.control = control
            }
        }
    }
    fun clearData() {
        // Launching on Main lets this be called from any thread. The event is lost if Dart is not
        // listening.
        CoroutineScope(Dispatchers.Main).launch {
            val dataNew: MutableMap<String, Any?> = mutableMapOf()
            dataNew.put(DataTypeClearData,"")
            eventSink?.success(dataNew)
        }
    }

    /**
     * Pushes the air conditioner route for this thing onto the engine and returns the shared
     * fragment. If init has not run, the !! throws NullPointerException.
     */
    fun getAirConFragment(thingName: String) : FlutterFragment {
        flutterEngine.navigationChannel.pushRoute(PagePathAirConControlPage + thingName)
        return flutterFragment!!
    }

    /**
     * Same as getAirConFragment, but with the dehumidifier route.
     */
    fun getDehumidifierFragment(thingName: String) : FlutterFragment {
        flutterEngine.navigationChannel.pushRoute(PagePathDehumidifierControlPage + thingName)
        return flutterFragment!!
    }

    /**
     * Same as getAirConFragment, but with the heat exchanger route.
     */
    fun getHeatExchangeFragment(thingName: String) : FlutterFragment {
        flutterEngine.navigationChannel.pushRoute(PagePathHeatExchangeControlPathPage + thingName)
        return flutterFragment!!
    }


    /**
     * Asks Dart over ChannelAutomation whether the automation is enabled and suspends until it
     * replies, creating a new MethodChannel on the same messenger for each call. Errors and an
     * unimplemented method both resolve to false, so callers cannot tell them apart from a
     * disabled automation.
     */
    suspend fun isAutomationEnable(
        automationID: String,
    ): Boolean = suspendCoroutine { continuation ->

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, ChannelAutomation).invokeMethod(
            FunctionIsAutomationEnable,
            automationID,
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    println("ccccc Flutter response: $result")
                    continuation.resume(result as Boolean) // 在这里完成协程的执行，并返回结果
                }

                override fun error(
                    errorCode: String,
                    errorMessage: String?,
                    errorDetails: Any?,
                ) {
                    println("ccccc Error: $errorCode, $errorMessage")
                    continuation.resume(false)
                }

                override fun notImplemented() {
                    println("ccccc Method not implemented")
                    continuation.resume(false)
                }
            })
    }


    /**
     * Called by simpleInit for each new engine, because handlers are bound to the messenger of the
     * engine they were created with.
     */
    private fun setupFlutterMethodChannel(){


        val methodChannelNavigator = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, ChannelNavigator)
        val methodChannelAutomation = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, ChannelAutomation)
        val methodChannelAirCon = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, ChannelAirConControlChannel)
        val methodChannelDehumidifier = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, ChannelDehumidifierControlChannel)
        val methodChannelHeatExchange = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, ChannelHeatExchangeControlChannel)
        val methodChannelSmartSleep = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, ChannelSmartSleepControlChannel)
        val methodChannelScheduleTimer = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, ChannelTimeScheduleControlChannel)

        methodChannelNavigator.setMethodCallHandler { call, result ->

            when(call.method){
                ActionGoBack ->{

                    // Before the Flutter route is popped, a native peripheral control page on top
                    // of the app router is removed too, so both stacks go back together. Other
                    // pages are left in place.
                    when (APPPageRouter.getLastPageName()){
                        PagePath.PeripheralControlMainDehumidifier.name -> {
                            APPPageRouter.removePage(PagePath.PeripheralControlMainDehumidifier)
                        }
                        PagePath.PeripheralControlMainAircon.name -> {
                            APPPageRouter.removePage(PagePath.PeripheralControlMainAircon)
                        }
                        PagePath.PeripheralControlMainHeatExchange.name -> {
                            APPPageRouter.removePage(PagePath.PeripheralControlMainHeatExchange)
                        }
                    }


                    flutterEngine.navigationChannel.popRoute()
                }
                ActionGoOpenWeb ->{
                    // Expects a map holding a Url string; a missing map or key makes the String
                    // cast throw.
                    val arguments = call.arguments as? Map<String, String>
                    val url = arguments?.get(ParamsUrl) as String
                    val uri: Uri = Uri.parse(url)
                    val intent =  Intent(Intent.ACTION_VIEW,uri)
                    // The activity is started from the application rather than from an activity,
                    // which requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    UIApplication.uiApplication?.startActivity(intent)

                }
                ActionTimerPageGoBack -> {
                    dkAutomationViewModel?.release()
                }
                ActionGoScheduleTimerDetailSelector -> {
                    val arguments = call.arguments as? Map<String, String>
                    val peripheralThingName = arguments?.get(ParamsThingName)
                    val automationID = arguments?.get(ParamsAutomationID)
                    // There are three cases. With no thing name, the handler only logs and never
                    // navigates. A thing name alone starts timer execution from the automation
                    // being edited. A thing name with an automation id starts it for that
                    // automation.
                    if (peripheralThingName!=null){
                        if(automationID == null) {
                            val uIAutomationViewModel = DKAutomationUIViewModel(dkAutomationViewModel?.getAutomationEditValue(),uiGlobalDataViewModel.isDemoMode())
                            // When the edited automation has no execution switch yet, a fresh
                            // timer execution starts and the selected device's switch is set to
                            // on.
                            if (uIAutomationViewModel.getExecutionSwitch() == null) {
                                dkAutomationViewModel?.startTimerExecution()
                                //Set Power On
                                dkAutomationViewModel?.setExecutionEditSwitchStatus(context as FragmentActivity,IoTCoreSmartHome.getDKPeripheralRepository().getDKAWSDeviceByThingName(peripheralThingName),true)
                            } else {
                                dkAutomationViewModel?.startTimerExecution(dkAutomationViewModel?.getAutomationEditValue())
                            }
                        } else {
                            dkAutomationViewModel?.startTimerExecution(automationID)
                        }

                        // Both started cases then open the native schedule execution info page.
                        APPPageRouter.naviTo(PagePath.AutomationScheduleExecutionInfo)

                    } else {
                        println("cacaca, Create Time is not selected any peripheral.")
                    }


                }
            }

        }

        // In demo mode, these filter and clean commands show the alert and are answered with
        // success instead of being run, so Dart proceeds as if they worked. Every other call goes
        // to PlatformAirControlChannel, which is left to answer result.
        methodChannelAirCon.setMethodCallHandler{ call, result ->
            when (call.method){
                "ControlEditCleanProcedure",
                "ControlCreateCleanProcedure",
                "ControlSetCleanFilterEnable",
                "ControlRemoveCleanProcedure",
                "ControlSetFilterElapsedHour"->{
                    if (uiGlobalDataViewModel.isDemoMode()){
                        showDemoModeAlertDialog()
                        result.success(true)
                        return@setMethodCallHandler
                    }
                }
            }

            PlatformAirControlChannel.startControl(call,result)
        }


        // The dehumidifier guard covers only ControlSetCleanFilterEnable; everything else is
        // forwarded.
        methodChannelDehumidifier.setMethodCallHandler{ call, result ->
            when (call.method){
                "ControlSetCleanFilterEnable"->{
                    if (uiGlobalDataViewModel.isDemoMode()){
                        showDemoModeAlertDialog()
                        result.success(true)
                        return@setMethodCallHandler
                    }
                }
            }

            PlatformDehumidifierControlChannel.startControl(call,result)
        }


        // The heat exchanger guard covers the three filter-enable commands.
        methodChannelHeatExchange.setMethodCallHandler{ call, result ->
            when (call.method){
                "ControlSetFrontFilterEnable",
                "ControlSetCleanFilterEnable",
                "ControlSetPM25FilterEnable"->{
                    if (uiGlobalDataViewModel.isDemoMode()){
                        showDemoModeAlertDialog()
                        result.success(true)
                        return@setMethodCallHandler
                    }
                }
            }

            PlatformHeatExchangeControlChannel.startControl(call,result)
        }


        // The smart sleep guard covers only ControlSetSmartSleep.
        methodChannelSmartSleep.setMethodCallHandler { call, result ->
            when (call.method){
                "ControlSetSmartSleep"->{
                    if (uiGlobalDataViewModel.isDemoMode()){
                        showDemoModeAlertDialog()
                        result.success(true)
                        return@setMethodCallHandler
                    }
                }
            }

            PlatformSmartSleepControlChannel.startControl(call,result)
        }

        // Unlike the other channels, every schedule timer method is blocked in demo mode. The
        // parser and view model are read at call time, so the latest snapshot from the
        // timerExecutionModeSave observer is passed along.
        methodChannelScheduleTimer.setMethodCallHandler { call, result ->
            if (uiGlobalDataViewModel.isDemoMode()){
                showDemoModeAlertDialog()
                result.success(true)
                return@setMethodCallHandler
            }
            PlatformTimeScheduleControlChannel.startControl(call,result, this.automationExecutionParser,this.dkAutomationViewModel)
        }


    }



    /**
     * Dart has started listening on ChannelDKIoTThingData; the new sink replaces any previous one.
     */
    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) {
        this.eventSink = eventSink
    }

    /**
     * After cancel, events are dropped until Dart listens again.
     */
    override fun onCancel(arguments: Any?) {
        this.eventSink = null
    }

    /**
     * Anchors the alert to the shared Flutter fragment. If no activity is set, the title and
     * message fall back to empty text.
     */
    private fun showDemoModeAlertDialog(){
        DKAlertDialogFragment.newInstance(flutterFragment)
            .setTitle(context?.getString(R.string.Demo_Alert_Title) ?: "")
            .setMessage(context?.getString(R.string.Demo_Alert_Message) ?: "")
            .showAlert()

    }
}
