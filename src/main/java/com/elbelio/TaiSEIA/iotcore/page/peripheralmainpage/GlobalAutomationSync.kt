/*
 * When the global automation map changes, copies every ESG schedule into the global automation
 * view model's schedule map. It then gives that merged map to both device adapters on the page.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalESGAutomationViewModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Updates device adapters when global automations change
 */
class GlobalAutomationSync(
    private val esgViewModel: GlobalESGAutomationViewModel,
    private val page: PeripheralMainPage,
    private val automationViewModel: GlobalAutomationViewModel
) : (ConcurrentHashMap<String, DKAWSAutomation>) -> Unit {
    override fun invoke(map: ConcurrentHashMap<String, DKAWSAutomation>) {
        // ESG entries replace global entries that have the same key. The map passed in is not
        // read.
        esgViewModel.allFirstAutomationSchedule.forEach(AutomationScheduleCopier(automationViewModel))
        page.deviceAdapter.allFirstAutomationSchedule = automationViewModel.allFirstAutomationSchedule
        // Only the list adapter is told to redraw. The page-view adapter just receives the new
        // map.
        page.deviceAdapter.notifyDataSetChanged()
        page.devicePageViewAdapter.allFirstAutomationSchedule = automationViewModel.allFirstAutomationSchedule
    }
}
