/*
 * Shows a bottom sheet with two sorting choices, device type and group. Tapping either row passes
 * its sortType integer (0 or 1) to onSortingTypeClickListener and then dismisses. Call
 * setCurrentSelectType before the view is created, because onViewCreated reads currentSelected
 * only once to highlight the matching row.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.elbelio.TaiSEIA.iotcore.base.BaseBottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.BottomSheetFilterTypeBinding

class DKFilterTypeFragment : BaseBottomSheetDialogFragment() {

    var basePageFragmentManager: FragmentManager? = null
    /**
     * Receives SortingType.sortType: 0 for device type, 1 for group.
     */
    var onSortingTypeClickListener : ((Int) -> Unit)? = null
    var isLandscape = false

    private var _binding: BottomSheetFilterTypeBinding? = null
    private val binding get() = _binding
    /**
     * Stays null unless setCurrentSelectType is called, and then neither row is highlighted.
     */
    private var currentSelected: SortingType? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BottomSheetFilterTypeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.tvType?.setOnClickListener {
            // The callback runs before dismiss. If no listener is set, a tap only closes the
            // sheet.
            onSortingTypeClickListener?.invoke(SortingType.DeviceType.sortType)
            dismiss()
        }
        binding?.tvGroup?.setOnClickListener {
            onSortingTypeClickListener?.invoke(SortingType.Group.sortType)
            dismiss()
        }

        // This runs only once per view, so calling setCurrentSelectType after the view exists does
        // not change the highlight.
        when (currentSelected) {

            SortingType.DeviceType -> binding?.tvType?.isTextSelected = true
            SortingType.Group -> binding?.tvGroup?.isTextSelected = true
            else -> { }
        }
    }

    fun show() {
        basePageFragmentManager?.let {
            super.show(it, "dialogFragment")
        }
    }

    fun setCurrentSelectType(type: Int): DKFilterTypeFragment {
        // Any value other than 0 maps to Group. For example, 1 and 5 both select Group.
        currentSelected = if (SortingType.DeviceType.sortType == type) SortingType.DeviceType
        else SortingType.Group
        // Returns the fragment so the call can be chained with show().
        return this@DKFilterTypeFragment
    }

    companion object {

        fun newInstance(basePage: BasePage) =
            DKFilterTypeFragment().apply {
                basePageFragmentManager = basePage.childFragmentManager
            }

    }

    enum class SortingType(val sortType: Int) {
        DeviceType(0), Group(1),
    }

}
