/*
 * Shows coupon terms, passed as an HTML string in the launching Intent, in a WebView with
 * JavaScript enabled. Callers start it through open, which builds the Intent from the fragment's
 * context. If the extra is missing, the WebView stays empty.
 */
package com.veldevan.viper.features.coupons

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActionBarActivity

class CouponTermsActivity : AbsActionBarActivity() {

    companion object {
        private const val KEY_TERMS = "KEY_TERMS"

        fun open(fragment: Fragment, terms: String) {
            val intent = Intent(fragment.context, CouponTermsActivity::class.java)
                .putExtra(KEY_TERMS, terms)

            fragment.startActivity(intent)
        }
    }

    override val layoutResId: Int = R.layout.activity_coupon_terms

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.getStringExtra(KEY_TERMS)?.let {
            findViewById<WebView>(R.id.webView).apply {
                settings.javaScriptEnabled = true
                // The base URL and history URL are null, and the string is rendered as UTF-8 HTML.
                loadDataWithBaseURL(
                    null,
                    it,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }
    }
}
