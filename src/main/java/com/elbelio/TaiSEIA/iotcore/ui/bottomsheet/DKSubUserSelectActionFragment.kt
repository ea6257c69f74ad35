/*
 * Presents a bottom sheet with a single delete action. A caller builds it through newInstance from
 * a host fragment, assigns onDeleteClickListener and then calls show(), which attaches the sheet
 * to that host's child fragment manager.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.databinding.BottomsheetSubUserSelectActionBinding

class DKSubUserSelectActionFragment : BottomSheetDialogFragment() {
    private var binding: BottomsheetSubUserSelectActionBinding? = null
    /**
     * Only newInstance sets this; while it is null, show() does nothing.
     */
    var basePageFragmentManager: FragmentManager? = null
    var onDeleteClickListener: (() -> Unit)? = null

    companion object {
        fun newInstance(basePage: Fragment): DKSubUserSelectActionFragment {
            val fragment = DKSubUserSelectActionFragment()
            fragment.basePageFragmentManager = basePage.childFragmentManager
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomsheetSubUserSelectActionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet is dismissed before the callback runs, so it closes even when
        // onDeleteClickListener is null.
        binding?.tvDelete?.setOnClickListener {
            dismiss()
            onDeleteClickListener?.invoke()
        }
    }


    fun show() {
        this.basePageFragmentManager?.also {
            // Uses the fixed tag "dialogFragment", the same tag the other sheets and dialogs here
            // pass.
            super.show(it, "dialogFragment")
        }
    }

}
