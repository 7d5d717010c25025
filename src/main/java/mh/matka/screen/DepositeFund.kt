/*
 * Wallet deposit screen. A single FundCallback serves as the UPI activity-result callback and as
 * both listeners of the app-settings request. The preset buttons share ContactActionListener with
 * their amount. The pay button gets a UpiPayClickListener with the min and max limits from
 * preferences. The pay-online button opens a web view for the typed amount. onPaymentResult posts
 * the deposit through AddAmountRequest only for an exact "SUCCESS" status.
 */
package mh.matka.screen

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.DepositeFundBinding
import app.network.BaseRequest
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.AddAmountRequest
import app.wallet.AddFundResponseListener
import app.wallet.BaseThemeActivity
import app.wallet.ContactActionListener
import app.wallet.FundCallback
import app.wallet.UpiPayClickListener

/** Adds money to the wallet: a UPI payment, then the deposit is posted when the UPI app reports SUCCESS. */
class DepositeFund : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: DepositeFundBinding
    /**
     * Must be registered in onCreate, because AndroidX rejects registerForActivityResult once the
     * activity has reached STARTED.
     */
    lateinit var upiLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DepositeFundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val callback = FundCallback(this)
        upiLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
        binding.back.setOnClickListener { finish() }
        // The preset amounts all use mode 0 and differ only in the amount string.
        binding.amount500.setOnClickListener(ContactActionListener(this, "500", 0))
        binding.amount1000.setOnClickListener(ContactActionListener(this, "1000", 0))
        binding.amount2000.setOnClickListener(ContactActionListener(this, "2000", 0))
        val prefs = cmn.getPrefs()
        // Read once here, before the settings request below has answered; a missing or non-integer
        // limit becomes 0.
        binding.payButton.setOnClickListener(UpiPayClickListener(this,
            prefs.getString("min_limit", "0")!!.toIntOrNull() ?: 0, prefs.getString("max_limit", "0")!!.toIntOrNull() ?: 0))
        binding.payOnlineButton.setOnClickListener {
            // Phone and amount are read when the button is tapped, so the URL carries whatever
            // amount is typed at that moment.
            startActivity(Intent(this, PaymentWebViewActivity::class.java).putExtra("url",
                "https://payments.example/pay?phone_number=${prefs.getString("mobile", "")}&amount=${binding.amountInput.text}"))
        }
        VolleySingleton.getRequestQueue(this)
            .add(BaseRequest("https://backend.example/admin/application_api/app_setting.php", callback, callback))
    }

    /** Posts the deposit once the UPI app reported SUCCESS; a pending payment is only announced. */
    fun onPaymentResult(status: String) {
        // An exact, case-sensitive match; any other status returns before the dialog or the
        // request.
        if (status != "SUCCESS") return
        val dialog = LoadingDialog(this)
        dialog.show()
        val listener = AddFundResponseListener(dialog, this)
        // The status string is passed into the request, and the listener holds the dialog to close
        // it.
        VolleySingleton.getRequestQueue(this).add(AddAmountRequest(this, status, listener, listener))
    }
}
