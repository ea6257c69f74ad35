/*
 * Turns app-side ESG automation JSON into cloud request payloads, sends them through the ESG
 * automation client, and converts cloud results back into app-side automation models. For create
 * and update, the input is parsed with Gson into DKAWSESGAutomation. Conditions and executions are
 * then built separately and merged into one UpdateESGAutomationRequestData. Executions are
 * resolved against device data held in ModbusDeviceRepository, and the region comes from
 * DKPeripheralRepository. After a successful create, update or delete, the change is published
 * over MQTT before the caller's callback runs, so listeners on MQTT hear about it no later than
 * the caller.
 */
package com.velrobex.www.dkiotsdk.logiclayer.automation

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.AWSModbusTable
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.ModbusDeviceControl
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.ModbusExecutionPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusTableKey
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ModbusDeviceRepository
import com.velrobex.www.dkiotsdk.logiclayer.utility.ModbusUtility
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.esg.DeleteESGAutomationRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.esg.GetAllESGAutomationRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.esg.UpdateESGAutomationRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg.CreateESGAutomationResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg.ESGAutomationResults
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg.ListESGAutomationResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.esg.UpdateESGAutomationResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import org.json.JSONObject

/**
 * A singleton with no fields of its own; every piece of state it reads lives in the repositories
 * and in DKIoTClient.
 */
object ESGAutomationController : IAutomationController, IESGAutomationController {

    override fun createAutomation(automationRequestData: JSONObject?, callback: DKAWSListener<DKResult>) {
        // A null request fails at once with an empty DKResult, and nothing is sent to the cloud or
        // MQTT.
        if (automationRequestData == null) {
            callback.onFailed(DKResult())
            return
        }

        val automationData = Gson().fromJson(automationRequestData.toString(), DKAWSESGAutomation::class.java)
        val conditions = convertToConditionRequestData(automationData)
        val executions = convertToExecutionRequestData(automationData)
        // isUpdate is left false here, so the payload carries no automationID and the cloud treats
        // it as a new automation.
        val requestData = getUpdateESGAutomationRequestData(automationData, conditions, executions)

        // The request object goes back through Gson into a JSONObject because the client takes its
        // body as JSON.
        DKIoTClient.getESGAutomation().createAutomation(JSONObject(Gson().toJson(requestData)),
                object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        super.onSuccess(result)
                        // The MQTT payload is only the results part of the cloud response,
                        // serialized with Gson; the full DKResult is still what the caller
                        // receives.
                        val response = result.data as CreateESGAutomationResponse
                        val json = Gson().toJson(response.results)
                        DKIoTClient.getMQTT().publishAutomationAdd(json)
                        callback.onSuccess(result)
                    }

                    override fun onFailed(result: DKResult) {
                        super.onFailed(result)
                        callback.onFailed(result)
                    }
                })
    }

    override fun updateAutomation(automationRequestData: JSONObject?, callback: DKAWSListener<DKResult>) {
        if (automationRequestData == null) {
            callback.onFailed(DKResult())
            return
        }

        val automationData = Gson().fromJson(automationRequestData.toString(), DKAWSESGAutomation::class.java)
        val conditions = convertToConditionRequestData(automationData)
        val executions = convertToExecutionRequestData(automationData)
        // Passing true is what copies automationID into the payload, so the cloud knows which
        // automation to replace.
        val requestData = getUpdateESGAutomationRequestData(automationData, conditions, executions, true)
        DKIoTClient.getESGAutomation().updateAutomation(JSONObject(Gson().toJson(requestData)),
                object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        super.onSuccess(result)
                        val response = result.data as UpdateESGAutomationResponse
                        val json = Gson().toJson(response.results)
                        DKIoTClient.getMQTT().publishAutomationUpdate(json)
                        callback.onSuccess(result)
                    }

                    override fun onFailed(result: DKResult) {
                        super.onFailed(result)
                        callback.onFailed(result)
                    }
                })
    }

    private fun getUpdateESGAutomationRequestData(automationData: DKAWSESGAutomation, requestDataConditions: UpdateESGAutomationRequestData.Conditions, requestDataExecutions: UpdateESGAutomationRequestData.Executions, isUpdate: Boolean = false): UpdateESGAutomationRequestData {
        // A missing thing name is looked up as an empty string; if no device matches, regionId
        // ends up null and the request is still built.
        val thing = DKPeripheralRepository.getDKAWSDeviceByThingName(automationData.thingName ?: "")
        return UpdateESGAutomationRequestData().apply {
            // The type is derived from which condition is present, not read from the input's own
            // automationType field.
            automationType = getESGAutomationType(automationData).value
            automationName = automationData.automationName
            regionId = thing?.info?.regionId
            thingName = automationData.thingName
            enable = automationData.enable
            // endDuration is always sent as 0, whatever the input holds.
            endDuration = 0
            conditions = requestDataConditions
            executions = requestDataExecutions

            // Only updates carry the ID; create and update otherwise produce identical payloads.
            if (isUpdate) {
                automationID = automationData.automationID
            }
        }
    }

    // Public
    enum class ESGAutomationType(val value: String) {
        Schedule("1"),
        ScheduleOneShot("2"),
        SmartLink("3")
    }

    enum class ESGAutomationConditionLogic {
        AND, OR
    }

    /**
     * schedule takes precedence over scheduleOneShot, and anything else becomes SmartLink,
     * including input with no conditions at all. This order must match the branch order in
     * convertToConditionRequestData.
     */
    private fun getESGAutomationType(automationData: DKAWSESGAutomation): ESGAutomationType {
        return if (automationData.conditions?.schedule != null) {
            ESGAutomationType.Schedule
        } else if (automationData.conditions?.scheduleOneShot != null) {
            ESGAutomationType.ScheduleOneShot
        } else {
            ESGAutomationType.SmartLink
        }
    }

    /**
     * Fills at most one of schedule, scheduleOneShot or status, in that priority, so the payload
     * agrees with the type chosen by getESGAutomationType; period, logical, peripheralUID and
     * retriggerInterval are copied alongside whenever present.
     */
    private fun convertToConditionRequestData(automationData: DKAWSESGAutomation): UpdateESGAutomationRequestData.Conditions {
        return UpdateESGAutomationRequestData.Conditions().apply {
            // Both schedule fields are cleared first so that only the branch taken below can set
            // them.
            schedule = null
            scheduleOneShot = null

            // Optional fields are assigned only when present, so absent ones keep whatever
            // defaults Conditions starts with rather than being overwritten with null.
            if (automationData.conditions?.period != null) {
                period = UpdateESGAutomationRequestData.Conditions.Period().apply {
                    days = automationData.conditions?.period?.days
                    start = automationData.conditions?.period?.start
                    end = automationData.conditions?.period?.end
                }
            }

            if (automationData.conditions?.logical != null) {
                logical = automationData.conditions?.logical
            }

            if (automationData.conditions?.peripheralUID != null) {
                peripheralUID = automationData.conditions?.peripheralUID
            }

            if (automationData.conditions?.retriggerInterval != null) {
                retriggerInterval = automationData.conditions?.retriggerInterval
            }

            // A schedule forces logical to "AND" and overrides any logic sent in the input.
            // peripheralUID is assigned again, even when it is null.
            if (automationData.conditions?.schedule != null) {
                peripheralUID = automationData.conditions?.peripheralUID
                logical = "AND"
                val scheduleData = automationData.conditions?.schedule
                schedule = UpdateESGAutomationRequestData.Conditions.Schedule().apply {
                    time = scheduleData?.time
                    days = scheduleData?.days
                }
            } else if (automationData.conditions?.scheduleOneShot != null) {
                val scheduleOneShotData = automationData.conditions?.scheduleOneShot
                scheduleOneShot = UpdateESGAutomationRequestData.Conditions.ScheduleOneShot().apply {
                    timestamp = scheduleOneShotData?.timestamp
                }
            } else if (automationData.conditions?.status != null) {
                val statusDataList = arrayListOf<UpdateESGAutomationRequestData.Conditions.Status?>()
                // map is used only for its side effect of filling statusDataList; each read value
                // is converted with toInt before it is sent.
                automationData.conditions?.status?.map {
                    statusDataList.add(UpdateESGAutomationRequestData.Conditions.Status(
                            it.equation,
                            it.cleanFilterRead?.toInt(),
                            it.fanSpeedRead?.toInt(),
                            it.modeRead?.toInt(),
                            it.switchRead?.toInt(),
                            it.targetTemperatureRead?.toInt(),
                            it.windDirectionRead?.toInt(),
                            it.indoorTemperatureRead?.toInt()
                    ))
                }
                status = statusDataList
            }

        }
    }

    /**
     * Each requested peripheral is resolved to its device by UID, then to the device's table entry
     * for the requested key, and turned into a ModbusDeviceControl. The resulting list is stored
     * as a Gson JSON tree.
     */
    private fun convertToExecutionRequestData(automationData: DKAWSESGAutomation): UpdateESGAutomationRequestData.Executions {

        val peripheralList = mutableListOf<ModbusDeviceControl>()

        automationData.executions?.peripheralExecution?.peripheralList?.map {
            // A null entry or an unknown UID gives a null device. A control is still added with
            // null metadata, so the output list stays the same length as the input list.
            val device = it?.peripheralUID?.let { uid -> ModbusDeviceRepository.getModbusDeviceByPeripheralUID(uid) }
            peripheralList.add(
                    getModbusDeviceControl(device, getAWSModbusTableByKey(device, ModbusTableKey.fromString(it?.key)), it)
            )
        }

        val peripheralExecution = UpdateESGAutomationRequestData.Executions.PeripheralExecution().apply {
            // toList takes a read-only copy before Gson builds the tree; the request field holds a
            // JsonElement, not typed objects.
            this.peripheralList = Gson().toJsonTree(peripheralList.toList())
        }

        return UpdateESGAutomationRequestData.Executions().apply {
            this.peripheralExecution = peripheralExecution
        }
    }

    /**
     * Always returns a non-null Executions, even when the response has none, so callers of
     * copyAutomation can read executions without a null check.
     */
    private fun copyExecutions(source: ESGAutomationResults.Executions?): DKAWSESGAutomation.Executions {
        val executions = DKAWSESGAutomation.Executions()
        executions.peripheralExecution = copyPeripheralExecution(source?.peripheralExecution)
        return executions
    }

    private fun copyPeripheralExecution(source: ESGAutomationResults.Executions.PeripheralExecution?): DKAWSESGAutomation.Executions.PeripheralExecution {
        return DKAWSESGAutomation.Executions.PeripheralExecution().apply {
            val peripheralListResult = mutableListOf<ModbusExecutionPeripheral?>()
            // Null entries and entries that fail to parse are dropped, so the copied list can be
            // shorter than the list in the response.
            source?.peripheralList?.map {
                if (it != null) {
                    convertJsonObjectToModbusExecutionPeripheralDataClass(it)?.let {
                        peripheralListResult.add(it)
                    }
                }
            }
            peripheralList = peripheralListResult
        }
    }

    /**
     * Public so other code can reuse it. Malformed JSON is logged and yields null; exceptions
     * other than JsonSyntaxException still propagate.
     */
    fun convertJsonObjectToModbusExecutionPeripheralDataClass(jsonObject: JsonElement): ModbusExecutionPeripheral? {
        return try {
            Gson().fromJson(jsonObject.toString(), ModbusExecutionPeripheral::class.java)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Always returns a non-null Conditions. Nested parts stay null when the response lacks them,
     * which keeps "absent" distinct from "empty".
     */
    private fun copyConditions(source: ESGAutomationResults.Conditions?): DKAWSESGAutomation.Conditions {
        return DKAWSESGAutomation.Conditions().apply {
            logical = source?.logical
            peripheralUID = source?.peripheralUID
            retriggerInterval = source?.retriggerInterval
            period = copyPeriod(source?.period)
            schedule = copySchedule(source?.schedule)
            scheduleOneShot = copyScheduleOneShot(source?.scheduleOneShot)
            status = copyStatus(source?.status)
        }
    }

    /**
     * The inverse of the status conversion in convertToConditionRequestData: numbers from the
     * cloud become strings again. A null list stays null, and an empty list becomes an empty list.
     */
    private fun copyStatus(source: List<ESGAutomationResults.Conditions.Status>?): List<DKAWSESGAutomation.Conditions.Status>? {
        return if (source != null) {
            val statusList = mutableListOf<DKAWSESGAutomation.Conditions.Status>()
            source.map {
                statusList.add(
                        DKAWSESGAutomation.Conditions.Status(
                                it.equation,
                                it.cleanFilterRead?.toString(),
                                it.fanSpeedRead?.toString(),
                                it.modeRead?.toString(),
                                it.switchRead?.toString(),
                                it.targetTemperatureRead?.toString(),
                                it.windDirectionRead?.toString(),
                                it.indoorTemperatureRead?.toString()
                        )
                )
            }
            statusList
        } else {
            null
        }
    }

    /**
     * Null in gives null out, so a missing period is not turned into an empty one.
     */
    private fun copyPeriod(source: ESGAutomationResults.Conditions.Period?): DKAWSESGAutomation.Conditions.Period? {
        return if (source != null) {
            DKAWSESGAutomation.Conditions.Period().apply {
                start = source.start
                end = source.end
                days = source.days
            }
        } else {
            null
        }
    }

    /**
     * Null in gives null out, so getESGAutomationType on the copied model still sees no schedule.
     */
    private fun copySchedule(source: ESGAutomationResults.Conditions.Schedule?): DKAWSESGAutomation.Conditions.Schedule? {
        return if (source != null) {
            DKAWSESGAutomation.Conditions.Schedule().apply {
                time = source.time
                days = source.days
            }
        } else {
            null
        }
    }

    /**
     * Null in gives null out, so the type check can fall through to SmartLink.
     */
    private fun copyScheduleOneShot(source: ESGAutomationResults.Conditions.ScheduleOneShot?): DKAWSESGAutomation.Conditions.ScheduleOneShot? {
        return if (source != null) {
            DKAWSESGAutomation.Conditions.ScheduleOneShot().apply {
                timestamp = source.timestamp
            }
        } else {
            null
        }
    }

    /**
     * Public because it shapes each entry returned by listAutomation. A null source yields an
     * automation whose top-level fields are null but whose conditions and executions are non-null
     * empty objects.
     */
    fun copyAutomation(source: ESGAutomationResults?): DKAWSESGAutomation {
        val automation = DKAWSESGAutomation()
        automation.automationID = source?.automationID
        automation.automationName = source?.automationName
        automation.automationType = source?.automationType
        automation.enable = source?.enable
        automation.endDuration = source?.endDuration
        automation.regionID = source?.regionID
        automation.endDuration = source?.endDuration
        automation.thingName = source?.thingName
        automation.conditions = copyConditions(source?.conditions)
        automation.executions = copyExecutions(source?.executions)
        return automation
    }


    /**
     * On success, result.data is replaced with a List of DKAWSESGAutomation, so callers receive
     * app models instead of the raw response.
     */
    override fun listAutomation(callback: DKAWSListener<DKResult>) {
        DKIoTClient.getESGAutomation().listAutomation(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                val data = result.data as? ListESGAutomationResponse
                if (data != null) {
                    // Null results give an empty list instead of null, so callers can iterate
                    // without checking.
                    result.data = data.results?.map { copyAutomation(it) }.orEmpty().toList()
                    callback.onSuccess(result)
                } else {
                    // A response of any other type is still reported as success, with an empty
                    // list.
                    result.data = emptyList<DKAWSESGAutomation>()
                    callback.onSuccess(result)
                }
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                callback.onFailed(result)
            }
        })
    }

    /**
     * The delete request needs the region and thing name as well as the ID, unlike the
     * one-argument overload below.
     */
    override fun deleteAutomation(automationID: String, regionId: String, thingName: String, callback: DKAWSListener<DKResult>) {
        val requestData = DeleteESGAutomationRequestData().apply {
            this.automationID = automationID
            this.regionId = regionId
            this.thingName = thingName
        }
        DKIoTClient.getESGAutomation().deleteAutomation(JSONObject(Gson().toJson(requestData)),
                object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        super.onSuccess(result)
                        // The MQTT payload carries only the ID, for example {"AutomationID":"a1"},
                        // because there is no automation body left to send.
                        val json = JSONObject()
                        json.put("AutomationID", automationID)
                        DKIoTClient.getMQTT().publishAutomationRemove(json.toString())
                        callback.onSuccess(result)
                    }

                    override fun onFailed(result: DKResult) {
                        super.onFailed(result)
                        callback.onFailed(result)
                    }
                })
    }

    override fun deleteAutomation(automationID: String, callback: DKAWSListener<DKResult>) {

    }

    /**
     * Unlike listAutomation, the result is passed through unchanged, so callers receive whatever
     * data type the client produced.
     */
    override fun getAllESGAutomation(thingName: String, regionId: String, callback: DKAWSListener<DKResult>) {
        val requestData = GetAllESGAutomationRequestData().apply {
            this.thingName = thingName
            this.regionId = regionId
        }
        DKIoTClient.getESGAutomation().getAllESGAutomation(JSONObject(Gson().toJson(requestData)),
                object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        super.onSuccess(result)
                        callback.onSuccess(result)
                    }

                    override fun onFailed(result: DKResult) {
                        super.onFailed(result)
                        callback.onFailed(result)
                    }
                })
    }


    // Private

    private fun getModbusDeviceControl(modbusDevice: DKAWSModbusDevice?, modbusTable: AWSModbusTable?, execution: ModbusExecutionPeripheral?): ModbusDeviceControl {
        // Metadata is copied from the device and table entry, and exactly one write value is set,
        // chosen by the table entry's key. For example, a TargetTemperature_Write entry sets only
        // targetTemperatureWrite from execution.targetTemperatureWrite, converted to the entry's
        // dataType.
        return ModbusDeviceControl().apply {
            peripheralType = modbusDevice?.peripheralType
            peripheralUID = modbusDevice?.peripheralUID
            functionCode = modbusTable?.functionCode
            writable = modbusTable?.writable
            address = modbusTable?.address
            key = modbusTable?.key
            dataType = modbusTable?.dataType

            // The switch uses the table entry's key, not the requested one; they agree because
            // getAWSModbusTableByKey selected the entry by that key.
            when (ModbusTableKey.fromString(modbusTable?.key)) {
                ModbusTableKey.Switch_Write -> switchWrite = ModbusUtility.getValueByDataType(dataType, execution?.switchWrite)
                ModbusTableKey.TargetTemperature_Write -> targetTemperatureWrite = ModbusUtility.getValueByDataType(dataType, execution?.targetTemperatureWrite)
                ModbusTableKey.Mode_Write -> modeWrite = ModbusUtility.getValueByDataType(dataType, execution?.modeWrite)
                ModbusTableKey.FanSpeed_Write -> fanSpeedWrite = ModbusUtility.getValueByDataType(dataType, execution?.fanSpeedWrite)
                ModbusTableKey.WindDirection_Write -> windDirectionWrite = ModbusUtility.getValueByDataType(dataType, execution?.windDirectionWrite)
                else -> {

                }
            }
        }
    }

    // The last table entry whose key matches wins
    private fun getAWSModbusTableByKey(modbusDevice: DKAWSModbusDevice?, key: ModbusTableKey?): AWSModbusTable? {
        // The table key string is compared with the enum constant's name. A null key compares
        // against null, so only entries whose key is null can match, and a null device or table
        // gives null.
        return modbusDevice?.modbusTable?.lastOrNull {
            it?.key == key?.name
        }
    }
}
