/*
 * Plays a web game by loading the "url" extra into a WebView with JavaScript and DOM storage
 * turned on.
 */
package mh.matka.screen

import android.os.Bundle
import android.webkit.WebViewClient
import app.databinding.ActivityMoreGamePlayBinding
import app.wallet.BaseThemeActivity

/** Plays a web game: loads the `url` extra in a WebView. */
class MoreGamePlayActivity : BaseThemeActivity() {
    lateinit var binding: ActivityMoreGamePlayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreGamePlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.gameWebView.settings.javaScriptEnabled = true
        // DOM storage lets the page keep localStorage data for as long as this WebView lives.
        binding.gameWebView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        binding.gameWebView.webViewClient = WebViewClient()
        binding.gameWebView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
