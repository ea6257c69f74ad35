package com.velrobex.www.dkiotsdk.logiclayer.hitachi

object HitachiControlConst {
    /**
     * Sentinel for "not reported". Every HitachiAirConditionerControl field defaults to it, so -1
     * cannot also be used as a real value.
     */
    val NON_VALUE = -1
    val Switch = "Switch"
    val MODE = "Mode" // 機組模式設定
    val BreathMode = "BreathMode"// 健康呼吸
    val FAN_SPEED = "FanSpeed"// 風速調整
    val Temperature_Setting = "TemperatureSetting"
    val Indoor_Temperature = "IndoorTemperature"// 室內溫度
    val Indoor_Humidity = "IndoorHumidity"// 室內濕度
    val Humidity = "Humidity"// 濕度
    val PM25 = "PM25"
    val TVOC = "TVOC"
    val CO2 = "CO2"
}
