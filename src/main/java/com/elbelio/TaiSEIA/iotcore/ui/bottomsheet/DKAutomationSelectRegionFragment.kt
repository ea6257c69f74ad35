/*
 * Shows the known regions in a bottom sheet and writes the tapped one into the activity-scoped
 * automation view model. Regions come from a ConcurrentHashMap, taken from the demo repository
 * when demo mode is on and otherwise from the SDK's region repository. Row positions come from the
 * map's iteration order, so rows, values and keys line up only while the map is not changed
 * between building the list and the tap. Whenever automationEdit emits, the row whose key equals
 * the stored region's id is marked selected. Create it with newInstance, because show() needs the
 * fragment manager that newInstance sets.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.BottomSheetSelectRegionBinding
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoRegionRepository
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationViewModel
import java.util.concurrent.ConcurrentHashMap

class DKAutomationSelectRegionFragment : BottomSheetDialogFragment() {

    /**
     * Set by newInstance; while it is null, show() does nothing.
     */
    var basePageFragmentManager: FragmentManager? = null

    private var _binding: BottomSheetSelectRegionBinding? = null
    private val binding get() = _binding

    private lateinit var dkAutomationViewModel: DKAutomationViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BottomSheetSelectRegionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the activity, so the chosen region is shared with other
        // fragments of that activity. getCurrentRegionHashMap reads demo mode from this view
        // model, so it must be assigned first.
        dkAutomationViewModel = ViewModelProvider(requireActivity()).get(
            DKAutomationViewModel::class.java)

        val currentRegionHashMap = getCurrentRegionHashMap()

        // A region with a null name is shown as an empty row, so the row positions still match the
        // values.
        val list = currentRegionHashMap.values.map { it.regionName ?: "" }
        binding?.imgCancel?.setOnClickListener {
            dismiss()
        }
        binding?.rvSelectRecyclerView?.setData(list)
        binding?.rvSelectRecyclerView?.setItemClickListener  {
            // it is the tapped row position, used to index the values in the same order again. For
            // example, tapping row 2 stores the third value.
            dkAutomationViewModel.setConditionEditLocationRegion(currentRegionHashMap.values.toList()[it])
            dismiss()
        }
        dkAutomationViewModel.automationEdit.observe(viewLifecycleOwner) { s->

            val region = dkAutomationViewModel.getConditionEditLocationRegion()
            // Keys are walked in the same order as the values, so a key's index is its row
            // position. return@forEachIndexed only skips to the next key, but map keys are unique,
            // so at most one row is selected.
            currentRegionHashMap.keys.toList().forEachIndexed { index, string ->
                if (region?.regionId == string) {
                    binding?.rvSelectRecyclerView?.setCurrentSelectPosition(index)
                    return@forEachIndexed
                }
            }


        }
    }

    fun show() {
        basePageFragmentManager?.let {
            super.show(it, "dialogFragment")
        }
    }

    /**
     * The source is chosen again on each call, but onViewCreated calls it only once.
     */
    private fun getCurrentRegionHashMap(): ConcurrentHashMap<String, DKAWSRegion> =
        if (dkAutomationViewModel.isDemoModeOn()) DemoRegionRepository.currentRegionHashMap
        else IoTCoreSmartHome.getRegionRepository().currentRegionHashMap

    companion object {

        fun newInstance(basePage: BasePage) =
            DKAutomationSelectRegionFragment().apply {
                // The sheet is shown through the page's child fragment manager, not the
                // activity's.
                basePageFragmentManager = basePage.childFragmentManager
            }

    }

}
