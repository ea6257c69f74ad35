/*
 * Shows a bottom sheet with rename and delete actions. Each tap dismisses the sheet and then calls
 * the matching optional callback, which the caller sets before show(). newInstance takes any
 * Fragment and uses its child fragment manager.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.databinding.BottomsheetRenameDeleteBinding

class DKGroupSelectActionFragment : BottomSheetDialogFragment() {

    var basePageFragmentManager: FragmentManager? = null

    private var _binding: BottomsheetRenameDeleteBinding? = null
    private val binding get() = _binding
    /**
     * If this is null, tapping rename only closes the sheet.
     */
    var onRenameClickListener : (() -> Unit)? = null
    var onDeleteClickListener : (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BottomsheetRenameDeleteBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.tvRename?.setOnClickListener {
            // dismiss() comes before the callback, so the callback runs while the sheet is already
            // closing.
            dismiss()
            onRenameClickListener?.invoke()

        }
        binding?.tvDelete?.setOnClickListener {
            dismiss()
            onDeleteClickListener?.invoke()

        }

    }

    /**
     * Does nothing unless newInstance or the caller has set basePageFragmentManager.
     */
    fun show() {
        basePageFragmentManager?.let {
            super.show(it, "dialogFragment")
        }
    }

    companion object {

        /**
         * Accepts a plain Fragment, since only childFragmentManager is needed.
         */
        fun newInstance(basePage: Fragment) =
            DKGroupSelectActionFragment().apply {
                basePageFragmentManager = basePage.childFragmentManager
            }

    }

}
