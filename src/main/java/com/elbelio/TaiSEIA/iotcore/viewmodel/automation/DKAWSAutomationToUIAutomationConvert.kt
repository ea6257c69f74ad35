/*
 * Turns an SDK automation record into the UI's AutomationData. A null input gives an empty
 * AutomationData. Otherwise, convert creates blank condition and execution holders, copies the id
 * and name, and then runs syncCondition followed by syncExecution, and each fills its own holder.
 * The condition type picks both the UI category and what extra data is loaded: a peripheral for
 * environment or status conditions, or geofence data for location conditions. convert never passes
 * isDemoMode, so both helpers look peripherals up in the live repository rather than the demo one.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import java.util.concurrent.ConcurrentHashMap

object DKAWSAutomationToUIAutomationConvert {

    fun convert(sdkAutomation: DKAWSAutomation?): AutomationViewModel.AutomationData {
        val uiAutomation = AutomationViewModel.AutomationData()
        if (sdkAutomation == null) {
            return uiAutomation
        }

        // Both holders must exist before the helpers run, because syncCondition writes through
        // automationConditionData?. and those writes would silently do nothing on a null holder.
        uiAutomation.automationConditionData = AutomationViewModel.AutomationConditionData()
        uiAutomation.automationExecutionData = AutomationViewModel.AutomationExecutionData()
        uiAutomation.automationId = sdkAutomation.automationID.toString()
        uiAutomation.automationName = sdkAutomation.automationName.toString()

        // The region map is read once, at conversion time, so a location condition shows whichever
        // regions are current at that moment.
        syncCondition(uiAutomation, sdkAutomation, IoTCoreSmartHome.getRegionRepository().currentRegionHashMap)
        syncExecution(uiAutomation, sdkAutomation)

        return uiAutomation
    }

    private fun syncCondition(
        uiAutomation: AutomationViewModel.AutomationData,
        sdkAutomation: DKAWSAutomation,
        regionHashMap: ConcurrentHashMap<String, DKAWSRegion>? = null,
        isDemoMode: Boolean = false
    ) {
        // This is true only when a condition exists and its enable value is exactly true, so a
        // null condition or a null enable both give false.
        uiAutomation.automationConditionData?.isAutomationEnable = sdkAutomation.condition?.enable == true
        // A null or unrecognised type leaves the category null, and the when below then adds no
        // further condition data.
        uiAutomation.automationConditionData?.conditionCategory = when (sdkAutomation.condition?.type) {
            AutomationViewModel.AUTOMATION_TYPE_ENVIRONMENT_CHANGE -> {
                AutomationConditionEnumCategory.ConditionCategory.ENVIRONMENT
            }
            AutomationViewModel.AUTOMATION_TYPE_STATUS_CHANGE -> {
                AutomationConditionEnumCategory.ConditionCategory.STATUS
            }
            AutomationViewModel.AUTOMATION_TYPE_LOCATION -> {
                AutomationConditionEnumCategory.ConditionCategory.LOCATION
            }
            else -> null
        }

        when (sdkAutomation.condition?.type) {
            AutomationViewModel.AUTOMATION_TYPE_ENVIRONMENT_CHANGE, AutomationViewModel.AUTOMATION_TYPE_STATUS_CHANGE -> {
                // The demo repository is used only when isDemoMode is true, and convert always
                // leaves it at its default of false.
                val peripheral = if (isDemoMode) {
                    DemoPeripheralRepository.getDKAWSDeviceByThingName(sdkAutomation.thingName.toString())
                } else {
                    IoTCoreSmartHome.getDKPeripheralRepository().getDKAWSDeviceByThingName(sdkAutomation.thingName.toString())
                }
                // The object returned by syncConditionPeripheralData replaces
                // automationConditionData as a whole.
                uiAutomation.automationConditionData = AutomationViewModel.syncConditionPeripheralData(uiAutomation.automationConditionData, peripheral, sdkAutomation)
            }
            AutomationViewModel.AUTOMATION_TYPE_LOCATION -> {
                val dkAWSGeofencing = sdkAutomation.condition.geofencing
                val gpsData = AutomationViewModel.AutomationConditionGPSData()
                // A geofence with no arrive value is treated as a leave condition, so isArrive is
                // false and the distance below is taken from leave.
                gpsData.isArrive = dkAWSGeofencing?.arrive != null
                // A null regionId becomes the key "null", and a region missing from the map
                // leaves regionData null.
                gpsData.regionData = regionHashMap?.get(dkAWSGeofencing?.regionId.toString())
                // The distance comes from arrive when it is present and from leave otherwise, even
                // when leave is null or the geofence itself is null.
                gpsData.distancePosition =
                    if (dkAWSGeofencing?.arrive != null) {
                        AutomationConditionConst.getPositionFromDistance(dkAWSGeofencing.arrive)
                    } else {
                        AutomationConditionConst.getPositionFromDistance(dkAWSGeofencing?.leave)
                    }
                uiAutomation.automationConditionData?.conditionGPSData = gpsData
            }
        }
    }

    private fun syncExecution(
        uiAutomation: AutomationViewModel.AutomationData,
        sdkAutomation: DKAWSAutomation,
        isDemoMode: Boolean = false
    ) {
        // Only the first execution's thing name selects the peripheral, although the whole
        // automation is handed on. With no executions, the blank holder created in convert is
        // kept.
        if (sdkAutomation.executions.isNotEmpty()) {
            val peripheral: DKAWSPeripheral? = if (isDemoMode) {
                DemoPeripheralRepository.getDKAWSDeviceByThingName(sdkAutomation.executions[0].thingName.toString())
            } else {
                IoTCoreSmartHome.getDKPeripheralRepository().getDKAWSDeviceByThingName(sdkAutomation.executions[0].thingName.toString())
            }
            uiAutomation.automationExecutionData = AutomationViewModel.syncExecutionPeripheralData(
                uiAutomation.automationExecutionData,
                peripheral,
                sdkAutomation
            )
        }
    }
}
