/*
 * Displays the user privacy policy from an HTML file bundled with the app, in the web view of a
 * WebviewBinding. onCreateView inflates and stores the binding, and onViewCreated then enables
 * JavaScript and loads the file.
 */
package com.elbelio.TaiSEIA.iotcore.page.webview

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.WebviewBinding

class WebViewPage: BasePage() {

    private var binding: WebviewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("aaaa", "load")
        binding?.webView
        binding?.webView?.settings?.javaScriptEnabled = true
        // The android_asset path reads from the app's packaged assets, so no network is needed.
        binding?.webView?.loadUrl("file:///android_asset/UserPrivacyPolicy.htm")
    }

}
