/*
 * Simulates asynchronous device tasks for the demo build. initialize must run first so that the
 * three activity-scoped view models are cached; until then, getTask's refresh calls are skipped by
 * the null-safe calls. getTask raises a shared counter and returns the new id at once. After a
 * delay, it sends a control result with that id and the thing name to the device-control view
 * model and refreshes the peripheral and history view models.
 */
package com.elbelio.TaiSEIA.iotcore.demo.control

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSControl
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalDeviceControlViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalHistoryViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DemoTaskManager {

    /**
     * Delay in seconds; getTask multiplies it by 1000, so 1 gives a 1000 ms wait.
     */
    val taskTime = 1L
    /**
     * Starts at 0 and is incremented before use, so the first task id is 1.
     */
    var taskId: Long = 0L
    private var globalPeripheralViewModel : GlobalPeripheralViewModel? = null
    private var globalDeviceConViewModel : GlobalDeviceControlViewModel? = null
    private var globalHistoryViewModel : GlobalHistoryViewModel? = null

    fun initialize(activity: FragmentActivity){
        globalDeviceConViewModel = ViewModelProvider(activity).get(GlobalDeviceControlViewModel::class.java)
        globalPeripheralViewModel = ViewModelProvider(activity).get(GlobalPeripheralViewModel::class.java)
        globalHistoryViewModel = ViewModelProvider(activity).get(GlobalHistoryViewModel::class.java)
    }

    /**
     * Simulates a device task: after [taskTime] seconds the view models are refreshed
     * with a control result for [thingName]. Returns the new task id.
     */
    fun getTask(thingName: String): Long {
        taskId += 1L
        // Captured so that the delayed coroutine reports this call's id even if later calls
        // increment taskId first.
        val currentTaskId = taskId
        CoroutineScope(Dispatchers.IO).launch {

            delay(taskTime * 1000)

            var dkAwsControl = DKAWSControl()

            dkAwsControl.thingName = thingName
            dkAwsControl.taskId = currentTaskId

            globalPeripheralViewModel?.updateAll()
            globalDeviceConViewModel?.update(dkAwsControl)
            globalHistoryViewModel?.updateAll()

        }

        return taskId
    }

}
