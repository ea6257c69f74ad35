package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalESGAutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIBaseHitachiDeviceModel

/**
 * Copies a schedule entry into the ESG automation view model's schedules
 */
class EsgScheduleCopier(
    private val viewModel: GlobalESGAutomationViewModel
) : (String, UIBaseHitachiDeviceModel.ViewScheduleObject) -> Unit {
    override fun invoke(key: String, value: UIBaseHitachiDeviceModel.ViewScheduleObject) {
        // An existing entry with the same key is overwritten, so the incoming value wins.
        viewModel.allFirstAutomationSchedule[key] = value
    }
}
