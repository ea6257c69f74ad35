/*
 * Keeps JSON key strings and the -1 unset marker. The keys Switch, Mode, FanSpeed,
 * TemperatureSetting, IndoorTemperature and PM25 equal the serialized names in
 * HitachiAirConditionerControl.
 */
package com.velrobex.www.dkiotsdk.logiclayer.hitachi

object HitachiControlConst {
    val NON_VALUE = -1
    val switch = "Switch"
    val MODE = "Mode" // 機組模式設定
    val breathMode = "BreathMode"// 健康呼吸
    val FAN_SPEED = "FanSpeed"// 風速調整
    val temperature_Setting = "TemperatureSetting"
    val indoor_Temperature = "IndoorTemperature"// 室內溫度
    val indoor_Humidity = "IndoorHumidity"// 室內濕度
    val humidity = "Humidity"// 濕度
    val PM25 = "PM25"
    val TVOC = "TVOC"
    val CO2 = "CO2"
}
