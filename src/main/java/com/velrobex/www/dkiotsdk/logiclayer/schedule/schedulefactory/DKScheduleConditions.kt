/*
 * Holds the hour, minute and weekdays a schedule fires on, with helpers that move a day one step
 * around the week and look a day up by its number.
 */
package com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory

class DKScheduleConditions {
    // Int: 0 ~ 23
    var timeHourIn24: Int = 0
    // Int: 0 ~ 59
    var timeMin: Int = 0
    val days: MutableList<Days> = mutableListOf()

    enum class Days(val value: Int) {
        Monday(1),
        Tuesday(2),
        Wednesday(3),
        Thursday(4),
        Friday(5),
        Saturday(6),
        Sunday(7);

        companion object {
            fun shiftLeftOne(day: Days): Days {
                val allValues = Days.values()
                val index = allValues.indexOf(day)
                // Adding the size before the modulo keeps the index non-negative, so Monday (index
                // 0) wraps to Sunday (index 6).
                return allValues[((index - 1) + allValues.size) % allValues.size]
            }

            fun shiftRightOne(day: Days): Days {
                val allValues = Days.values()
                val index = allValues.indexOf(day)
                // Sunday (index 6) wraps to Monday.
                return allValues[(index + 1) % allValues.size]
            }

            fun getDayFromValue(value: Int): Days? {
                for (day in Days.values()) {
                    if (day.value == value) {
                        return day
                    }
                }

                return null
            }
        }
    }
}
