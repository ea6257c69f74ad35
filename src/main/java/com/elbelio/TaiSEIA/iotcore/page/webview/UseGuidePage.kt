/*
 * Shows a usage guide in the page's web view. onCreateView inflates and keeps a
 * SettingTermsUseBinding, and onViewCreated, which runs after it, enables JavaScript, loads a PDF
 * through an embedded online document viewer and sets the app bar title.
 */
package com.elbelio.TaiSEIA.iotcore.page.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.SettingTermsUseBinding

class UseGuidePage: BasePage() {

    private var binding: SettingTermsUseBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SettingTermsUseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // JavaScript is turned on before loadUrl so the viewer page's scripts can run from the
        // first load.
        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.loadUrl("https://docs.google.com/gview?embedded=true&url=http://files.example/DeskTop/dl/65MP2285.pdf")
        binding?.appBar?.setTitle(getString(R.string.Setting_Main_Terms_Use))
    }

}
