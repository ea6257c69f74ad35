/*
 * A bottom sheet, opened fully expanded, where the user chooses the kind of automation to create:
 * IoT core or ESG. Either newInstance overload records the host's child fragment manager, which
 * show later needs. onCreateView also obtains the activity-scoped UIGlobalDataViewModel. Each
 * choice builds a new AutomationUIViewModel, copies the global demo-mode flag into it, starts a
 * new automation of the chosen type, navigates to the schedule-creation page and dismisses.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationType
import com.elbelio.TaiSEIA.iotcore.databinding.SelectAutomationTypeBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class DKSelectAutomationTypeFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(basePage: BasePage): DKSelectAutomationTypeFragment {
            val fragment = DKSelectAutomationTypeFragment()
            fragment.basePageFragmentManager = basePage.childFragmentManager
            return fragment
        }

        /**
         * Same as the BasePage overload but accepts any Fragment; both attach the sheet to the
         * host's child fragment manager.
         */
        fun newInstance(baseFragment: Fragment): DKSelectAutomationTypeFragment {
            val fragment = DKSelectAutomationTypeFragment()
            fragment.basePageFragmentManager = baseFragment.childFragmentManager
            return fragment
        }
    }

    /**
     * A lateinit property: calling show on an instance not made through newInstance throws
     * UninitializedPropertyAccessException.
     */
    lateinit var basePageFragmentManager: FragmentManager
    private lateinit var binding: SelectAutomationTypeBinding
    private lateinit var uiGlobalDataViewModel : UIGlobalDataViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectAutomationTypeBinding.inflate(inflater, container, false)
        // Scoped to the activity, so this returns the same instance that other
        // ViewModelProvider(requireActivity()) lookups in that activity receive.
        uiGlobalDataViewModel = ViewModelProvider(requireActivity()).get()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The behavior belongs to the sheet's parent container. Setting STATE_EXPANDED opens the
        // sheet at full height instead of its peek height.
        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        binding.imgCancel.setOnClickListener {
            dismiss()
        }

        binding.llIotcore.setOnClickListener {
            // Built with its constructor rather than a ViewModelProvider, so each tap gets a fresh
            // instance. Its demo flag is set before startNewAutomation runs.
            val viewModel = AutomationUIViewModel()
            viewModel.setDemoMode(requireActivity(), uiGlobalDataViewModel.isDemoMode())
            viewModel.startNewAutomation(requireActivity(),UIAutomationType.IoTCore)
            APPPageRouter.naviTo(PagePath.AutomationScheduleCreate)
            dismiss()
        }

        // Same steps as the IoT core row, differing only in passing UIAutomationType.ESG.
        binding.llEsg.setOnClickListener {
            val viewModel = AutomationUIViewModel()
            viewModel.setDemoMode(requireActivity(), uiGlobalDataViewModel.isDemoMode())
            viewModel.startNewAutomation(requireActivity(),UIAutomationType.ESG)
            APPPageRouter.naviTo(PagePath.AutomationScheduleCreate)
            dismiss()
        }
    }

    /**
     * Shown under the tag "dialogFragment", the same tag the other bottom sheets use.
     */
    fun show() {
        super.show(basePageFragmentManager, "dialogFragment")
    }
}
