package com.velrobex.www.dkiotsdk.logiclayer.data.statusdefine

/**
 * ESGAutomationType
 *
 * @property type Type id to automation type
 */
enum class ESGAutomationType(val type: Int) {
    SCHEDULE(1),
    SCHEDULE_ONE_SHOT(2),
    SMARTLINK(3);

    companion object {
        /**
         * Unknown type ids return null instead of throwing, so callers must check.
         */
        fun fromType(type: Int): ESGAutomationType? {
            return values().firstOrNull { it.type == type}
        }
    }
}
