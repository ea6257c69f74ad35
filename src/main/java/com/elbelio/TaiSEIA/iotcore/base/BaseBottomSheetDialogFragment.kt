/*
 * Opens every bottom sheet dialog built on this base fully expanded by reaching into the dialog's
 * sheet view each time the fragment starts.
 */
package com.elbelio.TaiSEIA.iotcore.base

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun onStart() {
        super.onStart()
        val bottomSheet =
            (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // Nothing happens if the dialog is not a BottomSheetDialog or the sheet view is missing.
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            // 強制滿版，避免半彈窗
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
