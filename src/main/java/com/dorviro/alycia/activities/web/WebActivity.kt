/*
 * Hosts a web page whose loading is started by WebActivityModel the first time the window gains
 * focus, not in onCreate. The model is built in onCreate and must exist before
 * onWindowFocusChanged runs. On success the loading overlay fades out; on a connectivity error the
 * activity shows a toast and closes.
 */
package com.dorviro.alycia.activities.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient.ERROR_CONNECT
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebViewClient.ERROR_TIMEOUT
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.dorviro.alycia.R

class WebActivity : AppCompatActivity() {

    private lateinit var model : WebActivityModel

    companion object {
        /**
         * Builds the launch intent, passing the address under the "url" extra key; the caller
         * still has to start it.
         */
        fun require(activity: Activity, url:String): Intent {
            return Intent(activity, WebActivity::class.java).apply {
                putExtra("url", url)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        model = WebActivityModel(this)
    }

    private fun onPageLoaded() {
        WebActivityGraphics.fadeLoadingFilter(this, false)
    }

    private fun onError(errorCode : Int, url: String) {

        try {
            throw IllegalStateException("Error encountered (code:$errorCode; url:$url)")
        } catch (e: IllegalStateException) {
            // Only connectivity failures close the page
            when (errorCode) {
                in listOf(ERROR_CONNECT, ERROR_HOST_LOOKUP, ERROR_TIMEOUT) -> {
                    Toast.makeText(
                        this.applicationContext,
                        getString(R.string.alycia_internet_error),
                        Toast.LENGTH_LONG
                    ).show()
                    // The toast uses the application context, so it can still show after finish()
                    // ends this activity; any other error code leaves the page open.
                    finish()
                }
            }
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Waiting for focus means loading begins once the window is shown; later focus changes do
        // nothing while isFirstStart is false.
        if (hasFocus && model.isFirstStart){
            model.loadUrl(
                this,
                { onPageLoaded() },
                { errorCode: Int, url: String ->
                    onError(errorCode, url)
                }
            )
        }
    }
}
