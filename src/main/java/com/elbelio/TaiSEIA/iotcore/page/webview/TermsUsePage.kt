/*
 * Shows a privacy PDF by loading an embedded document viewer page into the web view, passing the
 * PDF's address as the viewer's url query parameter, because a web view does not render PDF files
 * by itself.
 */
package com.elbelio.TaiSEIA.iotcore.page.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.SettingTermsUseBinding

class TermsUsePage : BasePage() {
    private var binding: SettingTermsUseBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SettingTermsUseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the viewer address and the PDF address inside it are fixed, so changing the
        // document means editing this string.
        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.loadUrl("https://docs.google.com/gview?embedded=true&url=https://km.vendor-portal.example/DeskTop/dl/PRIVACY_1.pdf")
        binding?.appBar?.setTitle(getString(R.string.Setting_Main_Terms_Use))
    }
}
