/*
 * Pairs each Modbus device kind with a fixed string type code.
 */
package com.elbelio.TaiSEIA.iotcore.data

enum class UIModbusDeviceType (val type: String) {
    AQI("759"),
    AirCondition("760"),
    ElectricMeter("763"),
}
