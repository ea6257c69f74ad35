/*
 * Maps integer codes to named outcomes, from Success at 0 through PairingTimeout at 9, with a
 * lookup from code back to entry.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt

enum class HubApplicationErrorType(val value: Int) {
    Success(0),
    RegistrationFail(1),
    ControlFail(2),
    GetAllStatusFail(3),
    AggregatedDataFail(4),
    NotificationFail(5),
    ConditionInvalid(6),
    ClearPairingFail(7),
    PairingFail(8),
    PairingTimeout(9),
    ;

    companion object {
        /**
         * This is a linear search over all ten entries, and it returns null for any code with no
         * match, such as 10 or -1.
         */
        fun fromValue(value: Int): HubApplicationErrorType? = values().find { it.value == value }
    }
}
