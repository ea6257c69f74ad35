/*
 * A bottom sheet of "add" actions for a home page: pair a device, create a group, an automation,
 * an ESG automation, a one-shot control, invite a member or create a region. Each row routes
 * through APPPageRouter to its page and then dismisses the sheet. Device pairing and member
 * invites are blocked in demo mode and show the host page's demo alert instead. Row visibility
 * depends on the current user being host and on whether a Modbus device exists. Create it with
 * newInstance, which stores the page's child FragmentManager that show() uses.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationType
import com.elbelio.TaiSEIA.iotcore.databinding.BottomSheetSelectHomeAddActionBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.pair.PairViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralViewModel

class DKHomeSelectAddActionFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and always read through safe calls.
     */
    private var binding: BottomSheetSelectHomeAddActionBinding? = null
    /**
     * Activity-scoped, so it is the same instance other fragments of this activity get; demo mode
     * is read from it at click time, not cached.
     */
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = BottomSheetSelectHomeAddActionBinding.inflate(inflater, container, false)
        uiGlobalDataViewModel =
            ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java)
        val userViewModel =
            ViewModelProvider(requireActivity()).get(GlobalCurrentUserViewModel::class.java)
        // Only the home host may invite members
        userViewModel.dkUserLiveData.observe(viewLifecycleOwner) {
            // isHost is a nullable Boolean, so both null and false hide the member row.
            binding?.llMemeber?.visibility = if (it.isHost == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment's view sits directly in the dialog's bottom-sheet container, whose layout
        // params carry the BottomSheetBehavior that from() looks up.
        val bottomSheet = (view.parent as View)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // open the sheet fully expanded
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Built directly rather than through ViewModelProvider, so each view creation gets a fresh
        // instance.
        var peripheralViewModel = UIPeripheralViewModel(requireActivity())
        // The same Modbus check drives two things: with a Modbus device the ESG row shows and the
        // automation row uses the general automation title; without one the ESG row is gone and
        // the row reads as the add-automation action.
        binding?.llEsg?.visibility =
            if (peripheralViewModel.hasModbusDevice()) View.VISIBLE else View.GONE
        binding?.tvAutomation?.text = getString(
            if (peripheralViewModel.hasModbusDevice()) R.string.General_Automation_IoTCore
            else R.string.Peripheral_Main_Action_Add_Automation
        )
        binding?.imgCancel?.setOnClickListener {
            dismiss()
        }
        binding?.llDevice?.setOnClickListener {
            // The demo check comes first, so in demo mode the pairing data is not created and
            // nothing navigates.
            if (uiGlobalDataViewModel.isDemoMode()) {
                showDemoModeAlertDialog()
                return@setOnClickListener
            }
            val pairViewModel =
                ViewModelProvider(requireActivity()).get(PairViewModel::class.java)
            // The pairing data is created on the activity-scoped PairViewModel before navigating
            // to the guide.
            pairViewModel.createData()
            APPPageRouter.naviTo(PagePath.PairPeripheralGuide)
            dismiss()
        }
        binding?.llGroup?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.GroupCreatePage)
            dismiss()
        }
        binding?.llAutomation?.setOnClickListener {
            // A new AutomationUIViewModel per tap; the demo flag is passed before the automation
            // is started with the IoTCore type.
            val automationUIViewModel = AutomationUIViewModel()
            automationUIViewModel.setDemoMode(requireActivity(), uiGlobalDataViewModel.isDemoMode())
            automationUIViewModel.startNewAutomation(requireActivity(), UIAutomationType.IoTCore)
            APPPageRouter.naviTo(PagePath.AutomationScheduleCreate)
            dismiss()
        }
        // Same sequence as the automation row, differing only in the ESG automation type.
        binding?.llEsg?.setOnClickListener {
            val automationUIViewModel = AutomationUIViewModel()
            automationUIViewModel.setDemoMode(requireActivity(), uiGlobalDataViewModel.isDemoMode())
            automationUIViewModel.startNewAutomation(requireActivity(), UIAutomationType.ESG)
            APPPageRouter.naviTo(PagePath.AutomationScheduleCreate)
            dismiss()
        }
        // One-shot, group and region creation have no demo-mode check.
        binding?.llOneShot?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.AutomationControlCreate)
            dismiss()
        }
        // This row is visible only to the host, and it is still blocked in demo mode.
        binding?.llMemeber?.setOnClickListener {
            if (uiGlobalDataViewModel.isDemoMode()) {
                showDemoModeAlertDialog()
                return@setOnClickListener
            }
            APPPageRouter.naviTo(PagePath.UserInviteEmail)
            dismiss()
        }
        binding?.llRegion?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.RegionCreate)
            dismiss()
        }
    }

    private fun showDemoModeAlertDialog() {
        // The sheet is shown on the page's child FragmentManager, so the page is its parent, also
        // when the sheet is recreated.
        (parentFragment as BasePage).showDemoModeAlertDialog()
    }

    /**
     * Set only by newInstance; while it is null, show() does nothing.
     */
    var basePageFragmentManager: FragmentManager? = null

    /**
     * Shows the sheet on the page's child FragmentManager under the tag "dialogFragment".
     */
    fun show() {
        basePageFragmentManager?.let {
            show(it, "dialogFragment")
        }
    }

    companion object {
        fun newInstance(basePage: BasePage): DKHomeSelectAddActionFragment {
            val dialogFragment = DKHomeSelectAddActionFragment()
            dialogFragment.basePageFragmentManager = basePage.childFragmentManager
            return dialogFragment
        }
    }
}
