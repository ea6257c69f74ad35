/*
 * Bottom sheet that lets the user pick an icon for a one-shot automation control from a
 * five-column grid. The icon list comes from OneShotIconUtil. The current choice is read from, and
 * written back to, the automationData held by an activity-scoped OneShotControlViewModel, so
 * anything else in the same activity that uses that view model sees the change. A pick updates
 * that data in place and then calls notifyDataChanged. The sheet is forced fully open when it
 * shows.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.BottomsheetAutomationControlSelectIconBinding
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKIconSelectorAdapter
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.OneShotIconUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.oneshotcontrol.OneShotControlViewModel

internal class DKAutomationSelectOneShotIconFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(basePage: BasePage): DKAutomationSelectOneShotIconFragment {
            val fragment = DKAutomationSelectOneShotIconFragment()
            fragment.basePageFragmentManager = basePage.childFragmentManager
            return fragment
        }
    }

    private var binding: BottomsheetAutomationControlSelectIconBinding?= null
    var basePageFragmentManager: FragmentManager?= null
    /**
     * Assigned in onViewCreated, so it stays null until the view exists.
     */
    var oneShotControlViewModel: OneShotControlViewModel?= null
    private val iconAdapter = DKIconSelectorAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomsheetAutomationControlSelectIconBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this returns the same instance that other components of that
        // activity get, not a fresh one.
        oneShotControlViewModel = ViewModelProvider(requireActivity()).get(OneShotControlViewModel::class.java)

        binding?.imgCancel?.setOnClickListener {
            dismiss()
        }

        iconAdapter.iconIdsList = OneShotIconUtil.getIconMap().toMutableList()
        // Preselects the icon stored in the current automation data. When the view model, its data
        // or its value is missing, 0 is passed instead.
        iconAdapter.setSelectItemPositionByIconRes(oneShotControlViewModel?.automationData?.value?.selectIcon ?: 0)

        binding?.rvIcon?.adapter = iconAdapter

        // Five icons per row, scrolling downward. For example, 12 icons give rows of 5, 5 and 2.
        val layoutManager = GridLayoutManager(context, 5).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding?.rvIcon?.layoutManager = layoutManager

        // The icon is written into the existing data object rather than posted as a new value, so
        // notifyDataChanged is what tells observers to refresh. If the data value is null, the
        // write is skipped but the notify still runs.
        iconAdapter.onIconSelectedListener = { selectIcon ->
            oneShotControlViewModel?.automationData?.value?.selectIcon = selectIcon
            oneShotControlViewModel?.notifyDataChanged()
        }

        val dialog = dialog
        // The bottom sheet view only exists once the dialog shows, so it is looked up in this
        // listener and switched to the expanded state instead of its default collapsed height.
        dialog?.setOnShowListener {
            val bottomSheet = this.dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED // 自適應高度
            }
        }

    }

    fun show(){
        // Skipped when no manager was stored.
        basePageFragmentManager ?.let { super.show(it, "dialogFragment") }
    }
}
