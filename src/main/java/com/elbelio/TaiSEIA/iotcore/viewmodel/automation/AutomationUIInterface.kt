/*
 * Declares the read-only display data for one automation: names, image IDs, wording and category
 * strings. It also covers an enable flag with its setter, and a JSON string form.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

interface AutomationUIInterface {
    fun getFirstExecutionPeripheralName() : String

    fun getExecutionPeripheralImage() : Int

    fun getPowerExecutionString() : String

    /**
     * isDemoMode defaults to false, so ordinary callers can omit it.
     */
    fun getConditionWording(isDemoMode : Boolean = false) : String

    fun getConditionCategoryImage() : Int

    fun getAutomationName() : String

    fun isEnable() : Boolean

    fun convertToJsonString() : String

    fun setEnable(enable : Boolean)

    fun getExecutionCategoryString(executionObject: Any?) : String

    fun getExecutionCategoryValueString(executionObject: Any?) : String

    fun getExecutionFilterOutPower() : List<Any?>
}
