/*
 * Builds the form parameters for the add-amount endpoint from three sources: the saved mobile
 * preference, the amount typed on the deposit screen, and the transaction detail given at
 * construction.
 */
package app.wallet

import app.network.BaseRequest
import mh.matka.screen.DepositeFund

internal class AddAmountRequest(
    private val fund: DepositeFund,
    private val transDetail: String,
    listener: AddFundResponseListener,
    errorListener: AddFundResponseListener
) :
    BaseRequest("https://api.example/admin/application_api/add_amount.php", listener, errorListener) {
    override fun getParams(): Map<String, String> {
        // A missing mobile preference falls back to an empty string, so the map never holds a null
        // value.
        val phoneNumber = fund.cmn.getPrefs().getString("mobile", "") ?: ""
        val amount = fund.binding.amountInput.text.toString()
        return mapOf(
            Pair("phone_number", phoneNumber),
            Pair("amount", amount),
            Pair("trans_detail", transDetail)
        )
    }

}
