/*
 * Shows the air-change options for a ventilation automation step as a selectable list and writes
 * the user's choice into the shared AutomationViewModel. onCreateView inflates the binding, and
 * onViewCreated then gets the view model before building the app bar and the list, because the
 * list reads the current value from the view model. Each click stores the value at the clicked
 * position for the AirExchange category, and cancel removes this page from the router.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionventilation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionBaseSelectorBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationExecutionEnumCategory
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationViewModel

class AutomationScheduleExecutionVentilationPage : BasePage() {

    private var binding: AutomationScheduleExecutionBaseSelectorBinding? = null
    var automationViewModel: AutomationViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AutomationScheduleExecutionBaseSelectorBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The instance is scoped to the activity, so other pages that get it the same way share
        // the same execution state.
        automationViewModel = ViewModelProvider(requireActivity()).get(AutomationViewModel::class.java)

        setAppBar()
        setActionList()
    }

    private fun setAppBar() {
        binding?.appBar?.hideFinishButton()
        binding?.appBar?.setCancelToBack()
        binding?.appBar?.setTitle(AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.AirExchange.toString())
        binding?.appBar?.setCancelClickListener {
            // Removes only this page's path, so the router returns to the page beneath it.
            APPPageRouter.removePage(PagePath.AutomationScheduleExecutionVentilation)
        }
    }

    private fun setActionList() {
        // The list keeps the enum's declaration order, so a list position maps directly to an enum
        // value and to its row in the view.
        val list = AutomationExecutionEnumCategory.HeatExchangeExecutionAirChangeCategoryValue.values().toList()
        binding?.rvAction?.setData(list.map { it.toString() })
        // indexOf gives -1 when the view model is null, has no value for AirExchange, or holds a
        // value not in this list.
        binding?.rvAction?.setCurrentSelectPosition(list.indexOf(automationViewModel?.getExecutionSelectCategoryValueByCategory(AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.AirExchange)))
        // p indexes the same list the rows were built from, so it picks the value shown on the
        // clicked row.
        binding?.rvAction?.setItemClickListener { p ->
            automationViewModel?.updateExecutionCategoryValueByCategory(
                AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.AirExchange,
                list[p]
            )
        }
    }

}
