/*
 * Shows a web page in a WebView built in code, with the address and title taken from intent
 * extras. Callers use the static helpers, which read a page address from the bundled app config,
 * pair it with a title from string resources and start the activity. Back steps through the page
 * history before closing, and the WebView is destroyed along with the activity.
 */
package com.wonder_time.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import unnamed.BundledConfigLoader
import unnamed.StringCipher

/**
 * The app's in-app web page (privacy policy, terms of use): a WebView showing the page whose address
 * the app's config holds (BundledConfigLoader app config, hidden keys).
 */
class WebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        setContentView(webView)
        // The title stays unchanged when no title extra is passed.
        intent.getStringExtra(EXTRA_TITLE)?.let { title = it }
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient makes link clicks load inside this view instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        // An empty address leaves the page blank.
        if (url.isNotEmpty()) webView.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The isInitialized check covers a back press before onCreate has assigned the view.
        if (::webView.isInitialized && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        if (::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        /**
         * A missing config or entry yields an empty address, so the activity then opens blank.
         */
        private fun privacyUrl(context: Context): String =
            BundledConfigLoader.getAppConfig(context)?.optString(StringCipher.decrypt("")).orEmpty()

        private fun termsUrl(context: Context): String =
            BundledConfigLoader.getAppConfig(context)?.optString(StringCipher.decrypt("")).orEmpty()

        private fun open(context: Context, url: String, title: String) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openPrivacyPolicy(context: Context) =
            open(context, privacyUrl(context), context.getString(com.bounty.wall.plus.rush.R.string.start_privacy_policy))

        @JvmStatic
        fun openTermsOfUse(context: Context) =
            open(context, termsUrl(context), context.getString(com.bounty.wall.plus.rush.R.string.start_terms_of_use))

        /**
         * The remaining helpers are aliases that delegate to the two open methods.
         */
        @JvmStatic
        fun openPrivacy(context: Context) = openPrivacyPolicy(context)

        @JvmStatic
        fun openTerms(context: Context) = openTermsOfUse(context)

        @JvmStatic
        fun startPrivacyPolicy(context: Context) = openPrivacyPolicy(context)

        @JvmStatic
        fun startUserAgreement(context: Context) = openTermsOfUse(context)
    }
}
