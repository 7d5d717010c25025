/*
 * Posts only the payout number. The listener receives the check result, and errors go to the
 * dialog callbacks.
 */
package app.wallet

import app.bid.DialogVolleyCallbacks
import app.network.BaseRequest

/** First withdraw step: the backend checks the payout (Paytm) number before the amount is requested. */
class WithdrawRequest(
    private val paytmNumber: String,
    listener: WithdrawResponseCallback,
    errorListener: DialogVolleyCallbacks
) : BaseRequest("https://backend.example/admin/application_api/check_withdraw_number.php", listener, errorListener) {

    override fun getParams(): MutableMap<String, String> = mutableMapOf("paytm_number" to paytmNumber)
}
