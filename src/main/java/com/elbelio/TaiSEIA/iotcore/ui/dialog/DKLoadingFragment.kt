/*
 * Shows a full-width dialog that the back key cannot close, with optional title, message and icon.
 * A caller gets an instance from newInstance with a BasePage, whose child fragment manager is
 * stored for showing later. The caller chains setTitle and setMessage, then calls showSuccess or
 * showAlert: each picks the icon and shows the dialog. The stored values are copied into the views
 * once, in onViewCreated, so every setter must run before the dialog is shown.
 */
package com.elbelio.TaiSEIA.iotcore.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AlertDialogBinding

class DKLoadingFragment : DialogFragment() {
    private var binding: AlertDialogBinding? = null
    private var titleText: String? = null
    private var msgText: String? = null
    private var iconRes: Int? = null
    /**
     * Set by newInstance. While it is null, show() does nothing and no dialog appears.
     */
    var basePageFragmentManager: FragmentManager? = null

    companion object {
        fun newInstance(basePage: BasePage): DKLoadingFragment {
            val fragment = DKLoadingFragment()
            fragment.basePageFragmentManager = basePage.childFragmentManager
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the size is set here: the width spans the parent
        // and the height fits the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.run {
            // Stops the back key from dismissing the dialog, which leaves the cancel icon bound in
            // onViewCreated as the visible way to close it.
            setCancelable(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = AlertDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.imgCancel?.setOnClickListener { dialog?.dismiss() }
        // Each view is made VISIBLE only when its value was set. With a null value, the view keeps
        // whatever visibility the layout gives it.
        val title = titleText
        if (title != null) {
            binding?.tvTitle?.visibility = View.VISIBLE
            binding?.tvTitle?.text = title
        }
        val msg = msgText
        if (msg != null) {
            binding?.tvMsg?.visibility = View.VISIBLE
            binding?.tvMsg?.text = msg
        }
        val icon = iconRes
        if (icon != null) {
            binding?.imgIcon?.visibility = View.VISIBLE
            binding?.imgIcon?.setImageResource(icon)
        }
    }

    fun setTitle(txt: String): DKLoadingFragment {
        titleText = txt
        return this
    }

    fun setMessage(txt: String): DKLoadingFragment {
        msgText = txt
        return this
    }


    /**
     * The icon must be set before show(), because onViewCreated reads iconRes when the view is
     * built.
     */
    fun showSuccess() {
        iconRes = R.drawable.icon_dialog_success
        show()
    }

    fun showAlert() {
        iconRes = R.drawable.icon_dialog_notice
        show()
    }

    /**
     * Shows with the fixed tag "dialogFragment" through the child fragment manager given to
     * newInstance.
     */
    private fun show() {
        basePageFragmentManager?.let {
            super.show(it, "dialogFragment")
        }
    }
}
