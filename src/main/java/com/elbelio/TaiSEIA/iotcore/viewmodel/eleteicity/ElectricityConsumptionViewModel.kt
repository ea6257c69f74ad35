/*
 * Computes electricity-usage figures for a screen that switches between week, month and year
 * views: kWh totals, operating hours, per-group percentage shares, bar-chart entries and a label
 * for the selected window. Every figure comes from per-device statistic reports fetched by name
 * from either the demo repositories or the SDK repositories, chosen by isDemoMode. Each figure is
 * sliced by the shared state currentPeriod and currentDateTime. The navigation methods and
 * onTabSelected change that state and re-post the label through currentTime, but figures are only
 * recomputed when a caller asks again. updateElectricityGroupPercentage fills a per-device
 * multiplier map that every power sum applies, defaulting to 1.0, so it has to run for the current
 * window before power figures are read.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity

import android.content.Context
import android.util.Log

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSElectricityGroup
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.aircon.AirConRegistration
import com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic.data.ElectricityStatisticReportData
import com.velrobex.www.dkiotsdk.logiclayer.repository.ElectricityGroupRepository
import com.github.mikephil.charting.data.BarEntry
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoElectricityGroupRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoElectricityStatisticRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.ConcurrentHashMap

import kotlin.math.roundToInt

/**
 * Holds no Context; methods that need strings take one as a parameter, and the only observable
 * state is the currentTime label.
 */
class ElectricityConsumptionViewModel : ViewModel() {

    /**
     * Scales raw power readings to kWh by 0.1: a raw sum of 2345 becomes 234.5.
     */
    private val fwPowerToKwh = 100f / 1000f // 原數據乘上資料數字
    /**
     * Scales raw operation sums by 1/3600 in getOperator, so a raw total of 7200 becomes 2.0.
     */
    private val operationToHour = 1.0 / 3600.0 // 原數據乘上小時
    /**
     * End of the selected window: week figures cover this day and the six before it, while month
     * and year figures cover the calendar month or year that contains it. It is reset to now by
     * onTabSelected and shifted by the move methods.
     */
    private var currentDateTime = LocalDateTime.now()
    /**
     * Lower bound for canMoveDateTimeBackward, fixed when the view model is created rather than at
     * each check.
     */
    private val twoYearsAgo = LocalDateTime.now().minusYears(2)
    /**
     * Number of days summed in the week window and drawn in the week bar chart.
     */
    val SHOW_DATA_PER_WEEK = 7
    val MONTHS_IN_YEAR = 12

    /**
     * Label for the selected window. It is posted with setValue, so updateCurrentTime has to run
     * on the main thread.
     */
    private val _currentTime = MutableLiveData<String>()
    val currentTime: LiveData<String> get() = _currentTime

    /**
     * Chooses the slice used by every getter and by the label; onTabSelected changes it and also
     * resets the date.
     */
    var currentPeriod = Period.WEEK
    /**
     * When true, statistics, groups and devices are read from the demo repositories instead of the
     * SDK ones. The flag is checked on every lookup, so switching it takes effect on the next
     * call.
     */
    var isDemoMode: Boolean = false
    /**
     * Per-device multiplier applied to power readings, keyed by thing name; a device with no entry
     * counts at 1.0. Only updateElectricityGroupPercentage clears and rebuilds it.
     */
    var dkawsPeripheralKwsPercentageMap: ConcurrentHashMap<String, Double> = ConcurrentHashMap()

    /**
     * Cost reported when nothing, or 0, is stored under the cost key.
     */
    val DEFAULT_COST = 4f

    /**
     * Posts the first label, which covers the week ending now because currentPeriod starts at
     * WEEK.
     */
    init {
        updateCurrentTime()
    }

    /**
     * Builds the label from currentPeriod: the week view shows a start-to-end range, while month
     * and year show only currentDateTime.
     */
    private fun updateCurrentTime() {
        val formatter = when (currentPeriod) {
            Period.WEEK -> DateTimeFormatter.ofPattern("yyyy M月 dd")
            Period.MONTH -> DateTimeFormatter.ofPattern("yyyy MM月")
            Period.YEAR -> DateTimeFormatter.ofPattern("yyyy")
        }

        _currentTime.value = when (currentPeriod) { // 週顯示起訖區間，月與年只顯示當前時間
            // The start is one week back plus one day, which is six days earlier and matches the
            // seven days summed by getWeekKws; if the end is the 10th, the label runs from the 4th
            // to the 10th.
            Period.WEEK -> "${currentDateTime.minusWeeks(1).plusDays(1).format(formatter)} - ${
                currentDateTime.format(
                    formatter
                )
            }"
            else -> "${currentDateTime.format(formatter)}"
        }
    }

    /**
     * Returns one device's operating hours for the selected window: the raw operation sum for the
     * period, scaled by operationToHour. No group multiplier is applied, and a missing report
     * gives 0.0.
     */
    fun getOperator(thingName: String): Double {
        val electricityData = getElectricityStatisticReportData(thingName)
        // Each branch sums a one-element list that holds this device's report, which may be null.
        val floatOperationHour = when (currentPeriod) {
            Period.WEEK -> getWeekOperation(listOf(electricityData)).toDouble()
            Period.MONTH -> getMonthOperation(listOf(electricityData)).toDouble()
            Period.YEAR -> getYearOperation(listOf(electricityData)).toDouble()
        }
        return floatOperationHour * operationToHour
    }

    /**
     * Returns one device's kWh for the selected window, rounded to a whole number, with its group
     * multiplier applied inside the period sum. For example, a weekly raw sum of 2345 gives 234.5,
     * which roundToInt turns into 235; an unknown thing name gives 0.
     */
    fun getThingKwh(thingName: String): Int {
        val electricityData = getElectricityStatisticReportData(thingName)
        return when (currentPeriod) {
            Period.WEEK -> {
                val elePower = getWeekKws(listOf(electricityData))
                (elePower * fwPowerToKwh).roundToInt()
            }

            Period.MONTH -> {
                val elePower = getMonthKws(listOf(electricityData))
                (elePower * fwPowerToKwh).roundToInt()
            }

            Period.YEAR -> {
                val elePower = getYearKws(listOf(electricityData))
                (elePower * fwPowerToKwh).roundToInt()
            }
        }
    }

    /**
     * Sums kWh across the listed items. An item with a peripheral is looked up by its info
     * thingName and one with a Modbus device by peripheralUID, so an item carrying both adds two
     * reports and an item with neither adds nothing.
     */
    fun getAllkWh(electricityList: List<UIPeripheralData>): Int {
        val electricityStatisticList = mutableListOf<ElectricityStatisticReportData?>()

        for (data in electricityList) {
            data.dkawsPeripheral?.let {
                val electricityStatisticReportData =
                    getElectricityStatisticReportData(it.info?.thingName)
                electricityStatisticList.add(electricityStatisticReportData)
            }

            data.dkAWSModbusDevice?.let {
                val electricityStatisticReportData =
                    getElectricityStatisticReportData(it.peripheralUID)
                electricityStatisticList.add(electricityStatisticReportData)
            }
        }

        return getTotalPower(electricityStatisticList)
    }

    /**
     * Converts the raw period sum to kWh, rounds it to one decimal, then to a whole number.
     * Rounding twice can differ from rounding once: a raw 1234.6 gives 123.46, which rounds to
     * 123.5 and then to 124 rather than 123.
     */
    private fun getTotalPower(eleDataList: Collection<ElectricityStatisticReportData?>): Int {
        return when (currentPeriod) {
            Period.WEEK -> {
                // 取小數點後第二位數，四捨五入到十分位
                (((getWeekKws(eleDataList) * fwPowerToKwh * 10).roundToInt() / 10f).roundToInt())
            }

            Period.MONTH -> {
                (((getMonthKws(eleDataList) * fwPowerToKwh * 10).roundToInt() / 10f).roundToInt())
            }

            Period.YEAR -> {
                (((getYearKws(eleDataList) * fwPowerToKwh * 10).roundToInt() / 10f).roundToInt())
            }
        }
    }

    /**
     * Returns kWh for the same calendar month one year before currentDateTime, whatever
     * currentPeriod is, for items looked up by PeripheralUtility.getThingName. The result is
     * truncated by toInt, so 234.9 becomes 234, unlike the rounding in getTotalPower.
     */
    fun getLastYearAllKWh(electricityList: List<UIPeripheralData>): Int {
        val electricityStatisticList = mutableListOf<ElectricityStatisticReportData?>()

        for (data in electricityList) {
            val thingName = PeripheralUtility.getThingName(data)
            val electricityStatisticReportData = getElectricityStatisticReportData(thingName)
            electricityStatisticList.add(electricityStatisticReportData)
        }

        return (getMonthKws(electricityStatisticList, true) * fwPowerToKwh).toInt()
    }

    /**
     * Sums all twelve months of every power entry whose year matches currentDateTime, weighting
     * each month by the device's multiplier. Null reports, lists and months add nothing, and two
     * entries for the same year would both be counted.
     */
    private fun getYearKws(totalElectricityData: Collection<ElectricityStatisticReportData?>): Double {
        var floatKwh = 0.0

        for (data in totalElectricityData) {
            data?.power?.let {
                for (powerData in it) {
                    if (powerData.year == currentDateTime.year) {
                        // Looked up by the report's own thingName, so the multiplier follows the
                        // report rather than the caller's key.
                        val percentage = dkawsPeripheralKwsPercentageMap[data.thingName] ?: 1.0
                        floatKwh += (powerData.january?.sum() ?: 0) * percentage
                        floatKwh += (powerData.february?.sum() ?: 0) * percentage
                        floatKwh += (powerData.march?.sum() ?: 0) * percentage
                        floatKwh += (powerData.april?.sum() ?: 0) * percentage
                        floatKwh += (powerData.may?.sum() ?: 0) * percentage
                        floatKwh += (powerData.june?.sum() ?: 0) * percentage
                        floatKwh += (powerData.july?.sum() ?: 0) * percentage
                        floatKwh += (powerData.august?.sum() ?: 0) * percentage
                        floatKwh += (powerData.september?.sum() ?: 0) * percentage
                        floatKwh += (powerData.october?.sum() ?: 0) * percentage
                        floatKwh += (powerData.november?.sum() ?: 0) * percentage
                        floatKwh += (powerData.december?.sum() ?: 0) * percentage
                    }
                }
            }
        }
        return floatKwh
    }

    /**
     * The same year-wide sum as getYearKws, but over the operation lists and with no multiplier;
     * getOperator scales this Int total to hours.
     */
    private fun getYearOperation(totalElectricityData: Collection<ElectricityStatisticReportData?>): Int {
        var kws = 0

        for (data in totalElectricityData) {
            data?.operation?.let {
                for (powerData in it) {
                    if (powerData.year == currentDateTime.year) {
                        kws += (powerData.january?.sum() ?: 0)
                        kws += (powerData.february?.sum() ?: 0)
                        kws += (powerData.march?.sum() ?: 0)
                        kws += (powerData.april?.sum() ?: 0)
                        kws += (powerData.may?.sum() ?: 0)
                        kws += (powerData.june?.sum() ?: 0)
                        kws += (powerData.july?.sum() ?: 0)
                        kws += (powerData.august?.sum() ?: 0)
                        kws += (powerData.september?.sum() ?: 0)
                        kws += (powerData.october?.sum() ?: 0)
                        kws += (powerData.november?.sum() ?: 0)
                        kws += (powerData.december?.sum() ?: 0)
                    }
                }
            }
        }
        return kws
    }

    /**
     * Sums the power readings for the month of currentDateTime, in its year or, when isLastYear is
     * set, in the year before. The whole month array is summed, including days after the current
     * one, and each entry's total is multiplied by the device's multiplier.
     */
    private fun getMonthKws(
        totalElectricityData: Collection<ElectricityStatisticReportData?>,
        isLastYear: Boolean = false
    ): Double {
        var floatKwh = 0.0

        val year = when (isLastYear) {
            // Only the year moves back; the month is still taken from currentDateTime.
            true -> currentDateTime.year - 1
            false -> currentDateTime.year
        }

        for (eleData in totalElectricityData) {
            eleData?.power?.let {
                for (data in it) {
                    if (data.year == year) {
                        val percentage = dkawsPeripheralKwsPercentageMap[eleData.thingName] ?: 1.0
                        // Collected as an Int for each entry, so the multiplier is applied once to
                        // the month total.
                        var intKwh = 0
                        when (currentDateTime.monthValue) {
                            1 -> {
                                data.january?.let {
                                    intKwh += it.sum()
                                }
                            }

                            2 -> {
                                data.february?.let {
                                    intKwh += it.sum()
                                }
                            }

                            3 -> {
                                data.march?.let {
                                    intKwh += it.sum()
                                }
                            }

                            4 -> {
                                data.april?.let {
                                    intKwh += it.sum()
                                }
                            }

                            5 -> {
                                data.may?.let {
                                    intKwh += it.sum()
                                }
                            }

                            6 -> {
                                data.june?.let {
                                    intKwh += it.sum()
                                }
                            }

                            7 -> {
                                data.july?.let {
                                    intKwh += it.sum()
                                }
                            }

                            8 -> {
                                data.august?.let {
                                    intKwh += it.sum()
                                }
                            }

                            9 -> {
                                data.september?.let {
                                    intKwh += it.sum()
                                }
                            }

                            10 -> {
                                data.october?.let {
                                    intKwh += it.sum()
                                }
                            }

                            11 -> {
                                data.november?.let {
                                    intKwh += it.sum()
                                }
                            }

                            12 -> {
                                data.december?.let {
                                    intKwh += it.sum()
                                }
                            }
                        }
                        floatKwh += intKwh * percentage
                    }
                }
            }
        }
        return floatKwh
    }

    /**
     * Operation counterpart of getMonthKws, limited to the current year. It sums the whole array
     * for the selected month and applies no multiplier.
     */
    private fun getMonthOperation(totalElectricityData: Collection<ElectricityStatisticReportData?>): Int {
        var kws = 0

        for (data in totalElectricityData) {
            data?.operation?.let {
                for (powerData in it) {
                    if (powerData.year == currentDateTime.year) {
                        when (currentDateTime.monthValue) {
                            1 -> {
                                powerData.january?.let {
                                    kws += it.sum()
                                }
                            }

                            2 -> {
                                powerData.february?.let {
                                    kws += it.sum()
                                }
                            }

                            3 -> {
                                powerData.march?.let {
                                    kws += it.sum()
                                }
                            }

                            4 -> {
                                powerData.april?.let {
                                    kws += it.sum()
                                }
                            }

                            5 -> {
                                powerData.may?.let {
                                    kws += it.sum()
                                }
                            }

                            6 -> {
                                powerData.june?.let {
                                    kws += it.sum()
                                }
                            }

                            7 -> {
                                powerData.july?.let {
                                    kws += it.sum()
                                }
                            }

                            8 -> {
                                powerData.august?.let {
                                    kws += it.sum()
                                }
                            }

                            9 -> {
                                powerData.september?.let {
                                    kws += it.sum()
                                }
                            }

                            10 -> {
                                powerData.october?.let {
                                    kws += it.sum()
                                }
                            }

                            11 -> {
                                powerData.november?.let {
                                    kws += it.sum()
                                }
                            }

                            12 -> {
                                powerData.december?.let {
                                    kws += it.sum()
                                }
                            }
                        }
                    }
                }
            }
        }
        return kws
    }

    /**
     * Sums seven single days ending at currentDateTime, each read from its own year and month, so
     * a window that crosses a month or year boundary reads the right arrays. If the end is the
     * 3rd, days 3, 2 and 1 come from that month and the other four from the end of the previous
     * month.
     */
    private fun getWeekKws(totalElectricityData: Collection<ElectricityStatisticReportData?>): Double {
        var floatKwh = 0.0

        for (i in 0 until SHOW_DATA_PER_WEEK) {
            // i = 0 is currentDateTime itself and i = 6 is six days before it.
            val time = currentDateTime.minusDays(i.toLong())

            for (data in totalElectricityData) {
                data?.power?.let {
                    for (powerData in it) {
                        if (powerData.year == time.year) {
                            val monthData = when (time.monthValue) {
                                1 -> powerData.january
                                2 -> powerData.february
                                3 -> powerData.march
                                4 -> powerData.april
                                5 -> powerData.may
                                6 -> powerData.june
                                7 -> powerData.july
                                8 -> powerData.august
                                9 -> powerData.september
                                10 -> powerData.october
                                11 -> powerData.november
                                12 -> powerData.december
                                else -> null
                            }

                            // Applied to each day's reading, so the week total is a sum of
                            // weighted days.
                            val percentage = dkawsPeripheralKwsPercentageMap[data.thingName] ?: 1.0

                            // Day n is stored at index n - 1. A month array shorter than the
                            // requested day is skipped instead of being indexed out of range, and
                            // null elements count as 0.
                            monthData?.let { monthSet ->
                                if (monthSet.size > time.dayOfMonth - 1) {
                                    floatKwh += (monthSet[time.dayOfMonth - 1] ?: 0) * percentage
                                }
                            }
                        }
                    }
                }
            }
        }

        return floatKwh
    }

    /**
     * Operation counterpart of getWeekKws over the same seven days, without weighting.
     */
    private fun getWeekOperation(totalElectricityData: Collection<ElectricityStatisticReportData?>): Int {
        var kws = 0

        for (i in 0 until SHOW_DATA_PER_WEEK) {
            val time = currentDateTime.minusDays(i.toLong())

            for (data in totalElectricityData) {
                data?.operation?.let {
                    for (powerData in it) {
                        if (powerData.year == time.year) {
                            val monthData = when (time.monthValue) {
                                1 -> powerData.january
                                2 -> powerData.february
                                3 -> powerData.march
                                4 -> powerData.april
                                5 -> powerData.may
                                6 -> powerData.june
                                7 -> powerData.july
                                8 -> powerData.august
                                9 -> powerData.september
                                10 -> powerData.october
                                11 -> powerData.november
                                12 -> powerData.december
                                else -> null
                            }

                            monthData?.let { monthSet ->
                                if (monthSet.size > time.dayOfMonth - 1) {
                                    kws += (monthSet[time.dayOfMonth - 1] ?: 0)
                                }
                            }
                        }
                    }
                }
            }
        }

        return kws
    }

    /**
     * True when the selected window lies strictly before the current one at the period's
     * granularity. Both times are formatted as yyyyMMdd, yyyyMM or yyyy and compared as integers,
     * which keeps calendar order because the fields are fixed-width with the most significant
     * first.
     */
    fun canMoveDateTimeForward(): Boolean {
        val formatter = when (currentPeriod) {
            Period.WEEK -> DateTimeFormatter.ofPattern("yyyyMMdd")
            Period.MONTH -> DateTimeFormatter.ofPattern("yyyyMM")
            Period.YEAR -> DateTimeFormatter.ofPattern("yyyy")
        }

        val setTimeString = formatter.format(currentDateTime)
        val setTimeValue = setTimeString.toInt()

        val nowTimeString = formatter.format(LocalDateTime.now())
        val nowTimeValue = nowTimeString.toInt()

        val result = setTimeValue - nowTimeValue

        // A difference of 0 means the window already holds today, this month or this year, so
        // moving later is refused; any negative difference allows it.
        return when (result >= 0) {
            true -> false
            false -> true
        }
    }

    /**
     * True when the selected window lies strictly after twoYearsAgo at the period's granularity,
     * compared the same way as canMoveDateTimeForward; an equal value stops further backward
     * moves.
     */
    fun canMoveDateTimeBackward(): Boolean {
        val formatter = when (currentPeriod) {
            Period.WEEK -> DateTimeFormatter.ofPattern("yyyyMMdd")
            Period.MONTH -> DateTimeFormatter.ofPattern("yyyyMM")
            Period.YEAR -> DateTimeFormatter.ofPattern("yyyy")
        }

        val setTimeString = formatter.format(currentDateTime)
        val setTimeValue = setTimeString.toInt()

        val nowTimeString = formatter.format(twoYearsAgo)
        val nowTimeValue = nowTimeString.toInt()

        val result = setTimeValue - nowTimeValue

        return when (result <= 0) {
            true -> false
            false -> true
        }
    }

    /**
     * Moves the window one period later only when allowed, then refreshes the label. java.time
     * clamps to the month end, so moving a month forward from the 31st into a 30-day month lands
     * on the 30th, and later month moves keep the 30th.
     */
    fun moveDateTimeForward() {
        if (canMoveDateTimeForward()) {
            currentDateTime = when (currentPeriod) {
                Period.WEEK -> currentDateTime.plusWeeks(1)
                Period.MONTH -> currentDateTime.plusMonths(1)
                Period.YEAR -> currentDateTime.plusYears(1)
            }
            updateCurrentTime()
        }
    }

    /**
     * Mirror of moveDateTimeForward, bounded by canMoveDateTimeBackward; the same month-end
     * clamping applies.
     */
    fun moveDateTimeBackward() {
        if (canMoveDateTimeBackward()) {
            currentDateTime = when (currentPeriod) {
                Period.WEEK -> currentDateTime.minusWeeks(1)
                Period.MONTH -> currentDateTime.minusMonths(1)
                Period.YEAR -> currentDateTime.minusYears(1)
            }
            updateCurrentTime()
        }
    }

    /**
     * Sets the period from the tab position through Period.fromValue and resets the window to end
     * now, which discards any earlier navigation. dkawsPeripheralKwsPercentageMap is left
     * unchanged.
     */
    fun onTabSelected(position: Int) {
        currentPeriod = Period.fromValue(position)
        currentDateTime = LocalDateTime.now()
        updateCurrentTime()
    }

    /**
     * Returns each group's share of the selected window's kWh, in percent with one decimal,
     * ordered for display. Each listed peripheral's rounded getThingKwh goes to the group whose
     * groupId matches its info groupId, or else to a synthetic other group; items that hold only a
     * Modbus device are not counted.
     */
    fun getGroupPercentage(
        context: Context,
        electricityList: List<UIPeripheralData>,
        groupByRegion: List<DKAWSGroup>
    ): LinkedHashMap<DKAWSGroup, Double> {
        val groupKwhHashMap = HashMap<DKAWSGroup, Double>()
        // Bucket for peripherals with no matching group; it always appears in the result, even at
        // 0.
        val otherGroup = DKAWSGroup().apply {
            groupId = otherGroupId
            groupName = context.getString(R.string.General_Other)
            // When percentages tie, this places it after groups whose sorting strings compare
            // lower.
            sorting = "zzzzzzzzzzzz"
        }
        groupKwhHashMap[otherGroup] = 0.0
        // The keys are copies of the region groups, while the lookups below use the originals from
        // groupByRegion, so the !! reads require each copy to be equal to its original and hash
        // the same way.
        groupByRegion.forEach { group ->
            groupKwhHashMap[group.copy()] = 0.0
        }

        for (data in electricityList) {
            // A groupId that matches no region group goes to the other bucket; a null thingName
            // becomes the text null for the lookup.
            data.dkawsPeripheral?.let { peripheral ->
                val group = groupByRegion.find { it.groupId == peripheral.info?.groupId }
                group?.let { foundGroup ->
                    groupKwhHashMap[foundGroup] =
                        groupKwhHashMap[foundGroup]!! + getThingKwh(peripheral.info?.thingName.toString())
                } ?: run {
                    groupKwhHashMap[otherGroup] =
                        groupKwhHashMap[otherGroup]!! + getThingKwh(peripheral.info?.thingName.toString())
                }
            }
        }

        // Includes the other bucket.
        val totalValue = groupKwhHashMap.values.sum()

        // With a zero total, the values stay at their summed 0.0. Otherwise each value becomes a
        // percentage rounded HALF_UP to one decimal: kWh of 1 and 2 give 33.3 and 66.7. Three
        // equal groups each get 33.3, so the shares can total 99.9 rather than 100.
        if (totalValue != 0.0) {
            for ((key, value) in groupKwhHashMap) {
                val percentage = (value / totalValue) * 100
                groupKwhHashMap[key] = BigDecimal(percentage).setScale(1, RoundingMode.HALF_UP)
                    .toDouble()
            }
        }

        // 按照百分比、sorting和附加字段進行排序後返回 LinkedHashMap
        return groupKwhHashMap.toList()
            .sortedWith(compareByDescending<Pair<DKAWSGroup, Double>> { it.second }
                .thenBy { it.first.sorting }
                .thenBy { it.first.groupName })
            .toMap(LinkedHashMap())
    }

    /**
     * Builds one BarEntry per bar for the selected period, each carrying a BarChartDateData with a
     * full date for the marker and a short x-axis label. Each value is the bar's weighted power
     * sum converted to kWh and rounded to one decimal: a raw sum of 123.45 gives 12.345 kWh and a
     * bar of 12.3.
     */
    fun getBarChartEntryList(
        context: Context,
        electricityList: List<UIPeripheralData>
    ): ArrayList<BarEntry> {
        val values = ArrayList<BarEntry>()
        val sdf = DateTimeFormatter.ofPattern("yyyy年MM月dd日")
        val sdf_year = DateTimeFormatter.ofPattern("yyyy年")

        when (currentPeriod) {
            Period.WEEK -> {
                for (i in 0 until SHOW_DATA_PER_WEEK) {

                    // Bars run from oldest to newest: i = 0 is six days before currentDateTime and
                    // i = 6 is currentDateTime itself, the same seven days as getWeekKws.
                    val time = currentDateTime.minusDays((SHOW_DATA_PER_WEEK - i - 1).toLong())
                    var floatKwh = 0.0
                    for (peripheral in electricityList) {
                        // A one-element list holding the item's report, found by
                        // PeripheralUtility.getThingName; a missing report is null and adds
                        // nothing.
                        for (data in listOf(getElectricityStatisticReportData(PeripheralUtility.getThingName(peripheral)))) {
                            data?.power?.let {
                                for (powerData in it) {
                                    if (powerData.year == time.year) {
                                        val monthData = when (time.monthValue) {
                                            1 -> powerData.january
                                            2 -> powerData.february
                                            3 -> powerData.march
                                            4 -> powerData.april
                                            5 -> powerData.may
                                            6 -> powerData.june
                                            7 -> powerData.july
                                            8 -> powerData.august
                                            9 -> powerData.september
                                            10 -> powerData.october
                                            11 -> powerData.november
                                            12 -> powerData.december
                                            else -> null
                                        }

                                        val percentage = dkawsPeripheralKwsPercentageMap[data.thingName] ?: 1.0

                                        monthData?.let { monthSet ->
                                            if (monthSet.size >= time.dayOfMonth) {
                                                floatKwh += (monthSet[time.dayOfMonth - 1]?: 0) * percentage
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The marker shows the full date, and the axis shows month and day.
                    val data = BarChartDateData().apply {
                        this.markShowDate = sdf.format(time)
                        this.xAxisShowDate = (time.format(
                            DateTimeFormatter.ofPattern("MM/dd")
                        ))
                    }

                    // 四捨五入到小數點後一位
                    val value = ((floatKwh * fwPowerToKwh * 10).roundToInt() / 10f)
                    // x is the bar index, 0 to 6, not a date; the date is kept only in the
                    // attached data.
                    values.add(BarEntry(i.toFloat(), value, (data)))
                }
            }

            Period.MONTH -> {
                // One bar for each calendar day of the month that holds currentDateTime, which is
                // 28 to 31 bars, including days after today.
                val totalDays = YearMonth.from(currentDateTime).lengthOfMonth()

                for (i in 0 until totalDays) {

                    // Counts from the first of the month, so i = 0 is day 1.
                    val time = currentDateTime.with(TemporalAdjusters.firstDayOfMonth())
                        .plusDays(i.toLong())

                    var floatKwh = 0.0
                    for (peripheral in electricityList) {
                        for (data in listOf(getElectricityStatisticReportData(PeripheralUtility.getThingName(peripheral)))) {
                            data?.power?.let {
                                for (powerData in it) {
                                    if (powerData.year == time.year) {
                                        val monthData = when (time.monthValue) {
                                            1 -> powerData.january
                                            2 -> powerData.february
                                            3 -> powerData.march
                                            4 -> powerData.april
                                            5 -> powerData.may
                                            6 -> powerData.june
                                            7 -> powerData.july
                                            8 -> powerData.august
                                            9 -> powerData.september
                                            10 -> powerData.october
                                            11 -> powerData.november
                                            12 -> powerData.december
                                            else -> null
                                        }

                                        val percentage = dkawsPeripheralKwsPercentageMap[data.thingName] ?: 1.0

                                        monthData?.let { monthSet ->
                                            if (monthSet.size >= time.dayOfMonth) {
                                                floatKwh += (monthSet[time.dayOfMonth - 1]?: 0) * percentage
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // 四捨五入到小數點後一位
                    val value = ((floatKwh * fwPowerToKwh * 10).roundToInt() / 10f)
                    val data = BarChartDateData().apply {
                        this.markShowDate = sdf.format(time)
                        // The short label is the day number followed by the localized day suffix.
                        this.xAxisShowDate = (i + 1).toString()+ context.getString(R.string.General_Day)
                    }
                    values.add(BarEntry(i.toFloat(), (value), (data)))
                }
            }

            Period.YEAR -> {
                // Twelve bars, one for each month of currentDateTime's year; i = 0 is January.
                for (i in 0 until MONTHS_IN_YEAR) {
                    var floatKwh = 0.0
                    for (peripheral in electricityList) {
                        for (data in listOf(getElectricityStatisticReportData(PeripheralUtility.getThingName(peripheral)))) {
                            data?.power?.let {
                                for (powerData in it) {
                                    if (powerData.year == currentDateTime.year) {
                                        val monthData = when (i + 1) {
                                            1 -> powerData.january
                                            2 -> powerData.february
                                            3 -> powerData.march
                                            4 -> powerData.april
                                            5 -> powerData.may
                                            6 -> powerData.june
                                            7 -> powerData.july
                                            8 -> powerData.august
                                            9 -> powerData.september
                                            10 -> powerData.october
                                            11 -> powerData.november
                                            12 -> powerData.december
                                            else -> null
                                        }

                                        val percentage = dkawsPeripheralKwsPercentageMap[data.thingName] ?: 1.0

                                        // Adds the whole-month sum weighted by the device's
                                        // multiplier; a missing month adds 0.
                                        floatKwh += (monthData?.sum() ?: 0) * percentage
                                    }
                                }
                            }
                        }
                    }

                    // 四捨五入到小數點後一位
                    val value = ((floatKwh * fwPowerToKwh * 10).roundToInt() / 10f)
                    val data = BarChartDateData().apply {
                        // The marker text is the formatted year followed by the month number and
                        // 月.
                        this.markShowDate = sdf_year.format(currentDateTime) + (i + 1) + "月"
                        this.xAxisShowDate = (i + 1).toString()+ context.getString(R.string.General_Month)
                    }
                    values.add(BarEntry(i.toFloat(), value, (data)))
                }
            }
        }
        return values
    }

    /**
     * Reads the stored cost. Because 0.0f is treated as unset, a stored 0 also reads back as
     * DEFAULT_COST.
     */
    fun getElectricityCost(): Float {
        var electricityCost =
            UIPreferenceUtility.getFloatData("keyElectricityCostPerKws")

        // 第一次使用時需要做預設
        electricityCost = when (electricityCost == 0.0f) {
            true -> {
                DEFAULT_COST
            }

            false -> {
                electricityCost
            }
        }

        return electricityCost
    }

    /**
     * Saves under the key that getElectricityCost reads, then re-posts the currentTime label;
     * LiveData delivers it to active observers even though the text is unchanged.
     */
    fun updateElectricityCost(cost: Float) {
        UIPreferenceUtility.saveData("keyElectricityCostPerKws", cost)
        updateCurrentTime()
    }

    /**
     * Stores DEFAULT_COST explicitly, so afterwards the stored value is 4 rather than unset.
     */
    fun resetElectricityCost() {
        UIPreferenceUtility.saveData("keyElectricityCostPerKws", DEFAULT_COST)
        updateCurrentTime()
    }

    /**
     * True when the effective cost is 4, whether it was stored as 4, stored as 0 or never set.
     */
    val isDefaultElectricityCost: Boolean get() {
        val electricityCost = getElectricityCost()
        return electricityCost == DEFAULT_COST
    }

    /**
     * Rebuilds dkawsPeripheralKwsPercentageMap so that within each electricity group every device
     * gets its weight divided by capacitySum, where the weight is operating hours times a capacity
     * figure. The hours come from getOperator, so the result holds only for the currentPeriod and
     * currentDateTime at the time of the call. A device listed in two groups keeps the value from
     * whichever group is processed last.
     */
    fun updateElectricityGroupPercentage(){
        val groupList =  getCurrentElectricityGroupHashMap().values.toList()
        val groupKwsPercentageMap = HashMap<String, Double>()
        Log.e("cacaaaamm","-----")
        dkawsPeripheralKwsPercentageMap.clear()
        for(group in groupList){
            var capacitySum:Double = 0.0
            // An AirConRegistration weighs hours times the number taken from its model; any other
            // registration weighs hours times 22. Example: an air conditioner with model number 40
            // that ran 2 h weighs 80, and an unregistered device that ran 3 h weighs 66.
            for(device in group.thingNames){
                // 找不到裝置或沒有註冊資料時以 22 計入容量
                var capacity = 22.0 * getOperator(device)
                val peripheral = getAllDeviceHashMap().get(device)
                // A device missing from the device map or without registration adds its hours
                // times 22 to the group total.
                if(peripheral?.registration != null) {
                    if (peripheral.registration is AirConRegistration){
                        val registration = (peripheral.registration as AirConRegistration)
                        val model = ElectricityGroupRepository.extractNumberOrDefault(registration.model.toString())
                        groupKwsPercentageMap.put(device,getOperator(device) * model)
                        capacity = (model * getOperator(device))
                    }else {
                        val model = 22.0
                        groupKwsPercentageMap.put(device,getOperator(device) * model)
                        capacity = (model * getOperator(device))
                    }
                }
                capacitySum += capacity
            }
            // A group whose devices all ran 0 hours adds no entries, so its devices fall back to
            // 1.0 in the power sums. Continuing the example, capacitySum is 146 and the fractions
            // are 80/146 ≈ 0.548 and 66/146 ≈ 0.452, which add up to 1.
            if(capacitySum != 0.0){
                for(device in group.thingNames) {
                    val peripheral = getAllDeviceHashMap().get(device)
                    // Registered devices reuse their stored weight; the others recompute hours
                    // times 22, which matches what was added to capacitySum for them.
                    if (peripheral?.registration != null && groupKwsPercentageMap.get(device) != null ) {
                        dkawsPeripheralKwsPercentageMap.put(device, groupKwsPercentageMap.get(device)!!.toDouble() / capacitySum)
                    } else {
                        dkawsPeripheralKwsPercentageMap.put(device, getOperator(device) * 22 / capacitySum)
                    }
                }
            }
        }
    }

    // other 群組的 Key
    companion object {
        /**
         * groupId given to the synthetic other bucket in getGroupPercentage, so callers can
         * recognize that bucket.
         */
        val otherGroupId: String = "HitachiOtherGroupId"

        /**
         * Palette of eight colors, with otherColor kept separate from it.
         */
        val colorList = listOf(
            Color(0xFF8FE5F8),
            Color(0xFF6DF7C5),
            Color(0xFFFFF68D),
            Color(0xFFFFD06A),
            Color(0xFFFFB19F),
            Color(0xFFFFB1D7),
            Color(0xFFEFB0FF),
            Color(0xFFC4AFFF)
        )

        val otherColor = Color(0xFFC7D4E0)
    }

    /**
     * Returns one thing name's report from the demo or SDK statistic map chosen by isDemoMode. The
     * map is fetched again on every call, so every figure above reads the current contents.
     */
    private fun getElectricityStatisticReportData(thingName: String?): ElectricityStatisticReportData? {
        val allMap = when (isDemoMode) {
            true -> {
                DemoElectricityStatisticRepository.electricityStatistic
            }

            false -> {
                IoTCoreSmartHome.getElectricityStatisticRepository().getElectricityStatistic()
            }
        }
        return allMap[thingName]
    }

    /**
     * Source of the electricity groups and their thingNames for updateElectricityGroupPercentage,
     * switched by isDemoMode.
     */
    private fun getCurrentElectricityGroupHashMap(): ConcurrentHashMap<String, DKAWSElectricityGroup> {
        return when (isDemoMode) {
            true -> {
                DemoElectricityGroupRepository.currentGroupHashMap
            }

            false -> {
                IoTCoreSmartHome.getElectricityGroupRepository().getCurrentGroupHashMap()
            }
        }
    }

    /**
     * Device map keyed by the same thing names as the groups, used to find each device's
     * registration; the demo or SDK source follows isDemoMode.
     */
    private fun getAllDeviceHashMap(): ConcurrentHashMap<String, DKAWSPeripheral> {
        return when (isDemoMode) {
            true -> {
                DemoPeripheralRepository.getAllDeviceHashMap()
            }

            false -> {
                IoTCoreSmartHome.getDKPeripheralRepository().getAllDeviceHashMap()
            }
        }
    }
}
