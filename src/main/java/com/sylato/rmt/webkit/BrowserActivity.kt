/*
 * Hosts one browser fragment in a root container and gives back presses to the page's WebView
 * history before closing. onCreate copies the launch intent's extras into the fragment's
 * arguments. newIntent writes the URL and title under the keys that BrowserFragment reads.
 * setTitle copies titles onto the toolbar text view.
 */
package com.sylato.rmt.webkit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.extensions.logInfo

class BrowserActivity : BaseActivity() {
    override fun onBackPressed() {
        // The WebView is in the fragment's layout, so when it can't be found the default back
        // behaviour applies.
        val webView = findViewById<WebView>(R.id.browserWebView)
        if(webView == null) {
            super.onBackPressed()
            return
        }

        logInfo("in Browser onBackPressed canGoBack: ${webView.canGoBack()}")

        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deafault_root)
        // An existing fragment in the container is reused, for example after the activity is
        // recreated; otherwise a new one is created.
        val fragment: Fragment = supportFragmentManager.findFragmentById(R.id.rootContainer) ?: BrowserFragment()

        val extras: Bundle? = intent?.extras
        if (extras != null) {
            try {
                var args = fragment.arguments
                if (args == null) {
                    args = Bundle()
                }

                logInfo("BrowserFragment extras: $extras")

                // putAll merges the intent extras over any existing arguments, so an intent key
                // replaces a saved argument with the same key.
                args.putAll(extras)
                fragment.arguments = args
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The commit runs synchronously and skips the state-saved check.
        supportFragmentManager.beginTransaction().replace(R.id.rootContainer, fragment).commitNowAllowingStateLoss()
    }

    companion object {
        @JvmOverloads
        fun newIntent(packageContext: Context, loadUrl: String, title: String? = null): Intent {
            return Intent(packageContext, BrowserActivity::class.java).apply {
                // These keys must match BrowserFragment.ARG_LOAD_URL_KEY and ARG_LOAD_TITLE_KEY; a
                // null title is stored as a null extra.
                putExtra("arg_load_url_key", loadUrl);
                putExtra("arg_load_title_key", title);
            }
        }
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)

        if(title == null) {
            return
        }

        logInfo("AppWebCommunicator BrowserActivity setTitle in ")

        // The safe call does nothing when the toolbar title view is not in the hierarchy.
        findViewById<TextView>(R.id.appToolbarTitleTv)?.setText(title)
    }
}
