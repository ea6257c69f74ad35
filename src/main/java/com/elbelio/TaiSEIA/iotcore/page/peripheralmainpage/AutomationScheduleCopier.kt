package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIBaseHitachiDeviceModel

/**
 * Copies a schedule entry into the global automation view model's schedules
 */
class AutomationScheduleCopier(
    private val viewModel: GlobalAutomationViewModel
) : (String, UIBaseHitachiDeviceModel.ViewScheduleObject) -> Unit {
    override fun invoke(key: String, value: UIBaseHitachiDeviceModel.ViewScheduleObject) {
        // An existing entry with the same key is overwritten, so the incoming value wins.
        viewModel.allFirstAutomationSchedule[key] = value
    }
}
