package com.dorviro.alycia.activities.web

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorviro.alycia.R

class WebActivityModel(activity: WebActivity) {
    private var firstStart = true

    /**
     * Read-once flag: true on the first read only.
     */
    val isFirstStart: Boolean
        get() {
            val first = firstStart
            firstStart = false
            return first
        }

    /**
     * Loads the "url" extra in the layout's WebView. onLoaded runs when the page has finished
     * loading, onError with the error code and the failing url.
     */
    fun loadUrl(activity: WebActivity, onLoaded: () -> Unit, onError: (errorCode: Int, url: String) -> Unit) {
        val webView = activity.findViewById<WebView>(R.id.web_webview)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                onLoaded()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                onError(error.errorCode, request.url.toString())
            }
        }
        webView.loadUrl(activity.intent.getStringExtra("url") ?: "")
    }
}
