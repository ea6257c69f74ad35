/*
 * Keeps one activity's fragment back stack and a matching deque of page names, and turns a
 * PagePath value into a new native page or Flutter fragment added on top of the stack. init must
 * run first to supply the activity, fragment manager and container ids. After that, naviTo,
 * goBack, goBackUntil, removePage and clearAllPageAndNavi each launch their fragment work on the
 * main dispatcher and update appTopPagePathName alongside the back stack. Every added fragment
 * uses its page name as both back-stack name and tag, and isPageInRouter, getPageByName,
 * goBackUntil and removePage search by that name. Subclasses supply the first page and the
 * back-press decision.
 */
package com.elbelio.TaiSEIA.iotcore.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.flutter.FlutterManager
import com.elbelio.TaiSEIA.iotcore.page.AutomationScheduleConditionTVOC.AutomationScheduleConditionTVOCPage
import com.elbelio.TaiSEIA.iotcore.page.automationcontrolcreate.AutomationControlCreatePage
import com.elbelio.TaiSEIA.iotcore.page.automationcontrolperipherallist.AutomationControlPeripheralListPage
import com.elbelio.TaiSEIA.iotcore.page.automationmainpage.AutomationMainPage
import com.elbelio.TaiSEIA.iotcore.page.automationmainpage.SettingMainPage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionCO2.AutomationScheduleConditionCO2Page
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionGPS.AutomationScheduleConditionGPSPage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionPM25.AutomationScheduleConditionPM25Page
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditiondate.AutomationScheduleConditionDatePage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionhumidity.AutomationScheduleConditionHumidityPage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionperipheral.AutomationScheduleConditionPeripheralPage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionperipherallist.AutomationScheduleConditionPeripheralListPage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditionpowerswitch.AutomationScheduleConditionPowerSwitchPage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditiontemperature.AutomationScheduleConditionTemperaturePage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleconditiontemperature.AutomationScheduleConditionTemperaturePrecisePage
import com.elbelio.TaiSEIA.iotcore.page.automationschedulecreate.AutomationScheduleCreatePage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionairconmode.AutomationScheduleExecutionAirConModePage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionbreathmode.AutomationScheduleExecutionBreathModePage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionfanspeed.AutomationScheduleExecutionFanSpeedPage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionfanvolumepage.AutomationScheduleExecutionFanVolumePage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionheatexchangemode.AutomationScheduleExecutionHeatExchangeModePage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionhumiditymode.AutomationScheduleExecutionHumidityModePage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutioninfo.AutomationScheduleExecutionInfoPage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionperipheral.AutomationScheduleExecutionPeripheralListPage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionschedule.AutomationScheduleExecutionSchedulePage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutiontemperature.AutomationScheduleExecutionTemperatureAdaptPage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutiontemperature.AutomationScheduleExecutionTemperaturePage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutiontemperature.AutomationScheduleExecutionTemperaturePrecisePage
import com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionventilation.AutomationScheduleExecutionVentilationPage
import com.elbelio.TaiSEIA.iotcore.page.billboardmain.BillboardMainPage
import com.elbelio.TaiSEIA.iotcore.page.electricityconsumptionmainpage.ElectricityConsumptionMainPage
import com.elbelio.TaiSEIA.iotcore.page.electricityconsumptionsettinaddpairgpage.ElectricityConsumptionSettingAddPairPage
import com.elbelio.TaiSEIA.iotcore.page.electricityconsumptionsettingpage.ElectricityConsumptionSettingPage
import com.elbelio.TaiSEIA.iotcore.page.emailverifypage.EmailVerifyPage
import com.elbelio.TaiSEIA.iotcore.page.forgotpasswordmain.ForgotPasswordMainPage
import com.elbelio.TaiSEIA.iotcore.page.forgotpasswordreset.ForgotPasswordResetPage
import com.elbelio.TaiSEIA.iotcore.page.groupcreate.GroupCreatePage
import com.elbelio.TaiSEIA.iotcore.page.groupedit.GroupEditPage
import com.elbelio.TaiSEIA.iotcore.page.historymain.HistoryMainPage
import com.elbelio.TaiSEIA.iotcore.page.loginmainpage.LoginMainPage
import com.elbelio.TaiSEIA.iotcore.page.modbusautomationscheduleExecutionInfo.ModbusAutomationScheduleExecutionInfoPage
import com.elbelio.TaiSEIA.iotcore.page.modbusautomationscheduleexecutionfanspeed.ModbusAutomationScheduleExecutionFanSpeedPage
import com.elbelio.TaiSEIA.iotcore.page.modbusautomationscheduleexecutionmode.ModbusAutomationScheduleExecutionModePage
import com.elbelio.TaiSEIA.iotcore.page.modbusautomationscheduleexecutiontemperature.ModbusAutomationScheduleExecutionTemperaturePage
import com.elbelio.TaiSEIA.iotcore.page.modbusautomationscheduleexecutionwinddirection.ModbusAutomationScheduleExecutionWindDirectionPage
import com.elbelio.TaiSEIA.iotcore.page.pairperipheralInfopage.PairPeripheralInfoPage
import com.elbelio.TaiSEIA.iotcore.page.pairperipheralguidepage.PairPeripheralGuidePage
import com.elbelio.TaiSEIA.iotcore.page.pairperipheralsetupthernet.PairPeripheralEthernetInfoPage
import com.elbelio.TaiSEIA.iotcore.page.pairperipheralsetupthernet.PairPeripheralEthernetSetupPage
import com.elbelio.TaiSEIA.iotcore.page.pairperipheralsetupwifi.PairPeripheralSetupWifiPage
import com.elbelio.TaiSEIA.iotcore.page.pairperipheralsuccess.PairPeripheralSuccessPage
import com.elbelio.TaiSEIA.iotcore.page.peripheralcontrolmainmodbusairconpage.PeripheralControlMainModbusAirconPage
import com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage.PeripheralMainPage
import com.elbelio.TaiSEIA.iotcore.page.regioncreatepage.RegionCreatePage
import com.elbelio.TaiSEIA.iotcore.page.regioneditpage.RegionEditPage
import com.elbelio.TaiSEIA.iotcore.page.registeraccountdatapage.RegisterAccountDataPage
import com.elbelio.TaiSEIA.iotcore.page.registeraccountmainpage.RegisterAccountMainPage
import com.elbelio.TaiSEIA.iotcore.page.scheduleeditpage.ScheduleEditPage
import com.elbelio.TaiSEIA.iotcore.page.schedulemainpage.ScheduleMainPage
import com.elbelio.TaiSEIA.iotcore.page.settingaccountnamepage.SettingAccountNamePage
import com.elbelio.TaiSEIA.iotcore.page.settingaccountpage.SettingAccountPage
import com.elbelio.TaiSEIA.iotcore.page.settingpasswordreset.SettingPasswordResetPage
import com.elbelio.TaiSEIA.iotcore.page.settingperipheraledit.SettingPeripheralEditPage
import com.elbelio.TaiSEIA.iotcore.page.settingperipheralmanagermain.SettingPeripheralManagerMainPage
import com.elbelio.TaiSEIA.iotcore.page.settingusermanagermain.SettingUserManagerMainPage
import com.elbelio.TaiSEIA.iotcore.page.tabmain.TabMainPage
import com.elbelio.TaiSEIA.iotcore.page.tabmain.tabcontainer.TabPeripheralContainer
import com.elbelio.TaiSEIA.iotcore.page.userinviteemail.UserInviteEmailPage
import com.elbelio.TaiSEIA.iotcore.page.userinviteqrcode.UserInviteQRCodePage
import com.elbelio.TaiSEIA.iotcore.page.userscanqrcode.UserScanQRCodePage
import com.elbelio.TaiSEIA.iotcore.page.webview.ContactUsPage
import com.elbelio.TaiSEIA.iotcore.page.webview.FAQPage
import com.elbelio.TaiSEIA.iotcore.page.webview.RepairServicePage
import com.elbelio.TaiSEIA.iotcore.page.webview.ServiceLocationsPage
import com.elbelio.TaiSEIA.iotcore.page.webview.TermsUsePage
import com.elbelio.TaiSEIA.iotcore.page.webview.UseGuidePage
import com.elbelio.TaiSEIA.iotcore.page.webview.WarrantyManagerPage
import com.elbelio.TaiSEIA.iotcore.page.webview.WebViewPage
import io.flutter.embedding.android.FlutterFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Subclasses provide goFirstPage and ignoreBackPressed. All stack handling lives here and shares
 * the fields below, so a subclass that navigates must go through these methods for the name deque
 * and the back stack to stay in step.
 */
abstract class BasePageRouter {
    companion object {
        const val keyPageRouterData = "keyPageRouterData"
    }

    enum class PageRouterType {
        APPPageRouter,
        TabHubPageRouter,
        TabScenePageRouter,
        TabSchedulePageRouter
    }

    /**
     * Set only by init. Reading it earlier throws UninitializedPropertyAccessException, because
     * lateinit gives no default.
     */
    lateinit var activity: Activity
    /**
     * naviTo and clearFragment check isInitialized and quietly do nothing before init. goBack,
     * removePage, isLastPage and the lookup methods use it directly, so they throw if init has not
     * run.
     */
    lateinit var mFragmentManager: FragmentManager
    /**
     * View id of the container that portrait pages are added into. It stays 0 until init sets it.
     */
    var mContainer: Int = 0
    /**
     * Used only when a page is opened in landscape and this id is above 0. The default 0 sends
     * landscape pages to mContainer as well.
     */
    private var mContainerLandscape: Int = 0
    /**
     * Page names pushed by naviTo, newest last. popPage and removePage trim it as pages leave, and
     * naviTo compares against its last element to avoid pushing the same page twice in a row.
     */
    var appTopPagePathName = ArrayDeque<String>()
    /**
     * The last path accepted by naviTo. Popping pages does not change it, so after goBack it still
     * names the most recently pushed page until resetCurrentPath or release sets it to null.
     */
    var currentPath: PagePath? = null
        private set

    /**
     * Job of the latest goBackUntil. A new call cancels the old one first, so two pop loops never
     * walk the stack at the same time.
     */
    var backLocking: Job? = null

    abstract fun goFirstPage()
    abstract fun goFirstPage(nowIntent: Intent?)
    /**
     * Optional landscape layout. It is shown only while a landscape peripheral control page is
     * opened, and naviTo, goBack and removePage hide it before doing anything else.
     */
    internal var mLandscapeFame: RelativeLayout? = null

    /**
     * Must be called before any navigation. Leaving containerLandscape at 0 or landscapeFame null
     * turns landscape placement off, so every page goes into container.
     */
    fun init(
        activity: FragmentActivity,
        supportFragmentManager: FragmentManager,
        container: Int,
        containerLandscape: Int = 0,
        landscapeFame: RelativeLayout? = null
    ) {
        this.activity = activity
        this.mFragmentManager = supportFragmentManager
        this.mContainer = container
        this.mContainerLandscape = containerLandscape
        this.mLandscapeFame = landscapeFame
    }

    /**
     * Clears only the path marker; the back stack and the name deque are left as they are.
     */
    fun resetCurrentPath() {
        currentPath = null
    }

    /**
     * ArrayDeque.last throws NoSuchElementException when the deque is empty, e.g. before the first
     * naviTo or right after clearFragment or clearAllPageAndNavi.
     */
    fun getLastPageName(): String {
        return appTopPagePathName.last();
    }

    /**
     * Bookkeeping (duplicate check, name push, currentPath) happens at once on the calling thread,
     * while the fragment transaction is posted to the main dispatcher. So the name is already
     * recorded when the fragment is added later. bundle becomes the new page's arguments, and
     * isAnimate picks the slide animation.
     */
    fun naviTo(path: PagePath, isAnimate: Boolean = true, bundle: Bundle? = null) {
        Log.e("cacaaaa", "HITACHI_DEHUMIDIFIER ??? 1 ")
        // Without init this returns without recording anything, so nothing has to be undone.
        if (!::mFragmentManager.isInitialized) return
        // Only the newest name is compared. naviTo(LoginMain) twice in a row adds one page, but
        // the sequence LoginMain, EmailVerify, LoginMain adds a second LoginMain page with the
        // same name.
        if (appTopPagePathName.isNotEmpty() && appTopPagePathName.last() == path.name) {
            return
        }
        // The name is recorded before the launch, so a second call made before the coroutine runs
        // already sees it and is dropped by the check above.
        appTopPagePathName.addLast(path.name)
        currentPath = path
        // Hidden by default. Only the peripheral control branches below turn it back on, for
        // landscape.
        mLandscapeFame?.visibility = View.GONE
        // A fresh scope that is not tied to any lifecycle. The page change therefore runs after
        // the current main-thread work instead of inside this call.
        CoroutineScope(Dispatchers.Main).launch {
            // Each branch builds a new page instance. Navigating to a path that is already deeper
            // in the stack adds a second fragment that shares its name and tag.
            when (path) {
                PagePath.LoginMain -> {
                    changePage(path, LoginMainPage(), isAnimate, bundle)
                }
                PagePath.RegisterAccountMain -> {
                    changePage(path, RegisterAccountMainPage(), isAnimate, bundle)
                }
                PagePath.EmailVerify -> {
                    changePage(path, EmailVerifyPage(), isAnimate, bundle)
                }
                PagePath.RegisterAccountData -> {
                    changePage(path, RegisterAccountDataPage(), isAnimate, bundle)
                }
                PagePath.ForgotPasswordMain -> {
                    changePage(path, ForgotPasswordMainPage(), isAnimate, bundle)
                }
                PagePath.ForgotPasswordReset -> {
                    changePage(path, ForgotPasswordResetPage(), isAnimate, bundle)
                }
                PagePath.TermOfPrivacy -> {
                    changePage(path, WebViewPage(), isAnimate, bundle)
                }
                PagePath.PeripheralMain -> {
                    changePage(path, PeripheralMainPage(), isAnimate, bundle)
                }
                PagePath.AutomationMain -> {
                    changePage(path, AutomationMainPage(), isAnimate, bundle)
                }
                PagePath.AutomationScheduleCreate -> {
                    changePage(path, AutomationScheduleCreatePage(), isAnimate, bundle)
                }
                PagePath.AutomationScheduleConditionDate -> {
                    changePage(path, AutomationScheduleConditionDatePage(), isAnimate, bundle)
                }
                PagePath.AutomationScheduleConditionPeripheral -> {
                    changePage(path, AutomationScheduleConditionPeripheralPage(), isAnimate, bundle)
                }
                PagePath.AutomationScheduleConditionPeripheralList -> {
                    changePage(
                        path,
                        AutomationScheduleConditionPeripheralListPage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleConditionTemperature -> {
                    changePage(
                        path,
                        AutomationScheduleConditionTemperaturePage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleConditionTemperaturePrecise -> {
                    changePage(
                        path,
                        AutomationScheduleConditionTemperaturePrecisePage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleConditionHumidity -> {
                    changePage(
                        path,
                        AutomationScheduleConditionHumidityPage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleConditionPM25 -> {
                    changePage(
                        path,
                        AutomationScheduleConditionPM25Page(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleConditionTVOC -> {
                    changePage(
                        path,
                        AutomationScheduleConditionTVOCPage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleConditionCO2 -> {
                    changePage(
                        path,
                        AutomationScheduleConditionCO2Page(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleConditionPowerSwitch -> {
                    changePage(path, AutomationScheduleConditionPowerSwitchPage(), isAnimate, bundle)
                }
                PagePath.AutomationScheduleConditionGPS -> {
                    changePage(path, AutomationScheduleConditionGPSPage(), isAnimate, bundle)
                }
                PagePath.AutomationScheduleExecutionPeripheralList -> {
                    changePage(
                        path,
                        AutomationScheduleExecutionPeripheralListPage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleExecutionInfo -> {
                    changePage(path, AutomationScheduleExecutionInfoPage(), isAnimate, bundle)
                }
                PagePath.AutomationScheduleExecutionAirConMode -> {
                    changePage(path, AutomationScheduleExecutionAirConModePage(), isAnimate, bundle)
                }
                PagePath.AutomationScheduleExecutionFanSpeed -> {
                    changePage(path, AutomationScheduleExecutionFanSpeedPage(), isAnimate, bundle)
                }
                PagePath.AutomationScheduleExecutionTemperature -> {
                    changePage(path, AutomationScheduleExecutionTemperaturePage(), isAnimate, bundle)
                }
                PagePath.AutomationScheduleExecutionTemperatureAdapt -> {
                    changePage(
                        path,
                        AutomationScheduleExecutionTemperatureAdaptPage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleExecutionTemperaturePrecise -> {
                    changePage(
                        path,
                        AutomationScheduleExecutionTemperaturePrecisePage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleExecutionHumidityMode -> {
                    changePage(
                        path,
                        AutomationScheduleExecutionHumidityModePage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleExecutionSchedule -> {
                    changePage(path, AutomationScheduleExecutionSchedulePage(), isAnimate, bundle)
                }
                PagePath.AutomationScheduleExecutionVentilation -> {
                    changePage(
                        path,
                        AutomationScheduleExecutionVentilationPage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleExecutionFanVolume -> {
                    changePage(path, AutomationScheduleExecutionFanVolumePage(), isAnimate, bundle)
                }
                PagePath.AutomationScheduleExecutionHeatExchangeMode -> {
                    changePage(
                        path,
                        AutomationScheduleExecutionHeatExchangeModePage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationScheduleExecutionHeatExchangeBreathMode -> {
                    changePage(
                        path,
                        AutomationScheduleExecutionBreathModePage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.AutomationControlCreate -> {
                    changePage(path, AutomationControlCreatePage(), isAnimate, bundle)
                }
                PagePath.AutomationControlPeripheralList -> {
                    changePage(path, AutomationControlPeripheralListPage(), isAnimate, bundle)
                }
                PagePath.RegionCreate -> {
                    changePage(path, RegionCreatePage(), isAnimate, bundle)
                }
                PagePath.RegionEdit -> {
                    changePage(path, RegionEditPage(), isAnimate, bundle)
                }
                PagePath.GroupCreatePage -> {
                    changePage(path, GroupCreatePage(), isAnimate, bundle)
                }
                PagePath.GroupEdit -> {
                    changePage(path, GroupEditPage(), isAnimate, bundle)
                }

                PagePath.PairPeripheralGuide -> {
                    changePage(path, PairPeripheralGuidePage(), isAnimate, bundle)
                }
                PagePath.PairPeripheralInfo -> {
                    changePage(path, PairPeripheralInfoPage(), isAnimate, bundle)
                }
                PagePath.PairPeripheralSetupWifi -> {
                    changePage(path, PairPeripheralSetupWifiPage(), isAnimate, bundle)
                }
                PagePath.PairPeripheralEthernetInfo -> {
                    changePage(path, PairPeripheralEthernetInfoPage(), isAnimate, bundle)
                }
                PagePath.PairPeripheralEthernetSetup -> {
                    changePage(path, PairPeripheralEthernetSetupPage(), isAnimate, bundle)
                }

                PagePath.PairPeripheralSuccess -> {
                    changePage(path, PairPeripheralSuccessPage(), isAnimate, bundle)
                }
                PagePath.PeripheralControlMainAircon -> {
                    // If the bundle is null or has no ThingName, the safe call yields null, and
                    // Kotlin's toString on that gives the text "null", which is then passed on as
                    // the thing name.
                    val aircon = bundle?.getString("ThingName").toString()
                    // getBoolean returns false for a missing key, and the elvis covers a null
                    // bundle, so the default is portrait.
                    val isLandscape = bundle?.getBoolean("ScreenIsLandscape") ?: false
                    // Overrides the hide done before the launch: the frame is visible only while
                    // this page opens in landscape.
                    mLandscapeFame?.visibility = if (isLandscape) View.VISIBLE else View.GONE
                    // Flutter pages use changeFlutterPage with a fixed string tag equal to the
                    // path's name and always request animation. The slide is still skipped when
                    // isLandscape is true.
                    changeFlutterPage(
                        FlutterManager.getAirConFragment(aircon),
                        "PeripheralControlMainAircon",
                        true,
                        isLandscape
                    )
                }
                PagePath.PeripheralControlMainDehumidifier -> {
                    val dehumidifier = bundle?.getString("ThingName").toString()
                    val isLandscape = bundle?.getBoolean("ScreenIsLandscape") ?: false
                    mLandscapeFame?.visibility = if (isLandscape) View.VISIBLE else View.GONE
                    changeFlutterPage(
                        FlutterManager.getDehumidifierFragment(dehumidifier),
                        "PeripheralControlMainDehumidifier",
                        true,
                        isLandscape
                    )
                }
                PagePath.PeripheralControlMainHeatExchange -> {
                    val heatExchange = bundle?.getString("ThingName").toString()
                    val isLandscape = bundle?.getBoolean("ScreenIsLandscape") ?: false
                    mLandscapeFame?.visibility = if (isLandscape) View.VISIBLE else View.GONE
                    changeFlutterPage(
                        FlutterManager.getHeatExchangeFragment(heatExchange),
                        "PeripheralControlMainHeatExchange",
                        true,
                        isLandscape
                    )
                }
                // A native page that still follows landscape placement, because isLandscape is
                // passed through to changePage.
                PagePath.PeripheralControlMainModbusAircon -> {
                    val modbusAircon = bundle?.getString("ThingName").toString()
                    val isLandscape = bundle?.getBoolean("ScreenIsLandscape") ?: false
                    mLandscapeFame?.visibility = if (isLandscape) View.VISIBLE else View.GONE
                    changePage(
                        path,
                        PeripheralControlMainModbusAirconPage(),
                        isAnimate,
                        bundle,
                        isLandscape
                    )
                }
                PagePath.ElectricityConsumptionMain -> {
                    changePage(path, ElectricityConsumptionMainPage(), isAnimate, bundle)
                }
                PagePath.ElectricityConsumptionSetting -> {
                    changePage(path, ElectricityConsumptionSettingPage(), isAnimate, bundle)
                }
                PagePath.ElectricityConsumptionSettingAddPair -> {
                    changePage(path, ElectricityConsumptionSettingAddPairPage(), isAnimate, bundle)
                }
                PagePath.SettingMain -> {
                    changePage(path, SettingMainPage(), isAnimate, bundle)
                }
                PagePath.SettingAccount -> {
                    changePage(path, SettingAccountPage(), isAnimate, bundle)
                }
                PagePath.SettingAccountName -> {
                    changePage(path, SettingAccountNamePage(), isAnimate, bundle)
                }
                PagePath.SettingPasswordReset -> {
                    changePage(path, SettingPasswordResetPage(), isAnimate, bundle)
                }
                PagePath.SettingPeripheralEdit -> {
                    changePage(path, SettingPeripheralEditPage(), isAnimate, bundle)
                }
                PagePath.SettingUserManagerMain -> {
                    changePage(path, SettingUserManagerMainPage(), isAnimate, bundle)
                }
                PagePath.SettingPeripheralManagerMain -> {
                    changePage(path, SettingPeripheralManagerMainPage(), isAnimate, bundle)
                }
                PagePath.SettingTermsUse -> {
                    changePage(path, TermsUsePage(), isAnimate, bundle)
                }
                PagePath.SettingUseGuide -> {
                    changePage(path, UseGuidePage(), isAnimate, bundle)
                }
                PagePath.SettingContactUs -> {
                    changePage(path, ContactUsPage(), isAnimate, bundle)
                }
                PagePath.SettingFAQ -> {
                    changePage(path, FAQPage(), isAnimate, bundle)
                }
                PagePath.SettingRepairService -> {
                    changePage(path, RepairServicePage(), isAnimate, bundle)
                }
                PagePath.SettingServiceLocation -> {
                    changePage(path, ServiceLocationsPage(), isAnimate, bundle)
                }
                PagePath.SettingWarrantyManager -> {
                    changePage(path, WarrantyManagerPage(), isAnimate, bundle)
                }
                PagePath.UserScanQRCode -> {
                    changePage(path, UserScanQRCodePage(), isAnimate, bundle)
                }
                PagePath.UserInviteEmail -> {
                    changePage(path, UserInviteEmailPage(), isAnimate, bundle)
                }
                PagePath.UserInviteQRCode -> {
                    changePage(path, UserInviteQRCodePage(), isAnimate, bundle)
                }
                PagePath.HistoryMain -> {
                    changePage(path, HistoryMainPage(), isAnimate, bundle)
                }
                PagePath.BillboardMain -> {
                    changePage(path, BillboardMainPage(), isAnimate, bundle)
                }
                PagePath.TabMain -> {
                    changePage(path, TabMainPage(), isAnimate, bundle)
                }
                // tab peripheral page
                PagePath.TabPeripheralMain -> {
                    changePage(path, TabPeripheralContainer(), isAnimate, bundle)
                }
                // tab schedule page
                PagePath.TabScheduleMain -> {
                    // Builds the same TabMainPage type as TabMain, but registers it under this
                    // path's own name, so name lookups tell the two apart.
                    changePage(path, TabMainPage(), isAnimate, bundle)
                }
                // tab electricity consumption page
                PagePath.TabElectricityMain -> {
                    // Also a TabMainPage, registered under the electricity tab path's name.
                    changePage(path, TabMainPage(), isAnimate, bundle)
                }
                // schedule page
                PagePath.ScheduleMain -> {
                    changePage(path, ScheduleMainPage(), isAnimate, bundle)
                }
                PagePath.ScheduleEdit -> {
                    changePage(path, ScheduleEditPage(), isAnimate, bundle)
                }
                PagePath.ModbusAutomationScheduleExecutionInfo -> {
                    changePage(path, ModbusAutomationScheduleExecutionInfoPage(), isAnimate, bundle)
                }
                PagePath.ModbusAutomationScheduleExecutionMode -> {
                    changePage(path, ModbusAutomationScheduleExecutionModePage(), isAnimate, bundle)
                }
                PagePath.ModbusAutomationScheduleExecutionFanSpeed -> {
                    changePage(
                        path,
                        ModbusAutomationScheduleExecutionFanSpeedPage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.ModbusAutomationScheduleExecutionTemperature -> {
                    changePage(
                        path,
                        ModbusAutomationScheduleExecutionTemperaturePage(),
                        isAnimate,
                        bundle
                    )
                }
                PagePath.ModbusAutomationScheduleExecutionWindDirection -> {
                    changePage(
                        path,
                        ModbusAutomationScheduleExecutionWindDirectionPage(),
                        isAnimate,
                        bundle
                    )
                }
                else -> {

                }
            }
        }
    }

    /**
     * Adds the page on top of the container without removing the page below, so earlier pages stay
     * attached underneath. The back-stack name and the tag are both pagePath.name, which every
     * name-based lookup in this class depends on.
     */
    internal fun changePage(
        pagePath: PagePath,
        page: BasePage,
        isAnimate: Boolean,
        bundle: Bundle?,
        isLandscape: Boolean = false
    ) {
        // A null bundle leaves the page's arguments untouched; for the fresh instances built in
        // naviTo that means no arguments at all.
        if (bundle != null)
            page.arguments = bundle
        val tran = mFragmentManager.beginTransaction()
        // setCustomAnimations takes enter, exit, popEnter, popExit in that order, so here enter
        // and exit both use slide_in and both pop animations use slide_out. Landscape pages are
        // never animated.
        if (isAnimate && !isLandscape) {
            tran.setCustomAnimations(
                R.anim.slide_in,
                R.anim.slide_in,
                R.anim.slide_out,
                R.anim.slide_out
            )
        }

        // Recording the add on the back stack is what lets popBackStack and the back button undo
        // it and drop this page again.
        tran.addToBackStack(pagePath.name)
        // The landscape container is used only when the page is landscape and a landscape id was
        // given to init.
        if (isLandscape && mContainerLandscape > 0) {
            tran.add(mContainerLandscape, page, pagePath.name)
        } else {
            tran.add(mContainer, page, pagePath.name)
        }
        // commit only schedules the transaction, so the new entry shows up in backStackEntryCount
        // later. On a destroyed manager nothing is committed, while the name pushed by naviTo
        // stays in the deque.
        if (!mFragmentManager.isDestroyed) {
            tran.commit()
        }
    }

    /**
     * Same placement, animation and back-stack steps as changePage, but for a ready-made
     * FlutterFragment with a caller-chosen name and no bundle.
     */
    internal fun changeFlutterPage(
        fragment: FlutterFragment,
        name: String,
        isAnimate: Boolean,
        isLandscape: Boolean = false
    ) {
        val tran = mFragmentManager.beginTransaction()
        if (isAnimate && !isLandscape) {
            tran.setCustomAnimations(
                R.anim.slide_in,
                R.anim.slide_in,
                R.anim.slide_out,
                R.anim.slide_out
            )
        }
        tran.addToBackStack(name)
        if (isLandscape && mContainerLandscape > 0) {
            tran.add(mContainerLandscape, fragment, name)
        } else {
            tran.add(mContainer, fragment, name)
        }
        if (!mFragmentManager.isDestroyed) {
            tran.commit()
        }
    }

    // clear all and navi
    fun clearAllPageAndNavi(path: PagePath) {
        // popBackStackImmediate with a null name and INCLUSIVE pops every entry at once. Clearing
        // the names next keeps naviTo's duplicate check from rejecting path, which is then pushed
        // as the only page with the default animation.
        CoroutineScope(Dispatchers.Main).launch {
            mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            appTopPagePathName.clear()
            naviTo(path)
        }
    }

    /**
     * Counts only committed entries: a page whose commit is still pending is not counted, and an
     * empty stack also returns true.
     */
    fun isLastPage(): Boolean {
        return mFragmentManager.backStackEntryCount <= 1
    }

    /**
     * Names are cleared even before init. popBackStack is asynchronous, so the loop queues one pop
     * per entry, using the count read once at the start.
     */
    fun clearFragment() {
        appTopPagePathName.clear()
        if (!::mFragmentManager.isInitialized) return
        for (i in mFragmentManager.backStackEntryCount - 1 downTo 0) {
            mFragmentManager.popBackStack()
        }
    }
    /**
     * Searches from the top down by back-stack name, which is the path's name for native pages and
     * the fixed string for Flutter pages. It returns false when the stack is empty.
     */
    fun isPageInRouter(pathName:String):Boolean{
        for (i in mFragmentManager.backStackEntryCount - 1 downTo 0) {
            if (mFragmentManager.getBackStackEntryAt(i).name == pathName) {
                return true
            }
        }
        return false
    }
    /**
     * Relies on position i of the back-stack entry matching position i in the fragments list. The
     * cast throws ClassCastException if the fragment there is not a BasePage, such as a
     * FlutterFragment.
     */
    fun getPageByName(pathName: String): BasePage? {
        for (i in mFragmentManager.backStackEntryCount - 1 downTo 0) {
            if (mFragmentManager.getBackStackEntryAt(i).name == pathName) {
                return mFragmentManager.fragments[i] as BasePage
            }
        }
        return null
    }

    /**
     * Pops from the top until the newest entry named path is reached; that page stays. For a stack
     * TabMain, SettingMain, SettingAccount and path TabMain, i=2 pops, i=1 pops and i=0 matches
     * and stops. If path is absent, every entry is popped.
     */
    fun goBackUntil(path: PagePath) {
        backLocking?.cancel()
        backLocking = CoroutineScope(Dispatchers.Main).launch {
            // popBackStack inside popPage is asynchronous, so getBackStackEntryAt keeps returning
            // the original entries during the loop and the index i stays valid.
            var i = mFragmentManager.backStackEntryCount - 1
            while (i > -1) {
                if (mFragmentManager.getBackStackEntryAt(i).name != path.name) {
                    popPage()
                } else {
                    break
                }

                i--
            }
        }
    }

    /**
     * The landscape frame is hidden even when the manager is destroyed; only the pop itself is
     * skipped then.
     */
    fun goBack() {
        mLandscapeFame?.visibility = View.GONE
        if (mFragmentManager.isDestroyed)return
        CoroutineScope(Dispatchers.Main).launch {
            popPage()
        }
    }

    /**
     * Pops only while the name deque is non-empty, so each pop removes one name and one back-stack
     * entry together. A back-stack entry without a recorded name is not popped here.
     */
    private fun popPage() {
        if (mFragmentManager.isDestroyed)return
        if (appTopPagePathName.size > 0) {
            appTopPagePathName.removeLast()
            mFragmentManager.popBackStack()
        }

    }


    abstract fun ignoreBackPressed(): Boolean

    /**
     * Finds the newest back-stack entry named pagePath, removes it and every entry above it in one
     * immediate pop, and trims the name deque to match. If no entry has that name, nothing
     * changes.
     */
    fun removePage(pagePath: PagePath, isAnimate: Boolean = true) {
        if (mFragmentManager.isDestroyed)return
        mLandscapeFame?.visibility = View.GONE
        CoroutineScope(Dispatchers.Main).launch {
        var i = mFragmentManager.backStackEntryCount - 1
        while (i > -1) {
            if (mFragmentManager.getBackStackEntryAt(i).name == pagePath.name) {
                // Looking up by tag works because changePage and changeFlutterPage use the same
                // string for the tag and the back-stack name.
                val fragment =
                    mFragmentManager.findFragmentByTag(mFragmentManager.getBackStackEntryAt(i).name)
                if (fragment != null) {
                    // Names from the newest occurrence of this name up to the top are dropped,
                    // matching the entries popped below.
                    val nameIndex = appTopPagePathName.lastIndexOf(pagePath.name)
                    // Example: names A, B, C, B, D and removing B gives nameIndex 3, so removeLast
                    // runs until the size is 3, leaving A, B, C. A missing name gives -1 and
                    // removes nothing.
                    while (nameIndex >= 0 && appTopPagePathName.size > nameIndex) appTopPagePathName.removeLast()
                    val tran = mFragmentManager.beginTransaction()
                    // The order here is the reverse of changePage: slide_out for enter and exit,
                    // slide_in for both pop animations.
                    if (isAnimate) {
                        tran.setCustomAnimations(
                            R.anim.slide_out,
                            R.anim.slide_out,
                            R.anim.slide_in,
                            R.anim.slide_in
                        )
                    }
                    // Runs synchronously and pops the newest entry with this name together with
                    // everything above it, so the stack is already trimmed before the removal
                    // below.
                    mFragmentManager.popBackStackImmediate(
                        pagePath.name,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                    // commitNow runs this transaction right away; it works because this
                    // transaction is not added to the back stack.
                    tran.remove(fragment).commitNow()
                }
                // The loop stops at the first match from the top even when no fragment carries
                // that tag, so older entries with the same name are left alone.
                break
            }
            i--
        }
        }
    }

    /**
     * Clears only currentPath; the fragments, the back stack and appTopPagePathName stay as they
     * are.
     */
    fun release() {
        currentPath = null;
    }

}
