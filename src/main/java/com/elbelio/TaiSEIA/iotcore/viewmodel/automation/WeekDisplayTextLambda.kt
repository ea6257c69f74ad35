/*
 * Maps each schedule weekday to its short localized label from the app's string resources. Because
 * it implements (DKScheduleConditions.Days) -> CharSequence, it can be passed anywhere such a
 * function is expected, for example as a joinToString transform.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import android.content.Context
import com.velrobex.www.dkiotsdk.logiclayer.schedule.schedulefactory.DKScheduleConditions
import com.elbelio.TaiSEIA.iotcore.R

internal class WeekDisplayTextLambda(private val context: Context) :
    (DKScheduleConditions.Days) -> CharSequence {
    /**
     * Each call looks its label up again rather than caching it, so the text follows whatever
     * configuration the held context has at that moment.
     */
    override fun invoke(day: DKScheduleConditions.Days): CharSequence = when (day) {
        DKScheduleConditions.Days.Monday -> context.getString(R.string.General_Mon)
        DKScheduleConditions.Days.Tuesday -> context.getString(R.string.General_Tue)
        DKScheduleConditions.Days.Wednesday -> context.getString(R.string.General_Wed)
        DKScheduleConditions.Days.Thursday -> context.getString(R.string.General_Thur)
        DKScheduleConditions.Days.Friday -> context.getString(R.string.General_Fri)
        DKScheduleConditions.Days.Saturday -> context.getString(R.string.General_Sat)
        DKScheduleConditions.Days.Sunday -> context.getString(R.string.General_Sun)
    }
}
