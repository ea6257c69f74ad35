/*
 * Bottom sheet that offers a single delete action. newInstance stores the given fragment's child
 * fragment manager, and show displays the sheet on that manager, doing nothing if the manager is
 * null.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.databinding.BottomsheetHostUserSelectActionBinding

class DKHostUserSelectActionFragment : BottomSheetDialogFragment() {

    private var binding: BottomsheetHostUserSelectActionBinding? = null
    /**
     * The caller assigns this. When it is null, tapping delete only closes the sheet.
     */
    var onDeleteClickListener: (() -> Unit)? = null
    var basePageFragmentManager: FragmentManager? = null

    companion object {
        fun newInstance(basePage: Fragment): DKHostUserSelectActionFragment {
            val instance = DKHostUserSelectActionFragment()
            instance.basePageFragmentManager = basePage.childFragmentManager
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BottomsheetHostUserSelectActionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            tvDelete.setOnClickListener {
                // The sheet is dismissed first, and the callback then runs within the same click.
                dismiss()
                onDeleteClickListener?.invoke()
            }
        }
    }
    /**
     * Uses the fixed tag "dialogFragment", the same tag the other sheets here use.
     */
    fun show() {
        basePageFragmentManager?.let {
            super.show(it, "dialogFragment")
        }
    }
}
