/*
 * Shows the repair service web page inside the shared terms-of-use layout, setting the repair
 * service title on the app bar once the view exists.
 */
package com.elbelio.TaiSEIA.iotcore.page.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.SettingTermsUseBinding

class RepairServicePage : BasePage() {
    private var binding: SettingTermsUseBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SettingTermsUseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.webView?.settings?.javaScriptEnabled = true
        // The address is fixed in code, so pointing this page elsewhere means changing this line.
        binding?.webView?.loadUrl("https://www.vendor-site.example/tw/service/maintain")
        binding?.appBar?.setTitle(getString(R.string.Setting_Main_Repair_Service))
    }
}
