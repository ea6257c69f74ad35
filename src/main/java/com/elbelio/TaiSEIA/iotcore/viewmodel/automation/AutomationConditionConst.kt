/*
 * Holds the constants used when building automation conditions: GPS distance options stored as
 * list positions with display wording, comparison operator strings, power on/off values, and
 * threshold levels for PM2.5, TVOC and CO2. getDistanceFromPosition and getPositionFromDistance
 * convert between a position from 0 to 3 and metres, returning null for anything else.
 * GPSDistanceWording lists the same four distances in the same order, so its index matches the
 * position.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication

object AutomationConditionConst {
    val GPSArrive: Int = 0
    /**
     * Shares the value 0 with GPSArrive, so position 0 maps to 1000 metres.
     */
    val GPSDistance1000: Int = GPSArrive
    val GPSDistance1500: Int = 1
    val GPSDistance2000: Int = 2
    val GPSDistance2500: Int = 3
    /**
     * Built once, when the object is first accessed. A null application turns the unit into the
     * text "null", and later language changes are not picked up.
     */
    val GPSDistanceWording: List<String> = listOf(
        String.format("%s %s", "1000", UIApplication.uiApplication?.getString(R.string.General_Meter)),
        String.format("%s %s", "1500", UIApplication.uiApplication?.getString(R.string.General_Meter)),
        String.format("%s %s", "2000", UIApplication.uiApplication?.getString(R.string.General_Meter)),
        String.format("%s %s", "2500", UIApplication.uiApplication?.getString(R.string.General_Meter))
    )

    // 靠近、離開
    val GPSLeave: Int = 1

    // =
    val EQUAL: String = "="

    // >
    val GREATER_THAN: String = ">"

    // <
    val LESS_THAN: String = "<"

    // >=
    val GREATER_THAN_OR_EQUAL: String = ">="

    // <=
    val LESS_THAN_OR_EQUAL: String = "<="

    // 建立自動化時選擇 PowerOn / PowerOff
    val powerOn: String = "1"
    val powerOff: String = "0"

    val PM25Normal: Int = 35
    val PM25Light: Int = 53
    val PM25Middle: Int = 70
    val PM25Heavy: Int = 100

    val TVOCVeryGood: Int = 220
    val TVOCGood: Int = 660
    val TVOCNormal: Int = 2200
    val TVOCBad: Int = 3000

    val CO2Good: Int = 1100
    /**
     * CO2Normal is 1100 + 1400 = 2500, and CO2Bad is 2500 + 2500 = 5000.
     */
    val CO2Normal: Int = CO2Good + 1400
    val CO2Bad: Int = CO2Normal + 2500
    val CO2UnHealthy: Int = 9999

    /**
     * For example, 2 returns 2000, while null or 4 returns null.
     */
    fun getDistanceFromPosition(yourVariableName: Int?): Int? {
        if (yourVariableName == GPSDistance1000) {
            return 1000
        } else if (yourVariableName == GPSDistance1500) {
            return 1500
        } else if (yourVariableName == GPSDistance2000) {
            return 2000
        } else if (yourVariableName == GPSDistance2500) {
            return 2500
        } else {
            return null
        }
    }

    fun getPositionFromDistance(yourVariableName: Int?): Int? {
        if (yourVariableName == 1000) {
            return GPSDistance1000
        } else if (yourVariableName == 1500) {
            return GPSDistance1500
        } else if (yourVariableName == 2000) {
            return GPSDistance2000
        } else if (yourVariableName == 2500) {
            return GPSDistance2500
        } else {
            return null
        }
    }
}
