/*
 * Groups advertisement fields as separate bytes (data length, AD types, manufacturer low and high
 * bytes, platform and firmware config, device type, name data type), plus the local name string.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.dkIoTBLEManagerObject

/**
 * Every field is mutable and non-null, and data-class equality and copy cover all eleven fields.
 */
data class DKIoTBLEPacket(var gapDataLength: Byte,
                          var gapADType: Byte,
                          var gapADTypeLimit: Byte,
                          var gapADTypeManufacturerSpecific: Byte,
                          var manufacturerLowWord: Byte,
                          var manufacturerHighWord: Byte,
                          var manufacturerConfigDevicePlatform: Byte,
                          var manufacturerConfigFirmwareID: Byte,
                          var deviceType: Byte,
                          var localNameDataType: Byte,
                          var localName: String)
