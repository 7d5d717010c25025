/*
 * Withdraw form that prefills the payout number from the stored "paytm_number". It gives
 * WithdrawSubmitListener the binding, the preferences and the amount limits. At the same time it
 * requests the app settings, and one AppSettingsCallback serves as both the success and the error
 * listener.
 */
package mh.matka.screen

import android.os.Bundle
import app.databinding.WithdrawBinding
import app.network.BaseRequest
import app.network.VolleySingleton
import app.utils.CommonUtils
import app.wallet.AppSettingsCallback
import app.wallet.BaseThemeActivity
import app.wallet.WithdrawSubmitListener

/** Withdraw form: amount and payout number, after the maintenance and version check. */
class WithdrawFund : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: WithdrawBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val prefs = cmn.getPrefs()
        binding.back.setOnClickListener { finish() }
        binding.mobileInput.setText(prefs.getString("paytm_number", ""))
        // The limits come from stored strings: "500" gives 500, and both a missing key and a
        // non-number such as "abc" give 0. They are read once, here, so later changes to the
        // stored values do not reach this listener.
        binding.submitButton.setOnClickListener(WithdrawSubmitListener(binding, prefs, this,
            prefs.getString("min_limit", "0")!!.toIntOrNull() ?: 0, prefs.getString("max_limit", "0")!!.toIntOrNull() ?: 0))
        val callback = AppSettingsCallback(this)
        VolleySingleton.getRequestQueue(this)
            .add(BaseRequest("https://backend.example/admin/application_api/app_setting.php", callback, callback))
    }
}
