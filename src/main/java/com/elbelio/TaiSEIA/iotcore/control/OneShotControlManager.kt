/*
 * Turns a scene's device list into immediate power commands. Each entry's thing name is looked up
 * in the device repository, the device type picks one of three control bridges, and the entry's
 * switch text picks turnOn or turnOff. The Long that each bridge call returns is collected in
 * entry order. Entries that match no rule add nothing, so the result can be shorter than the scene
 * list.
 */
package com.elbelio.TaiSEIA.iotcore.control

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSceneData
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.statusdefine.AirConPower
import com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine.DeHumidifierPower
import com.velrobex.www.dkiotsdk.logiclayer.device.heatexchange.statusdefine.HeatExchangePower
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBridge
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlBridge

object OneShotControlManager {

    /**
     * Returns one value per command actually sent. A device that is not found, has an unhandled
     * type, or whose switch equals neither the ON nor the OFF value's string form is skipped
     * silently. An empty thingNameList gives an empty list.
     */
    fun playOneShot(data : DKAWSSceneData) : ArrayList<Long>{
        val sessionIdList = arrayListOf<Long>()
            data.thingNameList.forEachIndexed { index, sceneDevice ->
                val dkawsDevice = IoTCoreSmartHome.getDKPeripheralRepository().getDKAWSDeviceByThingName(sceneDevice.thingName ?: "")
                dkawsDevice?.apply {
                    // deviceType is read through this.info, so a device with null info passes null
                    // to fromString, and the type that yields decides whether any command is sent.
                    when(HitachiDeviceType.fromString(this.info?.deviceType)){
                        HitachiDeviceType.HITACHI_AIRCON ->{
                            // switch is compared as text with the string form of the enum's value,
                            // so only an exact character match sends a command; a switch matching
                            // neither ON nor OFF sends nothing for this device.
                            if (sceneDevice.switch == AirConPower.ON.value.toString()){
                                sessionIdList.add(UIAirConControlBridge.turnOn(sceneDevice.thingName ?: ""))
                            }else if (sceneDevice.switch == AirConPower.OFF.value.toString()){
                                sessionIdList.add(UIAirConControlBridge.turnOff(sceneDevice.thingName ?: ""))
                            }
                        }
                        HitachiDeviceType.HITACHI_DEHUMIDIFIER ->{
                            if (sceneDevice.switch == DeHumidifierPower.ON.value.toString()){
                                sessionIdList.add(UIDeHumidityControlBridge.turnOn(sceneDevice.thingName ?: ""))
                            }else if (sceneDevice.switch == DeHumidifierPower.OFF.value.toString()){
                                sessionIdList.add(UIDeHumidityControlBridge.turnOff(sceneDevice.thingName ?: ""))
                            }
                        }
                        HitachiDeviceType.HITACHI_HEATEXCHANGER ->{
                            if (sceneDevice.switch == HeatExchangePower.ON.value.toString()){
                                sessionIdList.add(UIHeatExchangeControlBridge.turnOn(sceneDevice.thingName ?: ""))
                            }else if (sceneDevice.switch == HeatExchangePower.OFF.value.toString()){
                                sessionIdList.add(UIHeatExchangeControlBridge.turnOff(sceneDevice.thingName ?: ""))
                            }
                        }
                        else ->{

                        }
                    }
                }
            }
        return sessionIdList
    }
}
