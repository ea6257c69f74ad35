/*
 * Holds one curtain device's registration record as a flat set of mutable properties, which Gson
 * reads from or writes to a JSON object keyed by the capitalized names in each @SerializedName.
 * Every property except FirmwareVersion is a nullable integer, and FirmwareVersion is a nullable
 * string. The class has no logic of its own: callers read and set properties directly, and the
 * data class supplies equality, hashing, toString and copy over every constructor property.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.normancurtain

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use
 * to build an instance. A key missing from the JSON then stays at 0 or an empty string, but a key
 * sent as JSON null sets its property to null, so readers must still handle null.
 */
data class NormanCurtainRegistration(
    @SerializedName("BatteryVoltage") var batteryVoltage: Int? = 0,
    @SerializedName("BottomRailPosition") var bottomRailPosition: Int? = 0,
    @SerializedName("Calibration") var calibration: Int? = 0,
    @SerializedName("CalibrationState") var calibrationState: Int? = 0,
    @SerializedName("CleanAllPosition") var cleanAllPosition: Int? = 0,
    @SerializedName("CleanAllScene") var cleanAllScene: Int? = 0,
    @SerializedName("CleanBottomLimit") var cleanBottomLimit: Int? = 0,
    @SerializedName("CleanMiddleLimit") var cleanMiddleLimit: Int? = 0,
    @SerializedName("CleanRfPairing") var cleanRfPairing: Int? = 0,
    @SerializedName("CleanTopLimit") var cleanTopLimit: Int? = 0,
    @SerializedName("ConfigToScene") var configToScene: Int? = 0,
    @SerializedName("Favorite") var favorite: Int? = 0,
    @SerializedName("FirmwareVersion") var firmwareVersion: String? = "",
    @SerializedName("GroupID") var groupID: Int? = 0,
    @SerializedName("MiddleRailPosition") var middleRailPosition: Int? = 0,
    @SerializedName("ModuleDetail") var moduleDetail: Int? = 0,
    @SerializedName("ModuleType") var moduleType: Int? = 0,
    @SerializedName("MotorFineTuneToDown") var motorFineTuneToDown: Int? = 0,
    @SerializedName("MotorFineTuneToUp") var motorFineTuneToUp: Int? = 0,
    @SerializedName("MotorSpeedAdjust") var motorSpeedAdjust: Int? = 0,
    @SerializedName("MotorStop") var motorStop: Int? = 0,
    @SerializedName("PeripheralUID") var peripheralUID: Int? = 0,
    @SerializedName("ReverseMotorDirection") var reverseMotorDirection: Int? = 0,
    @SerializedName("RoomID") var roomID: Int? = 0,
    @SerializedName("SetBottomLimit") var setBottomLimit: Int? = 0,
    @SerializedName("SetMiddleLimit") var setMiddleLimit: Int? = 0,
    @SerializedName("SetMotorToBottomLimit") var setMotorToBottomLimit: Int? = 0,
    @SerializedName("SetMotorToTopLimit") var setMotorToTopLimit: Int? = 0,
    @SerializedName("SetToScene") var setToScene: Int? = 0,
    @SerializedName("SetTopLimit") var setTopLimit: Int? = 0,
    @SerializedName("SmartDialSwitch") var smartDialSwitch: Int? = 0,
    @SerializedName("SpeedInformation") var speedInformation: Int? = 0,
    @SerializedName("Switch") var switch: Int? = 0,
    @SerializedName("Position1") var position1: Int? = 0,
    @SerializedName("Position2") var position2: Int? = 0
)
