/*
 * Shows a list of fan volume values for a heat exchange automation execution item and lets the
 * user pick one. It fills the shared selector layout from every
 * HeatExchangeExecutionVolumeCategoryValue and highlights the value the activity-scoped
 * AutomationViewModel already stores for FanVolume. Each tap writes the chosen value straight back
 * to that view model, so the cancel button only has to pop the page from the router.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionfanvolumepage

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

class AutomationScheduleExecutionFanVolumePage: BasePage() {

    private var binding: AutomationScheduleExecutionBaseSelectorBinding? = null
    var automationViewModel: AutomationViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AutomationScheduleExecutionBaseSelectorBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the page reads and writes the same instance other pages of
        // that activity use; it must be set before setActionList reads it.
        automationViewModel = ViewModelProvider(requireActivity())[AutomationViewModel::class.java]

        setAppBar()
        setActionList()
    }

    private fun setAppBar() {
        binding?.appBar?.setCancelToBack()
        binding?.appBar?.hideFinishButton()
        binding?.appBar?.setTitle(AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.FanVolume.toString())
        binding?.appBar?.setCancelClickListener {
            goBack()
        }
    }

    private fun setActionList() {
        val list = AutomationExecutionEnumCategory.HeatExchangeExecutionVolumeCategoryValue.values().toList()
        binding?.rvAction?.setData(list.map {
            it.toString()
        })
        // indexOf gives -1 when no FanVolume value is stored yet or the stored value is not in the
        // list.
        binding?.rvAction?.setCurrentSelectPosition(
            list.indexOf(
                automationViewModel?.getExecutionSelectCategoryValueByCategory(AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.FanVolume)
            )
        )
        // The position indexes the same list the labels were mapped from, so list[position] is the
        // enum value behind the tapped label.
        binding?.rvAction?.setItemClickListener { position ->
            automationViewModel?.updateExecutionCategoryValueByCategory(
                AutomationExecutionEnumCategory.HeatExchangeExecutionItemCategory.FanVolume,
                list[position])
        }
    }

    /**
     * Nothing is saved here because every tap has already been written to the view model.
     */
    private fun goBack() {
        APPPageRouter.removePage(PagePath.AutomationScheduleExecutionFanVolume)
    }
}
