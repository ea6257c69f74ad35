/*
 * A bottom sheet offering three actions (setting, history and find), each forwarded to an optional
 * callback the caller assigns. The caller gets an instance from newInstance, which records the
 * host fragment's child fragment manager, and then calls show. Each row handler requests dismissal
 * first and only then invokes its callback, which is the reverse of the mode-selection sheet's
 * order.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.databinding.BottomsheetPeripheralActionBinding

class DKPeripheralSelectActionFragment : BottomSheetDialogFragment() {

    var basePageFragmentManager: FragmentManager? = null
    /**
     * Nullable, so the listener wiring below uses safe calls and skips any row whose binding is
     * absent.
     */
    private var binding: BottomsheetPeripheralActionBinding? = null

    var onSettingClickListener: (() -> Unit)? = null
    var onHistoryClickListener: (() -> Unit)? = null
    var onFindClickListener: (() -> Unit)? = null

    companion object {
        fun newInstance(basePage: Fragment): DKPeripheralSelectActionFragment {
            val fragment = DKPeripheralSelectActionFragment()
            fragment.basePageFragmentManager = basePage.childFragmentManager
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomsheetPeripheralActionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If onSettingClickListener is null, tapping only closes the sheet.
        binding?.tvSetting?.setOnClickListener {
            dismiss()
            onSettingClickListener?.let { it() }
        }

        binding?.tvHistory?.setOnClickListener {
            dismiss()
            onHistoryClickListener?.let { it() }
        }

        binding?.tvFind?.setOnClickListener {
            dismiss()
            onFindClickListener?.let { it() }
        }
    }

    /**
     * Does nothing when no manager was stored; otherwise shows under the tag "dialogFragment".
     */
    fun show() {
        basePageFragmentManager?.let {
            super.show(it, "dialogFragment")
        }
    }

}
