/*
 * Shows one billboard message as a full-screen dialog with a title, a body and an optional link
 * button. Callers build it through newInstance, chain setTitle, setMessage and setLink, and then
 * call show. The setters only store fields, and onViewCreated reads them once, so they must be
 * called before show. The dialog cannot be cancelled by the system, so in this code only the back
 * image closes it.
 */
package com.elbelio.TaiSEIA.iotcore.page.billboardmain

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.BillboardPopWindowBinding
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil

class BillboardDialogFragment : DialogFragment() {
    private var binding: BillboardPopWindowBinding?= null
    private var titleText: String = ""
    private var msgText: String = ""
    private var linkText: String?= null
    var basePageFragmentManager: FragmentManager? = null

    override fun onStart() {
        super.onStart()
        // Sets both width and height to MATCH_PARENT, so the dialog window fills the screen.
        val LayoutParams = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.setLayout(LayoutParams, LayoutParams)
        // Back presses and outside touches no longer dismiss the dialog, so imgBack's listener is
        // the only way out.
        dialog?.setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BillboardPopWindowBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.imgBack?.setOnClickListener {
            dismiss()
        }
        // An empty title or message leaves that view as the layout defines it and shows no text.
        if (titleText.isNotEmpty()) {
            binding?.tvBillboardTitle?.run{
                this.visibility = View.VISIBLE
            }.also {
                binding?.tvBillboardTitle?.text = titleText
            }
        }
        if(msgText.isNotEmpty()){
            binding?.tvMessage?.run{
                this.visibility = View.VISIBLE
            }.also {
                binding?.tvMessage?.text = msgText
            }
        }
        // A null or empty link hides the button, so a tap can only come when a link exists.
        if(!linkText.isNullOrEmpty()) {
            binding?.btnGo?.run {
                this.visibility = View.VISIBLE
            }
            binding?.btnGo?.setOnClickListener {
                // The link is checked on each tap, and a string that fails the regex does nothing.
                if(StringUtil.isValidUrlUsingRegex(linkText?:""))
                {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(linkText)))
                }
            }
        }else {
            binding?.btnGo?.run {
                // INVISIBLE keeps the button's space in the layout, so the content around it does
                // not move.
                this.visibility = View.INVISIBLE
            }
        }
        // Wrapping the string in u tags makes the button label show underlined.
        binding?.btnGo?.text = Html.fromHtml("<u>" + getString(R.string.Notification_Main_Go_To) +"</u>", Html.FROM_HTML_MODE_LEGACY)

    }

    /**
     * Returns this so the setters can be chained before show.
     */
    fun setTitle(txt: String): BillboardDialogFragment {
        titleText = txt
        return this
    }

    fun setMessage(txt: String): BillboardDialogFragment {
        msgText = txt
        return this
    }

    fun setLink(link: String?): BillboardDialogFragment {
        linkText = link
        return this
    }

    /**
     * Does nothing when basePageFragmentManager is null, for example when the instance was built
     * without newInstance.
     */
    fun show() {
        basePageFragmentManager?.run {
            // Inside run, this is the FragmentManager, and super calls DialogFragment.show with
            // that manager and a fixed tag.
            super.show(this, "billboardDialogFragment")
        }
    }

    companion object {
        fun newInstance(basePage: BasePage): BillboardDialogFragment {
            return BillboardDialogFragment().apply {
                // Uses the page's child fragment manager, so the dialog is attached to that page
                // rather than to the activity.
                basePageFragmentManager = basePage.childFragmentManager
            }
        }

        fun newInstance(basePage: Fragment): BillboardDialogFragment {
            return BillboardDialogFragment().apply {
                basePageFragmentManager = basePage.childFragmentManager
            }
        }
    }
}
