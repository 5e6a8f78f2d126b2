/*
 * Tests the options screen's link rows and the web page they open. The rows test clicks each row
 * and checks that it starts WebActivity with the expected url extra. The web test builds
 * WebActivity directly so it controls window focus. It calls the captured WebViewClient by hand to
 * check when the page loads, when the filter and progress bar are hidden, and which load errors
 * toast and close the page.
 */
package com.dorviro.alycia.activities

import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.dorviro.alycia.R
import com.dorviro.alycia.TestHost
import com.dorviro.alycia.activities.options.OptionsActivity
import com.dorviro.alycia.activities.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The options rows and the web page. */
@RunWith(RobolectricTestRunner::class)
class OptionsWebTest {

    @Before
    fun setUp() {
        TestHost.start()
    }

    @Test
    fun optionsRowsOpenTheirPagesAndBackCloses() {
        val options = TestHost.launch(OptionsActivity::class.java).get()
        // Maps each row to its label and the url the started WebActivity must receive.
        mapOf(
            R.id.options_row_report_bug to Pair("Report a bug", "https://product.example/report-a-bug"),
            R.id.options_row_cgu to Pair("Terms of use", "https://product.example/privacy-policy"),
            R.id.options_row_credits to Pair("Credits", "https://product.example/credits")
        ).forEach { (id, row) ->
            val view = options.findViewById<View>(id)
            assertEquals(row.first, view.findViewById<TextView>(R.id.inc_options_row_text).text.toString())
            view.performClick()
            // nextStartedActivity removes the intent it returns, so each pass sees the intent from
            // its own click.
            val intent = shadowOf(options).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component?.className)
            assertEquals(row.second, intent.getStringExtra("url"))
        }
        options.findViewById<View>(R.id.options_button_back_hitbox).performClick()
        assertTrue(options.isFinishing)
    }

    @Test
    fun webPageLoadsAtFirstFocusFadesOutAndClosesOnlyOnInternetErrors() {
        val url = "https://product.example/credits"
        // Built without TestHost.launch, so the test decides when window focus arrives.
        val options = Robolectric.buildActivity(OptionsActivity::class.java).setup().get()
        val controller = Robolectric.buildActivity(WebActivity::class.java, WebActivity.require(options, url)).setup()
        val web = controller.get()
        val webView = web.findViewById<WebView>(R.id.web_webview)
        // Nothing is loaded before the window gains focus.
        assertNull(shadowOf(webView).lastLoadedUrl)
        controller.windowFocusChanged(true)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient
        // Loading a blank page shows whether a later focus change loads the url again.
        webView.loadUrl("about:blank")
        // Losing and regaining focus leaves about:blank as the last load, so the url is loaded
        // only at the first focus.
        controller.windowFocusChanged(false).windowFocusChanged(true)
        assertEquals("about:blank", shadowOf(webView).lastLoadedUrl)

        // The client is called directly; finishing the page hides both the filter and the progress
        // bar.
        client.onPageFinished(webView, url)
        assertEquals(View.INVISIBLE, web.findViewById<View>(R.id.web_filter).visibility)
        assertEquals(View.INVISIBLE, web.findViewById<View>(R.id.web_progressbar).visibility)

        // A missing-file error neither closes the page nor shows a toast.
        client.onReceivedError(webView, request(url), error(WebViewClient.ERROR_FILE_NOT_FOUND))
        assertFalse(web.isFinishing)
        assertNull(ShadowToast.getTextOfLatestToast())
        // A host lookup failure counts as a connection error: it toasts and finishes the activity.
        client.onReceivedError(webView, request(url), error(WebViewClient.ERROR_HOST_LOOKUP))
        assertEquals("Internet connection error", ShadowToast.getTextOfLatestToast())
        assertTrue(web.isFinishing)
    }

    /**
     * An error that carries only a code and a description, enough for the client's checks.
     */
    private fun error(code: Int) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription() = "error $code"
    }

    /**
     * A main-frame GET for the url, with no redirect, gesture or headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
