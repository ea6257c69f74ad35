/*
 * Keeps the repository's ESG automation map in LiveData and derives, per device, the schedule that
 * will run soonest. The instance observes the ESG automation repository from construction until
 * onCleared. Each update or updateAll ignores the pushed map and re-reads all automations. It then
 * launches a main-thread coroutine that filters enabled scheduled automations and keeps, per
 * device, the ViewScheduleObject with the smallest remaining time. The coroutine replaces
 * allFirstAutomationSchedule and only then re-posts the automation map, so after an update the
 * map's observers find the schedules already refreshed.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusTableKey
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIBaseHitachiDeviceModel.ViewScheduleObject

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GlobalESGAutomationViewModel : ViewModel(), IObserver<ConcurrentHashMap<String, DKAWSESGAutomation>> {
    private var isDemoMode: Boolean = false

    // ESG Automation 資料
    private var _dkAutomationMap =
        MutableLiveData<ConcurrentHashMap<String, DKAWSESGAutomation>>(
            ConcurrentHashMap()
        )
    val dkAutomationMapLiveData: LiveData<ConcurrentHashMap<String, DKAWSESGAutomation>> =
        _dkAutomationMap

    private var _dkAutomation =
        MutableLiveData(DKAWSESGAutomation())
    val dkAutomationLiveData: LiveData<DKAWSESGAutomation> =
        _dkAutomation

    // 每個裝置最早一筆的 automation Schedule
    var allFirstAutomationSchedule =
        ConcurrentHashMap<String, ViewScheduleObject>()

    init {
        val repos = IoTCoreSmartHome.getESGAutomationRepository()
        repos.registerObserverListener(this)

        // Only the map is posted here; allFirstAutomationSchedule stays empty until the first
        // update or updateAll.
        _dkAutomationMap.postValue(getAllAutomation())
    }

    fun isDemoMode(): Boolean {
        return isDemoMode
    }

    fun setDemoMode(value: Boolean) {
        isDemoMode = value
    }

    override fun onCleared() {
        super.onCleared()
        val repos = IoTCoreSmartHome.getESGAutomationRepository()
        repos.removeObserverListener(this)
    }

    override fun update(data: ConcurrentHashMap<String, DKAWSESGAutomation>) {
        getAllFirstAutomationSchedule(getAllAutomation().values.toList())
    }

    override fun updateAll() {
        getAllFirstAutomationSchedule(getAllAutomation().values.toList())
    }

    fun getAllESGAutomation(): ConcurrentHashMap<String, DKAWSESGAutomation> {
        // Falls back to a fresh empty map when the LiveData holds null.
        return _dkAutomationMap.value ?: ConcurrentHashMap()
    }

    private fun getAllAutomation(): ConcurrentHashMap<String, DKAWSESGAutomation> {
        val repos = IoTCoreSmartHome.getESGAutomationRepository()
        return repos.getAllAutomation()
    }

    private fun getAllFirstAutomationSchedule(schedules: List<DKAWSESGAutomation>?) {
        // An empty list clears the per-device schedules at once. A null list skips both this step
        // and the filtering, and leaves an empty result map.
        if (schedules != null && schedules.isEmpty()) {
            allFirstAutomationSchedule.clear()
        }
        CoroutineScope(Dispatchers.Main).launch {

            val tmpAutomationList: MutableList<DKAWSESGAutomation> = ArrayList()

            // get tmpAutomationList
            schedules?.forEach { automation ->
                val dkAutomationUIViewModel = DKESGAutomationUIViewModel(automation)
                // Only automations that are enabled and of schedule type take part; the others
                // never produce a per-device entry.
                if (dkAutomationUIViewModel.isEnable() && dkAutomationUIViewModel.isSchedule) {
                    tmpAutomationList.add(automation)
                }
            }


            val tmpTempSchedules =
                ConcurrentHashMap<String, ViewScheduleObject>()

            tmpAutomationList.forEach { automation ->
                val dkAutomationUIViewModel = DKESGAutomationUIViewModel(automation)

                // get switch
                val peripheralExecution =
                    dkAutomationUIViewModel.getPeripheralExecutionByKey(ModbusTableKey.Switch_Write)

                val esgFirstAutomationSchedule = dkAutomationUIViewModel.getFirstAutomationSchedule()
                if (esgFirstAutomationSchedule != null && peripheralExecution != null) {
                    val control = DKAWSAutomation.Execution.Control().apply {
                        // switchWrite is converted to Int, or is null when the execution carries
                        // none.
                        switch = peripheralExecution.switchWrite?.toInt()
                    }
                    val execution = DKAWSAutomation.Execution().apply {
                        thingName = peripheralExecution.peripheralUID
                        this.control = control
                    }
                    val viewScheduleObject = ViewScheduleObject(
                        dkAutomationUIViewModel.getAutomationID(),
                        execution,
                        esgFirstAutomationSchedule.remainingTime,
                        esgFirstAutomationSchedule.localTime,
                        esgFirstAutomationSchedule.localWeek
                    )

                    // The key is a string template, so a null thingName becomes the key "null".
                    // When a device already has an entry, the one with the smaller remaining time
                    // wins. For example, entries of 300 and 120 for one device leave 120, and
                    // equal times keep the earlier entry.
                    if (!tmpTempSchedules.containsKey("${execution.thingName}")) {
                        tmpTempSchedules["${execution.thingName}"] = viewScheduleObject
                    } else {
                        val existObject = tmpTempSchedules["${execution.thingName}"]
                        if (existObject != null) {
                            if (viewScheduleObject.scheduleRemainingTime < existObject.scheduleRemainingTime) {
                                tmpTempSchedules["${execution.thingName}"] = viewScheduleObject
                            }
                        }
                    }
                }
            }

            checkScheduleDifferent(tmpTempSchedules, allFirstAutomationSchedule)

            allFirstAutomationSchedule = tmpTempSchedules

            // Posting after the swap means observers of the map see the recomputed schedules.
            _dkAutomationMap.postValue(getAllAutomation())
        }
    }

    /**
     * Returns true as soon as the sizes differ, or a key of the first map is missing or unequal in
     * the second. Maps {a, b} and {a, b, c} give true on size alone. False comes back only when
     * every entry matches by equals.
     */
    private fun checkScheduleDifferent(
        oldTempSchedules: ConcurrentHashMap<String, ViewScheduleObject>,
        newTempSchedules: ConcurrentHashMap<String, ViewScheduleObject>
    ): Boolean {
        // First, check if the maps have the same number of entries
        if (oldTempSchedules.size != newTempSchedules.size) {
            println("The maps have different sizes.")
            return true
        }

        // Iterate through each entry in the old map and compare with the new map
        for ((key, oldValue) in oldTempSchedules) {
            val newValue = newTempSchedules[key]
            // Check if the key exists in the new map and if the values are different
            if (newValue == null || oldValue != newValue) {
                println("The value for key $key is different.")
                return true
            }
        }

        // If we reach this point, the maps are identical
        return false
    }
}
