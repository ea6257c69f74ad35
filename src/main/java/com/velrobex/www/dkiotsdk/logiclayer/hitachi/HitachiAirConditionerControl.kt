/*
 * Holds one air conditioner's state as Gson maps it to or from JSON. Each field is bound to a
 * fixed key by @SerializedName and starts at HitachiControlConst.NON_VALUE, which is -1. Because
 * the class has a no-argument constructor, Gson runs these initializers, so any key missing from
 * the JSON keeps -1. For example, {"Switch":1} gives Switch 1 while Mode and every other field
 * stay -1.
 */
package com.velrobex.www.dkiotsdk.logiclayer.hitachi

import com.google.gson.annotations.SerializedName

class HitachiAirConditionerControl {
    /**
     * Each key string must match the device's JSON name exactly, including case. Gson fills these
     * private vals by reflection, so declaring them val does not stop them from being set.
     */
    @SerializedName("Switch")
    private val Switch: Int = HitachiControlConst.NON_VALUE// 開關機
    @SerializedName("Mode")
    private val Mode: Int = HitachiControlConst.NON_VALUE// 機組模式設定
    @SerializedName("FanSpeed")
    private val FanSpeed: Int = HitachiControlConst.NON_VALUE// 風速調整
    @SerializedName("TemperatureSetting")
    private val TemperatureSetting: Int = HitachiControlConst.NON_VALUE// 溫度設定
    @SerializedName("IndoorTemperature")
    private val IndoorTemperature: Int = HitachiControlConst.NON_VALUE// 目前室內溫度
    @SerializedName("SleepModeRemainingTime")
    private val SleepModeRemainingTime: Int = HitachiControlConst.NON_VALUE// 剩餘睡眠時間
    @SerializedName("AirPurifier")
    private val AirPurifier: Int = HitachiControlConst.NON_VALUE// 空氣清淨器
    @SerializedName("VerticalWindDirectionSwitch")
    private val VerticalWindDirectionSwitch: Int = HitachiControlConst.NON_VALUE// 垂直風向
    @SerializedName("VerticalWindDirectionSetting")
    private val VerticalWindDirectionSetting: Int = HitachiControlConst.NON_VALUE
    @SerializedName("HorizontalWindDirectionSetting")
    private val HorizontalWindDirectionSetting: Int = HitachiControlConst.NON_VALUE
    @SerializedName("CleanFilterNotification")
    private val CleanFilterNotification: Int = HitachiControlConst.NON_VALUE
    @SerializedName("MildewProof")
    private val MildewProof: Int = HitachiControlConst.NON_VALUE// 防霉功能
    @SerializedName("QuickMode")
    private val QuickMode: Int = HitachiControlConst.NON_VALUE// 快速模式
    @SerializedName("PowerSaving")
    private val PowerSaving: Int = HitachiControlConst.NON_VALUE// 節電功能
    @SerializedName("ControlTone")
    private val ControlTone: Int = HitachiControlConst.NON_VALUE// 操作音效
    @SerializedName("Panel")
    private val Panel: Int = HitachiControlConst.NON_VALUE// 燈光顯示
    @SerializedName("Moisturizing")
    private val Moisturizing: Int = HitachiControlConst.NON_VALUE// 加濕功能
    /**
     * This is the only Float field, and its unset default is -1.0. Any check against the Int
     * NON_VALUE has to convert in the same way.
     */
    @SerializedName("PowerConsumption")
    private val PowerConsumption: Float = HitachiControlConst.NON_VALUE.toFloat()// 耗電量
    @SerializedName("TaiseiaError")
    private val TaiseiaError: Int = HitachiControlConst.NON_VALUE
    /**
     * As with every field here, -1 can mean the key was absent or that the JSON itself carried -1.
     */
    @SerializedName("FilterElapsedHour")
    private val FilterElapsedHour: Int = HitachiControlConst.NON_VALUE
    @SerializedName("PM25")
    private val PM25: Int = HitachiControlConst.NON_VALUE
    @SerializedName("CleanSwitch")
    private val CleanSwitch: Int = HitachiControlConst.NON_VALUE
    @SerializedName("OutdoorCleanSwitch")
    private val OutdoorCleanSwitch : Int = HitachiControlConst.NON_VALUE
    @SerializedName("CleanProcedureConfig")
    private val CleanProcedureConfig: Int = HitachiControlConst.NON_VALUE
    @SerializedName("CleanNotification")
    private val CleanNotification: Int = HitachiControlConst.NON_VALUE
    @SerializedName("CleanStatus")
    private val CleanStatus: Int = HitachiControlConst.NON_VALUE
    @SerializedName("Ion")
    private val Ion: Int = HitachiControlConst.NON_VALUE
    @SerializedName("ApparentFeel")
    private val ApparentFeel: Int = HitachiControlConst.NON_VALUE
    @SerializedName("CleanSecondaryFilterNotification")
    private val CleanSecondaryFilterNotification: Int = HitachiControlConst.NON_VALUE
}
