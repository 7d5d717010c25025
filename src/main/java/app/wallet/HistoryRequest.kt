/*
 * Requests history between two dates for the saved mobile number. The first constructor targets
 * the request-history endpoint and sets mode 0. The constructor with the extra Byte targets the
 * wallet-history endpoint, sets mode 1 and accepts nullable listeners. Both modes send the same
 * three parameters, so only the URL decides which history comes back.
 */
package app.wallet

import app.bid.DialogVolleyCallbacks
import app.network.BaseRequest
import mh.matka.screen.Transactions

internal class HistoryRequest : BaseRequest {
    private val mode: Int
    private val transactions: Transactions
    private val fromDate: String
    private val toDate: String

    internal constructor(
        transactions: Transactions,
        fromDate: String,
        toDate: String,
        listener: WalletHistoryResponseListener,
        errorListener: DialogVolleyCallbacks
    ) : super("https://api.example/admin/application_api/get_request_history.php", listener, errorListener) {

        mode = 0
        this.transactions = transactions
        this.fromDate = fromDate
        this.toDate = toDate
    }


    /**
     * The Byte argument is never read and only sets this overload apart from the first one.
     */
    constructor(
        transactions: Transactions, fromDate: String, toDate: String, listener: WalletHistoryResponseListener?,
        errorListener: DialogVolleyCallbacks?, b: Byte
    ) : super("https://api.example/admin/application_api/get_wallet_history.php", listener, errorListener) {

        mode = 1
        this.transactions = transactions
        this.fromDate = fromDate
        this.toDate = toDate
    }

    /**
     * Both branches build the same map of phone number, date1 and date2, and the mode only records
     * which constructor ran.
     */
    override fun getParams(): Map<String, String> {
        return when (mode) {
            0 -> {
                // A missing mobile preference is sent as an empty string rather than null.
                val phoneNumber = transactions.cmn.getPrefs().getString("mobile", "") ?: ""
                mapOf(
                    Pair("phone_number", phoneNumber),
                    Pair("date1", fromDate),
                    Pair("date2", toDate)
                )
            }
            else -> {
                val phoneNumber = transactions.cmn.getPrefs().getString("mobile", "") ?: ""
                mapOf(
                    Pair("phone_number", phoneNumber),
                    Pair("date1", fromDate),
                    Pair("date2", toDate)
                )
            }
        }
    }

}
