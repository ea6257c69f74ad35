/*
 * Connects automation screens to two activity-scoped editors: DKAutomationViewModel for IoTCore
 * automations and DKESGAutomationViewModel for ESG automations. Queries about a saved automation
 * branch on the wrapped UIAutomationData's type and build a new DKAutomationUIViewModel or
 * DKESGAutomationUIViewModel for each call. Editing calls take a FragmentActivity and fetch both
 * editors through ViewModelProvider(activity), which hands back the same instance per activity and
 * class, so every screen of that activity shares one edit state. They route by which editor holds
 * a non-null automationEdit value. startNewAutomation or startEditAutomation must run first: each
 * starts one editor and calls release on the other. This matters because getters prefer IoTCore
 * and most setters write to every editor with an edit.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationData
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationType
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralType
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel

import org.json.JSONObject

/**
 * automation is the saved item this wrapper describes and may be null. When it is null, every
 * method that branches on automationType takes the ESG branch with a null esgAutomation, because a
 * null type never equals IoTCore. The editing methods ignore this field and read the activity's
 * editors instead.
 */
class AutomationUIViewModel (val automation: UIAutomationData? = null): AutomationUIInterface, AutomationEditInterface{
    /**
     * Null when automation is null; otherwise whatever type the data carries, so callers must
     * handle both.
     */
    val automationType: UIAutomationType?
        get() { return automation?.automationType }

    /**
     * Begins a blank automation of the given type. The editor that is not chosen gets the
     * no-argument release, so the routing checks below see an edit in the chosen editor.
     */
    fun startNewAutomation(activity: FragmentActivity?, type: UIAutomationType){
        activity?.let {
            // Only IoTCore takes the first branch. Every other UIAutomationType value, ESG
            // included, starts the ESG editor.
            if (type == UIAutomationType.IoTCore)
            {
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).startNewAutomation()
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).release()
            }else{
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).startNewAutomation()
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).release()
            }
        }
    }

    /**
     * Demo mode is kept only by the IoTCore editor, so this is asked of DKAutomationViewModel
     * whatever kind of automation is being edited. A null activity gives false.
     */
    fun isDemoMode(activity: FragmentActivity?): Boolean{
        activity?.let {
            return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()
        }
        return false
    }

    /**
     * Only the IoTCore editor receives the flag; the ESG editor is never told. A null activity
     * makes this a no-op.
     */
    override fun setDemoMode(activity: FragmentActivity?, mode: Boolean){
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).setDemoMode(activity, mode)
        }
    }

    /**
     * Loads an existing automation into the matching editor. The object arrives as Any? because of
     * the interface signature. Anything that is not a UIAutomationData, and a null activity, are
     * ignored without error.
     */
    override fun startEditAutomation(activity: FragmentActivity?, automationObject: Any?){
        activity?.let {
            val data = if (automationObject is UIAutomationData) automationObject else null
            data?.let {
                // Both blocks can run. If the data holds both an IoTCore and an ESG automation,
                // the second block starts the ESG edit and then releases the IoTCore editor, so
                // ESG wins. The release(activity) overload is called here, not the no-argument
                // release used by startNewAutomation.
                data.automation?.let { editAutomation ->
                    ViewModelProvider(activity).get(DKAutomationViewModel::class.java).startEditAutomation(activity, editAutomation)
                    ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).release(activity)
                }
                // Runs only when esgAutomation is non-null. A UIAutomationData with neither field
                // set starts no edit and releases nothing.
                data.esgAutomation?.let { editEsgAutomation ->
                    ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).startEditAutomation(activity, editEsgAutomation)
                    ViewModelProvider(activity).get(DKAutomationViewModel::class.java).release(activity)
                }
            }
        }
    }

    /**
     * Answers from the saved data, not from any edit in progress. The equality test also
     * smart-casts automation to non-null, which is why the IoTCore branch can read
     * automation.automation without a safe call.
     */
    override fun isEnable(): Boolean{
        return if (automation?.automationType == UIAutomationType.IoTCore){
            // automation is non-null here, but its automation field may still be null. That null
            // goes to DKAutomationUIViewModel unchanged.
            DKAutomationUIViewModel(automation.automation).isEnable()
        }else{
            DKESGAutomationUIViewModel(automation?.esgAutomation).isEnable()
        }
    }

    /**
     * The wrapper exists only for this call and is then dropped. Any lasting effect comes from
     * what it writes into the automation object it is given; nothing is stored on this class.
     */
    override fun setEnable(enable: Boolean) {
        if (automation?.automationType == UIAutomationType.IoTCore) {
            DKAutomationUIViewModel(automation.automation).setEnable(enable)
        } else {
            DKESGAutomationUIViewModel(automation?.esgAutomation).setEnable(enable)
        }
    }

    /**
     * Unlike the getters, the two checks here are independent. If both editors hold an edit, both
     * are renamed. Either editor's own setAutomationName receives the activity.
     */
    override fun setAutomationName(activity: FragmentActivity?, name: String){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).setAutomationName(activity, name)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).setAutomationName(activity, name)
            }
        }
    }

    /**
     * Name of the saved automation. Use getAutomationEditName for the name currently being edited.
     */
    override fun getAutomationName(): String {
        return if (automation?.automationType == UIAutomationType.IoTCore){
            DKAutomationUIViewModel(automation.automation).getAutomationName()
        }else{
            DKESGAutomationUIViewModel(automation?.esgAutomation).getAutomationName()
        }
    }
    /**
     * The IoTCore editor is asked first and its answer returned at once. The ESG editor is
     * consulted only when the IoTCore edit is null. With no active edit or no activity the result
     * is false.
     */
    override fun isEdit(activity: FragmentActivity?): Boolean{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isEdit()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).isEdit()
            }
        }
        return false
    }
    /**
     * Releases both editors unconditionally, whatever their state, using the no-argument overload.
     * Afterwards the routing methods find no edit until startNewAutomation or startEditAutomation
     * runs again.
     */
    override fun release(activity: FragmentActivity?){
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).release()
            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).release()
        }
    }

    /**
     * Declared nullable, but the fallback for no activity or no edit is an empty string rather
     * than null. Callers comparing against null will not see the no-edit case that way.
     */
    override fun getAutomationID(activity: FragmentActivity?): String?{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationID()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getAutomationID()
            }
        }
        return ""
    }

    /**
     * Passes the activity to the editors' getAutomationNameExist(activity) overload.
     * saveAutomationType instead uses the no-argument overload, so the two calls may not agree.
     */
    override fun getAutomationNameExist(activity: FragmentActivity?): Boolean{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationNameExist(activity)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getAutomationNameExist(activity)
            }
        }
        return false
    }

    /**
     * False when there is no activity or no editor holds an edit, the same value as "no
     * condition".
     */
    override fun getConditionExist(activity: FragmentActivity?): Boolean{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getConditionExist()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getConditionExist()
            }
        }
        return false
    }

    /**
     * Same IoTCore-first routing. A missing edit reads as no execution peripheral.
     */
    override fun getFirstExecutionPeripheralExist(activity: FragmentActivity?): Boolean{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getFirstExecutionPeripheralExist()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getFirstExecutionPeripheralExist()
            }
        }
        return false
    }

    /**
     * Returns the placeholder "--" when nothing is being edited, so a screen can show it directly
     * without a null check.
     */
    override fun getAutomationEditName(activity: FragmentActivity?): String{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditName()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getAutomationEditName()
            }
        }
        return "--"
    }

    /**
     * Serialises the in-progress edit, not the saved automation. Null means neither editor holds
     * an edit or there is no activity.
     */
    override fun convertToJsonObject(activity: FragmentActivity?): JSONObject?{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).convertToJsonObject()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).convertToJsonObject()
            }
        }
        return null
    }

    /**
     * Serialises the saved automation held in this wrapper. When automation is null the ESG
     * wrapper receives null, and its output for that case decides the result.
     */
    override fun convertToJsonString(): String{
        return if (automation?.automationType == UIAutomationType.IoTCore){
            DKAutomationUIViewModel(automation.automation).convertToJsonString()
        }else{
            DKESGAutomationUIViewModel(automation?.esgAutomation).convertToJsonString()
        }
    }

    /**
     * Decides which kind of automation can be saved. An editor qualifies only if it holds an edit
     * and its no-argument getAutomationNameExist() is true. For example, an IoTCore edit whose
     * name check is false falls through to the ESG test, and then to null if the ESG editor has no
     * edit. With the default null activity the result is always null.
     */
    fun saveAutomationType(activity: FragmentActivity? = null): UIAutomationType?{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null
                && ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationNameExist()){
                return UIAutomationType.IoTCore
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null
                && ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getAutomationNameExist()){
                return UIAutomationType.ESG
            }
        }
        return null
    }

    /**
     * The value may be null and is forwarded as is. Both editors are updated when both hold an
     * edit.
     */
    override fun setSelectConditionSwitch(activity: FragmentActivity?, value: Boolean?){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).setSelectConditionSwitch(activity, value)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).setSelectConditionSwitch(activity, value)
            }
        }
    }

    /**
     * Reports whether the condition has a chosen peripheral, asking the IoTCore editor before the
     * ESG one.
     */
    override fun getConditionSelectPeripheralExist(activity: FragmentActivity?): Boolean{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getConditionSelectPeripheralExist()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getConditionSelectPeripheralExist()
            }
        }
        return false
    }

    /**
     * False doubles as the answer for no activity and no edit, so it cannot be told apart from an
     * "off" power condition.
     */
    override fun getConditionEditPowerState(activity: FragmentActivity?): Boolean{
        activity?.let {

            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getConditionEditPowerState()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getConditionEditPowerState()
            }
        }
        return false
    }

    /**
     * "--" when no editor is active, matching getAutomationEditName's placeholder.
     */
    override fun getConditionEditPeripheralName(activity: FragmentActivity?): String{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getConditionEditPeripheralName()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getConditionEditPeripheralName()
            }
        }
        return "--"
    }

    /**
     * Forwards the new power state to each editor that holds an edit. With no edit nothing is
     * stored.
     */
    override fun updateConditionPowerState(activity: FragmentActivity?, value: Boolean){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).updateConditionPowerState(activity, value)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).updateConditionPowerState(activity, value)
            }
        }
    }

    /**
     * isDemoMode affects only the IoTCore wording; the ESG wrapper is built without it. The text
     * describes the saved automation, not the current edit.
     */
    override fun getConditionWording(isDemoMode: Boolean): String{
        return if (automation?.automationType == UIAutomationType.IoTCore){
            DKAutomationUIViewModel(automation.automation, isDemoMode).getConditionWording()
        }else{
            DKESGAutomationUIViewModel(automation?.esgAutomation).getConditionWording()
        }
    }

    /**
     * Unlike the routing above, this tests getAutomationEditValue() on the IoTCore editor and
     * currentAutomationEdit() on the ESG editor. It then builds a UI wrapper around that edited
     * object to format the period. The IoTCore wrapper also gets the editor's current demo-mode
     * flag. "--" is returned when neither yields an edit.
     */
    fun getPeriodString(activity: FragmentActivity?): String{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getPeriodString()
            }

            // Reached only when the IoTCore editor returned no edit value. The ESG period is
            // formatted without a demo-mode flag.
            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getPeriodString()
            }
        }
        return "--"
    }

    /**
     * Calls the restore on each editor that holds an edit. Both run if both are active.
     */
    override fun restoreAutomationEditCondition(activity: FragmentActivity?){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).restoreAutomationEditCondition()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).restoreAutomationEditCondition()
            }
        }
    }

    /**
     * Answers from the edit in progress, built the same way as getPeriodString. False covers both
     * "not all day" and "nothing being edited".
     */
    fun isConditionPeriodAllDay(activity: FragmentActivity?): Boolean{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).isConditionPeriodAllDay()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).isConditionPeriodAllDay()
            }
        }
        return false
    }

    /**
     * The seven weekday getters share one pattern: the IoTCore edit wins if present, otherwise the
     * ESG edit is used, otherwise false. A screen with no edit therefore shows every day as off.
     */
    fun getConditionPeriodSundayEnable(activity: FragmentActivity?): Boolean{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getConditionPeriodSundayEnable()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getConditionPeriodSundayEnable()
            }
        }
        return false
    }

    /**
     * Same routing as the Sunday getter; only the weekday asked of the wrapper differs.
     */
    fun getConditionPeriodMondayEnable(activity: FragmentActivity?): Boolean{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it,ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getConditionPeriodMondayEnable()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getConditionPeriodMondayEnable()
            }
        }
        return false
    }

    /**
     * Same routing; returns false when neither editor has an edit.
     */
    fun getConditionPeriodTuesdayEnable(activity: FragmentActivity?): Boolean{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getConditionPeriodTuesdayEnable()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getConditionPeriodTuesdayEnable()
            }
        }
        return false
    }

    /**
     * Same routing as the other weekday getters.
     */
    fun getConditionPeriodWednesdayEnable(activity: FragmentActivity?): Boolean{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getConditionPeriodWednesdayEnable()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getConditionPeriodWednesdayEnable()
            }
        }
        return false
    }

    /**
     * Same routing as the other weekday getters.
     */
    fun getConditionPeriodThursdayEnable(activity: FragmentActivity?): Boolean{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getConditionPeriodThursdayEnable()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getConditionPeriodThursdayEnable()
            }
        }
        return false
    }

    /**
     * Same routing as the other weekday getters.
     */
    fun getConditionPeriodFridayEnable(activity: FragmentActivity?): Boolean{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getConditionPeriodFridayEnable()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getConditionPeriodFridayEnable()
            }
        }
        return false
    }

    /**
     * Last of the weekday getters; same routing and the same false fallback.
     */
    fun getConditionPeriodSaturdayEnable(activity: FragmentActivity?): Boolean{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getConditionPeriodSaturdayEnable()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getConditionPeriodSaturdayEnable()
            }
        }
        return false
    }

    /**
     * Time getters return Int? and fall back to null, not zero, so a caller can tell "no edit"
     * from midnight. The wrapper itself may also return null.
     */
    fun getConditionPeriodStartTimeHour(activity: FragmentActivity?): Int?{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getConditionPeriodStartTimeHour()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getConditionPeriodStartTimeHour()
            }
        }
        return null
    }

    /**
     * Minute part of the start time, routed and defaulted like the start hour.
     */
    fun getConditionPeriodStartTimeMinute(activity: FragmentActivity?): Int?{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getConditionPeriodStartTimeMinute()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getConditionPeriodStartTimeMinute()
            }
        }
        return null
    }

    /**
     * End hour, from the IoTCore edit first, then the ESG edit, else null.
     */
    fun getConditionPeriodEndTimeHour(activity: FragmentActivity?): Int?{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getConditionPeriodEndTimeHour()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getConditionPeriodEndTimeHour()
            }
        }
        return null
    }

    /**
     * End minute, with the same null fallback as the other time getters.
     */
    fun getConditionPeriodEndTimeMinute(activity: FragmentActivity?): Int?{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getConditionPeriodEndTimeMinute()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getConditionPeriodEndTimeMinute()
            }
        }
        return null
    }

    /**
     * Switches the period of every active edit to any time. Nothing is changed when no editor
     * holds an edit.
     */
    override fun setConditionPeriodEditAnyTime(activity: FragmentActivity?){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).setConditionPeriodEditAnyTime()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).setConditionPeriodEditAnyTime()
            }
        }
    }

    /**
     * All eleven values pass through unchecked. Any limit on hours, minutes or start-before-end
     * belongs to the editors. Each editor that holds an edit receives the same values, and the
     * weekday flags run Sunday to Saturday.
     */
    override fun setConditionPeriodEdit(activity: FragmentActivity?, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, sunday: Boolean, monday: Boolean,
                                        tuesday: Boolean, wednesday: Boolean, thursday: Boolean, friday: Boolean, saturday: Boolean){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).setConditionPeriodEdit(activity, startHour, startMinute, endHour, endMinute, sunday, monday, tuesday,
                    wednesday, thursday, friday, saturday)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).setConditionPeriodEdit(activity, startHour, startMinute, endHour, endMinute, sunday, monday, tuesday,
                    wednesday, thursday, friday, saturday)
            }
        }
    }

    /**
     * The thing name may be null and is forwarded unchanged to each active editor.
     */
    override fun setEditConditionPeripheral(activity: FragmentActivity?, thingName: String?){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).setEditConditionPeripheral(activity, thingName)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).setEditConditionPeripheral(activity, thingName)
            }
        }
    }

    /**
     * A null thing name from either editor is turned into an empty string, so callers always get a
     * non-null String. An empty string also means no edit or no activity.
     */
    override fun getConditionEditPeripheralThingName(activity: FragmentActivity?): String{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getConditionEditPeripheralThingName() ?: ""
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getConditionEditPeripheralThingName() ?: ""
            }
        }
        return ""
    }

    /**
     * The peripheral arrives as Any?. Only a UIPeripheralData is used; anything else, or null,
     * changes nothing. The IoTCore editor takes its dkawsPeripheral and the ESG editor its
     * dkAWSModbusDevice, either of which may be null.
     */
    override fun setExecutionEditSwitchStatus(activity: FragmentActivity?, peripheral: Any?, state: Boolean){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                val temp = if (peripheral is UIPeripheralData) peripheral else null
                temp?.let {
                    ViewModelProvider(activity).get(DKAutomationViewModel::class.java).setExecutionEditSwitchStatus(activity, temp.dkawsPeripheral, state)
                }
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                // The cast is repeated per branch, so when both editors are active each gets the
                // field that matches its own type from the same object.
                val temp = if (peripheral is UIPeripheralData) peripheral else null
                temp?.let {
                    ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).setExecutionEditSwitchStatus(activity, temp.dkAWSModbusDevice, state)
                }
            }
        }
    }

    /**
     * IoTCore takes thingName directly. For ESG, thingName is used as a peripheral UID to look up
     * the Modbus device in IoTCoreSmartHome.getModbusDeviceRepository(), and the lookup result is
     * passed on as is.
     */
    fun setEditExecutionPeripheral(activity: FragmentActivity?, thingName: String?){
        // The IoTCore editor's setEditExecutionPeripheral gets no activity, unlike most other
        // setters here.
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).setEditExecutionPeripheral(thingName)
            }
            // The repository lookup runs only when the ESG editor holds an edit, so no lookup is
            // made for IoTCore-only edits.
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).setModbusDevice(
                    IoTCoreSmartHome.getModbusDeviceRepository().getModbusDeviceByPeripheralUID(thingName))
            }
        }
    }

    /**
     * Reads the first execution peripheral of the edit in progress, not of the saved automation.
     * The result is wrapped in UIPeripheralData tagged Peripheral for IoTCore or Modbus for ESG. A
     * wrapper is returned even when the inner peripheral is null, and then its ID is null too.
     * Null is returned only when no edit exists.
     */
    fun getFirstExecutionPeripheral(activity: FragmentActivity?): UIPeripheralData?{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return UIPeripheralData().apply {
                    dkawsPeripheral = DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getFirstExecutionPeripheral()
                    uiPeripheralType = UIPeripheralType.Peripheral
                    // apply runs in order, so the ID is read from the field assigned two lines
                    // above. Moving this line earlier would read an unset value.
                    uiPeripheralID = dkawsPeripheral?.info?.thingName
                }
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return UIPeripheralData().apply {
                    dkAWSModbusDevice = DKESGAutomationUIViewModel(it).getFirstExecutionPeripheral()
                    uiPeripheralType = UIPeripheralType.Modbus
                    // For ESG the ID is the device's peripheralUID. This is the same key
                    // setEditExecutionPeripheral passes to getModbusDeviceByPeripheralUID.
                    uiPeripheralID = dkAWSModbusDevice?.peripheralUID
                }
            }
        }
        return null
    }

    /**
     * IoTCore first; false when nothing is being edited.
     */
    override fun getExecutionEditSwitchStatus(activity: FragmentActivity?): Boolean{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getExecutionEditSwitchStatus()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getExecutionEditSwitchStatus()
            }
        }
        return false
    }

    /**
     * The non-UIPeripheralData case is dropped before either editor is checked. The return after
     * the IoTCore update means only one editor is updated here, unlike
     * setExecutionEditSwitchStatus, which can update both.
     */
    override fun updateExecutionState(activity: FragmentActivity?, peripheral: Any?){
        activity?.let {
            val temp = if (peripheral is UIPeripheralData) peripheral else null
            temp?.let {
                if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                    ViewModelProvider(activity).get(DKAutomationViewModel::class.java).updateExecutionState(activity, temp.dkawsPeripheral)
                    return
                }
                if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                    ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).updateExecutionState(activity, temp.dkAWSModbusDevice)
                }
            }
        }
    }

    /**
     * Wraps the condition's selected peripheral like getFirstExecutionPeripheral does. The ID
     * comes from thingName for IoTCore or peripheralUID for ESG, and is null when the inner
     * peripheral is null.
     */
    override fun getConditionSelectPeripheralEdit(activity: FragmentActivity?): UIPeripheralData?{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return UIPeripheralData().apply {
                    dkawsPeripheral = ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getConditionSelectPeripheralEdit()
                    uiPeripheralType = UIPeripheralType.Peripheral
                    uiPeripheralID = dkawsPeripheral?.info?.thingName
                }
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return UIPeripheralData().apply {
                    dkAWSModbusDevice = ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getConditionSelectPeripheralEdit()
                    uiPeripheralType = UIPeripheralType.Modbus
                    uiPeripheralID = dkAWSModbusDevice?.peripheralUID
                }
            }
        }
        return null
    }

    /**
     * Asks whether a specific condition status has been set, forwarding the type to whichever
     * editor holds an edit, IoTCore first.
     */
    override fun isConditionEditStatusBeSet(activity: FragmentActivity?, type: DKAutomationUIViewModel.ConditionStatus): Boolean{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isConditionEditStatusBeSet(activity, type)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).isConditionEditStatusBeSet(activity, type)
            }
        }
        return false
    }

    /**
     * Overload without a status type; it asks each editor's own no-type check, with the same
     * routing and false fallback.
     */
    override fun isConditionEditStatusBeSet(activity: FragmentActivity?): Boolean{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isConditionEditStatusBeSet(activity)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).isConditionEditStatusBeSet(activity)
            }
        }
        return false
    }

    /**
     * Defaults to IoTCore when there is no activity or no edit. A caller cannot tell that case
     * from a real IoTCore edit; saveAutomationType returns null instead.
     */
    fun getAutomationEditType(activity: FragmentActivity?): UIAutomationType{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return UIAutomationType.IoTCore
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return UIAutomationType.ESG
            }
        }
        return UIAutomationType.IoTCore
    }

    /**
     * Refreshes condition state in every editor that holds an edit.
     */
    override fun updateConditionState(activity: FragmentActivity?){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).updateConditionState()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).updateConditionState()
            }
        }
    }

    /**
     * Null when no editor is active. The editors' own getters may also return null.
     */
    override fun getConditionEditTemperatureState(activity: FragmentActivity?): Int?{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getConditionEditTemperatureState()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getConditionEditTemperatureState()
            }
        }
        return null
    }

    /**
     * Indoor temperature of the condition being edited, with the same routing and null fallback.
     */
    override fun getConditionEditIndoorTemperatureState(activity: FragmentActivity?): Int?{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getConditionEditIndoorTemperatureState()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getConditionEditIndoorTemperatureState()
            }
        }
        return null
    }

    /**
     * Precise indoor temperature, routed like the other temperature getters.
     */
    override fun getConditionEditIndoorTemperaturePreciseState(activity: FragmentActivity?): Int?{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getConditionEditIndoorTemperaturePreciseState()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getConditionEditIndoorTemperaturePreciseState()
            }
        }
        return null
    }

    /**
     * Returns the condition logic string of the active edit, or null when none exists.
     */
    override fun getConditionEditLogic(activity: FragmentActivity?): String?{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getConditionEditLogic()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getConditionEditLogic()
            }
        }
        return null
    }

    /**
     * The logic value is written to each editor that holds an edit.
     */
    override fun setConditionEditLogic(activity: FragmentActivity?, value: String){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).setConditionEditLogic(activity, value)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).setConditionEditLogic(activity, value)
            }
        }
    }

    /**
     * Temperature values are forwarded without range checks. Each active editor decides what it
     * accepts.
     */
    override fun setConditionEditTemperatureState(activity: FragmentActivity?, value: Int){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).setConditionEditTemperatureState(activity, value)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).setConditionEditTemperatureState(activity, value)
            }
        }
    }

    /**
     * Same forwarding as setConditionEditTemperatureState, for the indoor value.
     */
    override fun setConditionEditIndoorTemperatureState(activity: FragmentActivity?, value: Int){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).setConditionEditIndoorTemperatureState(activity, value)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).setConditionEditIndoorTemperatureState(activity, value)
            }
        }
    }

    /**
     * Same forwarding, for the precise indoor value.
     */
    override fun setConditionEditIndoorTemperaturePreciseState(activity: FragmentActivity?, value: Int){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).setConditionEditIndoorTemperaturePreciseState(activity, value)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).setConditionEditIndoorTemperaturePreciseState(activity, value)
            }
        }
    }

    /**
     * Runs the editors' removal on every active edit. With no edit nothing happens.
     */
    override fun removeExecutionEditWithOutSwitch(activity: FragmentActivity?){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).removeExecutionEditWithOutSwitch()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).removeExecutionEditWithOutSwitch()
            }
        }
    }

    /**
     * Same wrapping as getConditionSelectPeripheralEdit, but for the first execution peripheral.
     * The value comes from each editor's getFirstEditExecutionPeripheral method.
     */
    override fun getFirstEditExecutionPeripheral(activity: FragmentActivity?): UIPeripheralData?{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return UIPeripheralData().apply {
                    dkawsPeripheral = ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getFirstEditExecutionPeripheral()
                    uiPeripheralType = UIPeripheralType.Peripheral
                    uiPeripheralID = dkawsPeripheral?.info?.thingName
                }
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return UIPeripheralData().apply {
                    dkAWSModbusDevice = ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getFirstEditExecutionPeripheral()
                    uiPeripheralType = UIPeripheralType.Modbus
                    uiPeripheralID = dkAWSModbusDevice?.peripheralUID
                }
            }
        }
        return null
    }

    /**
     * Image resource of the saved automation's execution peripheral. A null automation uses the
     * ESG wrapper with null input.
     */
    override fun getExecutionPeripheralImage(): Int{
        return if (automation?.automationType == UIAutomationType.IoTCore){
            DKAutomationUIViewModel(automation.automation).getExecutionPeripheralImage()
        }else{
            DKESGAutomationUIViewModel(automation?.esgAutomation).getExecutionPeripheralImage()
        }
    }

    /**
     * Name of the first execution peripheral of the saved automation, not of the current edit.
     */
    override fun getFirstExecutionPeripheralName(): String{
        return if (automation?.automationType == UIAutomationType.IoTCore){
            DKAutomationUIViewModel(automation.automation).getFirstExecutionPeripheralName()
        }else{
            DKESGAutomationUIViewModel(automation?.esgAutomation).getFirstExecutionPeripheralName()
        }
    }

    /**
     * Power execution text for the saved automation, chosen by its type.
     */
    override fun getPowerExecutionString(): String{
        return if (automation?.automationType == UIAutomationType.IoTCore){
            DKAutomationUIViewModel(automation.automation).getPowerExecutionString()
        }else{
            DKESGAutomationUIViewModel(automation?.esgAutomation).getPowerExecutionString()
        }
    }

    /**
     * List typed Any? because the two wrappers return different element types. Callers must check
     * each element's type.
     */
    override fun getExecutionFilterOutPower(): List<Any?>{
        return if (automation?.automationType == UIAutomationType.IoTCore){
            DKAutomationUIViewModel(automation.automation).getExecutionFilterOutPower()
        }else{
            DKESGAutomationUIViewModel(automation?.esgAutomation).getExecutionFilterOutPower()
        }
    }

    /**
     * executionObject is passed unchanged to the wrapper for the saved automation's type. It
     * should be an element from getExecutionFilterOutPower of that same type.
     */
    override fun getExecutionCategoryString(executionObject: Any?): String{
        return if (automation?.automationType == UIAutomationType.IoTCore){
            DKAutomationUIViewModel(automation.automation).getExecutionCategoryString(executionObject)
        }else{
            DKESGAutomationUIViewModel(automation?.esgAutomation).getExecutionCategoryString(executionObject)
        }
    }

    /**
     * Pairs with getExecutionCategoryString and uses the same type branch.
     */
    override fun getExecutionCategoryValueString(executionObject: Any?): String{
        return if (automation?.automationType == UIAutomationType.IoTCore){
            DKAutomationUIViewModel(automation.automation).getExecutionCategoryValueString(executionObject)
        }else{
            DKESGAutomationUIViewModel(automation?.esgAutomation).getExecutionCategoryValueString(executionObject)
        }
    }

    /**
     * Condition image of the saved automation, chosen by type like the other saved-data getters.
     */
    override fun getConditionCategoryImage(): Int{
        return if (automation?.automationType == UIAutomationType.IoTCore){
            DKAutomationUIViewModel(automation.automation).getConditionCategoryImage()
        }else{
            DKESGAutomationUIViewModel(automation?.esgAutomation).getConditionCategoryImage()
        }
    }

    /**
     * Declared Boolean? but falls back to false, not null, when no edit exists or there is no
     * activity.
     */
    override fun isTimerExecutionMode(activity: FragmentActivity?): Boolean?{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isTimerExecutionMode()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).isTimerExecutionMode()
            }
        }
        return false
    }

    /**
     * Only the IoTCore editor has this step. Nothing is called for ESG edits or when the IoTCore
     * editor holds no edit.
     */
    fun notificationSaveTimerExecution(activity: FragmentActivity?){
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                ViewModelProvider(activity).get(DKAutomationViewModel::class.java).notificationSaveTimerExecution()
            }
        }
    }

    /**
     * Control list for the edit in progress, or an empty list when nothing is being edited.
     */
    fun getAutomationExecutionControls(activity: FragmentActivity?): List<DKAutomationUIViewModel.ExecutionControls>{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getAutomationExecutionControls()
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                // The ESG wrapper also needs the first execution device. A value that is not a
                // DKAWSModbusDevice becomes null through the safe cast instead of throwing.
                return DKESGAutomationUIViewModel(it).getAutomationExecutionControls((ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getFirstEditExecutionPeripheral() as? DKAWSModbusDevice))
            }
        }
        return arrayListOf()
    }

    /**
     * useOtherFanSpeedName reaches only the IoTCore wrapper; ESG titles ignore it. An empty string
     * means no edit.
     */
    fun getAutomationExecutionControlTitle(activity: FragmentActivity?, status: DKAutomationUIViewModel.ExecutionControls, useOtherFanSpeedName: Boolean = false): String{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it, ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isDemoModeOn()).getAutomationExecutionControlTitle(status, useOtherFanSpeedName)
            }

            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).getAutomationExecutionControlTitle(status)
            }
        }
        return ""
    }

    /**
     * Checks whether one execution control is set in the active edit, IoTCore first, false
     * otherwise.
     */
    override fun isExecutionEditControlBeSet(activity: FragmentActivity?, type: DKAutomationUIViewModel.ExecutionControls): Boolean{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).isExecutionEditControlBeSet(activity, type)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).isExecutionEditControlBeSet(activity, type)
            }
        }
        return false
    }

    /**
     * isDemoMode is forwarded to the IoTCore editor only. The ESG editor is asked with the control
     * type alone, and an empty string means no edit.
     */
    fun getExecutionEditControlBeSetValue(activity: FragmentActivity?, type: DKAutomationUIViewModel.ExecutionControls, isDemoMode: Boolean = false): String{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getExecutionEditControlBeSetValue(type, isDemoMode)
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getExecutionEditControlBeSetValue(type)
            }
        }
        return ""
    }

    /**
     * Mode-control flag of the active edit; false also stands for "no edit".
     */
    override fun getExecutionEditModeControlBeSetValue(activity: FragmentActivity?): Boolean{
        activity?.let {
            if (ViewModelProvider(activity).get(DKAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getExecutionEditModeControlBeSetValue()
            }
            if (ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).automationEdit.value != null){
                return ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).getExecutionEditModeControlBeSetValue()
            }
        }
        return false
    }

    /**
     * The IoTCore wrapper is built here without the demo-mode flag, unlike the other getters that
     * test getAutomationEditValue(), so its default applies. False when neither editor has an
     * edit.
     */
    fun canEditExecution(activity: FragmentActivity?, control: DKAutomationUIViewModel.ExecutionControls, valueExist: Boolean): Boolean{
        activity?.let {
            ViewModelProvider(activity).get(DKAutomationViewModel::class.java).getAutomationEditValue()?.let {
                return DKAutomationUIViewModel(it).canEditExecution(control, valueExist)
            }
            ViewModelProvider(activity).get(DKESGAutomationViewModel::class.java).currentAutomationEdit()?.let {
                return DKESGAutomationUIViewModel(it).canEditExecution(control, valueExist)
            }
        }
        return false
    }
}
