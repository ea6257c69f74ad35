/*
 * Groups compile-time constants: five control key strings and the integer ControlNonValue. The
 * compiler inlines each one wherever it is used.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt

object MQTTDefine {
    const val ControlTimestampKey = "Timestamp"

    const val ControlTaskIDKey = "TaskID"

    const val ControlCommandKey = "Command"

    const val ControlConditionKey = "Condition"

    const val ControlPeripheralListKey = "PeripheralList"

    const val ControlNonValue = -9999
}
