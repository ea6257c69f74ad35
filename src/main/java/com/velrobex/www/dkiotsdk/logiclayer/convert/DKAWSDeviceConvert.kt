/*
 * Builds SDK device models from server and MQTT data by copying fields one by one. A server thing
 * and an MQTT device-add message can each become a DKAWSDevice. An MQTT message can also become a
 * DKAWSPeripheral, whose fields are held in a nested DKPeripheralInfo. Each call returns a new
 * object and only reads its input.
 */
package com.velrobex.www.dkiotsdk.logiclayer.convert

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKPeripheralInfo
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllDeviceResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.device.MQTTDeviceAddData

object DKAWSDeviceConvert {
    /**
     * Maps GetAllDeviceResponse.Results.Thing to DKAWSDevice
     */
    fun convertServerDeviceToDKAWSDevice(
        thing: GetAllDeviceResponse.Results.Thing
        ): DKAWSDevice {

        val device = DKAWSDevice()
        device.thingName = thing.thingName
        device.customDeviceName = thing.customDeviceName
        device.deviceType = thing.deviceType
        // A GeoLoc is created even when thing.geoLoc is null; in that case both of its coordinates
        // are null.
        device.geoLoc = DKAWSDevice.GeoLoc(thing.geoLoc?.latitude, thing.geoLoc?.longitude)
        device.timeZone = thing.timeZone
        device.firmwareId = thing.firmwareId
        // Only the server mapping copies latestFirmwareVersion, so devices built from MQTT data
        // leave it unset.
        device.latestFirmwareVersion = thing.latestFirmwareVersion

        return device
    }

    /**
     * Maps MQTTDeviceAddData to DKAWSDevice
     */
    internal fun convertMQTTDeviceToDKAWSDevice(
            thing: MQTTDeviceAddData
    ): DKAWSDevice {

        val device = DKAWSDevice()
        device.thingName = thing.thingName
        device.customDeviceName = thing.customDeviceName
        device.deviceType = thing.deviceType
        device.geoLoc = DKAWSDevice.GeoLoc(thing.geoLoc?.latitude, thing.geoLoc?.longitude)
        device.timeZone = thing.timeZone
        device.firmwareId = thing.firmwareId

        return device
    }

    /**
     * Maps MQTTDeviceAddData to DKAWSPeripheral
     */
    internal fun convertMQTTDeviceToDKAWSDeviceWithPeripheral(
            thing: MQTTDeviceAddData
    ): DKAWSPeripheral {

        val device = DKAWSPeripheral()
        device.info = DKPeripheralInfo().apply {
            thingName = thing.thingName
            customDeviceName = thing.customDeviceName
            deviceType = thing.deviceType
            geoLoc = DKPeripheralInfo.GeoLoc(thing.geoLoc?.latitude, thing.geoLoc?.longitude)
            timeZone = thing.timeZone
            // Only the peripheral mapping copies regionId and groupId; the DKAWSDevice mappings do
            // not.
            regionId = thing.regionId
            groupId = thing.groupId
        }

        return device
    }
}
