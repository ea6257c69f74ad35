/*
 * Builds and shows a configurable alert dialog. Callers get it from newInstance with a host page,
 * chain setTitle, setMessage and the button setters, then call show() or one of the show variants
 * that pick an icon. The setters only record values in fields; onViewCreated reads them later to
 * reveal and fill the matching views, so they must all be called before showing. Each button click
 * runs its callback and then dismisses. onStart makes the window full width and not cancellable.
 */
package com.elbelio.TaiSEIA.iotcore.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AlertDialogBinding
import io.flutter.embedding.android.FlutterFragment

class DKAlertDialogFragment : DialogFragment() {
    /**
     * This is null when newInstance got a null FlutterFragment; show() then does nothing.
     */
    var basePageFragmentManager: FragmentManager? = null
    private var binding: AlertDialogBinding? = null
    private var titleText: String? = null
    private var msgText: String? = null
    /**
     * Only the show variants set this; while it is null, onViewCreated leaves the icon and
     * viewNoIconMargin as laid out.
     */
    private var iconRes: Int? = null
    private var confirmButtonText: String? = null
    private var deleteButtonText: String? = null
    /**
     * Only the matching button setters set these flags to true, and nothing here sets them back to
     * false.
     */
    private var isShowConfirmButton = false
    private var isShowCancelButton = false
    private var isShowDeleteButton = false
    private var onConfirmButtonClick: (() -> Unit)? = null
    private var onCancelButtonClick: (() -> Unit)? = null
    private var onDeleteButtonClick: (() -> Unit)? = null

    companion object {
        fun newInstance(basePage: BasePage): DKAlertDialogFragment {
            val fragment = DKAlertDialogFragment()
            fragment.basePageFragmentManager = basePage.childFragmentManager
            return fragment
        }

        fun newInstance(basePage: Fragment): DKAlertDialogFragment {
            val fragment = DKAlertDialogFragment()
            fragment.basePageFragmentManager = basePage.childFragmentManager
            return fragment
        }

        /**
         * Accepts a nullable host, so the manager may stay null.
         */
        fun newInstance(basePage: FlutterFragment?): DKAlertDialogFragment {
            val fragment = DKAlertDialogFragment()
            fragment.basePageFragmentManager = basePage?.childFragmentManager
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Back press and outside touch are ignored, so within this class only the close icon or a
        // button closes the dialog.
        dialog?.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        binding = AlertDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon only dismisses and runs no callback.
        binding?.imgCancel?.setOnClickListener {
            dialog?.dismiss()
        }

        if (titleText != null) {
            binding?.tvTitle?.visibility = View.VISIBLE
            binding?.tvTitle?.text = titleText
        }

        if (msgText != null) {
            binding?.tvMsg?.visibility = View.VISIBLE
            binding?.tvMsg?.text = msgText
        }
        if (iconRes != null) {
            // Once an icon is shown, the spacer that stands in for a missing icon is removed.
            binding?.viewNoIconMargin?.visibility = View.GONE
            binding?.imgIcon?.visibility = View.VISIBLE
            // iconRes was checked above, so the notice fallback only satisfies the nullable type.
            binding?.imgIcon?.setImageResource(iconRes ?: R.drawable.icon_dialog_notice)

        }

        // A confirm button replaces the close icon
        if (isShowConfirmButton) {
            binding?.btnConfirm?.setOnClickListener {
                // The callback runs before dismiss, while the dialog is still attached.
                onConfirmButtonClick?.invoke()
                dismiss()
            }
            if (confirmButtonText != null) {
                // A null confirmButtonText keeps the button's layout text.
                binding?.btnConfirm?.text = confirmButtonText!!
            }
            binding?.btnConfirm?.visibility = View.VISIBLE
            binding?.imgCancel?.visibility = View.GONE
        }

        if (isShowCancelButton) {
            binding?.btnCancel?.setOnClickListener {
                onCancelButtonClick?.invoke()
                dismiss()
            }
            binding?.btnCancel?.visibility = View.VISIBLE
        }
        if (isShowDeleteButton) {
            binding?.btnDelete?.setOnClickListener {
                onDeleteButtonClick?.invoke()
                dismiss()
            }
            if (deleteButtonText != null) {
                binding?.btnDelete?.text = deleteButtonText!!
            }
            binding?.btnDelete?.visibility = View.VISIBLE
        }
    }

    fun setTitle(txt: String): DKAlertDialogFragment {
        this.titleText = txt
        return this
    }

    fun setMessage(txt: String): DKAlertDialogFragment {
        this.msgText = txt
        return this
    }

    /**
     * Each variant sets iconRes before show(), so onViewCreated, which runs after show, finds it
     * set; for example, showError() renders icon_dialog_error.
     */
    fun showSuccess() {
        iconRes = R.drawable.icon_dialog_success
        show()
    }

    fun showAlert() {
        iconRes = R.drawable.icon_dialog_notice
        show()
    }

    fun showError() {
        iconRes = R.drawable.icon_dialog_error
        show()
    }

    fun showAlarm() {
        iconRes = R.drawable.icon_dialog_alarm
        show()
    }

    /**
     * Both parameters are optional: setConfirmButton() alone shows the button with its layout text
     * and a click that only dismisses.
     */
    fun setConfirmButton(
        confirmButtonText: String? = null, onConfirmButtonClick: (() -> Unit)? = null
    ): DKAlertDialogFragment {
        this.confirmButtonText = confirmButtonText
        this.isShowConfirmButton = true
        this.onConfirmButtonClick = onConfirmButtonClick
        return this

    }

    fun setDeleteButton(
        deleteButtonText: String? = null,
        onDeleteButtonClick: (() -> Unit)? = null
    ): DKAlertDialogFragment {
        // As with confirm, a null text leaves the layout label in place.
        this.deleteButtonText = deleteButtonText
        this.isShowDeleteButton = true
        this.onDeleteButtonClick = onDeleteButtonClick
        return this
    }

    /**
     * The cancel button has no text parameter, so it always keeps its layout label.
     */
    fun setCancelButton(onCancelButtonClick: (() -> Unit)? = null): DKAlertDialogFragment {

        this.isShowCancelButton = true
        this.onCancelButtonClick = onCancelButtonClick
        return this
    }

    /**
     * Adds the dialog under the tag "dialogFragment". onCreateView and onViewCreated then apply
     * the stored settings.
     */
    fun show() {
        this.basePageFragmentManager?.also {
            super.show(it, "dialogFragment")
        }
    }
}
