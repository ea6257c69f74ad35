package com.velrobex.www.dkiotsdk.logiclayer.data.statusdefine

/**
 * ESGAutomation Equation
 *
 * @property value Automation equation mapping to string value
 */
enum class ESGAutomationEquation(val value: String) {
    Equal("="),
    GreaterThan(">"),
    LessThan("<"),
    LessEqual("<="),
    GreaterEqual(">=");

    companion object {
        /**
         * Matches the exact operator text, so null, padded or unknown strings give null.
         */
        fun fromString(value: String?): ESGAutomationEquation? {
            return values().firstOrNull { it.value == value }
        }
    }
}
