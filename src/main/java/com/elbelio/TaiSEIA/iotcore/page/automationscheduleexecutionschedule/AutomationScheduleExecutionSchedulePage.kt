/*
 * Fragment page that inflates its layout through view binding, gets the AutomationViewModel from
 * the hosting activity and sets up the app bar. In the app bar, cancel acts as back and closes
 * this page through the router. The finish button is hidden, so cancel is the only app bar action
 * this page sets up.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationscheduleexecutionschedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionScheduleBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationViewModel

class AutomationScheduleExecutionSchedulePage : BasePage() {

    /**
     * Filled in onViewCreated and stays null until then.
     */
    var automationViewModel: AutomationViewModel? = null
    private var binding: AutomationScheduleExecutionScheduleBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AutomationScheduleExecutionScheduleBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var activity = requireActivity()
        // Scoping the provider to the activity rather than the fragment shares one
        // AutomationViewModel instance with other pages hosted by the same activity.
        automationViewModel = ViewModelProvider(activity)[AutomationViewModel::class.java]

        setAppBar()
        setActionList()
    }

    private fun setAppBar() {
        binding?.apply {
            this.appBar.setCancelToBack()
            this.appBar.hideFinishButton()
            this.appBar.setCancelClickListener {
                // Cancel removes this page from the router by its PagePath.
                APPPageRouter.removePage(PagePath.AutomationScheduleExecutionSchedule)
            }
        }
    }

    private fun setActionList() {
    }
}
