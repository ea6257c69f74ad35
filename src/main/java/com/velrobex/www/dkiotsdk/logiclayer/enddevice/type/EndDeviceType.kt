/*
 * Enumerates end-device kinds, each carrying a fixed integer type code.
 */
package com.velrobex.www.dkiotsdk.logiclayer.enddevice.type

enum class EndDeviceType(val value:Int) {
    ClampOnMeterWithoutVoltage(0x201),
    ClampOnMeter(0x202),
    LightHouse(0x203),
    LightSwitch(0x204),
    DryContact(0x205),
    OneChannelSwitchWithMeter(0x206),
    TwoChannelSwitchWithMeter(0x207),
    HitachiModbusPeripheral(0x2F7);

    /**
     * Decimal text of value; for example 0x202 yields "514".
     */
    val value_2:String
        get() = "${value.toString()}"
}
