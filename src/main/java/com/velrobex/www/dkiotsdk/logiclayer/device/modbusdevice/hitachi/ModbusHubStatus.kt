/*
 * Holds one status report from a Modbus hub as parsed from JSON. Each property is bound to its
 * JSON key by a Gson SerializedName annotation. The outer class carries hub-level values plus a
 * list of Peripheral entries, each naming one device by slave ID with paired read and write
 * values. No logic runs here, so any checks of range, unit or consistency fall to the code that
 * reads these objects.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor on the JVM. When
 * Gson builds the class through it, keys missing from the JSON keep these defaults, such as an
 * empty peripheral list. A key sent as JSON null still yields null, so readers must handle null
 * for every field.
 */
data class ModbusHubStatus(@SerializedName("DeviceType")
                           val deviceType: Int? = 0,
                           @SerializedName("Error")
                           val error: Int? = 0,
                           @SerializedName("Peripherals")
                           val peripherals: List<Peripheral>? = listOf(),
                           @SerializedName("RequestTimestamp")
                           val requestTimestamp: Long? = 0,
                           @SerializedName("Segment")
                           val segment: Int? = 0,
                           @SerializedName("Timestamp")
                           val timestamp: Long? = 0,
                           @SerializedName("TotalSegment")
                           val totalSegment: Int? = 0) {
    /**
     * The properties from cleanFilterRead onward have no defaults, so this class has no
     * no-argument constructor. Gson then allocates the object without running a constructor, and
     * even the defaulted fields above come out null rather than "" or 0 when their keys are
     * missing. All device values stay raw strings, with no parsing into numbers here.
     */
    data class Peripheral(@SerializedName("FirmwareVersion")
                          val firmwareVersion: String? = "",
                          @SerializedName("PeripheralType")
                          val peripheralType: String? = "",
                          @SerializedName("PeripheralUID")
                          val peripheralUID: String? = "",
                          @SerializedName("SlaveID")
                          val slaveID: Int? = 0,
                          @SerializedName("Timestamp")
                          val timestamp: Long? = 0,
	                      @SerializedName("CleanFilter_Read")
	                      val cleanFilterRead: String?,
		                  @SerializedName("CleanFilter_Write")
	                      val cleanFilterWrite: String?,
		                  @SerializedName("ErrorCode_Read")
	                      val errorCodeRead: String?,
		                  @SerializedName("FanSpeed_Read")
	                      val fanSpeedRead: String?,
		                  @SerializedName("FanSpeed_Write")
	                      val fanSpeedWrite: String?,
		                  @SerializedName("Mode_Read")
	                      val modeRead: String?,
		                  @SerializedName("Mode_Write")
	                      val modeWrite: String?,
		                  @SerializedName("Remote_All_Enable")
	                      val remoteAllEnable: String?,
		                  @SerializedName("Remote_FanSpeed_Enable")
	                      val remoteFanSpeedEnable: String?,
		                  @SerializedName("Remote_Mode_Enable")
	                      val remoteModeEnable: String?,
		                  @SerializedName("Remote_Switch_Enable")
	                      val remoteSwitchEnable: String?,
		                  @SerializedName("Remote_TargetTemperature_Enable")
	                      val remoteTargetTemperatureEnable: String?,
		                  @SerializedName("Remote_WindDirection_Enable")
	                      val remoteWindDirectionEnable: String?,
		                  @SerializedName("State")
	                      val state: String?,
		                  @SerializedName("Switch_Read")
	                      val switchRead: String?,
		                  @SerializedName("Switch_Write")
	                      val switchWrite: String?,
		                  @SerializedName("TargetTemperature_Read")
	                      val targetTemperatureRead: String?,
		                  @SerializedName("TargetTemperature_Write")
	                      val targetTemperatureWrite: String?,
		                  @SerializedName("TemperatureMinUnit_Read")
	                      val temperatureMinUnitRead: String?,
		                  @SerializedName("TemperatureMinUnit_Write")
	                      val temperatureMinUnitWrite: String?,
		                  @SerializedName("WindDirection_Read")
	                      val windDirectionRead: String?,
		                  @SerializedName("WindDirection_Write")
	                      val windDirectionWrite: String?)
}
