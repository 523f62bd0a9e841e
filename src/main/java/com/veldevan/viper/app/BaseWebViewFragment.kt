/*
 * Fragment base that loads the subclass's url into the WebView of its layout, with JavaScript
 * enabled, once the view has been created. When url is null, nothing is loaded.
 */
package com.veldevan.viper.app

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.veldevan.viper.R

abstract class BaseWebViewFragment : AbsSlidingPanelFragment() {

    override val mainLayout: Int = R.layout.fragment_base_webview

    override val loaderViewId: Int = R.id.loaderView

    protected abstract val url: String?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        url?.let {
            this.view!!.findViewById<WebView>(R.id.webView).apply {
                this.settings.javaScriptEnabled = true
                loadUrl(it)
            }
        }
    }
}
