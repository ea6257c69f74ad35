/*
 * Gathers stateless string helpers for the UI: input checks, time and countdown formatting,
 * firmware and weekday text, and CharSequences that start with an icon span. Most helpers read
 * localized text through the global UIApplication.uiApplication instead of a passed Context, and
 * fall back to "--" or "" when that reference is null. The countdown and schedule builders reuse
 * convertToHourAndMinuteString and the same two-space icon prefix.
 * getFirstAutomationScheduleString calls getConditionDayWithTodayString, which falls through to
 * getConditionDayString when the day is not today.
 */
package com.elbelio.TaiSEIA.iotcore.utility

import android.content.Context
import android.content.pm.PackageManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.Patterns
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.base.span.CenteredImageSpan
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel.ConditionStatus
import java.io.IOException
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import kotlin.text.Charsets

/**
 * Holds no fields, so each result depends only on the arguments, the clock and default zone, and
 * the application's resources.
 */
object StringUtil {

    /**
     * The empty check runs first, and matches() must cover the whole string, so text with a valid
     * address inside it is rejected.
     */
    fun isValidEmail(target: String): Boolean {
        return target.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    fun isValidUrlUsingRegex(urlString: String): Boolean {
        val regex = Regex("^(https?|ftp)://[^\\s/$.?#].[^\\s]*$")
        return regex.matches(urlString)
    }

    /**
     * Both purifier types map to the same label, the hub label is a fixed literal rather than a
     * resource, and any other type yields an empty string.
     */
    fun getPeripheralTypeName(context: Context, deviceType: HitachiDeviceType): String {
        return when (deviceType) {
            HitachiDeviceType.HITACHI_AIRCON -> context.getString(R.string.General_Air_Conditioning)
            HitachiDeviceType.HITACHI_DEHUMIDIFIER -> context.getString(R.string.General_Dehumidifier)
            HitachiDeviceType.HITACHI_HEATEXCHANGER -> context.getString(R.string.General_Heat_Recovery_Ventilator)
            HitachiDeviceType.HITACHI_AQI -> context.getString(R.string.General_Air_Purifier)
            HitachiDeviceType.HITACHI_AQI_SA7591 -> context.getString(R.string.General_Air_Purifier)
            HitachiDeviceType.HITACHI_MODBUS_HUB -> "MODBUS HUB"
            else -> ""
        }
    }

    /**
     * A null versionName and a missing package both give "", so callers cannot tell the two cases
     * apart.
     */
    fun getAppVersionName(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Uses the two-digit month and day, the default-locale short weekday name and the 24-hour
     * clock.
     */
    fun convertTimestamp(timestamp: Long, zoneId: ZoneId = ZoneId.systemDefault()): String {
        val date = Instant.ofEpochMilli(timestamp).atZone(zoneId)
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd E HH:mm")
        val formatted = date.format(formatter)

        return formatted
    }

    /**
     * The pattern "a hh:mm" puts the locale's AM/PM marker first with a zero-padded 12-hour clock,
     * so 14:05 formats as "PM 02:05" in an English locale.
     */
    fun convertTodayTimestamp(timestamp: Long, zoneId: ZoneId = ZoneId.systemDefault()): String {
        val date = Instant.ofEpochMilli(timestamp).atZone(zoneId)
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("a hh:mm")
        val formatted = date.format(formatter)

        return formatted
    }

    /**
     * A null input gives the placeholder "--".
     */
    fun convertToHourAndMinuteString(minute: Int?) : String {
        if (minute == null) {
            return "--"
        }

        // Worked example: for 125, 125 % 60 = 5 pads to "05" and (125 - 5) / 60 = 2, so the result
        // is "2:05". Hours are not capped, so 1500 gives "25:00".
        val disMinutes = String.format("%02d", (minute % 60))
        val disHours = String.format("%d", (minute - (minute % 60)) / 60)

        return "$disHours:$disMinutes"
    }

    /**
     * The builder gets two leading spaces, and the icon span covers only index 0. The second space
     * separates the icon from the text.
     */
    fun getSleepModeString(sleepModeRemainingTime: Int?) : CharSequence {
        val timeValue = convertToHourAndMinuteString(sleepModeRemainingTime)

        // The format gets the h:mm value first and the off label second.
        val sleepModeValue = UIApplication.uiApplication?.getString(R.string.General_Off) ?: ""
        val format = UIApplication.uiApplication?.getString(R.string.General_Countdown_Timer_Value) ?: "剩餘 %s %s"
        val modeText = String.format(format, timeValue, sleepModeValue)
        val spannableStringBuilder = SpannableStringBuilder()

        val drawable = UIApplication.uiApplication?.getDrawable(R.drawable.sleep_mode_icon)
        // The bounds are set to the intrinsic size so the span has a size to draw at.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        spannableStringBuilder.append("  ")
        val imageSpan = CenteredImageSpan(drawable)
        spannableStringBuilder.setSpan(
            imageSpan,
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.append(modeText)

        return spannableStringBuilder
    }

    /**
     * This is the same layout as getSleepModeString, but the span is built before the text and the
     * on label is used.
     */
    fun getScheduleOnString(scheduleOn: Int?) : CharSequence {
        val spannableStringBuilder = SpannableStringBuilder()
        val drawable = UIApplication.uiApplication?.getDrawable(R.drawable.schedule_mode_icon)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        spannableStringBuilder.append("  ")
        val imageSpan = CenteredImageSpan(drawable)
        spannableStringBuilder.setSpan(
            imageSpan,
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val timeValue = convertToHourAndMinuteString(scheduleOn)
        val sleepModeValue = UIApplication.uiApplication?.getString(R.string.General_On) ?: ""
        val format = UIApplication.uiApplication?.getString(R.string.General_Countdown_Timer_Value) ?: "剩餘 %s %s"
        val modeText = String.format(format, timeValue, sleepModeValue)
        spannableStringBuilder.append(modeText)

        return spannableStringBuilder
    }

    /**
     * This matches getScheduleOnString except that the format gets the off label.
     */
    fun getScheduleOffString(scheduleOff: Int?) : CharSequence {
        val spannableStringBuilder = SpannableStringBuilder()
        val drawable = UIApplication.uiApplication?.getDrawable(R.drawable.schedule_mode_icon)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        spannableStringBuilder.append("  ")
        val imageSpan = CenteredImageSpan(drawable)
        spannableStringBuilder.setSpan(
            imageSpan,
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val timeValue = convertToHourAndMinuteString(scheduleOff)
        val sleepModeValue = UIApplication.uiApplication?.getString(R.string.General_Off) ?: ""
        val format = UIApplication.uiApplication?.getString(R.string.General_Countdown_Timer_Value) ?: "剩餘 %s %s"
        val modeText = String.format(format, timeValue, sleepModeValue)
        spannableStringBuilder.append(modeText)

        return spannableStringBuilder
    }

    /**
     * The pair is read as (hour, minute) on a 24-hour clock. Worked example: (0, 7) gives the AM
     * text then "12:07", and (13, 5) gives the PM text then "1:05".
     */
    fun getAutomationScheduleTimeString(localTime: Pair<Int, Int>): String {
        val timeString = StringBuilder()

        val hour = localTime.first
        val minute = localTime.second
        val day = if (hour >= 12) {
            UIApplication.uiApplication?.getString(R.string.General_Scheduled_Time_Value_PM)
        } else {
            UIApplication.uiApplication?.getString(R.string.General_Scheduled_Time_Value_AM)
        }
        timeString.append(day)
        timeString.append(" ")
        // Hours 0 and 12 both map to 12, so midnight shows as AM 12 and noon as PM 12.
        timeString.append(if (hour % 12 == 0) 12 else hour % 12)
        timeString.append(":")
        timeString.append(String.format("%02d",minute))

        return timeString.toString()
    }

    /**
     * Produces the icon, then the day label, then the 12-hour time, then the on or off text.
     */
    fun getFirstAutomationScheduleString(localTime: Pair<Int, Int>, localWeek: Set<DKScheduleConditions.Days>, isOn: Boolean) : CharSequence {
        val spannableStringBuilder = SpannableStringBuilder()
        val drawable = UIApplication.uiApplication?.getDrawable(R.drawable.schedule_mode_icon)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        spannableStringBuilder.append("  ")
        val imageSpan = CenteredImageSpan(drawable)
        spannableStringBuilder.setSpan(
            imageSpan,
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val scheduleTimeString = StringBuilder()

        // Only the first element in the set's iteration order is shown. An empty set makes first()
        // throw NoSuchElementException.
        val ampm = getConditionDayWithTodayString(localWeek.first())
        scheduleTimeString.append(ampm)
        scheduleTimeString.append(" ")

        val hour = localTime.first
        val minute = localTime.second
        val day = if (hour >= 12) {
            UIApplication.uiApplication?.getString(R.string.General_Scheduled_Time_Value_PM)
        } else {
            UIApplication.uiApplication?.getString(R.string.General_Scheduled_Time_Value_AM)
        }
        scheduleTimeString.append(day)
        scheduleTimeString.append(" ")
        scheduleTimeString.append(if (hour % 12 == 0) 12 else hour % 12)
        scheduleTimeString.append(":")
        scheduleTimeString.append(String.format("%02d",minute))

        val poweValue = if (isOn) {
            UIApplication.uiApplication?.getString(R.string.General_On)
        } else {
            UIApplication.uiApplication?.getString(R.string.General_Off)
        }
        // The on or off text follows the minutes directly, because no separator is appended before
        // it.
        scheduleTimeString.append(poweValue)

        spannableStringBuilder.append(scheduleTimeString)

        return spannableStringBuilder
    }

    /**
     * Compares the given day with the device's current day of week in the default time zone.
     */
    fun getConditionDayWithTodayString(day: DKScheduleConditions.Days) : String {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Calendar numbers Sunday as 1 through Saturday as 7. This remaps the value to Monday 1
        // through Sunday 7 before the lookup, so Sunday (1) becomes 7 and Monday (2) becomes 1.
        val todayValue = if (dayOfWeek - 1 == 0) 7 else dayOfWeek - 1

        if (DKScheduleConditions.Days.getDayFromValue(todayValue) == day) {
            return UIApplication.uiApplication?.getString(R.string.General_Today) ?: "--"
        }

        return getConditionDayString(day)
    }

    /**
     * Each named day returns its localized short label, or "--" when the application reference is
     * null. Any other value also gives "--".
     */
    fun getConditionDayString(day: DKScheduleConditions.Days) : String {
        when (day) {
            DKScheduleConditions.Days.Monday -> {
                return UIApplication.uiApplication?.getString(R.string.General_Mon) ?: "--"
            }
            DKScheduleConditions.Days.Tuesday -> {
                return UIApplication.uiApplication?.getString(R.string.General_Tue) ?: "--"
            }
            DKScheduleConditions.Days.Wednesday -> {
                return UIApplication.uiApplication?.getString(R.string.General_Wed) ?: "--"
            }
            DKScheduleConditions.Days.Thursday -> {
                return UIApplication.uiApplication?.getString(R.string.General_Thur) ?: "--"
            }
            DKScheduleConditions.Days.Friday -> {
                return UIApplication.uiApplication?.getString(R.string.General_Fri) ?: "--"
            }
            DKScheduleConditions.Days.Saturday -> {
                return UIApplication.uiApplication?.getString(R.string.General_Sat) ?: "--"
            }
            DKScheduleConditions.Days.Sunday -> {
                return UIApplication.uiApplication?.getString(R.string.General_Sun) ?: "--"
            }
            else -> {
                return "--"
            }
        }
    }

    /**
     * Worked example: "01.02.003" splits into "01", "02" and "003", which parse to 1, 2 and 3,
     * giving "1.2.3". A null input gives "". A segment that is not a decimal integer, including an
     * empty one such as in "1..2", makes toInt throw NumberFormatException.
     */
    fun convertFirmwareString(firmware: String?): String {
        val numbers = firmware?.split(".")

        // Convert string to integer and join them with '.'
        val result = StringBuilder()
        numbers?.forEach { number ->
            result.append(number.toInt().toString()).append(".")
        }

        // Remove the trailing '.'
        if (result.isNotEmpty()) {
            result.deleteCharAt(result.lastIndex)
        }

        return result.toString()
    }

    /**
     * Only the first occurrence of targetText is replaced. The passed SpannableString is changed
     * in place and returned.
     */
    fun replaceStringWithDrawable(context: Context, spannableString: SpannableString, targetText: String, drawableId: Int): SpannableString {
        val startIndex = spannableString.indexOf(targetText)
        if (startIndex != -1) {
            // The span covers the target text's characters, so the image is drawn in place of that
            // text.
            val endIndex = startIndex + targetText.length
            val imageSpan = ImageSpan(context, drawableId)
            spannableString.setSpan(imageSpan, startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * Returns the file's bytes decoded as UTF-8, or null when opening or reading throws
     * IOException.
     */
    fun readJsonFromAssets(context: Context, fileName: String): String? {
        return try {
            val inputStream = context.assets.open(fileName)
            // The buffer is sized from available(), and a single read call fills it.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Each list is read as [hour, minute] and needs at least two elements. Worked example: start
     * [13, 5] and end [14, 0] give the PM text, " 1:05~", then the PM text and " 2:00".
     */
    fun getTimeString(start: List<Int>?, end: List<Int>?) : String {
        val timeString = StringBuilder()

        start?.apply {
            val hour = this[0]
            val minute = this[1]
            val day = if (hour >= 12) {
                UIApplication.uiApplication?.getString(R.string.General_Scheduled_Time_Value_PM)
            } else {
                UIApplication.uiApplication?.getString(R.string.General_Scheduled_Time_Value_AM)
            }

            timeString.append(day)
            timeString.append(" ")
            timeString.append(if (hour % 12 == 0) 12 else hour % 12)
            timeString.append(":")
            timeString.append(String.format("%02d",minute))
            // The "~" separator belongs to the start part, so a null end leaves a trailing "~" and
            // a null start leaves only the end time.
            timeString.append("~")
        }


        end?.apply {
            val hour = this[0]
            val minute = this[1]
            val day = if (hour >= 12) {
                UIApplication.uiApplication?.getString(R.string.General_Scheduled_Time_Value_PM)
            } else {
                UIApplication.uiApplication?.getString(R.string.General_Scheduled_Time_Value_AM)
            }

            timeString.append(day)
            timeString.append(" ")
            timeString.append(if (hour % 12 == 0) 12 else hour % 12)
            timeString.append(":")
            timeString.append(String.format("%02d",minute))
        }

        return timeString.toString()
    }

    /**
     * The all-week flag takes priority over the contents of week.
     */
    fun getWeekString(isAllWeek: Boolean, week: List<Int?>) : String {
        if (isAllWeek) {
            return UIApplication.uiApplication?.getString(R.string.General_All_Days) ?: "--"
        }

        // The weekday label needs exactly five entries that include Monday through Friday. A list
        // with a duplicate, or one that adds a weekend day, falls through to the per-day listing.
        if (week.size == 5) {
            if (week.contains(DKScheduleConditions.Days.Monday.value) &&
                week.contains(DKScheduleConditions.Days.Tuesday.value) &&
                week.contains(DKScheduleConditions.Days.Wednesday.value) &&
                week.contains(DKScheduleConditions.Days.Thursday.value) &&
                week.contains(DKScheduleConditions.Days.Friday.value))
            {
                return UIApplication.uiApplication?.getString(R.string.General_Weekdays) ?: "--"
            }
        }

        // Labels are always listed Monday to Sunday whatever the input order. Values that match no
        // day are ignored, and an empty list gives "".
        val schedule = StringBuilder()

        if (week.contains(DKScheduleConditions.Days.Monday.value)) {
            schedule.append(UIApplication.uiApplication?.getString(R.string.General_Mon))
            schedule.append(" ")
        }

        if (week.contains(DKScheduleConditions.Days.Tuesday.value)) {
            schedule.append(UIApplication.uiApplication?.getString(R.string.General_Tue))
            schedule.append(" ")
        }

        if (week.contains(DKScheduleConditions.Days.Wednesday.value)) {
            schedule.append(UIApplication.uiApplication?.getString(R.string.General_Wed))
            schedule.append(" ")
        }

        if (week.contains(DKScheduleConditions.Days.Thursday.value)) {
            schedule.append(UIApplication.uiApplication?.getString(R.string.General_Thur))
            schedule.append(" ")
        }


        if (week.contains(DKScheduleConditions.Days.Friday.value)) {
            schedule.append(UIApplication.uiApplication?.getString(R.string.General_Fri))
            schedule.append(" ")
        }

        if (week.contains(DKScheduleConditions.Days.Saturday.value)) {
            schedule.append(UIApplication.uiApplication?.getString(R.string.General_Sat))
            schedule.append(" ")
        }

        if (week.contains(DKScheduleConditions.Days.Sunday.value)) {
            schedule.append(UIApplication.uiApplication?.getString(R.string.General_Sun))
            schedule.append(" ")
        }

        // 刪除最後一個空格
        if (schedule.isNotEmpty()) {
            schedule.deleteCharAt(schedule.length - 1)
        }

        return schedule.toString()
    }

    /**
     * The when has no else branch, so every ConditionStatus value must have a branch for this
     * function to compile.
     */
    fun getAutomationConditionStatusTitle(status: ConditionStatus) : String {
        when (status) {
            ConditionStatus.IndoorTemperature -> {
                return UIApplication.uiApplication?.getString(R.string.General_Temperature) ?: "--"
            }
            ConditionStatus.Humidity -> {
                return UIApplication.uiApplication?.getString(R.string.General_Humidity) ?: "--"
            }
            ConditionStatus.PM25 -> {
                return UIApplication.uiApplication?.getString(R.string.General_PM25) ?: "--"
            }
            ConditionStatus.TVOC -> {
                return UIApplication.uiApplication?.getString(R.string.General_TVOC) ?: "--"
            }
            ConditionStatus.CO2 -> {
                return UIApplication.uiApplication?.getString(R.string.General_CO2) ?: "--"
            }
        }
    }

}
