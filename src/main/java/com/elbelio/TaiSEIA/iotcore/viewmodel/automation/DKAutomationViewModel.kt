/*
 * Keeps the state of an automation being created or edited, in two objects. _automation is the
 * committed working copy, and _automationEdit is a scratch copy that the condition and execution
 * screens change. The start* methods fill both copies. The set* methods change the scratch copy in
 * place and then re-post it so observers redraw. The update* methods copy the scratch condition or
 * executions into the committed copy, and the restore* methods copy them back the other way.
 * Device, user, region and automation lookups read either the demo repositories or the live SDK
 * repositories, depending on the demo flag. convertToJsonObject turns the committed copy into the
 * request body.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSUser
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConMode
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPower
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierPower
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DehumidifierMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeBreathMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangeMode
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePower
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.google.gson.Gson
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoAutomationRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoRegionRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoUserRepository
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIHeatExchangeViewModel
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class DKAutomationViewModel : ViewModel(), AutomationEditInterface {

    /**
     * Starts as a blank automation rather than null, so reads of the committed copy before any
     * start* call see empty fields. Only release sets it to null.
     */
    private val _automation = MutableLiveData<DKAWSAutomation?>(DKAWSAutomation())
    val automation: LiveData<DKAWSAutomation?> = _automation

    /**
     * Stays null until a start* or restore call fills it. Every edit setter reaches it through ?.,
     * so any write made while it is null is silently dropped.
     */
    private val _automationEdit = MutableLiveData<DKAWSAutomation?>()
    val automationEdit: LiveData<DKAWSAutomation?> = _automationEdit

    /**
     * Set to true only by startEditAutomation. startNewAutomation and release set it back to
     * false; startTimerExecution leaves it as it is.
     */
    private val _editMode = MutableLiveData(false)
    /**
     * startTimerExecution sets this, and notificationSaveTimerExecution sets the save flag below
     * it. Only release clears either flag.
     */
    private val _timerExecutionMode = MutableLiveData(false)
    private val _timerExecutionModeSave = MutableLiveData(false)
    var timerExecutionModeSave: LiveData<Boolean> = _timerExecutionModeSave
    var timerExecutionMode: LiveData<Boolean> = _timerExecutionMode
    val editMode: LiveData<Boolean> = _editMode

    /**
     * Holds whatever setSelectConditionSwitch passes in, null included. Nothing in this class
     * reads it back.
     */
    private val _conditionSelectSwitch = MutableLiveData<Boolean?>()
    var conditionSelectSwitch: LiveData<Boolean?> = _conditionSelectSwitch


    /**
     * The private repository helpers at the end read this flag on every lookup to choose between
     * demo data and live data.
     */
    private val _isDemoMode = MutableLiveData(false)

    var isDemoMode: LiveData<Boolean> = _isDemoMode

    override fun isEdit(activity: FragmentActivity?): Boolean {
        // Reports false while the flag has never been set.
        return _editMode.value ?: false
    }

    fun isDemoModeOn(): Boolean {
        return _isDemoMode.value ?: false
    }

    override fun getConditionExist(activity: FragmentActivity?): Boolean {
        // Checks the committed copy, not the scratch copy, so a condition picked but not yet
        // committed does not count here.
        return _automation.value?.condition != null

    }

    override fun getFirstExecutionPeripheralExist(activity: FragmentActivity?): Boolean {
        // Looks at the scratch copy's execution list; getFirstExecutionPeripheral is the variant
        // that reads the committed copy.
        return this.getFirstEditExecutionPeripheral() != null
    }

    override fun startEditAutomation(activity: FragmentActivity?, automationObject: Any?) {
        // An argument of any other type is ignored and the state is left unchanged. A matching
        // automation must carry a condition, because the !! below throws when it is null.
        val automation = automationObject as? DKAWSAutomation
        if (automation != null) {

            var automationViewModel = DKAutomationUIViewModel(automation)
            // Two separate copies are made, each with its own copied condition. This lets period
            // changes on the scratch copy stay off the committed copy and off the source object.
            var automationEdit = automation.copy()
            var automationEditTmp = automation.copy()

            automationEdit.condition = automation.condition!!.copy()
            automationEditTmp.condition = automation.condition!!.copy()


            // The all-day check reads the source automation through the UI view model. Both copies
            // are therefore converted from the stored form to local time together, or left
            // unchanged together.
            if (!automationViewModel.isConditionPeriodAllDay()) {
                automationEdit.condition!!.period =
                    automationViewModel.convertToLocalPeriod(automationEdit.condition!!.period)
                automationEditTmp.condition!!.period =
                    automationViewModel.convertToLocalPeriod(automationEditTmp.condition!!.period)
            }


            this._automation.value = automationEdit
            this._automationEdit.value = automationEditTmp
            _editMode.value = true
        }
    }

    fun startNewAutomation() {
        // Both copies get fresh blank automations rather than sharing one object, so edits to the
        // scratch copy do not show up in the committed copy.
        this._automation.value = DKAWSAutomation()
        this._automationEdit.value = DKAWSAutomation()
        _editMode.value = false
    }

    fun startTimerExecution(automationId: String? = null) {
        // With no id, timer editing starts from a blank automation. With an id that is not in the
        // current repository, the scratch copy becomes null.
        if (automationId == null) {
            this._automationEdit.value = DKAWSAutomation()
        } else {
            // The execution list is rebuilt from copies of each execution. The edit setters can
            // then change the scratch executions without touching the automation stored in the
            // repository. The condition is not copied separately here.
            this._automationEdit.value = getAllAutomation()[automationId]?.copy()?.apply {
                executions?.let { list -> executions = list.mapTo(arrayListOf()) { it.copy() } }
            }
        }
        _timerExecutionMode.value = true
    }

    fun startTimerExecution(automation: DKAWSAutomation?) {
        // Stores the caller's object as it is, without a copy. Later edit setters therefore change
        // that same object.
        this._automationEdit.value = automation
        _timerExecutionMode.value = true
    }

    override fun isTimerExecutionMode(activity: FragmentActivity?): Boolean? {
        return this.timerExecutionMode.value
    }


    fun notificationSaveTimerExecution() {
        // postValue lets this be called from a background thread. Observers see the change once
        // the main thread runs it.
        _timerExecutionModeSave.postValue(true)
    }

    fun getAutomationEditValue(): DKAWSAutomation? {
        return this._automationEdit.value
    }


    fun restoreAutomationEdit() {
        // Rebuilds the whole scratch copy from the committed copy, giving it its own condition
        // object. If the committed copy is null, the scratch copy becomes null as well.
        this._automationEdit.value = this._automation.value?.copy()?.apply {
            condition = condition.copy()
        }
    }

    override fun restoreAutomationEditCondition(activity: FragmentActivity?) {
        (this._automationEdit.value)?.apply {
            // Restores the device that owns the condition first, and then the condition. When the
            // committed copy has no condition, a blank Condition is used so the scratch copy never
            // holds a null condition after this call.
            thingName = this@DKAutomationViewModel._automation.value?.thingName
        }
        (this._automationEdit.value)?.apply {
            condition = this@DKAutomationViewModel._automation.value?.condition?.copy()
                ?: DKAWSAutomation.Condition()
        }
        notificationAutomationEdit()
    }

    fun restoreAutomationEditExecution(){
        // Each execution is copied into a new list, so that later edits to the scratch executions
        // do not reach the committed ones. If the committed copy has no executions, the scratch
        // copy gets an empty list.
        var executions = arrayListOf<DKAWSAutomation.Execution>()
        this._automation.value?.executions?.forEach {
            executions.add(it.copy())
        }
        (this._automationEdit.value)?.apply {
            this.executions = executions
        }
        notificationAutomationEdit()
    }


    fun getConditionSelectRegion(): DKAWSRegion?{
        // Returns null when the committed condition has no geofencing or no region id. Otherwise
        // it looks the id up in the current region map, which is demo or live depending on the
        // flag.
        val regionId = this.automation.value?.condition?.geofencing?.regionId ?: return null
        return this.getCurrentRegionHashMap()[regionId]
    }
    fun getConditionSelectPeripheral(): DKAWSPeripheral?{
        // A null thingName is turned into an empty string, so the lookup reaches the repository
        // with "" instead of stopping at the null check.
        return this.getDKAWSDeviceByThingName(this.automation.value?.thingName?:"")
    }
    fun getConditionSelectRegionEdit(): DKAWSRegion?{
        val regionId = this.automationEdit.value?.condition?.geofencing?.regionId ?: return null
        return this.getCurrentRegionHashMap()[regionId]
    }

    override fun getConditionSelectPeripheralEdit(activity: FragmentActivity?): DKAWSPeripheral?{
        return this.getDKAWSDeviceByThingName(this.automationEdit.value?.thingName?:"")
    }

    override fun setConditionPeriodEditAnyTime(activity: FragmentActivity?){
        // Overwrites only the period. The scratch condition's status, logic and geofencing are
        // kept.
        this.automationEdit.value?.condition?.period = getAnyTimePeriod()
        notificationAutomationEdit()
    }

    private fun getAnyTimePeriod(): DKAWSAutomation.Condition.Period {

        // Covers 00:00 to 23:59 on all seven day values. It is the default period used by
        // convertToJsonObject, setEditConditionPeripheral and setConditionEditLocationRegion.
        var period = DKAWSAutomation.Condition.Period()
        period.start = listOf(0,0)
        period.end = listOf(23,59)
        period.days = listOf(1, 2, 3, 4, 5, 6, 7)

        return period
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
        saturday: Boolean
    ) {
        // Builds a fresh period each time. Start and end are stored as [hour, minute] lists.
        var period = DKAWSAutomation.Condition.Period()
        period.start = listOf(startHour, startMinute)
        period.end = listOf(endHour, endMinute)
        // Days are added in Sunday-to-Saturday order using DKScheduleConditions values. For
        // example, monday and friday alone give [Monday.value, Friday.value], and no day checked
        // gives an empty list.
        var days = arrayListOf<Int>()
        if (sunday) {
            days.add(DKScheduleConditions.Days.Sunday.value)
        }
        if (monday) {
            days.add(DKScheduleConditions.Days.Monday.value)
        }
        if (tuesday) {
            days.add(DKScheduleConditions.Days.Tuesday.value)
        }
        if (wednesday) {
            days.add(DKScheduleConditions.Days.Wednesday.value)
        }
        if (thursday) {
            days.add(DKScheduleConditions.Days.Thursday.value)
        }
        if (friday) {
            days.add(DKScheduleConditions.Days.Friday.value)
        }
        if (saturday) {
            days.add(DKScheduleConditions.Days.Saturday.value)
        }

        period.days = days

        // Nothing is written when the scratch copy or its condition is null, but the re-post still
        // happens.
        this.automationEdit.value?.condition?.period = period
        notificationAutomationEdit()
    }


    /**
     * Works on _automation itself, not a copy. After this call its condition is enabled and has a
     * period; the period is sent in UTC, and the held one stays in local time.
     */
    override fun convertToJsonObject(activity: FragmentActivity?): JSONObject {
        val automation = this._automation.value
        automation?.condition?.enable = true
        // The UI view model holds the same automation object, not a copy, so it sees the enable
        // flag set above and any default period set just below.
        val automationViewModel = DKAutomationUIViewModel(automation)

        if (automation?.condition?.period == null) {
            automation?.condition?.period = getAnyTimePeriod()
        }

        // 將本地時區時間轉換成UTC時區
        val requestAutomation = automation?.copy(condition = automation.condition.copy())
        // Periods judged all day are sent without conversion. Any other period is replaced on the
        // request copy by its UTC form.
        if (!automationViewModel.isConditionPeriodAllDay()) {
            requestAutomation?.condition?.apply {
                this.period = automationViewModel.convertToUTCPeriod(automation?.condition?.period)
            }
        }
        // Gson turns the request into JSON text, which is then parsed into a JSONObject for the
        // caller.
        return JSONObject(Gson().toJson(requestAutomation))
    }



    fun clearAutomationEdit() {
        // The re-post makes observers receive null, so screens bound to the scratch copy see that
        // it is gone.
        this._automationEdit.value = null
        this.notificationAutomationEdit()
    }


    /**
     * Demo
     */
    override fun setDemoMode(activity: FragmentActivity?, mode: Boolean) {
        // postValue delays the change. isDemoModeOn, and every repository lookup, keeps reading
        // the old flag until the main thread handles the post.
        this._isDemoMode.postValue(mode)
    }

    /**
     * Release
     */
    override fun release(activity: FragmentActivity?) {
        // Uses setValue, so it must run on the main thread. Afterwards both copies are null, and
        // every flag, demo mode included, is false.
        this._automationEdit.value = null
        this._automation.value = null
        this._editMode.value = false
        this._timerExecutionMode.value = false
        this._timerExecutionModeSave.value = false
        this._isDemoMode.value = false
    }



    fun notificationAutomation() {
        // Re-posts the same object, because the setters change it in place and LiveData would not
        // otherwise notify. Several posts made before delivery reach observers only once.
        this._automation.postValue(this._automation.value)
    }

    fun notificationAutomationEdit() {
        // Same re-post as above, but for the scratch copy. Almost every edit setter ends with this
        // call.
        this._automationEdit.postValue(this._automationEdit.value)
    }


    fun getCondition(): DKAWSAutomation.Condition? {
        // Reads from the committed copy; the getConditionEdit* methods read from the scratch copy.
        return this._automation.value?.condition
    }

    fun getEditExecutions(): List<DKAWSAutomation.Execution>? {
        return this._automationEdit.value?.executions
    }

    override fun getAutomationNameExist(activity: FragmentActivity?): Boolean {
        // Both a null name and an empty name count as missing.
        val name = this._automation.value?.automationName
        return name != null && name.isNotEmpty()
    }

    override fun getAutomationID(activity: FragmentActivity?): String? {
        return this._automation.value?.automationID
    }

    override fun setAutomationName(activity: FragmentActivity?, name: String) {
        // Unlike most setters, this one writes the name straight into the committed copy and
        // re-posts that copy.
        this._automation.value?.automationName = name
        notificationAutomation()
    }

    override fun getAutomationEditName(activity: FragmentActivity?): String {
        // The "--" placeholder appears when the scratch copy or its name is null.
        return this._automationEdit.value?.automationName ?: "--"
    }

    fun getFirstExecutionPeripheral(): DKAWSPeripheral? {
        // Only the first execution is checked. Its thingName selects the device, and "" is used
        // when it has none.
        if (this._automation.value?.executions.isNullOrEmpty()) {
            return null
        }
        return this.getDKAWSDeviceByThingName(this._automation.value?.executions?.first()?.thingName?:"")
    }

    override fun getFirstEditExecutionPeripheral(activity: FragmentActivity?): DKAWSPeripheral? {
        if (this._automationEdit.value?.executions.isNullOrEmpty()) {
            return null
        }
        return this.getDKAWSDeviceByThingName(this._automationEdit.value?.executions?.first()?.thingName?:"")
    }

    override fun setEditConditionPeripheral(activity: FragmentActivity?, thingName: String?) {
        // Picking a new device replaces the whole scratch condition with a new one that has only
        // the any-time period. Any status, logic or geofencing set earlier is dropped.
        this._automationEdit.value?.thingName = thingName

        var anyTimePeriod = getAnyTimePeriod()

        val condition = DKAWSAutomation.Condition()
        condition.period = anyTimePeriod

        this._automationEdit.value?.condition = condition
        notificationAutomationEdit()
    }

    override fun getConditionEditPeripheralThingName(activity: FragmentActivity?): String {
        // Goes through the device lookup, so it returns "" when the device cannot be found even if
        // the scratch copy has a thingName.
        return this.getConditionSelectPeripheralEdit()?.info?.thingName ?: ""
    }

    override fun getConditionEditLogic(activity: FragmentActivity?): String? {
        return this._automationEdit.value?.condition?.logical
    }

    override fun getConditionEditTemperatureState(activity: FragmentActivity?): Int? {
        return this._automationEdit.value?.condition?.status?.temperature
    }

    override fun getConditionEditIndoorTemperatureState(activity: FragmentActivity?): Int? {
        return this._automationEdit.value?.condition?.status?.indoorTemperature
    }

    override fun getConditionEditIndoorTemperaturePreciseState(activity: FragmentActivity?): Int? {
        return this._automationEdit.value?.condition?.status?.indoorTemperaturePrecise
    }

    fun getConditionEditHumidityState(): Int? {
        // The humidity, PM25, TVOC and CO2 getters below all read the same single scratch status
        // object.
        return this._automationEdit.value?.condition?.status?.humidity
    }
    fun getConditionEditIndoorHumidityState(): Int? {
        return this._automationEdit.value?.condition?.status?.indoorHumidity
    }

    fun getConditionEditPM25State(): Int? {
        return this._automationEdit.value?.condition?.status?.PM25
    }
    fun getConditionEditTVOCState(): Int? {
        return this._automationEdit.value?.condition?.status?.TVOC
    }
    fun getConditionEditCO2State(): Int? {
        return this._automationEdit.value?.condition?.status?.CO2
    }




    override fun setConditionEditIndoorTemperatureState(activity: FragmentActivity?, value: Int) {
        // Every status setter builds a new Status holding only its own field and replaces the old
        // one. A condition therefore tests one reading at a time: setting humidity after
        // temperature drops the temperature.
        var status = DKAWSAutomation.Condition.Status()
        status.indoorTemperature = value

        this._automationEdit.value?.condition?.status = status
        notificationAutomationEdit()
    }

    override fun setConditionEditIndoorTemperaturePreciseState(activity: FragmentActivity?, value: Int) {
        var status = DKAWSAutomation.Condition.Status()
        status.indoorTemperaturePrecise = value

        this._automationEdit.value?.condition?.status = status
        notificationAutomationEdit()
    }

    override fun setConditionEditTemperatureState(activity: FragmentActivity?, value: Int) {
        var status = DKAWSAutomation.Condition.Status()
        status.temperature = value

        this._automationEdit.value?.condition?.status = status
        notificationAutomationEdit()
    }

    fun setConditionEditHumidityState(value: Int) {
        var status = DKAWSAutomation.Condition.Status()
        status.humidity = value

        this._automationEdit.value?.condition?.status = status
        notificationAutomationEdit()
    }

    fun setConditionEditIndoorHumidityState(value: Int) {
        var status = DKAWSAutomation.Condition.Status()
        status.indoorHumidity = value

        this._automationEdit.value?.condition?.status = status
        notificationAutomationEdit()
    }

    fun setConditionEditPM25State(value: Int) {
        var status = DKAWSAutomation.Condition.Status()
        status.PM25 = value

        this._automationEdit.value?.condition?.status = status
        notificationAutomationEdit()
    }
    fun setConditionEditTVOCState(value: Int) {
        var status = DKAWSAutomation.Condition.Status()
        status.TVOC = value

        this._automationEdit.value?.condition?.status = status
        notificationAutomationEdit()
    }
    fun setConditionEditCO2State(value: Int) {
        var status = DKAWSAutomation.Condition.Status()
        status.CO2 = value

        this._automationEdit.value?.condition?.status = status
        notificationAutomationEdit()
    }

    override fun getExecutionEditSwitchStatus(activity: FragmentActivity?): Boolean {
        // Every execution carrying a switch value is checked in turn, and the last one decides the
        // result. Each device type comes from that execution's own device; an unknown device gives
        // false.
        var status = false
        this._automationEdit.value?.executions?.forEach {
            it.control.switch?.apply {
                status = getPowerStateByDeviceType(
                    HitachiDeviceType.fromString(getDKAWSDeviceByThingName(it.thingName?:"")?.info?.deviceType),
                    it.control.switch
                )
            }
        }
        return status
    }



    override fun setExecutionEditSwitchStatus(
        activity: FragmentActivity?,
        peripheral: Any?,
        state: Boolean
    ) {
        // Does nothing unless the argument is a DKAWSPeripheral.
        var peripheral = peripheral as? DKAWSPeripheral
        peripheral?.apply {

            val valueExecutionTemp = arrayListOf<DKAWSAutomation.Execution>()

            // Executions without a switch are kept. Any existing switch execution is dropped, so
            // after this call the list holds exactly one switch execution, placed last.
            this@DKAutomationViewModel._automationEdit.value?.executions?.forEach {
                if (it.control.switch == null) {
                    valueExecutionTemp.add(it)
                }
            }

            val executionTemp = DKAWSAutomation.Execution()
            val controlTemp = DKAWSAutomation.Execution.Control()

            // The boolean is turned into that device type's on or off value. Types other than
            // aircon, dehumidifier and heat exchanger get 1 or 0.
            controlTemp.switch = getPowerStateByDeviceType(
                HitachiDeviceType.fromString(info?.deviceType),
                state
            )
            executionTemp.thingName = info?.thingName
            executionTemp.control = controlTemp
            valueExecutionTemp.add(executionTemp)
            this@DKAutomationViewModel._automationEdit.value?.executions = valueExecutionTemp
            notificationAutomationEdit()
        }
    }
    fun getExecutionEditAirConModeStatus():AirConMode? {
        // Returns the first execution that has a mode and whose device resolves to the aircon
        // type. A mode on a device of another type is skipped.
        this._automationEdit.value?.executions?.forEach {
            it.control.mode?. apply {
                if (HitachiDeviceType.fromString(getDKAWSDeviceByThingName(it.thingName?:"")?.info?.deviceType) == HitachiDeviceType.HITACHI_AIRCON){
                    return AirConMode.fromValue(it.control.mode)
                }
            }
        }
        return null
    }
    fun getExecutionEditHumidityStatus():Int? {
        // Unlike the mode getters, the value getters such as this one do not check the device
        // type. The first execution that has the field wins.
        this._automationEdit.value?.executions?.forEach {
            it.control.humidity?. apply {
                return it.control!!.humidity
            }
        }
        return null
    }
    fun getExecutionEditDehumidifierModeStatus():DehumidifierMode? {
        // Same search as the aircon mode getter, but matching the dehumidifier type.
        this._automationEdit.value?.executions?.forEach {
            it.control.mode?. apply {
                if (HitachiDeviceType.fromString(getDKAWSDeviceByThingName(it.thingName?:"")?.info?.deviceType) == HitachiDeviceType.HITACHI_DEHUMIDIFIER){
                    return DehumidifierMode.fromValue(it.control.mode)
                }
            }
        }
        return null
    }
    fun getExecutionEditHeatExchangeModeStatus():HeatExchangeMode? {
        // Same search again, matching the heat-exchanger type.
        this._automationEdit.value?.executions?.forEach {
            it.control.mode?. apply {
                if (HitachiDeviceType.fromString(getDKAWSDeviceByThingName(it.thingName?:"")?.info?.deviceType) == HitachiDeviceType.HITACHI_HEATEXCHANGER){
                    return HeatExchangeMode.fromValue(it.control.mode)
                }
            }
        }
        return null
    }
    fun getExecutionEditHeatExchangeBreathModeStatus():HeatExchangeBreathMode? {
        // Matches breath-mode values on heat-exchanger devices only.
        this._automationEdit.value?.executions?.forEach {
            it.control.breathMode?. apply {
                if (HitachiDeviceType.fromString(getDKAWSDeviceByThingName(it.thingName?:"")?.info?.deviceType) == HitachiDeviceType.HITACHI_HEATEXCHANGER){
                    return HeatExchangeBreathMode.fromValue(it.control.breathMode)
                }
            }
        }
        return null
    }
    fun getExecutionEditFanSpeedStatus():Int? {
        this._automationEdit.value?.executions?.forEach {
            it.control.fanSpeed?. apply {
                return it.control!!.fanSpeed
            }
        }
        return null
    }
    fun getExecutionEditTemperatureStatus():Int? {
        this._automationEdit.value?.executions?.forEach {
            it.control.temperatureSetting?.apply {
                return it.control!!.temperatureSetting
            }
        }
        return null
    }
    fun getExecutionEditTemperaturePreciseStatus():Int? {
        this._automationEdit.value?.executions?.forEach {
            it.control.temperatureSettingPrecise?.apply {
                return it.control!!.temperatureSettingPrecise
            }
        }
        return null
    }
    fun getExecutionEditTemperatureAdaptStatus():Int? {
        this._automationEdit.value?.executions?.forEach {
            it.control.temperatureAdaptSetting?.apply {
                return it.control!!.temperatureAdaptSetting
            }
        }
        return null
    }
    override fun removeExecutionEditWithOutSwitch(activity:FragmentActivity?){
        // Keeps only executions that carry a switch value. Every mode, temperature, humidity or
        // fan execution is removed.
        var executionTemp = arrayListOf<DKAWSAutomation.Execution>()
        this._automationEdit.value?.executions?.forEach eachExecution@{
            if (it.control.switch != null) {
                executionTemp.add(it)
            }
        }
        this._automationEdit.value?.executions = executionTemp
        notificationAutomationEdit()
    }
    fun setExecutionEditModeStatus(mode: Int?){
        // The target device is read from the first execution before the list is rebuilt. The new
        // execution therefore goes to the same device even if that first execution is the one
        // being removed.
        val peripheral = this.getFirstEditExecutionPeripheral()
        var executionTemp = arrayListOf<DKAWSAutomation.Execution>()
        // Any execution already carrying a mode is dropped. A non-null mode is then added back as
        // its own execution at the end, while a null mode only removes it. For example, [switch,
        // mode=2] with mode 3 becomes [switch, mode=3].
        this._automationEdit.value?.executions?.forEach eachExecution@{
            if (it.control.mode == null) {
                executionTemp.add(it)
            }
        }
        mode?.apply {
            val newExecution = DKAWSAutomation.Execution()
            val control = DKAWSAutomation.Execution.Control()
            control.mode = mode
            newExecution.thingName = peripheral?.info?.thingName
            newExecution.control = control

            executionTemp.add(newExecution)
        }
        this._automationEdit.value?.executions = executionTemp
        notificationAutomationEdit()
    }

    fun setExecutionEditBreathModeStatus(mode: Int?){
        // Same replace-or-remove pattern as setExecutionEditModeStatus, applied to the breath-mode
        // field.
        val peripheral = this.getFirstEditExecutionPeripheral()
        var executionTemp = arrayListOf<DKAWSAutomation.Execution>()
        this._automationEdit.value?.executions?.forEach eachExecution@{
            if (it.control.breathMode == null) {
                executionTemp.add(it)
            }
        }
        mode?.apply {
            val newExecution = DKAWSAutomation.Execution()
            val control = DKAWSAutomation.Execution.Control()
            control.breathMode = mode
            newExecution.thingName = peripheral?.info?.thingName
            newExecution.control = control

            executionTemp.add(newExecution)
        }
        this._automationEdit.value?.executions = executionTemp
        notificationAutomationEdit()
    }

    fun setExecutionEditHumidityStatus(value: Int?){
        // Same pattern for humidity: one execution per field, aimed at the first execution's
        // device.
        val peripheral = this.getFirstEditExecutionPeripheral()
        var executionTemp = arrayListOf<DKAWSAutomation.Execution>()
        this._automationEdit.value?.executions?.forEach eachExecution@{
            if (it.control.humidity == null) {
                executionTemp.add(it)
            }
        }
        value?.apply {
            val newExecution = DKAWSAutomation.Execution()
            val control = DKAWSAutomation.Execution.Control()
            control.humidity = value
            newExecution.thingName = peripheral?.info?.thingName
            newExecution.control = control
            executionTemp.add(newExecution)
        }
        this._automationEdit.value?.executions = executionTemp
        notificationAutomationEdit()
    }
    fun setExecutionEditFanSpeedStatus(value: Int?){
        // Same pattern for fan speed.
        val peripheral = this.getFirstEditExecutionPeripheral()
        var executionTemp = arrayListOf<DKAWSAutomation.Execution>()
        this._automationEdit.value?.executions?.forEach eachExecution@{
            if (it.control.fanSpeed == null) {
                executionTemp.add(it)
            }
        }
        value?.apply {
            val newExecution = DKAWSAutomation.Execution()
            val control = DKAWSAutomation.Execution.Control()
            control.fanSpeed = value
            newExecution.thingName = peripheral?.info?.thingName
            newExecution.control = control
            executionTemp.add(newExecution)
        }
        this._automationEdit.value?.executions = executionTemp
        notificationAutomationEdit()
    }
    fun setExecutionEditTemperatureStatus(value: Int?){
        // Same pattern for the plain temperature setting. The precise and adapt variants below are
        // separate fields, so setting this does not remove them.
        val peripheral = this.getFirstEditExecutionPeripheral()
        var executionTemp = arrayListOf<DKAWSAutomation.Execution>()
        this._automationEdit.value?.executions?.forEach eachExecution@{
            if (it.control.temperatureSetting == null) {
                executionTemp.add(it)
            }
        }
        value?.apply {
            val newExecution = DKAWSAutomation.Execution()
            val control = DKAWSAutomation.Execution.Control()
            control.temperatureSetting = value
            newExecution.thingName = peripheral?.info?.thingName
            newExecution.control = control
            executionTemp.add(newExecution)
        }
        this._automationEdit.value?.executions = executionTemp
        notificationAutomationEdit()
    }

    fun setExecutionEditTemperaturePreciseStatus(value: Int?){
        // Same pattern for the precise temperature field.
        val peripheral = this.getFirstEditExecutionPeripheral()
        var executionTemp = arrayListOf<DKAWSAutomation.Execution>()
        this._automationEdit.value?.executions?.forEach eachExecution@{
            if (it.control.temperatureSettingPrecise == null) {
                executionTemp.add(it)
            }
        }
        value?.apply {
            val newExecution = DKAWSAutomation.Execution()
            val control = DKAWSAutomation.Execution.Control()
            control.temperatureSettingPrecise = value
            newExecution.thingName = peripheral?.info?.thingName
            newExecution.control = control
            executionTemp.add(newExecution)
        }
        this._automationEdit.value?.executions = executionTemp
        notificationAutomationEdit()
    }

    fun setExecutionEditTemperatureAdaptStatus(value: Int?){
        // Same pattern for the adapt temperature field.
        val peripheral = this.getFirstEditExecutionPeripheral()
        var executionTemp = arrayListOf<DKAWSAutomation.Execution>()
        this._automationEdit.value?.executions?.forEach eachExecution@{
            if (it.control.temperatureAdaptSetting == null) {
                executionTemp.add(it)
            }
        }
        value?.apply {
            val newExecution = DKAWSAutomation.Execution()
            val control = DKAWSAutomation.Execution.Control()
            control.temperatureAdaptSetting = value
            newExecution.thingName = peripheral?.info?.thingName
            newExecution.control = control
            executionTemp.add(newExecution)
        }
        this._automationEdit.value?.executions = executionTemp
        notificationAutomationEdit()
    }
    fun setEditExecutionPeripheral(thingName: String?) {
        // Changes every scratch execution in place to point at the new device. An execution list
        // shared with the committed copy through updateExecutionState changes there too.
        this._automationEdit.value?.executions?.forEach {
            it.thingName = thingName
        }
        notificationAutomationEdit()
    }

    override fun updateConditionState(activity: FragmentActivity?) {
        // The scratch condition is marked as an enabled environment condition with geofencing
        // removed, and then copied into the committed copy. The !! requires the scratch copy to
        // have a condition.
        this._automationEdit.value?.condition?.geofencing = null
        this._automationEdit.value?.condition?.enable = true
        this._automationEdit.value?.condition?.type = "ENVIRONMENT_CHANGE"
        this._automation.value?.condition = this._automationEdit.value?.condition!!.copy()
        this._automation.value?.thingName = this._automationEdit.value?.thingName
        notificationAutomation()
    }

    override fun updateExecutionState(activity: FragmentActivity?, peripheral: Any?) {
        // The device type used here comes from the peripheral argument, not from each execution's
        // own device.
        var peripheral = peripheral as? DKAWSPeripheral
        peripheral?.apply {

            var execution = arrayListOf<DKAWSAutomation.Execution>()
            var switchState = false
            // The last switch execution decides switchState. If there is no switch execution, it
            // stays false.
            this@DKAutomationViewModel._automationEdit.value?.executions?.forEach {
                if (it.control.switch != null) {
                    switchState = getPowerStateByDeviceType(
                        HitachiDeviceType.fromString(info?.deviceType),
                        it.control.switch
                    )
                }
            }

            // When the switch is on, every execution is kept. When it is off, only switch
            // executions stay, so off-state automations lose their mode and setting entries.
            this@DKAutomationViewModel._automationEdit.value?.executions?.forEach {
                if (switchState || it.control.switch != null) {
                    execution.add(it)
                }
            }

            // The same list object goes into both copies. Replacing the list on one copy leaves
            // the other alone, but in-place changes to its elements show up in both.
            this@DKAutomationViewModel._automation.value?.executions = execution
            this@DKAutomationViewModel._automationEdit.value?.executions = execution
            notificationAutomation()
        }
    }

    override fun setConditionEditLogic(activity: FragmentActivity?, value: String) {
        // Sets only the scratch comparison logic; it reaches the committed copy through
        // updateConditionState.
        this._automationEdit.value?.condition?.logical = value
        notificationAutomationEdit()
    }

    override fun isExecutionEditControlBeSet(
        activity: FragmentActivity?,
        type: DKAutomationUIViewModel.ExecutionControls
    ): Boolean {
        // TemperatureSetting matches any of three fields: adapt, plain or precise temperature.
        // Each other control type matches one field.
        this._automationEdit.value?.executions?.forEach {
            if (it.control.fanSpeed != null && type == DKAutomationUIViewModel.ExecutionControls.FanSpeed) {
                return true
            }
            if (it.control.mode != null && type == DKAutomationUIViewModel.ExecutionControls.Mode) {
                return true
            }
            if (it.control.temperatureAdaptSetting != null && type == DKAutomationUIViewModel.ExecutionControls.TemperatureSetting) {
                return true
            }
            if (it.control.temperatureSetting != null && type == DKAutomationUIViewModel.ExecutionControls.TemperatureSetting) {
                return true
            }
            if (it.control.temperatureSettingPrecise != null && type == DKAutomationUIViewModel.ExecutionControls.TemperatureSetting) {
                return true
            }
            if (it.control.humidity != null && type == DKAutomationUIViewModel.ExecutionControls.Humidity) {
                return true
            }
            if (it.control.breathMode != null && type == DKAutomationUIViewModel.ExecutionControls.BreathMode) {
                return true
            }
        }

        return false
    }

    fun getExecutionEditControlBeSetValue(type: DKAutomationUIViewModel.ExecutionControls, isDemoMode: Boolean= false): String {
        // The scratch executions are formatted by a UI view model built on the scratch copy, with
        // the demo flag passed through. The first execution matching the control type is
        // formatted; "--" is returned when none matches.
        var viewModel = DKAutomationUIViewModel(getAutomationEditValue(),isDemoMode)
        this._automationEdit.value?.executions?.forEach {
            if (it.control.fanSpeed != null && type == DKAutomationUIViewModel.ExecutionControls.FanSpeed) {
                return viewModel.getExecutionCategoryValueString(it)
            }
            if (it.control.mode != null && type == DKAutomationUIViewModel.ExecutionControls.Mode) {
                return viewModel.getExecutionCategoryValueString(it)
            }
            if (it.control.temperatureAdaptSetting != null && type == DKAutomationUIViewModel.ExecutionControls.TemperatureSetting) {
                return viewModel.getExecutionCategoryValueString(it)
            }
            if (it.control.temperatureSetting != null && type == DKAutomationUIViewModel.ExecutionControls.TemperatureSetting) {
                return viewModel.getExecutionCategoryValueString(it)
            }
            if (it.control.temperatureSettingPrecise != null && type == DKAutomationUIViewModel.ExecutionControls.TemperatureSetting) {
                return viewModel.getExecutionCategoryValueString(it)
            }
            if (it.control.humidity != null && type == DKAutomationUIViewModel.ExecutionControls.Humidity) {
                return viewModel.getExecutionCategoryValueString(it)
            }
            if (it.control.breathMode != null && type == DKAutomationUIViewModel.ExecutionControls.BreathMode) {
                return viewModel.getExecutionCategoryValueString(it)
            }
        }
        return "--"
    }
    override fun getExecutionEditModeControlBeSetValue(activity: FragmentActivity?): Boolean {
        // An execution counts if its device is a heat exchanger for which the UI heat-exchange
        // model check returns true, even when it has no mode value, or if it carries any mode.
        this._automationEdit.value?.executions?.forEach {
            if (HitachiDeviceType.fromString(this.getDKAWSDeviceByThingName(it.thingName?:"")?.info?.deviceType) == HitachiDeviceType.HITACHI_HEATEXCHANGER){
                val kpih = UIHeatExchangeViewModel(this.getDKAWSDeviceByThingName(it.thingName?:"")).isModelKPIH()
                if (kpih) {
                    return true
                }
            }
            if (it.control.mode != null) {
                return true
            }
        }
        return false
    }

    fun getExecutionEditModeControlValue():Int? {
        // Returns the first mode found, whatever the device type.
        this._automationEdit.value?.executions?.forEach {
            if (it.control.mode != null) {
                return it.control.mode
            }
        }
        return null
    }
    override fun isConditionEditStatusBeSet(
        activity: FragmentActivity?,
        type: DKAutomationUIViewModel.ConditionStatus
    ): Boolean {
        // IndoorTemperature matches indoor, precise indoor, or plain temperature. Humidity matches
        // both humidity fields. Returns false when there is no scratch status.
        this._automationEdit.value?.condition?.status?.apply {

            if (this.indoorTemperature != null && type == DKAutomationUIViewModel.ConditionStatus.IndoorTemperature) {
                return true
            }
            if (this.indoorTemperaturePrecise != null && type == DKAutomationUIViewModel.ConditionStatus.IndoorTemperature) {
                return true
            }
            if (this.temperature != null && type == DKAutomationUIViewModel.ConditionStatus.IndoorTemperature) {
                return true
            }
            if (this.humidity != null && type == DKAutomationUIViewModel.ConditionStatus.Humidity) {
                return true
            }
            if (this.indoorHumidity != null && type == DKAutomationUIViewModel.ConditionStatus.Humidity) {
                return true
            }
            if (this.CO2 != null && type == DKAutomationUIViewModel.ConditionStatus.CO2) {
                return true
            }
            if (this.PM25 != null && type == DKAutomationUIViewModel.ConditionStatus.PM25) {
                return true
            }
            if (this.TVOC != null && type == DKAutomationUIViewModel.ConditionStatus.TVOC) {
                return true
            }
        }
        return false
    }

    override fun isConditionEditStatusBeSet(activity: FragmentActivity?): Boolean {
        // True as soon as any one of the eight status readings is set.
        this._automationEdit.value?.condition?.status?.apply {
            if (this.indoorTemperature != null) {
                return true
            }
            if (this.indoorTemperaturePrecise != null) {
                return true
            }
            if (this.temperature != null) {
                return true
            }
            if (this.humidity != null) {
                return true
            }
            if (this.indoorHumidity != null) {
                return true
            }
            if (this.CO2 != null) {
                return true
            }
            if (this.PM25 != null) {
                return true
            }
            if (this.TVOC != null) {
                return true
            }
        }
        return false
    }
    fun getConditionEditStatusBeSetValue(): String {
        // The text comes from AutomationExecutionStringUtil, built from the scratch status and
        // logic; both can be null.
        var status:DKAWSAutomation.Condition.Status? = this._automationEdit.value?.condition?.status

        return AutomationExecutionStringUtil.getStatusConditionString(status,this._automationEdit.value?.condition?.logical)
    }
    /**
     * ViewModel Function
     */

    fun getPowerStateByDeviceType(type: HitachiDeviceType, switchValue: Int?): Boolean {
        // True only when the value equals the on value for that device type. Any other device
        // type, and a null value, always give false.
        when (type) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                if (switchValue != AirConPower.ON.value) return false
            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                if (switchValue != DeHumidifierPower.ON.value) return false
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                if (switchValue != HeatExchangePower.ON.value) return false
            }
            else -> return false
        }
        return true
    }

    fun getPowerStateByDeviceType(type: HitachiDeviceType, power:Boolean): Int{
        // The reverse of the method above. Known types use their own on and off values, and any
        // other type falls back to 1 for on and 0 for off.
        when (type) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                return if (power) AirConPower.ON.value else AirConPower.OFF.value

            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                return if (power) DeHumidifierPower.ON.value else DeHumidifierPower.OFF.value
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                return if (power) HeatExchangePower.ON.value else HeatExchangePower.OFF.value
            }
            else -> return if (power) 1 else 0
        }
    }
    override fun getConditionEditPowerState(activity: FragmentActivity?): Boolean {

        // The device type comes from the condition's device, looked up by the scratch thingName.
        // An unknown device gives false.
        var peripheral = this.getConditionSelectPeripheralEdit()

        var switchValue = this._automationEdit.value?.condition?.status?.switch

        return getPowerStateByDeviceType(
            HitachiDeviceType.fromString(peripheral?.info?.deviceType),
            switchValue
        )
    }
    override fun getConditionEditPeripheralName(activity:FragmentActivity?): String {
        // The "--" placeholder appears when no device is found or it has no custom name.
        return this.getConditionSelectPeripheralEdit()?.info?.customDeviceName ?: "--"
    }



    override fun updateConditionPowerState(activity: FragmentActivity?, value: Boolean) {
        // Builds a status holding only the switch value. For an unknown device type the switch
        // stays null, but the condition is still committed.
        var conditionStatus = DKAWSAutomation.Condition.Status()
        var peripheral = this.getConditionSelectPeripheralEdit()
        var type = HitachiDeviceType.fromString(peripheral?.info?.deviceType)
        when (type) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                conditionStatus.switch = if (value) AirConPower.ON.value else AirConPower.OFF.value
            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                conditionStatus.switch =
                    if (value) DeHumidifierPower.ON.value else DeHumidifierPower.OFF.value
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                conditionStatus.switch =
                    if (value) HeatExchangePower.ON.value else HeatExchangePower.OFF.value
            }
            else -> conditionStatus.switch = null
        }

        // A power condition replaces any location and status set earlier. It is marked enabled,
        // compared with EQUAL, typed as a status change, and then copied into the committed copy
        // along with its device. The !! requires a scratch condition.
        _automationEdit.value?.condition?.geofencing = null
        _automationEdit.value?.condition?.status = conditionStatus
        _automationEdit.value?.condition?.enable = true
        _automationEdit.value?.condition?.logical = AutomationConditionConst.EQUAL
        _automationEdit.value?.condition?.type = "STATUS_CHANGE"

        _automation.value?.condition = _automationEdit.value?.condition!!.copy()
        _automation.value?.thingName = _automationEdit.value?.thingName
        notificationAutomation()
    }

    /**
     * Location
     */
    fun getConditionEditLocation(): DKAWSAutomation.Condition.Geofencing? {
        // Returns null when there is no scratch condition or it has no geofencing.
        return this._automationEdit.value?.condition?.geofencing
    }

    fun getConditionEditLocationRegion(): DKAWSRegion? {
        // Uses the same demo-or-live region map as the other region lookups; null when the region
        // id is missing or unknown.
        return getConditionEditLocation()?.regionId?.let {
            getCurrentRegionHashMap()[it]
        }
    }

    fun getConditionEditLocationRegionName(): String {
        // An empty string stands in for a missing region or name.
        return getConditionEditLocationRegion()?.regionName ?: ""
    }

    fun getConditionEditLocationArriveStatus(): Int? {
        return getConditionEditLocation()?.arrive
    }

    fun getConditionEditLocationLeaveStatus(): Int? {
        return getConditionEditLocation()?.leave
    }

    fun setConditionEditLocationArriveStatus(value: Int) {
        // A new geofencing object keeps the region and coordinates but clears leave. Arrive and
        // leave therefore never hold values at the same time after these setters run.
        var geofencingOld = this@DKAutomationViewModel._automationEdit.value?.condition?.geofencing
        var geofencingTemp = DKAWSAutomation.Condition.Geofencing()

        geofencingTemp.regionId = geofencingOld?.regionId
        geofencingTemp.latitude = geofencingOld?.latitude
        geofencingTemp.longitude = geofencingOld?.longitude
        geofencingTemp.timeZone = geofencingOld?.timeZone

        geofencingTemp.arrive = value
        geofencingTemp.leave = null

        this@DKAutomationViewModel._automationEdit.value?.condition?.geofencing = geofencingTemp
        notificationAutomationEdit()
    }

    fun setConditionEditLocationLeaveStatus(value: Int) {
        // Mirror of the arrive setter: it sets leave and clears arrive.
        var geofencingOld = this@DKAutomationViewModel._automationEdit.value?.condition?.geofencing
        var geofencingTemp = DKAWSAutomation.Condition.Geofencing()

        geofencingTemp.regionId = geofencingOld?.regionId
        geofencingTemp.latitude = geofencingOld?.latitude
        geofencingTemp.longitude = geofencingOld?.longitude
        geofencingTemp.timeZone = geofencingOld?.timeZone

        geofencingTemp.arrive = null
        geofencingTemp.leave = value

        this@DKAutomationViewModel._automationEdit.value?.condition?.geofencing = geofencingTemp
        notificationAutomationEdit()
    }

    fun setConditionEditLocationRegion(region: DKAWSRegion) {

        var geofencingOld = this@DKAutomationViewModel._automationEdit.value?.condition?.geofencing
        var geofencingTemp = DKAWSAutomation.Condition.Geofencing()

        geofencingTemp.regionId = region.regionId
        geofencingTemp.latitude = region.geoLoc?.latitude?.toDouble()
        geofencingTemp.longitude = region.geoLoc?.longitude?.toDouble()
        geofencingTemp.timeZone = region.regionTimeZone

        geofencingTemp.arrive = geofencingOld?.arrive
        geofencingTemp.leave = geofencingOld?.leave

        this@DKAutomationViewModel._automationEdit.value?.condition?.geofencing = geofencingTemp
        // Choosing a region also resets the scratch period to the any-time period.
        this@DKAutomationViewModel._automationEdit.value?.condition?.period = getAnyTimePeriod()
        notificationAutomationEdit()
    }

    fun updateConditionLocation() {


        // A location condition is tied to the current user id rather than to a device, and its
        // status is cleared. Only the committed copy is marked as type LOCATION, and it receives
        // its own copy of the geofencing.
        this._automationEdit.value?.condition?.status = null
        this._automationEdit.value?.thingName = this.getCurrentUser()?.userId

        this._automation.value?.condition?.status = null
        this._automation.value?.condition?.geofencing =
            this._automationEdit.value?.condition?.geofencing?.copy()
        this._automation.value?.condition?.type = "LOCATION"
        this._automation.value?.thingName = this.getCurrentUser()?.userId
        notificationAutomation()
    }

    override fun setSelectConditionSwitch(activity:FragmentActivity?, value: Boolean?) {
        // Uses setValue, so it must be called on the main thread.
        this._conditionSelectSwitch.value = value
    }

    override fun getConditionSelectPeripheralExist(activity: FragmentActivity?): Boolean {
        // Uses the same demo-or-live device lookup as the other getters, so it is false when the
        // scratch thingName is unknown to the current source.
        return getDKAWSDeviceByThingName(this.automationEdit.value?.thingName?:"") != null
    }
    /**
     * Demo & Real
     */
    private fun getDKAWSDeviceByThingName(thingName: String?): DKAWSPeripheral?{
        // A null name gives null without touching a repository. An empty string still goes to the
        // repository.
        if (thingName == null) {
            return null
        }
        return if (this.isDemoModeOn()) {
            DemoPeripheralRepository.getDKAWSDeviceByThingName(thingName)
        } else {
            IoTCoreSmartHome.getDKPeripheralRepository().getDKAWSDeviceByThingName(thingName)
        }
    }

    private fun getCurrentUser(): DKAWSUser?{
        // In demo mode the user comes from the demo user repository; otherwise the live user
        // repository is used.
        return if (this.isDemoModeOn()) {
            DemoUserRepository.getCurrentUser()
        } else {
            IoTCoreSmartHome.userRepository.getCurrentUser()
        }
    }
    private fun getCurrentRegionHashMap(): ConcurrentHashMap<String, DKAWSRegion>{
        // The map returned here is the repository's own ConcurrentHashMap, so reads see later
        // changes the repository makes.
        return if (this.isDemoModeOn()) {
            DemoRegionRepository.currentRegionHashMap
        } else {
            IoTCoreSmartHome.getRegionRepository().currentRegionHashMap
        }
    }

    private fun getAllAutomation(): ConcurrentHashMap<String, DKAWSAutomation>{
        // startTimerExecution looks ids up in this map, so it reads demo automations whenever the
        // demo flag is on.
        return if (this.isDemoModeOn()) {
            DemoAutomationRepository.allAutomation
        } else {
            IoTCoreSmartHome.getAutomationRepository().getAllAutomation()
        }
    }
}
