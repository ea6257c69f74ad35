/*
 * Shows the warranty service web page, reusing the same terms-of-use layout binding as the usage
 * guide. onCreateView inflates and stores the binding, then onViewCreated enables JavaScript,
 * loads the remote page and sets the app bar title.
 */
package com.elbelio.TaiSEIA.iotcore.page.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.SettingTermsUseBinding

class WarrantyManagerPage: BasePage() {

    private var binding: SettingTermsUseBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment adds the returned root to the container
        // itself.
        binding = SettingTermsUseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.loadUrl("https://warranty.example/tw/service/guarantee")
        binding?.appBar?.setTitle(getString(R.string.Setting_Main_Warranty_Manager))
    }

}
