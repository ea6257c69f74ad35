/*
 * Holds one curtain-control payload as a flat record of nullable integer fields that Gson maps to
 * and from JSON, with each property bound by its @SerializedName annotation to a capitalized key
 * such as RoomID or RailSpacingDecrease. Every field starts at -9999, so a freshly built instance
 * already holds a value for each key. The only methods are those a Kotlin data class generates, so
 * callers set just the fields they need through named constructor arguments, copy or the var
 * setters.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.normancurtain

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which Gson uses when reading; a key absent from the JSON therefore keeps -9999, while an
 * explicit JSON null stores null. For example, parsing {"RoomID":3} gives roomId 3 and -9999 in
 * every other field. When writing with Gson's default settings, null fields are dropped but -9999
 * fields are written, so NormanCurtainControl(position = 50) emits Position 50 alongside every
 * other key at -9999.
 */
data class NormanCurtainControl(
    @SerializedName("RoomID")
    var roomId: Int? = -9999,
    @SerializedName("GroupID")
    var groupId: Int? = -9999,
    @SerializedName("PeripheralUID")
    var peripheralUID: Int? = -9999,
    @SerializedName("Switch")
    var switch: Int? = -9999,
    @SerializedName("Favorite")
    var favorite: Int? = -9999,
    @SerializedName("Position")
    var position: Int? = -9999,
    @SerializedName("Position1")
    var position1: Int? = -9999,
    @SerializedName("Position2")
    var position2: Int? = -9999,
    @SerializedName("BottomRailPosition")
    var bottomRailPosition: Int? = -9999,
    @SerializedName("MiddleRailPosition")
    var middleRailPosition: Int? = -9999,
    @SerializedName("CleanPairing")
    var cleanPairing: Int? = -9999,
    @SerializedName("SetToScene")
    var setToScene: Int? = -9999,
    @SerializedName("ConfigToScene")
    var configToScene: Int? = -9999,
    @SerializedName("ReportBatteryLevel")
    var reportBatteryLevel: Int? = -9999,
    @SerializedName("StatusRequest")
    var statusRequest: Int? = -9999,
    @SerializedName("CleanRfPairing")
    var cleanRfPairing: Int? = -9999,
    @SerializedName("CleanAllPosition")
    var cleanAllPosition: Int? = -9999,
    @SerializedName("MotorSpeedAdjust")
    var motorSpeedAdjust: Int? = -9999,
    @SerializedName("ReverseMotorDirection")
    var reverseMotorDirection: Int? = -9999,
    @SerializedName("SmartDialSwitch")
    var smartDialSwitch: Int? = -9999,
    @SerializedName("StopSensorSwitch")
    var stopSensorSwitch: Int? = -9999,
    @SerializedName("Calibration")
    var calibration: Int? = -9999,
    @SerializedName("BacklashCompensate")
    var backlashCompensate: Int? = -9999,
    @SerializedName("BottomPositionCompensate")
    var bottomPositionCompensate: Int? = -9999,
    @SerializedName("FineTune")
    var fineTune: Int? = -9999,
    @SerializedName("SetHorizontalPosition")
    var setHorizontalPosition: Int? = -9999,
    @SerializedName("SetMotorToTopLimit")
    var setMotorToTopLimit: Int? = -9999,
    @SerializedName("SetMotorToBottomLimit")
    var setMotorToBottomLimit: Int? = -9999,
    @SerializedName("MotorStop")
    var motorStop: Int? = -9999,
    @SerializedName("MotorFineTuneToUp")
    var motorFineTuneToUp: Int? = -9999,
    @SerializedName("MotorFineTuneToDown")
    var motorFineTuneToDown: Int? = -9999,
    @SerializedName("CleanTopLimit")
    var cleanTopLimit: Int? = -9999,
    @SerializedName("SetTopLimit")
    var setTopLimit: Int? = -9999,
    @SerializedName("CleanBottomLimit")
    var cleanBottomLimit: Int? = -9999,
    @SerializedName("SetBottomLimit")
    var setBottomLimit: Int? = -9999,
    @SerializedName("CleanMiddleLimit")
    var cleanMiddleLimit: Int? = -9999,
    @SerializedName("SetMiddleLimit")
    var setMiddleLimit: Int? = -9999,
    @SerializedName("PairingMode")
    var pairingMode: Int? = -9999,
    @SerializedName("SearchForPeripheral")
    var searchForPeripheral: Int? = -9999,
    @SerializedName("RemoteControllerPair")
    var remoteControllerPair: Int? = -9999,
    @SerializedName("FindTop")
    var findTop: Int? = -9999,
    @SerializedName("RailSpacing")
    var railSpacing: Int? = -9999,
    @SerializedName("RailSpacingDefault")
    var railSpacingDefault: Int? = -9999,
    @SerializedName("RailSpacingIncrease")
    var railSpacingIncrease: Int? = -9999,
    @SerializedName("RailSpacingDecrease")
    var railSpacingDecrease: Int? = -9999
)
