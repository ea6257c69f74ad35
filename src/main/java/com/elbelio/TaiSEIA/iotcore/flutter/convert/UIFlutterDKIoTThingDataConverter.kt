/*
 * Converts an IoT SDK peripheral into the flat data object sent to Flutter. convert fills info
 * only for three recognized device types, then turns status, registration and notification
 * attributes into JSON strings with a Gson instance that uses customSerializer for numbers.
 */
package com.elbelio.TaiSEIA.iotcore.flutter.convert

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.elbelio.TaiSEIA.iotcore.flutter.device.UIFlutterDKIoTThingData

object UIFlutterDKIoTThingDataConverter {

    // Writes every number as an integer value
    val customSerializer: JsonSerializer<Any> =
        JsonSerializer { src, _, context ->
            when (src) {
                is Number -> JsonPrimitive(src.toInt())
                else -> if (context == null) JsonPrimitive(src.toString()) else context.serialize(src)
            }
        }

    /**
     * An unknown or missing device type leaves info at its defaults (type -1, empty strings,
     * offline), but the three JSON fields are still filled.
     */
    fun convert(thing: DKAWSPeripheral): UIFlutterDKIoTThingData {
        val res = UIFlutterDKIoTThingData()

        when (HitachiDeviceType.fromString(thing.info?.deviceType)) {
            HitachiDeviceType.HITACHI_AIRCON -> {
                res.info.let {
                    // A null info or name becomes the text "null", not an empty string, because
                    // toString is called on the nullable value.
                    it.thingName = thing.info?.thingName.toString()
                    it.customName = thing.info?.customDeviceName.toString()
                    it.isOnline = thing.isOnline()
                    it.deviceType = HitachiDeviceType.HITACHI_AIRCON.value
                    it.regionId = thing.info?.regionId.toString()
                }
            }
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                res.info.let {
                    it.thingName = thing.info?.thingName.toString()
                    it.customName = thing.info?.customDeviceName.toString()
                    it.isOnline = thing.isOnline()
                    it.deviceType = HitachiDeviceType.HITACHI_DEHUMIDIFIER.value
                    it.regionId = thing.info?.regionId.toString()
                }
            }
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                res.info.let {
                    it.thingName = thing.info?.thingName.toString()
                    it.customName = thing.info?.customDeviceName.toString()
                    it.isOnline = thing.isOnline()
                    it.deviceType = HitachiDeviceType.HITACHI_HEATEXCHANGER.value
                    it.regionId = thing.info?.regionId.toString()
                }
            }
            else -> {}
        }

        val gson = GsonBuilder()
            .registerTypeHierarchyAdapter(Number::class.java, customSerializer)
            .create()

        with(res) {

            // A null source leaves the field null rather than the JSON text null.
            status = thing.status?.let {
                gson.toJson(it)
            }

            registration = thing.registration?.let {
                gson.toJson(it)
            }

            config = thing.info?.notificationAttributes?.let {
                gson.toJson(it)
            }
        }

        return res
    }
}
