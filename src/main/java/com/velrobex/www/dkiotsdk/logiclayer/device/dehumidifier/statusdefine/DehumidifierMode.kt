/*
 * Pairs each dehumidifier mode with an integer code, and finds a raw code's constant by scanning
 * every entry in declaration order.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.statusdefine

enum class DehumidifierMode(val value: Int) {
    AUTO(0),
    CUSTOM_HUMIDITY (1),
    Continuous (2),
    FAST_DRY (3),
    AIR_PURIFICATION (4),
    ANTI_MOLD_AND_DUST (5),
    AirSupply (6),
    HumanComfort (7),
    LOW_HUMIDITY_DRY (8),
    POWER_SAVING (9),
    /**
     * Code 10 is not used, so fromValue(10) returns null.
     */
    VARIABLE_FREQUENCY_AND_HIGH_PERFORMANCE(11),
    QUIET_AND_GOOD_SLEEP (12),
    DRY_SHOES_AND_WARM_CLOTHES (13),
    SOFT_TOUCH_AND_FRONT_AIRFLOW(14);

    companion object {
        fun fromValue(value: Int?): DehumidifierMode? {
            for (userRole in values()) {
                if (value != null && userRole.value == value) {
                    return userRole
                }
            }
            // A null input never matches, so it also returns null here.
            return null
        }
    }
}
