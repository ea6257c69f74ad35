/*
 * Demo find-me for AQI devices. It reads the device's current AQIStatus from the demo repository
 * and round-trips it through Gson and JSONObject to set one field. It stores the result back as
 * the device's status, then schedules a simulated task.
 */
package com.elbelio.TaiSEIA.iotcore.demo.control.aqi

import com.velrobex.www.dkiotsdk.logiclayer.device.aqi.AQIStatus
import com.google.gson.Gson
import com.elbelio.TaiSEIA.iotcore.control.aqi.UIAQIControlBehavior
import com.elbelio.TaiSEIA.iotcore.demo.control.DemoTaskManager
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository

import org.json.JSONException
import org.json.JSONObject

object DemoUIAQIControlManager : UIAQIControlBehavior {

    /**
     * If the thing is missing or its status is not an AQIStatus, no status changes, but a task id
     * is still returned.
     */
    override fun findMe(thingName: String, sec: Int): Long {
        getAQIStatus(thingName)?.let {
            setAQIStatusToPeripheral(
                    thingName,
                    setAQIStatus( it.let{ Gson().toJson(it) },"FindMe", sec)
            )
        }
        return DemoTaskManager.getTask(thingName)
    }

    private fun getAQIStatus(thingName: String): AQIStatus?{
        return DemoPeripheralRepository.getAllDeviceHashMap()[thingName]?.status as? AQIStatus
    }

    // Returns a copy of the status with key set to value; falls back to the unchanged status on JSON errors.
    private fun setAQIStatus( jsonString: String,key: String, value:Int ): AQIStatus{
        try {
            var jsonObject = JSONObject(jsonString)
            // put overwrites any existing value, so a FindMe of 0 becomes sec, for example 5.
            jsonObject.put(key,value)

            return Gson().fromJson(jsonObject.toString(),AQIStatus::class.java)
        }catch (e: JSONException){
            return Gson().fromJson(jsonString, AQIStatus::class.java)
        }
    }

    private fun setAQIStatusToPeripheral(thingName: String, aqiStatus: AQIStatus) {
        // Does nothing when thingName is not in the map.
        DemoPeripheralRepository.getAllDeviceHashMap()[thingName]?.status = aqiStatus
    }
}
