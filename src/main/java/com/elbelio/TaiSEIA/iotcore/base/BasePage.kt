/*
 * Base fragment for pages: once its view exists it hides the soft keyboard, makes a tap on the
 * root view dismiss the keyboard and drop focus, paints a fixed background, and shows alert
 * dialogs through its child fragment manager.
 */
package com.elbelio.TaiSEIA.iotcore.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment

open class BasePage : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard()
        initView()
    }

    private fun initView() {
        view?.setOnClickListener {
            hideKeyboard()
            view?.clearFocus()
        }
        view?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.login_bg))
    }

    open fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            (activity?.currentFocus ?: View(activity)).windowToken,
            0
        )
    }

    fun showDKAlertDialog(dialog: DKAlertDialogFragment) {
        // Tagged with the concrete subclass name, so each page type uses its own tag.
        dialog.show(childFragmentManager, this::class.java.simpleName)
    }

    fun showDemoModeAlertDialog() {
        // The confirm action passed below is empty, so the page runs none of its own code on
        // confirm.
        DKAlertDialogFragment.newInstance(this@BasePage)
            .setTitle(getString(R.string.Demo_Alert_Title))
            .setMessage(getString(R.string.Demo_Alert_Message))
            .setConfirmButton {}
            .showAlert()
    }
}
