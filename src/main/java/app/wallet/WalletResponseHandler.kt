/*
 * Handles the replies to the wallet requests, with type matching WalletRequest's type. For type 0,
 * a success value of "1" (any case) loads data.wallet, rounded to two decimals, into a fresh
 * Wallet on the Jeckpot and refreshes the display. Type 1 only checks that the reply parses as
 * JSON. Every path, including network errors, dismisses the Jeckpot progress dialog, so a caller
 * can show it before sending either request.
 */
package app.wallet

import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONException
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import mh.matka.screen.Jeckpot

class WalletResponseHandler(
    @JvmField val jeckpot: Jeckpot,
    @JvmField val type: Int
) : Response.Listener<String>,
    Response.ErrorListener {
    override fun onResponse(response: String) {
        when (type) {
            0 -> {
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("success").equals("1", ignoreCase = true)) {
                        val walletText = jsonObject.optJSONObject("data").optString("wallet")
                        val coinAmount = DecimalFormat("#0.00", DecimalFormatSymbols(Locale.US)).format(
                            walletText!!.toDouble()
                        )
                        // The balance is replaced, not added to: a new Wallet is assigned before
                        // the fetched amount is added to it.
                        jeckpot.wallet = Wallet()
                        jeckpot.wallet.balance += coinAmount!!.toDouble()
                        jeckpot.updateWalletText()
                    } else {
                        jsonObject.optJSONObject("data")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    // Runs even when parsing throws, so the dialog never stays open after a reply.
                    jeckpot.progressDialog.dismiss()
                }
            }

            else -> {
                try {
                    JSONObject(response)
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    jeckpot.progressDialog.dismiss()
                }
            }
        }
    }

    /**
     * Network or HTTP failure: the error is logged, the dialog closes, and the wallet is left as
     * it was.
     */
    override fun onErrorResponse(error: VolleyError) {
        error.printStackTrace()
        jeckpot.progressDialog.dismiss()
    }
}
