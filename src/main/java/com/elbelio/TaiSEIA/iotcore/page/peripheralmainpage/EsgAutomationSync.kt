/*
 * When an ESG automation arrives, copies the global automation schedules into the ESG view model's
 * schedule map. It then gives that merged map to both device adapters on the page.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalESGAutomationViewModel

/**
 * Updates device adapters when ESG automations change
 */
class EsgAutomationSync(
    private val automationViewModel: GlobalAutomationViewModel,
    private val page: PeripheralMainPage,
    private val esgViewModel: GlobalESGAutomationViewModel
) : (DKAWSESGAutomation) -> Unit {
    override fun invoke(automation: DKAWSESGAutomation) {
        // The incoming automation is not read. Global entries replace any ESG entries that have
        // the same key.
        automationViewModel.allFirstAutomationSchedule.forEach(EsgScheduleCopier(esgViewModel))
        // Both adapters get a reference to the view model's map, not a copy, so later edits to it
        // show up in them.
        page.deviceAdapter.allFirstAutomationSchedule = esgViewModel.allFirstAutomationSchedule
        page.deviceAdapter.notifyDataSetChanged()
        page.devicePageViewAdapter.allFirstAutomationSchedule = esgViewModel.allFirstAutomationSchedule
    }
}
