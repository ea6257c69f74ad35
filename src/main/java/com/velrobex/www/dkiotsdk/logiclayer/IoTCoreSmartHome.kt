/*
 * Exposes the SDK through one singleton facade that holds the configuration and hands out the
 * controller and repository objects. init passes the application and configs to DKIoTClient and
 * then keeps the config. startSystem reads that config, so init has to run first. startSystem
 * initializes the status, pairing and app-info repositories, starts the checker managers, and then
 * starts data collection in each repository, leaving out device or peripheral collection when the
 * config excludes it. restartSystem hands off to UserController, and the remaining members return
 * singleton objects, some cast to their interfaces.
 */
package com.velrobex.www.dkiotsdk.logiclayer

import android.app.Application

import com.velrobex.www.dkiotsdk.DKApplication
import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.DKIoTSDKLog
import com.velrobex.www.dkiotsdk.config.ExclusiveCollectData
import com.velrobex.www.dkiotsdk.config.IDKConfig
import com.velrobex.www.dkiotsdk.config.IDKDMNSConfig
import com.velrobex.www.dkiotsdk.logiclayer.automation.AutomationController
import com.velrobex.www.dkiotsdk.logiclayer.automation.ESGAutomationController
import com.velrobex.www.dkiotsdk.logiclayer.billboard.BillboardController
import com.velrobex.www.dkiotsdk.logiclayer.billboard.IBillboardController
import com.velrobex.www.dkiotsdk.logiclayer.device.DeviceController
import com.velrobex.www.dkiotsdk.logiclayer.device.IDeviceController
import com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic.IElectricityStatisticController
import com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic.data.ElectricityStatisticController
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.EndDeviceController
import com.velrobex.www.dkiotsdk.logiclayer.enddevice.IEndDeviceController
import com.velrobex.www.dkiotsdk.logiclayer.group.GroupController
import com.velrobex.www.dkiotsdk.logiclayer.group.IGroupController
import com.velrobex.www.dkiotsdk.logiclayer.mdns.DKMDNSController
import com.velrobex.www.dkiotsdk.logiclayer.modbus.ModbusController
import com.velrobex.www.dkiotsdk.logiclayer.networkchecker.NetworkStatusRepository
import com.velrobex.www.dkiotsdk.logiclayer.region.IRegionController
import com.velrobex.www.dkiotsdk.logiclayer.region.RegionController
import com.velrobex.www.dkiotsdk.logiclayer.repository.APPInfoRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.AutomationRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.BillBoardRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.DeviceControlRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.DeviceRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ElectricityGroupRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ElectricityStatisticRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.GroupRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.HistoryRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.MDNSRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.MQTTStatusRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ModbusConfigTableRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ModbusDeviceRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.OTAProgressRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.OTARepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.PeripheralPairRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.QuickLoginRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.RegionRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.SceneRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.SmartSleepRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.UserRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.WeatherRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.esg.ESGAutomationRepository
import com.velrobex.www.dkiotsdk.logiclayer.scene.SceneController
import com.velrobex.www.dkiotsdk.logiclayer.schedule.IScheduleController
import com.velrobex.www.dkiotsdk.logiclayer.schedule.ScheduleController
import com.velrobex.www.dkiotsdk.logiclayer.thirdparityhub.alexa.AlexaController
import com.velrobex.www.dkiotsdk.logiclayer.thirdparityhub.alexa.IAlexa
import com.velrobex.www.dkiotsdk.logiclayer.thirdparityhub.googlehome.GoogleHomeController
import com.velrobex.www.dkiotsdk.logiclayer.thirdparityhub.googlehome.IGoogleHome
import com.velrobex.www.dkiotsdk.logiclayer.user.IUserController
import com.velrobex.www.dkiotsdk.logiclayer.user.UserController
import com.velrobex.www.dkiotsdk.sdklayer.ble.BLE
import com.velrobex.www.dkiotsdk.sdklayer.history.HistoryEvent

/**
 * Every accessor below returns an object singleton, so repeated calls give the same instance.
 * Where a cast to an interface is applied, callers see only that interface's members.
 */
object IoTCoreSmartHome {

    /**
     * Assigned only in init, and the private setter keeps callers from replacing it. Reading it
     * before init throws UninitializedPropertyAccessException, and startSystem reads it.
     */
    lateinit var config: IDKConfig
        private set

    /**
     *
     * SDK Entry point
     */
    fun init(application: Application, config: IDKConfig, mdnsConfig: IDKDMNSConfig? = null) {
        // The client is initialized before config is stored, so if DKIoTClient.init throws, config
        // stays unassigned and a later startSystem fails when it reads it.
        DKIoTClient.init(application, config, mdnsConfig)
        this.config = config
    }

    fun restartSystem() {
        // Delegates the whole restart to UserController.clearAllThing with the flag set to true;
        // this object keeps no state of its own to reset.
        UserController.clearAllThing(true)
    }

    /**
     * Requires a prior init call because the exclusion checks below read config.
     */
    fun startSystem() {
        DKIoTSDKLog.print("=== start system ===")
        // These three repositories are initialized before any checker manager starts or any
        // repository begins collecting.
        MQTTStatusRepository.init()
        PeripheralPairRepository.init()
        APPInfoRepository.init()
        CheckDeviceStatusManager.startCheck()
        CheckDeviceControlManager.startCheck()
        //skipped when the config excludes device data collection
        if (!config.exclusiveCollectDataList.contains(ExclusiveCollectData.Device)) {
            // The online checker and the device data collection are started or skipped together
            // under the same exclusion.
            CheckDeviceOnlineManager.startCheck()
            DeviceRepository.startCollectData()
        }
        // The two exclusions are independent: with a list holding only Device, the device checker
        // and collection are skipped, while the peripheral checker and collection still start.
        if (!config.exclusiveCollectDataList.contains(ExclusiveCollectData.DeviceWithPeripheral)) {
            CheckDeviceWithPeripheralOnlineManager.startCheck()
            DKPeripheralRepository.startCollectData()
        }
        // These repositories always start collecting, whatever the exclusion list contains.
        UserRepository.startCollectData()
        QuickLoginRepository.startCollectData()
        AutomationRepository.startCollectData()
        ESGAutomationRepository.startCollectData()
        SceneRepository.startCollectData()

        RegionRepository.startCollectData()
        GroupRepository.startCollectData()
        ElectricityGroupRepository.startCollectData()
        HistoryRepository.startCollectData()
        BillBoardRepository.startCollectData()
        // Unlike its neighbours, the electricity statistic repository only loads its cache here
        // and does not start collection.
        ElectricityStatisticRepository.loadCache()
        ModbusDeviceRepository.startCollectData()
        ModbusConfigTableRepository.startCollectData()
        WeatherRepository.startCollectData()
    }

    /**
     * Reads the BLE controller from DKIoTClient on every call instead of holding its own
     * reference, so it depends on DKIoTClient.init having run.
     */
    fun getBLEController(): BLE = DKIoTClient.bleController


    fun getUserController() = UserController as IUserController
    fun getMDNSController() = DKMDNSController
    fun getMDNSRepository() = MDNSRepository
    fun getBillboardRepository() = BillBoardRepository
    fun getBillboardController() = BillboardController as IBillboardController
    /**
     * A custom getter, so each access evaluates again, but it always yields the same
     * UserRepository singleton.
     */
    val userRepository get() = UserRepository
    fun getGroupController() = GroupController as IGroupController
    fun getGroupRepository() = GroupRepository
    fun getHistoryRepository() = HistoryRepository
    fun getRegionController() = RegionController as IRegionController
    fun getRegionRepository() = RegionRepository
    fun getHistoryEvent() = HistoryEvent
    fun getDeviceController() = DeviceController as IDeviceController
    fun getEndDeviceController() = EndDeviceController as IEndDeviceController
    /**
     * Gives the statistic controller typed as IElectricityStatisticController, so only that
     * interface's methods are visible.
     */
    val electricityStatisticController get() = ElectricityStatisticController as IElectricityStatisticController
    fun getElectricityStatisticRepository() = ElectricityStatisticRepository
    fun getElectricityGroupRepository() = ElectricityGroupRepository
    /**
     * Returns the same ElectricityStatisticController object, through the same interface, as
     * electricityStatisticController above. Group data itself is reached through
     * getElectricityGroupRepository.
     */
    val electricityGroupController get() = ElectricityStatisticController as IElectricityStatisticController
    fun getDeviceRepository() = DeviceRepository
    fun getDKPeripheralRepository() = DKPeripheralRepository
    fun getDeviceControlRepository() = DeviceControlRepository
    /**
     * Gives direct access to the same checker manager that startSystem starts, so callers can
     * reach it while it runs.
     */
    fun getCheckDeviceControlManager() = CheckDeviceControlManager
    /**
     * Returned without an interface cast, so callers get the concrete object's full public API.
     */
    fun getAutomationController() = AutomationController
    fun getAutomationRepository() = AutomationRepository
    val smartSleepRepository get() = SmartSleepRepository
    fun getScheduleController() = ScheduleController as IScheduleController
    fun getAPPInfRepository() = APPInfoRepository
    fun getOTARepository() = OTARepository
    fun getOTAProgressRepository() = OTAProgressRepository
    fun getPeripheralPairRepository() = PeripheralPairRepository
    fun getMQTTStatusRepository() = MQTTStatusRepository
    /**
     * The Alexa and Google Home controllers are exposed only through IAlexa and IGoogleHome.
     */
    fun getAlexaController() = AlexaController as IAlexa
    fun getGoogleHomeController() = GoogleHomeController as IGoogleHome
    fun getNetworkStatusRepository() = NetworkStatusRepository
    fun getQuickLoginRepository() = QuickLoginRepository
    fun getSDKApplication() = DKApplication
    fun getSceneController() = SceneController
    val sceneRepository get() = SceneRepository
    fun getModbusDeviceRepository() = ModbusDeviceRepository
    fun getModbusController() = ModbusController
    fun getModbusConfigTableRepository() = ModbusConfigTableRepository
    /**
     * Both ESG accessors return concrete objects; the repository is the one startSystem already
     * set collecting.
     */
    fun getESGAutomationController() = ESGAutomationController
    fun getESGAutomationRepository() = ESGAutomationRepository
}
