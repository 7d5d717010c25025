/*
 * Full-screen in-app browser for one fixed site page, with a back button that closes the screen.
 */
package mh.matka.screen

import android.os.Bundle
import android.webkit.WebViewClient
import app.databinding.ActivityWebViewBinding
import app.wallet.BaseThemeActivity

/** Shows the site page inside the app. */
class WebView : BaseThemeActivity() {
    lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        // Turned on so the page's scripts run.
        binding.webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening an
        // external browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl("https://games-portal.example/web/")
    }
}
