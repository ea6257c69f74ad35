/*
 * Shows the privacy policy page from the app's bundled assets in a full-screen bottom sheet that
 * closes through its back image. newInstance records the host page's child fragment manager, and
 * show() attaches the sheet there; while that manager is null, nothing is shown. onCreateView
 * inflates the web view layout. onCreateDialog sets up the sheet behaviour and loads the page once
 * the dialog appears. onStart stretches the window and stops back press or outside touch from
 * cancelling the sheet.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.WebviewBinding

class DKTermOfPrivacySheetFragment : BottomSheetDialogFragment() {
    private var binding: WebviewBinding? = null
    var basePageFragmentManager: FragmentManager? = null

    companion object {
        fun newInstance(basePage: BasePage): DKTermOfPrivacySheetFragment {
            val fragment = DKTermOfPrivacySheetFragment()
            fragment.basePageFragmentManager = basePage.childFragmentManager
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun show() {
        this.basePageFragmentManager?.also {
            super.show(it, "dialogFragment")
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Setup waits for the show listener because onCreateDialog runs before onCreateView, so
        // the binding is still null here. By the time the dialog shows, the sheet container is
        // also in the dialog's view tree.
        bottomSheetDialog.setOnShowListener { dialog ->

            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // If the container is missing, nothing is configured: the back image gets no listener
            // and no page loads.
            if (bottomSheet != null) {
                // Show fully expanded and keep the sheet from being dragged away
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // With dragging off and cancelling disabled in onStart, the back image is the only
                // way this class offers to close the sheet.
                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                binding?.imgBack?.setOnClickListener {
                    dismiss()
                }

                // JavaScript is enabled before loadUrl so scripts in the bundled HTML page can
                // run.
                binding?.webView?.settings?.javaScriptEnabled = true
                binding?.webView?.loadUrl("file:///android_asset/UserPrivacyPolicy.htm")
            }
        }
        return bottomSheetDialog
    }

    override fun onStart() {
        super.onStart()
        // MATCH_PARENT on both axes makes the window fill the screen, matching the expanded sheet.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.setCancelable(false)
    }
}
