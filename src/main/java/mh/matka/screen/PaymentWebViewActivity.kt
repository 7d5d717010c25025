/*
 * Shows the payment page from the "url" extra in a JavaScript-enabled WebView. Back presses are
 * caught by an enabled OnBackPressedCallback that opens a yes/no dialog. Yes goes to
 * ChoiceClickListener with index 1, and No only closes the dialog, leaving the page open.
 */
package mh.matka.screen

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import app.databinding.PaymentWebViewBinding
import app.wallet.BaseThemeActivity
import app.wallet.ChoiceClickListener
import mh.matka.R

/** The online payment page; leaving it asks for confirmation first. */
class PaymentWebViewActivity : BaseThemeActivity() {
    companion object {
        /** Set once a payment page has been created in this process. */
        @JvmField
        var initFlag = false
    }

    lateinit var binding: PaymentWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Static flag set on creation and never reset here.
        initFlag = true
        binding = PaymentWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(intent.getStringExtra("url") ?: "")
        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The WebView's own history is not consulted, so Back always asks before anything
                // else happens.
                AlertDialog.Builder(this@PaymentWebViewActivity).setMessage(R.string.funds_close_payment)
                    .setPositiveButton(R.string.funds_yes, ChoiceClickListener(this@PaymentWebViewActivity, 1))
                    .setNegativeButton(R.string.funds_no, null).show()
            }
        })
    }
}
