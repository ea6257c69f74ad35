/*
 * Keeps a live map of automations and, for each device thing name, the enabled scheduled
 * automation that starts soonest. On creation it registers as a repository observer, posts the
 * current automations, and starts a timer that re-evaluates schedules every 5 seconds. Repository
 * updates trigger the same evaluation. Each evaluation builds a fresh schedule map on the main
 * thread, swaps it in, and then posts the automation map: always after an update, but after a
 * timer tick only if the schedules changed.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoAutomationRepository
import com.elbelio.TaiSEIA.iotcore.flutter.FlutterManager
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIBaseHitachiDeviceModel.ViewScheduleObject

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GlobalAutomationViewModel : ViewModel(), IObserver<ConcurrentHashMap<String, DKAWSAutomation>> {
    /**
     * Selects the demo source in getAllAutomation; it is false while init runs, so the first post
     * always comes from the real repository.
     */
    var isDemoMode = false

    private val _dkAutomationMap: MutableLiveData<ConcurrentHashMap<String, DKAWSAutomation>> =
        MutableLiveData(ConcurrentHashMap())

    val dkAutomationMapLiveData: LiveData<ConcurrentHashMap<String, DKAWSAutomation>> = _dkAutomationMap

    /*
    *   first Automation Schedule
    */
    var allFirstAutomationSchedule: ConcurrentHashMap<String, ViewScheduleObject> = ConcurrentHashMap()

    /**
     * Carries the ID of each automation that the repository reports as removed.
     */
    private val _dataRemoved = MutableLiveData<String>()
    val dataRemoved: LiveData<String> = _dataRemoved

    private var timer: Timer? = null

    init {
        IoTCoreSmartHome.getAutomationRepository().registerObserverListener(this)
        _dkAutomationMap.postValue(getAllAutomation())

        timer?.cancel()
        timer = Timer()
        // Runs on the Timer's own thread, first immediately and then every 5 * 1000 = 5000 ms.
        // Passing true limits posting to ticks where the schedule map changed.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                getAllFirstAutomationSchedule(
                    getAllAutomation().values
                        .filter { it.condition.schedule != null }
                        .filter { it.condition.enable },
                    true
                )
            }
        }, 0, 5 * 1000.toLong())
    }

    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.getAutomationRepository().removeObserverListener(this)
        timer?.cancel()
    }

    /**
     * Ignores the passed map and re-reads through getAllAutomation, so demo mode is honoured. The
     * default isScheduleCheck of false makes every update post.
     */
    override fun update(data: ConcurrentHashMap<String, DKAWSAutomation>) {
        getAllFirstAutomationSchedule(
            getAllAutomation().values
                .filter { it.condition.schedule != null }
                .filter { it.condition.enable }
        )
    }

    override fun updateAll() {
        getAllFirstAutomationSchedule(
            getAllAutomation().values
                .filter { it.condition.schedule != null }
                .filter { it.condition.enable }
        )
    }

    override fun remove(dataID: String?) {
        super.remove(dataID)
        _dataRemoved.postValue(dataID)
    }

    /*
        Repository
     */

    fun getAllAutomation(): ConcurrentHashMap<String, DKAWSAutomation> {
        return if (isDemoMode) {
            DemoAutomationRepository.allAutomation
        } else {
            IoTCoreSmartHome.getAutomationRepository().getAllAutomation()
        }
    }

    /**
     * Expects automations already filtered to enabled ones that have a schedule. An empty list
     * clears the current map at once, before the coroutine runs.
     */
    private fun getAllFirstAutomationSchedule(schedules: List<DKAWSAutomation>?, isScheduleCheck: Boolean = false) {
        // Schedule not found and no automation
        if (schedules != null && schedules.isEmpty()) {
            allFirstAutomationSchedule.clear()
        }
        // Filtering, merging and the swap all run on the main thread, after this call has
        // returned.
        CoroutineScope(Dispatchers.Main).launch {

            val filteredAutomations = schedules?.filter {
                // Drops automations that FlutterManager reports as disabled, looked up by the
                // automation ID as a string.
                FlutterManager.isAutomationEnable(it.automationID.toString())
            }?.toList() ?: emptyList()


            // Create a new temporary ConcurrentHashMap to hold the updated values
            val newTempSchedules = ConcurrentHashMap<String, ViewScheduleObject>()

            // Update the temporary ConcurrentHashMap
            filteredAutomations.forEach { automation ->
                val dkAutomationUIViewModel = DKAutomationUIViewModel(automation)
                val powerExecution = dkAutomationUIViewModel.getPowerExecution()
                val firstAutomationSchedule = dkAutomationUIViewModel.getFirstAutomationSchedule()
                // Automations lacking either a power execution or a first schedule contribute
                // nothing.
                if (firstAutomationSchedule != null && powerExecution != null) {
                    val scheduleObject = ViewScheduleObject(
                        automation.automationID.toString(),
                        powerExecution,
                        firstAutomationSchedule.remainingTime,
                        firstAutomationSchedule.localTime,
                        firstAutomationSchedule.localWeek
                    )

                    // Merge schedule which are only needed less time to begin
                    if (!newTempSchedules.containsKey(powerExecution.thingName.toString())) {
                        // One entry per thingName: if two automations target the same device with
                        // remaining times 300 and 120, the 120 one wins. Equal times keep the
                        // first one seen, because the comparison is strict.
                        newTempSchedules[powerExecution.thingName.toString()] = scheduleObject
                    } else {
                        val existingSchedule = newTempSchedules[powerExecution.thingName.toString()]
                        if (existingSchedule != null && scheduleObject.scheduleRemainingTime < existingSchedule.scheduleRemainingTime) {
                            newTempSchedules[powerExecution.thingName.toString()] = scheduleObject
                        }
                    }
                }
            }

            // Check if there are any differences between the old and new values
            val hasChanged = checkScheduleDifferent(newTempSchedules, allFirstAutomationSchedule)


            // Replace the old ConcurrentHashMap with the new one
            allFirstAutomationSchedule = newTempSchedules

            // && binds tighter than ||, so this posts for every non-check call, and for a timer
            // check only when hasChanged is true.
            if (isScheduleCheck && hasChanged || !isScheduleCheck) {
                _dkAutomationMap.postValue(getAllAutomation())
            }
        }
    }


    /**
     * Returns true on a size mismatch, or on any key whose value is missing or unequal (by equals)
     * in the second map; otherwise false.
     */
    fun checkScheduleDifferent(
        oldTempSchedules: ConcurrentHashMap<String, ViewScheduleObject>,
        newTempSchedules: ConcurrentHashMap<String, ViewScheduleObject>
    ): Boolean {
        // Early return if sizes differ
        if (oldTempSchedules.size != newTempSchedules.size) {
            println("The maps have different sizes.")
            return true
        }

        // Compare each key-value pair
        for ((key, value) in oldTempSchedules) {
            val newValue = newTempSchedules[key]
            if (newValue == null || value != newValue) {
                println("The value for key $key is different.")
                return true
            }
        }

        return false
    }
}
