/*
 * Holds two versions of one ESG automation for an editing screen: a source version and a working
 * edit version, both exposed as LiveData. A session starts with startNewAutomation,
 * startNewSchedule or startEditAutomation, which fill both holders. Most setters then change the
 * edit version in place and re-post it so observers redraw. updateConditionState,
 * updateConditionPowerState and updateExecutionState carry changes over to the source. While
 * editing, schedules and periods stay in local time; convertToJsonObject and the first
 * convertToScheduleRequestData convert them to UTC only in the request copies they serialise with
 * Gson, and release empties every holder.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.AWSModbusTable
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.statusdefine.ESGAutomationEquation
import com.velrobex.www.dkiotsdk.logiclayer.data.statusdefine.ESGAutomationType
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.ModbusExecutionPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceFanSpeed
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceMode
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceSwitch
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceWindDirection
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusTableKey
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ModbusDeviceRepository
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.google.gson.Gson
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationEditInterface
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationExecutionStringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIModbusDeviceViewModel
import org.json.JSONObject
import java.time.LocalDateTime
import java.time.ZoneId

class DKESGAutomationViewModel: ViewModel(), AutomationEditInterface {

    /**
     * Source version of the automation, read by the name, ID, thing name and region getters. It
     * starts as an empty automation, is replaced by each start method and is set to null by
     * release.
     */
    private val _automation = MutableLiveData<DKAWSESGAutomation?>(DKAWSESGAutomation())
    val automation: LiveData<DKAWSESGAutomation?> = _automation

    /**
     * Working version that the condition, execution and schedule setters change in place. It is
     * null until one of the start methods runs, and while it is null most setters quietly do
     * nothing because of their safe calls.
     */
    private val _automationEdit = MutableLiveData<DKAWSESGAutomation?>()
    val automationEdit: LiveData<DKAWSESGAutomation?> = _automationEdit

    // false: new, true: edit
    private val _editMode = MutableLiveData<Boolean>(false)
    /**
     * Read through isEdit; only startEditAutomation sets it to true, and every other start method
     * and release reset it to false.
     */
    val editMode: LiveData<Boolean> = _editMode

    // Common data

    private val _modbusDevice = MutableLiveData<DKAWSModbusDevice?>(DKAWSModbusDevice())
    /**
     * Device chosen on the screen; it starts as an empty device object, not null, and only
     * clearModbusDevice and release null it.
     */
    val modbusDevice: LiveData<DKAWSModbusDevice?> = _modbusDevice

    private val _conditionSelectSwitch = MutableLiveData<Boolean?>()
    /**
     * Set only through setSelectConditionSwitch; this class never reads it back.
     */
    var conditionSelectSwitch: LiveData<Boolean?> = _conditionSelectSwitch

    //
    // Common function
    //

    fun getThingName(): String {
        // Reads the source version, not the edit version, so a thing name chosen through
        // setEditConditionPeripheral shows here only after updateConditionState copies it across.
        return getAutomationSource()?.thingName ?: ""
    }
    fun getRegionId(): String {
        // Gives an empty string while no region is set; convertToJsonObject and
        // convertToScheduleRequestData are what fill regionID.
        return getAutomationSource()?.regionID ?: ""
    }


    fun setModbusDevice(modbusDevice: DKAWSModbusDevice?) {
        _modbusDevice.value = modbusDevice
    }

    fun currentModbusDevice(): DKAWSModbusDevice? {
        return _modbusDevice.value
    }

    fun clearModbusDevice() {
        _modbusDevice.value = null
    }

    /**
     * Create a new automation without any peripheral, conditions, and schedule
     */
    fun startNewAutomation() {
        // Both holders get separate empty automations, so changes to the edit version do not reach
        // the source until an update method copies them.
        _automation.value = DKAWSESGAutomation()
        _automationEdit.value = DKAWSESGAutomation()
        _editMode.value = false
    }

    /**
     * Create a new schedule automation including peripheral and schedule conditions
     * @param peripheralUID of modbus peripheral that is used in scheduling
     */
    fun startNewSchedule(peripheralUID: String) {
        val scheduleTemplate = DKAWSESGAutomation.Conditions.Schedule()
        // A new schedule starts at 00:00 with no days set; setAutomationEditScheduleWeek and
        // setAutomationEditScheduleTimer change it later.
        scheduleTemplate.time = listOf(0, 0) // Initial schedule time
        val conditionsTemplate = DKAWSESGAutomation.Conditions()
        conditionsTemplate.schedule = scheduleTemplate.copy()
        conditionsTemplate.peripheralUID = peripheralUID
        val automationTemplate = DKAWSESGAutomation()
        // Each holder gets its own copy of the template conditions, so later changes to the edit
        // conditions object are not seen through the source.
        automationTemplate.conditions = conditionsTemplate.copy()
        val automationEditTemplate = DKAWSESGAutomation()
        automationEditTemplate.conditions = conditionsTemplate.copy()
        _automation.value = automationTemplate.copy()
        _automationEdit.value = automationEditTemplate.copy()
        _editMode.value = false
    }

    /**
     * Builds a fresh list holding copy() of each entry, so editing an entry in one holder does not
     * change the other holder's entry. A null entry stays null, and a null input list gives an
     * empty list rather than null.
     */
    private fun copyPeripheralList(peripherals: List<ModbusExecutionPeripheral?>?): MutableList<ModbusExecutionPeripheral?> {
        val peripheralList = mutableListOf<ModbusExecutionPeripheral?>()
        peripherals?.forEach { peripheral ->
            peripheralList.add(peripheral?.copy())
        }
        return peripheralList
    }

    //
    // Automation View
    //

    override fun isEdit(activity: FragmentActivity?): Boolean {
        // A null flag, which appears only if something posted null, counts as new mode.
        return this._editMode.value ?: false
    }

    override fun getAutomationID(activity: FragmentActivity?): String? {
        return this._automation.value?.automationID
    }

    override fun getAutomationNameExist(activity: FragmentActivity?): Boolean {
        // True only when the source name is non-null and non-empty; a missing automation or name
        // gives false.
        return this._automation.value?.automationName?.isNotEmpty() ?: return false
    }

    override fun getFirstExecutionPeripheralExist(activity: FragmentActivity?): Boolean {
        // Checks the edit version: true once at least one execution entry exists, even if that
        // entry is null.
        return this._automationEdit.value?.executions?.peripheralExecution?.peripheralList?.isNotEmpty() ?: return false
    }

    override fun getAutomationEditName(activity: FragmentActivity?): String {
        // Reads the edit version and shows "--" when no name is set.
        return this._automationEdit.value?.automationName ?: "--"
    }

    override fun setAutomationName(activity: FragmentActivity?, name: String) {
        // Writes the name into the source version only; the edit version keeps its own name until
        // it is replaced.
        getAutomationSource()?.automationName = name
        notificationAutomation()
    }

    override fun getConditionExist(activity: FragmentActivity?): Boolean {
        return _automation.value?.conditions != null
    }

    /**
     * The condition peripheral's thing name leads to the hub's AWS device, and that device's
     * region becomes the automation's regionID.
     */
    override fun convertToJsonObject(activity: FragmentActivity?): JSONObject {
        // This mutates the automation held by _automation in place rather than a copy: enable,
        // automationID and regionID stay changed after the call.
        val automation = _automation.value
        val automationViewModel = DKESGAutomationUIViewModel(_automation.value)
        automation?.enable = true
        // An empty ID becomes null so Gson leaves the field out of the JSON, which it does for
        // nulls by default; a null ID is left as is.
        if (automation?.automationID != null && automation.automationID!!.isEmpty()) {
            automation.automationID = null
        }
        // region ID
        val modbusDevice = ModbusDeviceRepository.getModbusDeviceByPeripheralUID(automationViewModel.getConditionPeripheralUID())
        // If the device or its thing name cannot be found, regionID is left untouched. If the AWS
        // device lookup fails, regionID is set to null.
        modbusDevice?.thingName?.let {
            val awsDevice = DKPeripheralRepository.getDKAWSDeviceByThingName(it)
            automation?.regionID = awsDevice?.info?.regionId
        }

        // The period is sent converted to UTC; the held period stays in local time.
        val requestAutomation = automation?.copy()
        requestAutomation?.conditions = automation?.conditions?.copy()
        requestAutomation?.conditions?.period = automationViewModel.convertToUTCPeriod(automation?.conditions?.period)
        return JSONObject(Gson().toJson(requestAutomation))
    }

    override fun isTimerExecutionMode(activity: FragmentActivity?): Boolean? {
        return false
    }

    /**
     * Only the first status entry is examined; an empty or missing status list gives false for
     * every type.
     */
    override fun isConditionEditStatusBeSet(activity: FragmentActivity?, type: DKAutomationUIViewModel.ConditionStatus): Boolean {
        val status = this._automationEdit.value?.conditions?.status ?: return false
        if (status.isEmpty()) return false
        if (status.first().indoorTemperatureRead != null && type == DKAutomationUIViewModel.ConditionStatus.IndoorTemperature) {
            return true
        }
        if (status.first().targetTemperatureRead != null && type == DKAutomationUIViewModel.ConditionStatus.IndoorTemperature) {
            return true
        }
        return false
    }

    /**
     * Any type: true when the first status entry carries either an indoor or a target temperature
     * reading, with the indoor reading checked first.
     */
    override fun isConditionEditStatusBeSet(activity: FragmentActivity?): Boolean {
        val status = currentAutomationEdit()?.conditions?.status ?: return false
        if (status.isEmpty()) return false
        if (status.first().indoorTemperatureRead != null) {
            return true
        }
        if (status.first().targetTemperatureRead != null) {
            return true
        }
        return false
    }

    /**
     * True as soon as any entry in the edit execution list has the write field that matches the
     * requested control. A missing list gives false, and null entries are skipped by the safe
     * calls.
     */
    override fun isExecutionEditControlBeSet(activity: FragmentActivity?, type: DKAutomationUIViewModel.ExecutionControls): Boolean {
        val peripheralList = this._automationEdit.value?.executions?.peripheralExecution?.peripheralList ?: return false
        peripheralList.forEach {
            if (it?.fanSpeedWrite != null && type == DKAutomationUIViewModel.ExecutionControls.FanSpeed) {
                return true
            }
            if (it?.modeWrite != null && type == DKAutomationUIViewModel.ExecutionControls.Mode) {
                return true
            }
            if (it?.targetTemperatureWrite != null && type == DKAutomationUIViewModel.ExecutionControls.TemperatureSetting) {
                return true
            }
            if (it?.windDirectionWrite != null && type == DKAutomationUIViewModel.ExecutionControls.WindDirection) {
                return true
            }
        }

        return false
    }

    /**
     * True when any edit execution entry carries a mode write, whatever its value.
     */
    override fun getExecutionEditModeControlBeSetValue(activity: FragmentActivity?): Boolean {
        val peripheralList = this._automationEdit.value?.executions?.peripheralExecution?.peripheralList ?: return false
        peripheralList.forEach {
            if (it?.modeWrite != null) {
                return true
            }
        }

        return false
    }

    /**
     * Returns the display string of the first edit execution entry whose write field matches the
     * requested control; the helper builds that string from the whole entry. No match or a missing
     * list gives an empty string.
     */
    fun getExecutionEditControlBeSetValue(type: DKAutomationUIViewModel.ExecutionControls): String {
        val automation = DKESGAutomationUIViewModel(currentAutomationEdit())
        val peripheralList = this.currentAutomationEdit()?.executions?.peripheralExecution?.peripheralList ?: return ""
        peripheralList.forEach {
            if (it?.fanSpeedWrite != null && type == DKAutomationUIViewModel.ExecutionControls.FanSpeed) {
                return automation.getExecutionCategoryValueString(it)
            }
            if (it?.modeWrite != null && type == DKAutomationUIViewModel.ExecutionControls.Mode) {
                return automation.getExecutionCategoryValueString(it)
            }
            if (it?.targetTemperatureWrite != null && type == DKAutomationUIViewModel.ExecutionControls.TemperatureSetting) {
                return automation.getExecutionCategoryValueString(it)
            }
            if (it?.windDirectionWrite != null && type == DKAutomationUIViewModel.ExecutionControls.WindDirection) {
                return automation.getExecutionCategoryValueString(it)
            }
        }

        return ""
    }

    fun getConditionEditStatusBeSetValue(): String {
        val status = currentAutomationEdit()?.conditions?.status ?: return ""
        if (status.isEmpty()) return ""
        // Only the first status entry is formatted, using its own equation as the comparison.
        return AutomationExecutionStringUtil.getStatusConditionString(status.first(), status.first().equation)
    }

    fun getAutomationSource(): DKAWSESGAutomation? {
        return this._automation.value
    }

    fun currentAutomationEdit(): DKAWSESGAutomation? {
        return this._automationEdit.value
    }

    /**
     * This finder and the four below scan the edit execution list and return the first entry whose
     * matching write field is non-null, or null if none has it. The setters use them to decide
     * whether to reuse an entry or append a new one.
     */
    fun getAutomationEditExecutionSwitchWrite(): ModbusExecutionPeripheral? {
        val peripheralList = currentAutomationEdit()
            ?.executions?.peripheralExecution
            ?.peripheralList ?: return null
        peripheralList.forEach { peripheral ->
            if (peripheral?.switchWrite != null) {
                return peripheral
            }
        }
        return null
    }

    fun getAutomationEditExecutionFanSpeedWrite(): ModbusExecutionPeripheral? {
        val peripheralList = currentAutomationEdit()
            ?.executions?.peripheralExecution
            ?.peripheralList ?: return null
        peripheralList.forEach { peripheral ->
            if (peripheral?.fanSpeedWrite != null) {
                return peripheral
            }
        }
        return null
    }

    fun getAutomationEditExecutionModeWrite(): ModbusExecutionPeripheral? {
        val peripheralList = currentAutomationEdit()
            ?.executions?.peripheralExecution
            ?.peripheralList ?: return null
        peripheralList.forEach { peripheral ->
            if (peripheral?.modeWrite != null) {
                return peripheral
            }
        }
        return null
    }

    fun getAutomationEditExecutionTargetTemperatureWriteWrite(): ModbusExecutionPeripheral? {
        val peripheralList = currentAutomationEdit()
            ?.executions?.peripheralExecution
            ?.peripheralList ?: return null
        peripheralList.forEach { peripheral ->
            if (peripheral?.targetTemperatureWrite != null) {
                return peripheral
            }
        }
        return null
    }

    fun getAutomationEditExecutionWindDirectionWrite(): ModbusExecutionPeripheral? {
        val peripheralList = currentAutomationEdit()
            ?.executions?.peripheralExecution
            ?.peripheralList ?: return null
        peripheralList.forEach { peripheral ->
            if (peripheral?.windDirectionWrite != null) {
                return peripheral
            }
        }
        return null
    }

    /**
     * An existing switch entry is reused and only its peripheral UID, type and switch value are
     * rewritten, so its table fields (address, data type, function code) stay as first built.
     * Otherwise a new entry is built from the device's Switch_Write table row and appended.
     */
    fun setAutomationEditSwitchOn(modbusDevice: DKAWSModbusDevice?) {
        val switchWrite = getAutomationEditExecutionSwitchWrite()
        if (switchWrite != null) {
            switchWrite.peripheralUID = modbusDevice?.peripheralUID
            switchWrite.peripheralType = modbusDevice?.peripheralType
            switchWrite.switchWrite = ModbusDeviceSwitch.ON.value
        }
        else {
            val modbusTable = UIModbusDeviceViewModel(modbusDevice).getModbusTableByKey(ModbusTableKey.Switch_Write.key)
            val peripheralList = createModbusExecutionPeripheral(modbusDevice, modbusTable, ModbusTableKey.Switch_Write.key)
            peripheralList.switchWrite = ModbusDeviceSwitch.ON.value
            // add returns true on an existing list, so the run block fires only when executions,
            // peripheralExecution or the list itself is null. It then replaces executions with a
            // new one holding just this entry; if there is no edit automation at all, nothing is
            // stored.
            currentAutomationEdit()
                ?.executions?.peripheralExecution
                ?.peripheralList?.add(peripheralList)
                ?: run {
                    currentAutomationEdit()?.executions = createNewDKAWSESGAutomationExecutions(peripheralList)
                }
        }

        // postValue delivers the same mutated object later on the main thread, so observers see
        // the change only after this call returns.
        _automationEdit.postValue(currentAutomationEdit())
    }
    /**
     * Same flow as setAutomationEditSwitchOn, but it writes the OFF value; updateExecutionState
     * later uses that value to drop non-switch entries.
     */
    fun setAutomationEditSwitchOff(modbusDevice: DKAWSModbusDevice?) {
        val switchWrite = getAutomationEditExecutionSwitchWrite()
        if (switchWrite != null) {
            switchWrite.peripheralUID = modbusDevice?.peripheralUID
            switchWrite.peripheralType = modbusDevice?.peripheralType
            switchWrite.switchWrite = ModbusDeviceSwitch.OFF.value
        }
        else {
            val modbusTable = UIModbusDeviceViewModel(modbusDevice).getModbusTableByKey(ModbusTableKey.Switch_Write.key)
            val peripheralList = createModbusExecutionPeripheral(modbusDevice, modbusTable, ModbusTableKey.Switch_Write.key)
            peripheralList.switchWrite = ModbusDeviceSwitch.OFF.value
            currentAutomationEdit()
                ?.executions?.peripheralExecution
                ?.peripheralList?.add(peripheralList)
                ?: run {
                    currentAutomationEdit()?.executions = createNewDKAWSESGAutomationExecutions(peripheralList)
                }
        }
        _automationEdit.postValue(currentAutomationEdit())
    }
    /**
     * Reuses the first entry with a fan-speed write or appends one built from the FanSpeed_Write
     * table row; a null fanSpeed stores a null write value.
     */
    fun setAutomationEditFanSpeed(modbusDevice: DKAWSModbusDevice?, fanSpeed: ModbusDeviceFanSpeed?) {
        val fanSpeedWrite = getAutomationEditExecutionFanSpeedWrite()
        if (fanSpeedWrite != null) {
            fanSpeedWrite.peripheralUID = modbusDevice?.peripheralUID
            fanSpeedWrite.peripheralType = modbusDevice?.peripheralType
            fanSpeedWrite.fanSpeedWrite = fanSpeed?.value
        }
        else {
            val modbusTable = UIModbusDeviceViewModel(modbusDevice).getModbusTableByKey(ModbusTableKey.FanSpeed_Write.key)
            val peripheralList = createModbusExecutionPeripheral(modbusDevice, modbusTable, ModbusTableKey.FanSpeed_Write.key)
            peripheralList.fanSpeedWrite = fanSpeed?.value
            currentAutomationEdit()
                ?.executions?.peripheralExecution
                ?.peripheralList?.add(peripheralList)
                ?: run {
                    currentAutomationEdit()?.executions = createNewDKAWSESGAutomationExecutions(peripheralList)
                }
        }
        _automationEdit.postValue(currentAutomationEdit())
    }
    /**
     * Reuses the first entry with a mode write or appends one built from the Mode_Write table row;
     * a null mode stores a null write value.
     */
    fun setAutomationEditMode(modbusDevice: DKAWSModbusDevice?, mode: ModbusDeviceMode?) {
        val modeWrite = getAutomationEditExecutionModeWrite()
        if (modeWrite != null) {
            modeWrite.peripheralUID = modbusDevice?.peripheralUID
            modeWrite.peripheralType = modbusDevice?.peripheralType
            modeWrite.modeWrite = mode?.value
        }
        else {
            val modbusTable = UIModbusDeviceViewModel(modbusDevice).getModbusTableByKey(ModbusTableKey.Mode_Write.key)
            val peripheralList = createModbusExecutionPeripheral(modbusDevice, modbusTable, ModbusTableKey.Mode_Write.key)
            peripheralList.modeWrite = mode?.value
            currentAutomationEdit()
                ?.executions?.peripheralExecution
                ?.peripheralList?.add(peripheralList)
                ?: run {
                    currentAutomationEdit()?.executions = createNewDKAWSESGAutomationExecutions(peripheralList)
                }
        }

        _automationEdit.postValue(currentAutomationEdit())
    }
    /**
     * Reuses the first entry with a wind-direction write or appends one built from the
     * WindDirection_Write table row.
     */
    fun setAutomationEditWindDirection(modbusDevice: DKAWSModbusDevice?, windDirection: ModbusDeviceWindDirection?) {
        val windDirectionWrite = getAutomationEditExecutionWindDirectionWrite()
        if (windDirectionWrite != null) {
            windDirectionWrite.peripheralUID = modbusDevice?.peripheralUID
            windDirectionWrite.peripheralType = modbusDevice?.peripheralType
            windDirectionWrite.windDirectionWrite = windDirection?.value
        }
        else {
            val modbusTable = UIModbusDeviceViewModel(modbusDevice).getModbusTableByKey(ModbusTableKey.WindDirection_Write.key)
            val peripheralList = createModbusExecutionPeripheral(modbusDevice, modbusTable, ModbusTableKey.WindDirection_Write.key)
            peripheralList.windDirectionWrite = windDirection?.value
            currentAutomationEdit()
                ?.executions?.peripheralExecution
                ?.peripheralList?.add(peripheralList)
                ?: run {
                    currentAutomationEdit()?.executions = createNewDKAWSESGAutomationExecutions(peripheralList)
                }
        }

        _automationEdit.postValue(currentAutomationEdit())
    }

    /**
     * The temperature is stored as the decimal string of the value, for example 26 becomes "26".
     * The entry comes from the TargetTemperature_Write table row when none exists yet.
     */
    fun setAutomationEditTemperature(modbusDevice: DKAWSModbusDevice?, value: Int?) {
        val targetTemperatureWrite = getAutomationEditExecutionTargetTemperatureWriteWrite()
        if (targetTemperatureWrite != null) {
            targetTemperatureWrite.peripheralUID = modbusDevice?.peripheralUID
            targetTemperatureWrite.peripheralType = modbusDevice?.peripheralType
            targetTemperatureWrite.targetTemperatureWrite = value.toString()
        }
        else {
            val modbusTable = UIModbusDeviceViewModel(modbusDevice).getModbusTableByKey(ModbusTableKey.TargetTemperature_Write.key)
            val peripheralList = createModbusExecutionPeripheral(modbusDevice, modbusTable, ModbusTableKey.TargetTemperature_Write.key)
            peripheralList.targetTemperatureWrite = value.toString()
            currentAutomationEdit()
                ?.executions?.peripheralExecution
                ?.peripheralList?.add(peripheralList)
                ?: run {
                    currentAutomationEdit()?.executions = createNewDKAWSESGAutomationExecutions(peripheralList)
                }
        }

        _automationEdit.postValue(currentAutomationEdit())
    }

    override fun updateExecutionState(activity: FragmentActivity?, peripheral: Any?) {
        // Any other peripheral type leaves both versions unchanged.
        if (peripheral !is DKAWSModbusDevice) return

        // The last peripheral carrying a switch write decides whether the switch ends up on
        var isSwitchOn = false
        // The whole list is walked, so with two switch entries, OFF then ON, the result is on.
        currentAutomationEdit()?.executions?.peripheralExecution?.peripheralList?.forEach {
            if (it?.switchWrite != null) {
                isSwitchOn = ModbusDeviceSwitch.fromString(it.switchWrite) == ModbusDeviceSwitch.ON
            }
        }

        // When switched off, only the switch executions are kept
        val peripheralListTemp = mutableListOf<ModbusExecutionPeripheral?>()
        currentAutomationEdit()?.executions?.peripheralExecution?.peripheralList?.forEach {
            // Example: entries [switch ON, fan speed] are both kept, and entries [switch OFF, fan
            // speed] keep only the switch entry. If no entry has a switch write, isSwitchOn stays
            // false and the list ends up empty.
            if ((isSwitchOn || it?.switchWrite != null) && it != null) {
                peripheralListTemp.add(it)
            }
        }

        // Each holder gets its own new list, but both lists refer to the same entry objects, so a
        // later in-place change to an entry shows in both. A holder whose executions chain is null
        // is skipped.
        _automation.value?.executions?.peripheralExecution?.peripheralList = peripheralListTemp.toMutableList()
        _automationEdit.value?.executions?.peripheralExecution?.peripheralList = peripheralListTemp.toMutableList()
        notificationAutomation()
    }

    /**
     * Keeps entries whose switch write is non-null, even if it is empty. The parameterless
     * overload below also drops empty switch strings.
     */
    override fun removeExecutionEditWithOutSwitch(activity: FragmentActivity?) {
        val peripheralListTemp = mutableListOf<ModbusExecutionPeripheral?>()
        currentAutomationEdit()?.executions?.peripheralExecution?.peripheralList
            ?.forEach {
                if (it?.switchWrite != null) {
                    peripheralListTemp.add(it)
                }
            }


        currentAutomationEdit()?.executions?.peripheralExecution?.peripheralList = peripheralListTemp.toMutableList()
        notificationAutomationEdit()
    }

    override fun getFirstEditExecutionPeripheral(activity: FragmentActivity?): DKAWSModbusDevice? {
        // An empty list or a null first entry gives null.
        return currentAutomationEdit()?.executions?.peripheralExecution?.peripheralList?.firstOrNull()
            ?.let {
                // The UID is looked up through the repository instance from IoTCoreSmartHome; an
                // unknown UID gives null.
                IoTCoreSmartHome.getModbusDeviceRepository().getModbusDeviceByPeripheralUID(it.peripheralUID)
            }
    }

    override fun getConditionSelectPeripheralEdit(activity: FragmentActivity?): DKAWSModbusDevice? {
        // A missing UID is passed as an empty string, so the repository decides what an empty UID
        // returns.
        return IoTCoreSmartHome.getModbusDeviceRepository()
            .getModbusDeviceByPeripheralUID(currentAutomationEdit()?.conditions?.peripheralUID ?: "")
    }

    override fun setSelectConditionSwitch(activity: FragmentActivity?, value: Boolean?) {
        _conditionSelectSwitch.value = value
    }

    override fun getConditionSelectPeripheralExist(activity: FragmentActivity?): Boolean {
        // True only when the edit conditions hold a UID and the repository resolves it to a
        // device.
        return currentAutomationEdit()?.conditions?.peripheralUID?.let {
            IoTCoreSmartHome.getModbusDeviceRepository()
                .getModbusDeviceByPeripheralUID(it)
        } != null
    }

    override fun getConditionEditPowerState(activity: FragmentActivity?): Boolean {
        val conditionsStatus = currentAutomationEdit()?.conditions?.status ?: return false
        if (conditionsStatus.isEmpty()) return false
        // Only the first status entry counts; a missing, empty or non-ON switch reading gives
        // false.
        return ModbusDeviceSwitch.fromString(conditionsStatus.first().switchRead) == ModbusDeviceSwitch.ON
    }

    override fun getConditionEditPeripheralName(activity: FragmentActivity?): String {
        // Shows "--" when there are no conditions, the UID does not resolve, or the device has no
        // name.
        return currentAutomationEdit()?.conditions?.let {
            IoTCoreSmartHome.getModbusDeviceRepository()
                .getModbusDeviceByPeripheralUID(it.peripheralUID)
        }?.peripheralName ?: "--"
    }

    override fun getConditionEditPeripheralThingName(activity: FragmentActivity?): String {
        // Returns the condition peripheral UID, not a thing name, and an empty string when none is
        // set.
        return currentAutomationEdit()?.conditions?.peripheralUID ?: ""
    }

    override fun updateConditionPowerState(activity: FragmentActivity?, value: Boolean) {
        // With no status list at all nothing changes, not even the schedule clearing below.
        val conditionsStatus = currentAutomationEdit()?.conditions?.status ?: return
        val switchState = if (value) ModbusDeviceSwitch.ON else ModbusDeviceSwitch.OFF
        if (conditionsStatus.isEmpty()) {
            // An empty status list gets one new entry with the Equal equation and the switch
            // state; otherwise only the first entry's switch reading is overwritten.
            val statusJsonString = DKAWSESGAutomation.Conditions.Status(
                ESGAutomationEquation.Equal.value, null, null, null, switchState.value, null, null, null
            )
            currentAutomationEdit()?.conditions?.status = arrayListOf(statusJsonString)
        }
        else{
            conditionsStatus.first().switchRead = switchState.value
        }

        // A power-state condition removes both schedule kinds from the edit conditions before the
        // conditions are committed.
        currentAutomationEdit()?.conditions?.scheduleOneShot = null
        currentAutomationEdit()?.conditions?.schedule = null

        // Commits by giving the source a copy of the edit conditions object, so later edits to
        // that object do not reach the source.
        getAutomationSource()?.conditions = currentAutomationEdit()?.conditions?.copy()
        notificationAutomation()
    }

    override fun restoreAutomationEditCondition(activity: FragmentActivity?) {
        // Undoes condition edits by taking a copy of the source conditions; a null source
        // automation or null source conditions leave the edit version with null conditions.
        currentAutomationEdit()?.conditions = getAutomationSource()?.conditions?.copy()
        notificationAutomationEdit()
    }

    override fun setConditionPeriodEditAnyTime(activity: FragmentActivity?) {
        // automationEdit.value is the same object as _automationEdit.value, so this writes
        // straight into the edit conditions.
        automationEdit.value?.conditions?.period = getAnyTimePeriod()
        notificationAutomationEdit()
    }

    override fun setConditionPeriodEdit(
        activity: FragmentActivity?,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        sunday: Boolean,
        monday: Boolean,
        tuesday: Boolean,
        wednesday: Boolean,
        thursday: Boolean,
        friday: Boolean,
        saturday: Boolean,
    ) {
        // The times are stored as given, without range checks, so an end before the start passes
        // through unchanged.
        val period = DKAWSESGAutomation.Conditions.Period()
        period.start = listOf(startHour, startMinute)
        period.end = listOf(endHour, endMinute)
        val days: ArrayList<Int> = arrayListOf()
        // Days are added in a fixed order from Sunday to Saturday whatever order they were chosen
        // in; no days selected gives an empty list.
        if (sunday){
            days.add(DKScheduleConditions.Days.Sunday.value)
        }
        if (monday){
            days.add(DKScheduleConditions.Days.Monday.value)
        }
        if (tuesday){
            days.add(DKScheduleConditions.Days.Tuesday.value)
        }
        if (wednesday){
            days.add(DKScheduleConditions.Days.Wednesday.value)
        }
        if (thursday){
            days.add(DKScheduleConditions.Days.Thursday.value)
        }
        if (friday){
            days.add(DKScheduleConditions.Days.Friday.value)
        }
        if (saturday){
            days.add(DKScheduleConditions.Days.Saturday.value)
        }
        period.days = days
        automationEdit.value?.conditions?.period = period
        notificationAutomationEdit()
    }

    /**
     * Choosing a peripheral replaces the whole edit conditions object, dropping any status,
     * schedule and one-shot set earlier, and resets the period to the all-day, all-week default.
     */
    override fun setEditConditionPeripheral(activity: FragmentActivity?, thingName: String?) {
        // The argument is used as a peripheral UID for the lookup and stored as
        // conditions.peripheralUID. An unknown UID sets the edit thing name to null.
        currentAutomationEdit()?.thingName = IoTCoreSmartHome.getModbusDeviceRepository().getModbusDeviceByPeripheralUID(thingName)?.thingName
        val period = getAnyTimePeriod()
        val conditions = DKAWSESGAutomation.Conditions()
        conditions.period = period
        conditions.peripheralUID = thingName

        currentAutomationEdit()?.conditions = conditions
        notificationAutomationEdit()
    }

    /**
     * The first status entry's indoor reading takes priority over its target reading. String.toInt
     * throws NumberFormatException if the stored text is not a whole number.
     */
    override fun getConditionEditTemperatureState(activity: FragmentActivity?): Int? {
        val conditionsStatus = currentAutomationEdit()?.conditions?.status ?: return null
        if (conditionsStatus.isEmpty()) return null

        conditionsStatus.first().indoorTemperatureRead?.let {
            return it.toInt()
        }

        conditionsStatus.first().targetTemperatureRead?.let {
            return it.toInt()
        }

        return null
    }

    /**
     * Reads only the indoor reading of the first status entry; a missing list, empty list or
     * absent reading gives null.
     */
    override fun getConditionEditIndoorTemperatureState(activity: FragmentActivity?): Int? {
        val conditionsStatus = currentAutomationEdit()?.conditions?.status ?: return null
        if (conditionsStatus.isEmpty()) return null

        conditionsStatus.first().indoorTemperatureRead?.let {
            return it.toInt()
        }

        return null
    }

    override fun getConditionEditLogic(activity: FragmentActivity?): String? {
        // Falls back to "=" when there is no status or it is empty; an existing first entry may
        // still give a null equation.
        val conditionsStatus = currentAutomationEdit()?.conditions?.status ?: return "="
        if (conditionsStatus.isEmpty()) return "="
        return conditionsStatus.first().equation
    }

    override fun setConditionEditLogic(activity: FragmentActivity?, value: String) {
        // With no status list at all, the value is dropped and no notification is posted.
        val conditionsStatus = currentAutomationEdit()?.conditions?.status ?: return
        // An empty list gets one new entry carrying only the equation; otherwise the first entry's
        // equation is replaced.
        if (conditionsStatus.isEmpty()) {
            val statusJsonString = DKAWSESGAutomation.Conditions.Status(
                value, null, null, null, null, null, null, null
            )
            currentAutomationEdit()?.conditions?.status = arrayListOf(statusJsonString)
        }
        else{
            conditionsStatus.first().equation = value
        }
        notificationAutomationEdit()
    }

    override fun setConditionEditTemperatureState(activity: FragmentActivity?, value: Int) {
        // A missing status list makes this a no-op. An empty list gets one new entry with "=" and
        // the value as text, and an existing first entry gets its indoor reading overwritten.
        val conditionsStatus = currentAutomationEdit()?.conditions?.status ?: return

        // Update the conditions status
        if (conditionsStatus.isEmpty()) {
            val statusJsonString = DKAWSESGAutomation.Conditions.Status(
                "=", null, null, null, null, null, null, value.toString()
            )
            currentAutomationEdit()?.conditions?.status = arrayListOf(statusJsonString)
        } else {
            conditionsStatus.first().indoorTemperatureRead = value.toString()
        }

        notificationAutomationEdit()
    }

    override fun setConditionEditIndoorTemperatureState(activity: FragmentActivity?, value: Int) {
        // Same steps as setConditionEditTemperatureState: a new "=" entry for an empty list,
        // otherwise the first entry's indoor reading.
        val conditionsStatus = currentAutomationEdit()?.conditions?.status ?: return

        // Update the conditions status
        if (conditionsStatus.isEmpty()) {
            val statusJsonString = DKAWSESGAutomation.Conditions.Status(
                "=", null, null, null, null, null, null, value.toString()
            )
            currentAutomationEdit()?.conditions?.status = arrayListOf(statusJsonString)
        } else {
            conditionsStatus.first().indoorTemperatureRead = value.toString()
        }

        notificationAutomationEdit()
    }

    /**
     * Precise indoor temperature is not kept for this automation type: the getter always gives
     * null and the setter below does nothing.
     */
    override fun getConditionEditIndoorTemperaturePreciseState(activity: FragmentActivity?): Int? {
        return null
    }

    override fun setConditionEditIndoorTemperaturePreciseState(activity: FragmentActivity?, value: Int) {}

    override fun setDemoMode(activity: FragmentActivity?, mode: Boolean) {}

    /**
     * Commits the edited conditions and thing name to the source and marks the edit version
     * enabled. Without edit conditions nothing changes.
     */
    override fun updateConditionState(activity: FragmentActivity?) {
        val conditions = currentAutomationEdit()?.conditions ?: return
        currentAutomationEdit()?.enable = true
        getAutomationSource()?.conditions = conditions.copy()
        getAutomationSource()?.thingName = currentAutomationEdit()?.thingName
        notificationAutomation()
    }

    /**
     * Like the override above, but an entry must carry a non-empty switch write to be kept.
     */
    fun removeExecutionEditWithOutSwitch() {
        val peripheralListTemp = mutableListOf<ModbusExecutionPeripheral?>()
        _automationEdit.value?.executions?.peripheralExecution?.peripheralList
            ?.forEach {
                val switchWrite = it?.switchWrite
                if (switchWrite != null && switchWrite.isNotEmpty()) {
                    peripheralListTemp.add(it)
                }
            }


        _automationEdit.value?.executions?.peripheralExecution?.peripheralList = peripheralListTemp.toMutableList()
        notificationAutomationEdit()
    }

    override fun startEditAutomation(activity: FragmentActivity?, automationObject: Any?){
        // Anything that is not a DKAWSESGAutomation is ignored, and the holders and edit mode stay
        // as they were.
        val automationOrigin = automationObject as? DKAWSESGAutomation ?: return

        // Source and edit copies are deep copies with schedule and period in local time
        val automationViewModel = DKESGAutomationUIViewModel(automationOrigin)
        // Each nested level (executions, peripheral execution, peripheral list, conditions, status
        // entries, one-shot) is copied on its own, so the two holders share no mutable nested
        // object and edits to one do not show in the other.
        val automationSource = automationOrigin.copy()
        val automationEditCopy = automationOrigin.copy()
        automationSource.executions = automationOrigin.executions?.copy()
        automationEditCopy.executions = automationOrigin.executions?.copy()
        automationSource.executions?.peripheralExecution = automationOrigin.executions?.peripheralExecution?.copy()
        automationEditCopy.executions?.peripheralExecution = automationOrigin.executions?.peripheralExecution?.copy()
        automationSource.executions?.peripheralExecution?.peripheralList = copyPeripheralList(automationOrigin.executions?.peripheralExecution?.peripheralList)
        automationEditCopy.executions?.peripheralExecution?.peripheralList = copyPeripheralList(automationOrigin.executions?.peripheralExecution?.peripheralList)
        automationSource.conditions = automationOrigin.conditions?.copy()
        automationEditCopy.conditions = automationOrigin.conditions?.copy()
        // The status list is rebuilt as an ArrayList of copied entries; a null status stays null.
        automationSource.conditions?.status = automationOrigin.conditions?.status?.map { it.copy() }?.let { ArrayList(it) }
        automationEditCopy.conditions?.status = automationOrigin.conditions?.status?.map { it.copy() }?.let { ArrayList(it) }
        automationSource.conditions?.scheduleOneShot = automationOrigin.conditions?.scheduleOneShot?.copy()
        automationEditCopy.conditions?.scheduleOneShot = automationOrigin.conditions?.scheduleOneShot?.copy()
        // Both holders store the schedule and period converted to local time. The request builders
        // convert them back to UTC in their request copies.
        automationSource.conditions?.schedule = automationViewModel.convertToLocalSchedule(automationOrigin.conditions?.schedule)
        automationEditCopy.conditions?.schedule = automationViewModel.convertToLocalSchedule(automationOrigin.conditions?.schedule)
        automationSource.conditions?.period = automationViewModel.convertToLocalPeriod(automationOrigin.conditions?.period)
        automationEditCopy.conditions?.period = automationViewModel.convertToLocalPeriod(automationOrigin.conditions?.period)

        _automation.value = automationSource
        _automationEdit.value = automationEditCopy
        _editMode.value = true
    }

    override fun release(activity: FragmentActivity?) {
        // After release the edit version is null, so most setters do nothing and getters return
        // their defaults until a start method runs again.
        _automationEdit.value = null
        _automation.value = null
        _editMode.value = false
        _modbusDevice.value = null
    }

    /**
     * Posting the same object again is what makes observers react, because changing fields of the
     * held object does not notify LiveData by itself.
     */
    fun notificationAutomationEdit() {
        _automationEdit.postValue(_automationEdit.value)
    }
    fun notificationAutomation() {
        _automation.postValue(_automation.value)
    }

    fun automationIsDifferent() : Boolean {
        // Compares with the automation type's equals. Right after startEditAutomation the two
        // versions are separate objects with the same content.
        return _automationEdit.value != _automation.value
    }

    fun checkCanSave(): Boolean {
        val automationViewModel = DKESGAutomationUIViewModel(currentAutomationEdit())
        // Saving needs both a schedule or one-shot and at least one execution, as judged by
        // DKESGAutomationUIViewModel on the edit version.
        return automationViewModel.isScheduleOrOneShotSelect() && automationViewModel.isExecutionSelect()
    }

    //
    // Schedule
    //

    fun setAutomationEditOneShotSchedule(hour: Int, minute: Int) {
        // The one-shot stores an absolute epoch-second time, the next occurrence of hour:minute,
        // not a time of day.
        val timestamp = getTimestamp(hour, minute)
        if (currentAutomationEdit()?.conditions?.scheduleOneShot != null) {
            currentAutomationEdit()?.conditions?.scheduleOneShot?.timestamp = timestamp
        }
        else {
            val scheduleOneshot = DKAWSESGAutomation.Conditions.ScheduleOneShot()
            scheduleOneshot.timestamp = timestamp
            // apply returns the conditions when they exist, so the run block builds new conditions
            // only when the edit version has none.
            currentAutomationEdit()?.conditions?.apply {
                this.scheduleOneShot = scheduleOneshot
            } ?: run {
                val template = DKAWSESGAutomation.Conditions()
                template.scheduleOneShot = scheduleOneshot
                currentAutomationEdit()?.conditions = template
            }
        }
        // One-shot and weekly schedules exclude each other: setting the one-shot clears the weekly
        // schedule.
        currentAutomationEdit()?.conditions?.schedule = null
        _automationEdit.postValue(currentAutomationEdit())
    }
    fun setAutomationEditScheduleWeek(day: DKScheduleConditions.Days, hour: Int, minute: Int) {
        // With a schedule already present, hour and minute are ignored and the day is toggled.
        // Example: days [1, 3] and a day whose value is 3 give [1]; a day whose value is 5 gives
        // [1, 3, 5].
        if (currentAutomationEdit()?.conditions?.schedule != null){
            val scheduleDays = currentAutomationEdit()?.conditions?.schedule?.days?.toMutableList() ?: mutableListOf()
            if (scheduleDays.contains(day.value)) {
                scheduleDays.remove(day.value)
            }
            else {
                scheduleDays.add(day.value)
            }
            currentAutomationEdit()?.conditions?.schedule?.days = scheduleDays
        }
        else{
            // Without a schedule, a new one starts with the given time and just this day.
            val scheduleTemplate = DKAWSESGAutomation.Conditions.Schedule()
            scheduleTemplate.time = listOf(hour, minute)
            scheduleTemplate.days = listOf(day.value)
            currentAutomationEdit()?.conditions?.apply {
                schedule = scheduleTemplate
            } ?: run {
                val template = DKAWSESGAutomation.Conditions()
                template.schedule = scheduleTemplate
                currentAutomationEdit()?.conditions = template
            }
        }
        // Touching the weekly schedule clears any one-shot.
        currentAutomationEdit()?.conditions?.scheduleOneShot = null
        notificationAutomationEdit()
    }

    /**
     * The flag picks the kind: true stores an epoch-second one-shot and clears the weekly
     * schedule. False sets the weekly time, keeping existing days or starting with none, and
     * clears the one-shot. Unlike the other schedule setters, it does not post a notification.
     */
    fun setAutomationEditScheduleTimer(hour: Int, minute: Int, isOneShortSchedule: Boolean = false) {
        if (isOneShortSchedule) {
            val timestamp = getTimestamp(hour, minute)
            if (currentAutomationEdit()?.conditions?.scheduleOneShot != null) {
                currentAutomationEdit()?.conditions?.scheduleOneShot?.timestamp = timestamp
            }
            else {
                val scheduleOneshot = DKAWSESGAutomation.Conditions.ScheduleOneShot()
                scheduleOneshot.timestamp = timestamp
                currentAutomationEdit()?.conditions?.apply {
                    this.scheduleOneShot = scheduleOneshot
                } ?: run {
                    val template = DKAWSESGAutomation.Conditions()
                    template.scheduleOneShot = scheduleOneshot
                    currentAutomationEdit()?.conditions = template
                }
            }
            currentAutomationEdit()?.conditions?.schedule = null
        }
        else {
            if (currentAutomationEdit()?.conditions?.schedule != null) {
                currentAutomationEdit()?.conditions?.schedule?.time = listOf(hour, minute)
            }
            else {
                val scheduleTemplate = DKAWSESGAutomation.Conditions.Schedule()
                scheduleTemplate.time = listOf(hour, minute)
                scheduleTemplate.days = emptyList()

                currentAutomationEdit()?.conditions?.apply {
                    schedule = scheduleTemplate
                } ?: run {
                    val template = DKAWSESGAutomation.Conditions()
                    template.schedule = scheduleTemplate
                    currentAutomationEdit()?.conditions = template
                }
            }
            currentAutomationEdit()?.conditions?.scheduleOneShot = null
        }
    }

    /**
     * This writes into the held edit automation rather than a copy, except that the schedule is
     * sent converted to UTC and the held one stays in local time. An empty automation name falls
     * back to displayName.
     */
    fun convertToScheduleRequestData(displayName: String, hubThingName: String, enable: Boolean = true): JSONObject {
        val automation = _automationEdit.value
        val automationViewModel = DKESGAutomationUIViewModel(_automationEdit.value)
        automation?.automationType = ESGAutomationType.SCHEDULE.type.toString()
        automation?.enable = enable
        automation?.thingName = hubThingName
        automation?.regionID = DKPeripheralRepository.getDKAWSDeviceByThingName(hubThingName)?.info?.regionId
        automation?.automationName = automationViewModel.getAutomationName().ifEmpty { displayName }
        // The request gets its own conditions copy, so replacing its schedule and clearing its
        // status and logical fields leave the held conditions untouched.
        val requestAutomation = automation?.copy(conditions = automation.conditions?.copy())
        val schedule = automation?.conditions?.schedule
        // Only a weekly schedule is converted to UTC; a one-shot timestamp is already in epoch
        // seconds and is sent as it is.
        if (schedule != null) {
            requestAutomation?.conditions?.schedule = automationViewModel.convertToUTCSchedule(schedule)
        }
        requestAutomation?.conditions?.status = null
        requestAutomation?.conditions?.logical = null
        return JSONObject(Gson().toJson(requestAutomation))
    }

    /**
     * Writes enable, thing name and region straight into the object passed in and serialises it as
     * is, with no UTC conversion or field clearing. A null automation makes all three writes
     * no-ops.
     */
    fun convertToScheduleRequestData(saveAutomation: DKAWSESGAutomation?, hubThingName: String, enable: Boolean = true): JSONObject {
        saveAutomation?.enable = enable
        saveAutomation?.thingName = hubThingName
        saveAutomation?.regionID = DKPeripheralRepository.getDKAWSDeviceByThingName(hubThingName)?.info?.regionId
        return JSONObject(Gson().toJson(saveAutomation))
    }

    /**
     * Example: at 14:30 local, 09:00 is already past, so the result is 09:00 tomorrow, while 18:00
     * is today. Asking for 14:30 at 14:30:20 also moves to tomorrow, because seconds are set to
     * zero.
     */
    private fun getTimestamp(hour: Int, minute: Int): Int {
        val currentLocalTime = LocalDateTime.now()
        val scheduledTime = currentLocalTime
            .withHour(hour)
            .withMinute(minute)
            .withSecond(0)
            .withNano(0)

        // 檢查排程時間是否已經過了當前時間
        val nextScheduledTime = if (scheduledTime.isBefore(currentLocalTime)) {
            // 如果排程時間已經過了，則將日期設為明天
            scheduledTime.plusDays(1)
        } else {
            // 否則，使用當前日期
            scheduledTime
        }

        // 將排程時間套用系統預設時區
        val scheduledInstant = nextScheduledTime.atZone(ZoneId.systemDefault())

        // 獲取 UTC 秒時間戳
        val utcTimestamp = scheduledInstant.toEpochSecond().toInt()

        return utcTimestamp
    }

    //
    // Modbus set value
    //

    override fun setExecutionEditSwitchStatus(activity: FragmentActivity?, peripheral: Any?, state: Boolean) {
        // Anything that is not a DKAWSESGAutomation modbus device is ignored.
        val modbusDevice = peripheral as? DKAWSModbusDevice ?: return
        if (state) {
            setAutomationEditSwitchOn(modbusDevice)
        }
        else {
            setAutomationEditSwitchOff(modbusDevice)
        }
    }

    override fun getExecutionEditSwitchStatus(activity: FragmentActivity?): Boolean {
        // The first entry with a switch write decides here, while updateExecutionState uses the
        // last one; no switch entry gives false.
        val peripheralList = currentAutomationEdit()?.executions?.peripheralExecution?.peripheralList ?: return false
        peripheralList.forEach {
            if (it?.switchWrite != null) {
                return ModbusDeviceSwitch.fromString(it.switchWrite) == ModbusDeviceSwitch.ON
            }
        }

        return false
    }

    //
    // Predicate
    //
    private fun createNewDKAWSESGAutomationExecutions(executionPeripheral: ModbusExecutionPeripheral): DKAWSESGAutomation.Executions {
        // Builds a fresh executions object whose peripheral list is mutable and holds just this
        // entry, so the setters can append to it later.
        val peripheralExecution = DKAWSESGAutomation.Executions.PeripheralExecution()
        peripheralExecution.peripheralList = mutableListOf(executionPeripheral)
        val executions = DKAWSESGAutomation.Executions()
        executions.peripheralExecution = peripheralExecution
        return executions
    }

    /**
     * The write fields are left unset here and filled by the caller. A null table row leaves
     * address, data type, function code and writable null.
     */
    private fun createModbusExecutionPeripheral(modbusDevice: DKAWSModbusDevice?, modbusTable: AWSModbusTable?, key: String): ModbusExecutionPeripheral {
        return ModbusExecutionPeripheral(
            peripheralType = modbusDevice?.peripheralType,
            peripheralUID = modbusDevice?.peripheralUID,
            address = modbusTable?.address,
            dataType = modbusTable?.dataType,
            functionCode = modbusTable?.functionCode,
            key = key,
            writable = modbusTable?.writable,
        )
    }

    /**
     * The default period covers 00:00 to 23:59 and lists all seven day values, 1 through 7.
     */
    private fun getAnyTimePeriod(): DKAWSESGAutomation.Conditions.Period {
        val period = DKAWSESGAutomation.Conditions.Period()
        period.start = listOf(0,0)
        period.end = listOf(23,59)
        period.days = listOf(1,2,3,4,5,6,7)
        return period
    }
}
