/*
 * Gson-mapped holder for CleanStatistic, which defaults to -9999 when no value is supplied.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.statistic

import com.google.gson.annotations.SerializedName

data class StatisticControl(
        @SerializedName("CleanStatistic") var cleanStatistic: Int? = -9999
        )
