/*
 * Stateless helpers for epoch timestamps and for moving an hour:minute and a set of weekdays
 * between the device's default time zone and UTC. Each conversion builds a Calendar on today's
 * date, sets only hour and minute, and reads the result through a time zone change, so the outcome
 * uses the offset in force today, including daylight saving. The weekday helpers compare the two
 * yyyyMMdd dates of one instant and shift every day in the set by one when those dates differ.
 */
package com.velrobex.www.dkiotsdk.utility

import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object TimeUtility {

    // Timestamp functions
    fun getCurrentTimestampInSec(): Long {  // milliseconds to seconds
        // Integer division truncates, e.g. 1700000000999 ms gives 1700000000 s.
        return System.currentTimeMillis() / 1000
    }

    fun getCurrentTimestamp(): Long {
        return System.currentTimeMillis()
    }

    // Time convert functions
    fun convertTimeToUTC(hour: Int, minute: Int): Pair<Int, Int> {
        val localCalendar = Calendar.getInstance()
        localCalendar[Calendar.HOUR_OF_DAY] = hour
        localCalendar[Calendar.MINUTE] = minute

        val timeHHmm = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Formatting the local instant in UTC gives the UTC wall time, e.g. 09:30 in UTC+8 prints
        // "01:30" and returns (1, 30), while 03:00 there returns (19, 0) and the change of date is
        // dropped.
        timeHHmm.timeZone = TimeZone.getTimeZone("UTC")

        val timeString = timeHHmm.format(localCalendar.time).toString()
        val hhMM = timeString.split(":").size
        val fixedHour: Int
        val fixedMinute: Int
        if (hhMM > 1) {
            fixedHour = timeString.split(":")[0].toInt()
            fixedMinute = timeString.split(":")[1].toInt()
        } else {
            // Fallback of (0, 0) when the formatted text has no colon to split on.
            fixedHour = 0
            fixedMinute = 0
        }
        return Pair(fixedHour, fixedMinute)
    }

    fun convertUTCToLocalTime(hour: Int, minute: Int): Pair<Int, Int> {
        val utcCalendar = Calendar.getInstance()
        utcCalendar.timeZone = TimeZone.getTimeZone("UTC")
        utcCalendar[Calendar.HOUR_OF_DAY] = hour
        utcCalendar[Calendar.MINUTE] = minute
        // The calendar stays in UTC with today's date and the given hour and minute; adding the
        // default zone's offset at that instant and reading the fields still in UTC yields the
        // local wall time, e.g. 20:00 UTC with an offset of +8 h becomes 04:00.
        utcCalendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(utcCalendar.timeInMillis))

        val hhMM = Pair(utcCalendar.get(Calendar.HOUR_OF_DAY), utcCalendar.get(Calendar.MINUTE))
        return hhMM
    }

    fun convertUTCToLocalWeeks(hour: Int, minute: Int, weeks: List<Int?>?): MutableSet<DKScheduleConditions.Days> {
        val localCalendar = Calendar.getInstance()
        val utcCalendar = Calendar.getInstance()
        localCalendar[Calendar.HOUR_OF_DAY] = hour
        localCalendar[Calendar.MINUTE] = minute
        utcCalendar[Calendar.HOUR_OF_DAY] = hour
        utcCalendar[Calendar.MINUTE] = minute
        // Only utcCalendar is moved by the default zone offset, and both calendars are formatted
        // in the default zone below, so a positive offset that crosses midnight gives a later date
        // and a negative one an earlier date.
        utcCalendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(utcCalendar.timeInMillis))
        val timeMMdd = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val localYYYYmmDD_String = timeMMdd.format(localCalendar.time)
        val localYYYYmmDD = localYYYYmmDD_String.toInt()
        val utcYYYYmmDD_String = timeMMdd.format(utcCalendar.time)
        val utcYYYYmmDD = utcYYYYmmDD_String.toInt()
        // Only the sign is used, because across a month end the difference is not 1, e.g. 20240201
        // - 20240131 = 70.
        val result = utcYYYYmmDD - localYYYYmmDD    // date difference
        val daysSet: MutableSet<DKScheduleConditions.Days> = linkedSetOf<DKScheduleConditions.Days>()
        if (weeks != null) {
            for (day in weeks) {     // add to set
                // Null entries are looked up as -1, any value for which getDayFromValue returns
                // null is skipped, and duplicates collapse in the set, which keeps insertion
                // order.
                val dkDay: DKScheduleConditions.Days? = DKScheduleConditions.Days.getDayFromValue(day ?: -1)
                if (dkDay != null) {
                    daysSet.add(dkDay)
                }
            }
        }

        if (result < 0) {   // UTC time is the next day
            // shift each pointer left (because local date is earlier)
            val tempSet: MutableSet<DKScheduleConditions.Days> = linkedSetOf<DKScheduleConditions.Days>()
            for (day in daysSet) {
                tempSet.add(DKScheduleConditions.Days.shiftLeftOne(day))
            }
            return tempSet
        } else if (result == 0) {   // UTC time is the same day
            return daysSet
        } else if (result > 0) { // UTC time is the previous day
            // shift each pointer right (because local date is later)
            val tempSet: MutableSet<DKScheduleConditions.Days> = linkedSetOf<DKScheduleConditions.Days>()
            for (day in daysSet) {
                tempSet.add(DKScheduleConditions.Days.shiftRightOne(day))
            }
            return tempSet
        }
        return linkedSetOf()
    }

    fun convertWeekToUTC(hour: Int, minute: Int, weekSets: Set<DKScheduleConditions.Days>): Set<DKScheduleConditions.Days> {
        val localCalendar = Calendar.getInstance()
        val utcCalendar = Calendar.getInstance()
        localCalendar[Calendar.HOUR_OF_DAY] = hour
        localCalendar[Calendar.MINUTE] = minute
        utcCalendar[Calendar.HOUR_OF_DAY] = hour
        utcCalendar[Calendar.MINUTE] = minute
        val timeMMddUTC = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        timeMMddUTC.timeZone = TimeZone.getTimeZone("UTC")
        val timeMMddLocal = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // Both calendars hold the same local instant, so localYYYYmmDD_String is that instant's
        // UTC date, utcYYYYmmDD_String is its local date, and result is the UTC date minus the
        // local date.
        val localYYYYmmDD_String = timeMMddUTC.format(localCalendar.time)
        val localYYYYmmDD = localYYYYmmDD_String.toInt()
        val utcYYYYmmDD_String = timeMMddLocal.format(utcCalendar.time)
        val utcYYYYmmDD = utcYYYYmmDD_String.toInt()
        val result = localYYYYmmDD - utcYYYYmmDD // date difference
        // For example, 20:00 in UTC-5 is 01:00 UTC on the next day, so result is positive and each
        // day is passed to shiftRightOne.
        if (result > 0) {    // UTC time is the next day
            val tempSet: MutableSet<DKScheduleConditions.Days> = linkedSetOf<DKScheduleConditions.Days>()
            for (day in weekSets) {
                tempSet.add(DKScheduleConditions.Days.shiftRightOne(day))
            }
            return tempSet
        } else if (result == 0) {   // UTC time is the same day
            // The caller's own set is returned as it is, not a copy.
            return weekSets
        } else if (result < 0) { // UTC time is the previous day
            val tempSet: MutableSet<DKScheduleConditions.Days> = linkedSetOf<DKScheduleConditions.Days>()
            for (day in weekSets) {
                tempSet.add(DKScheduleConditions.Days.shiftLeftOne(day))
            }
            return tempSet
        }

        return weekSets
    }
}
