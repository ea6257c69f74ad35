/*
 * Builds the list of automations that run without a schedule, drawing on two activity-scoped
 * global view models: one holding IoTCore automations and one holding ESG automations.
 * getAllAutomation filters each source on its own and sorts it by name. It then hands both lists
 * to convertToUIAutomationDataList, which wraps each automation in a UIAutomationData tagged with
 * its type.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationData
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationType
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalESGAutomationViewModel

class UIAutomationViewModel(val activity: FragmentActivity) {
    /**
     * ViewModelProvider scoped to the activity gives the same instance to every caller that uses
     * that activity, so these reads see automation state shared across the activity.
     */
    private val globalAutomationViewModel =
        ViewModelProvider(activity)[GlobalAutomationViewModel::class.java]
    private val globalESGAutomationViewModel = ViewModelProvider(activity)[GlobalESGAutomationViewModel::class.java]

    /**
     * isDemoMode is used only to build the DKAutomationUIViewModel whose isCleanSwitch flag
     * decides whether an IoTCore automation is dropped.
     */
    fun getAllAutomation(isDemoMode:Boolean): List<UIAutomationData> {
        val schedulerAutomationList = globalAutomationViewModel.getAllAutomation().values.toList()
            .filter {
                it.condition.schedule == null
            }.filter {
                it.condition.type != "NONE"
            }.filter {
                // A DKAutomationUIViewModel is built for each remaining automation only to read
                // isCleanSwitch, and automations with that flag set are excluded.
                !DKAutomationUIViewModel(it,isDemoMode).isCleanSwitch
            }.sortedBy {
                it.automationName
            }

        val schedulerESGAutomationList =
            globalESGAutomationViewModel.getAllESGAutomation().values.toList()
                .filter {
                    // Because of the safe calls, an automation whose conditions are null also
                    // passes this filter, since both checks then compare null with null.
                    it.conditions?.schedule == null &&
                            it.conditions?.scheduleOneShot == null
                }.sortedBy {
                    it.automationName
                }

        return convertToUIAutomationDataList(schedulerAutomationList, schedulerESGAutomationList)
    }

    private fun convertToUIAutomationDataList(
        schedulerAutomationDataList: List<DKAWSAutomation>,
        schedulerESGAutomationDataList: List<DKAWSESGAutomation>
    ): List<UIAutomationData> {
        // IoTCore entries are all added before ESG entries, so the result is not sorted by name as
        // a whole: IoTCore "B" and ESG "A" come out as B, A. An entry whose automationID is null
        // is skipped without notice.
        return mutableListOf<UIAutomationData>().apply {
            schedulerAutomationDataList.forEach { automation ->
                automation.automationID?.let {
                    this.add(
                        UIAutomationData(
                            automation = automation.copy(),
                            esgAutomation = null,
                            automationType = UIAutomationType.IoTCore,
                            automationID = it
                        )
                    )
                }
            }
            schedulerESGAutomationDataList.forEach { automation ->
                automation.automationID?.let {
                    this.add(
                        UIAutomationData(
                            automation = null,
                            esgAutomation = automation.copy(),
                            automationType = UIAutomationType.ESG,
                            automationID = it
                        )
                    )
                }
            }
        }.toList()
    }
}
