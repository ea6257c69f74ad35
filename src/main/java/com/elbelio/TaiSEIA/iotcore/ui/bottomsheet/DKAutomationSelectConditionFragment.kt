/*
 * Bottom sheet where the user picks the kind of condition to add to an automation: environment,
 * device state or location. Each row routes through APPPageRouter to the matching condition page
 * and then dismisses the sheet, while the cancel icon only dismisses it. The location row is shown
 * or hidden once, when the view is created, based on the edit type read for the current activity.
 * The sheet is built with newInstance, which keeps the page's child fragment manager, and is
 * opened with show.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationType
import com.elbelio.TaiSEIA.iotcore.databinding.BottomSheetSelectConditionBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel

internal class DKAutomationSelectConditionFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(basePage: BasePage): DKAutomationSelectConditionFragment {
            val fragment = DKAutomationSelectConditionFragment()
            fragment.basePageFragmentManager = basePage.childFragmentManager

            return fragment
        }
    }

    private var binding: BottomSheetSelectConditionBinding?= null

    var basePageFragmentManager: FragmentManager?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetSelectConditionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Location condition is only offered for IoTCore automations
        binding?.flLocationContainer?.visibility =
            if (AutomationUIViewModel().getAutomationEditType(requireActivity()) == UIAutomationType.IoTCore) {
                View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the row takes no space and cannot receive the
                // click set on it below.
                View.GONE
            }

        binding?.imgCancel?.setOnClickListener {
            dismiss()
        }

        binding?.flEnvironmentContainer?.setOnClickListener {
            // Navigation is requested first and the sheet is dismissed after it. The state and
            // location rows follow the same order.
            APPPageRouter.naviTo(PagePath.AutomationScheduleConditionPeripheral)
            dismiss()
        }

        binding?.flStateContainer?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.AutomationScheduleConditionPowerSwitch)
            dismiss()
        }

        binding?.flLocationContainer?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.AutomationScheduleConditionGPS)
            dismiss()
        }

    }

    fun show(){
        // Without a stored manager the call is skipped and the sheet never appears.
        basePageFragmentManager ?.let { super.show(it, "dialogFragment") }
    }
}
