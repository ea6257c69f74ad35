package com.velrobex.www.dkiotsdk.logiclayer.device.normancurtain

import com.google.gson.annotations.SerializedName

/**
 * Norman Curtain Status.
 *
 * @property position                                       TargetPosition
 * @property position1                                      TargetPosition1
 * @property position2                                      TargetPosition2
 * @property batteryVoltage                                 BatteryVoltage
 * @property bottomRailPosition                             TargetBottomRailPosition
 * @property calibrationState                               CalibrationState
 * @property firmwareVersion                                FirmwareVersion
 * @property rfFirmwareVersion                              RfFirmwareVersion
 * @property groupID                                        GroupID
 * @property middleRailPosition                             TargetMiddleRailPosition
 * @property moduleDetail                                   ModuleDetail
 * @property moduleType                                     ModuleType
 * @property peripheralUID                                  PeripheralUID
 * @property roomID                                         RoomID
 * @property speedInformation                               SpeedInformation
 * @property timestamp                                      Timestamp
 */
data class NormanCurtainStatus
(
        @SerializedName("TargetPosition")
        var position: Int? = 0,
        @SerializedName("TargetPosition1")
        var position1: Int? = 0,
        @SerializedName("TargetPosition2")
        var position2: Int? = 0,
        @SerializedName("BatteryVoltage")
        var batteryVoltage: Int? = 0,
        @SerializedName("TargetBottomRailPosition")
        var bottomRailPosition: Int? = 0,
        @SerializedName("CalibrationState")
        var calibrationState: Int? = 0,
        @SerializedName("FirmwareVersion")
        var firmwareVersion: String? = "",
        @SerializedName("RfFirmwareVersion")
        var rfFirmwareVersion: String? = "",
        @SerializedName("GroupID")
        var groupID: Int? = 0,
        @SerializedName("TargetMiddleRailPosition")
        var middleRailPosition: Int? = 0,
        @SerializedName("ModuleDetail")
        var moduleDetail: Int? = 0,
        @SerializedName("ModuleType")
        var moduleType: Int? = 0,
        @SerializedName("PeripheralUID")
        var peripheralUID: Int? = 0,
        @SerializedName("RoomID")
        var roomID: Int? = 0,
        @SerializedName("SpeedInformation")
        var speedInformation: Int? = 0,
        @SerializedName("Timestamp")
        var timestamp: Long? = 0
)
