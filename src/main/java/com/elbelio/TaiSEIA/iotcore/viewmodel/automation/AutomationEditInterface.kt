/*
 * Declares the operations for editing one automation: its name, a condition built around one
 * peripheral with a time period, power state, temperature values and a logic string, and execution
 * peripherals with switch states and control settings. Every method takes an optional
 * FragmentActivity that defaults to null, and the interface leaves its use to implementations.
 * Peripheral and automation arguments and several results are typed Any?, so callers must know
 * which concrete types an implementation accepts. The interface itself enforces no call order.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import androidx.fragment.app.FragmentActivity
import org.json.JSONObject

interface AutomationEditInterface {
    /**
     * Because activity comes first with a default, a caller that omits it must name the later
     * arguments, e.g. setAutomationName(name = "A"); a lone positional String would be matched to
     * activity instead.
     */
    fun setAutomationName(activity: FragmentActivity? = null, name: String)
    fun getAutomationEditName(activity: FragmentActivity? = null): String
    fun setEditConditionPeripheral(activity: FragmentActivity? = null, thingName: String?)
    fun getConditionEditPeripheralName(activity: FragmentActivity? = null): String
    fun getConditionEditPeripheralThingName(activity: FragmentActivity? = null): String
    fun getAutomationNameExist(activity: FragmentActivity? = null): Boolean
    fun getConditionExist(activity: FragmentActivity? = null): Boolean
    fun isEdit(activity: FragmentActivity? = null): Boolean
    /**
     * The parameter is Any?, so the type places no limit on what is passed, and null is allowed.
     */
    fun startEditAutomation(activity: FragmentActivity? = null, automationObject: Any?)
    fun restoreAutomationEditCondition(activity: FragmentActivity? = null)
    /**
     * The result is nullable, so callers must handle a missing ID.
     */
    fun getAutomationID(activity: FragmentActivity? = null): String?
    fun release(activity: FragmentActivity? = null)
    fun getFirstExecutionPeripheralExist(activity: FragmentActivity? = null): Boolean
    fun getConditionSelectPeripheralExist(activity: FragmentActivity? = null): Boolean
    fun getConditionSelectPeripheralEdit(activity: FragmentActivity? = null): Any?
    fun setExecutionEditSwitchStatus(activity: FragmentActivity? = null, peripheral: Any?, status: Boolean)
    fun getExecutionEditSwitchStatus(activity: FragmentActivity? = null): Boolean
    fun getFirstEditExecutionPeripheral(activity: FragmentActivity? = null): Any?
    fun getExecutionEditModeControlBeSetValue(activity: FragmentActivity? = null): Boolean

    fun updateExecutionState(activity: FragmentActivity? = null, peripheral: Any?)
    fun updateConditionState(activity: FragmentActivity? = null)
    fun updateConditionPowerState(activity: FragmentActivity? = null, state: Boolean)
    fun setConditionPeriodEditAnyTime(activity: FragmentActivity? = null)
    /**
     * Hours and minutes are plain Int with no declared range. The seven day flags run Sunday
     * first, so positional calls must follow that order.
     */
    fun setConditionPeriodEdit(
        activity: FragmentActivity? = null,
        startHour: Int,
        startMinute: Int,
        stopHour: Int,
        stopMinute: Int,
        sunday: Boolean,
        monday: Boolean,
        tuesday: Boolean,
        wednesday: Boolean,
        thursday: Boolean,
        friday: Boolean,
        saturday: Boolean
    )

    fun getConditionEditPowerState(activity: FragmentActivity? = null): Boolean
    /**
     * The temperature getters return Int? while their setters take a non-null Int, so reads must
     * handle null.
     */
    fun getConditionEditTemperatureState(activity: FragmentActivity? = null): Int?
    fun setConditionEditTemperatureState(activity: FragmentActivity? = null, temperature: Int)
    fun getConditionEditIndoorTemperatureState(activity: FragmentActivity? = null): Int?
    fun setConditionEditIndoorTemperatureState(activity: FragmentActivity? = null, temperature: Int)
    fun getConditionEditIndoorTemperaturePreciseState(activity: FragmentActivity? = null): Int?
    fun setConditionEditIndoorTemperaturePreciseState(activity: FragmentActivity? = null, precise: Int)
    fun getConditionEditLogic(activity: FragmentActivity? = null): String?
    fun setConditionEditLogic(activity: FragmentActivity? = null, logic: String)
    /**
     * A null result is possible, so callers must check it before use.
     */
    fun convertToJsonObject(activity: FragmentActivity? = null): JSONObject?
    fun setSelectConditionSwitch(activity: FragmentActivity? = null, switch: Boolean?)
    fun removeExecutionEditWithOutSwitch(activity: FragmentActivity? = null)
    fun isConditionEditStatusBeSet(activity: FragmentActivity? = null): Boolean
    /**
     * This overload adds a status argument. With activity omitted, status must be passed by name,
     * because a single positional argument would go to activity.
     */
    fun isConditionEditStatusBeSet(activity: FragmentActivity? = null, status: DKAutomationUIViewModel.ConditionStatus): Boolean
    fun isExecutionEditControlBeSet(activity: FragmentActivity? = null, status: DKAutomationUIViewModel.ExecutionControls): Boolean
    /**
     * The result has three states, so null must be handled apart from false.
     */
    fun isTimerExecutionMode(activity: FragmentActivity? = null): Boolean?

    /**
     * Only for demo usage
     */
    fun setDemoMode(activity: FragmentActivity? = null, code: Boolean)
}
