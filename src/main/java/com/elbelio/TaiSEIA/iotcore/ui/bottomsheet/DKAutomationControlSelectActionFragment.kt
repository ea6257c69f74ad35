/*
 * Bottom sheet that offers edit and delete actions for an automation control. The caller creates
 * it with newInstance, sets either callback and then calls show. A tapped action first dismisses
 * the sheet and then runs its callback, and a callback left null does nothing.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.BottomSheetAutomationControlSelectActionBinding

class DKAutomationControlSelectActionFragment : BottomSheetDialogFragment() {

    var onEditeClickListener : (()->Unit) ?= null
    var onDeleteClickListener : (()->Unit) ?= null

    companion object {
        fun newInstance(basePage: BasePage): DKAutomationControlSelectActionFragment {
            val fragment = DKAutomationControlSelectActionFragment()
            // The page's child fragment manager is kept so that show can attach the sheet to that
            // page without taking arguments.
            fragment.basePageFragmentManager = basePage.childFragmentManager
            return fragment
        }
    }

    private var binding: BottomSheetAutomationControlSelectActionBinding?= null

    var basePageFragmentManager: FragmentManager?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetAutomationControlSelectActionBinding.inflate(inflater, container, false)
        return binding?.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.tvEdit?.setOnClickListener {
            dismiss()
            onEditeClickListener ?.invoke()
        }
        binding?.tvDelete?.setOnClickListener {
            dismiss()
            onDeleteClickListener ?.invoke()
        }
    }

    fun show(){
        // Does nothing if no manager was stored, for example when the fragment was built without
        // newInstance.
        basePageFragmentManager ?.let { super.show(it, "dialogFragment") }
    }
}
