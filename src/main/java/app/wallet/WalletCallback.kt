/*
 * Handles Volley string responses and errors for wallet requests from DragonTigerGameActivity,
 * with type choosing the behaviour. Every path, on success or on error, dismisses
 * activity.progressDialog, so that dialog must be assigned before the request is queued, as
 * RoundTask does. Type 0 only parses the reply, while other types replace the activity's wallet
 * with the server balance and refresh its display.
 */
package app.wallet

import mh.matka.screen.DragonTigerGameActivity
import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONException
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class WalletCallback(val activity: DragonTigerGameActivity, val type: Int) : Response.Listener<String>, Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
       when (type) {
           0 -> {
               error.printStackTrace()
               activity.progressDialog.dismiss()
           }
           else -> {
               error.printStackTrace()
               activity.progressDialog.dismiss()
           }
       }
    }

    override fun onResponse(response: String?) {
        when (type) {
            0 -> {
                try {
                    JSONObject(response)
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    activity.progressDialog.dismiss()
                }
            }

            else -> {
                try {
                    val jsonObject = JSONObject(response)
                    // success is compared as a string, ignoring case, so only "1" updates the
                    // wallet; any other value leaves the wallet as it was.
                    if (jsonObject.getString("success").equals("1", true)) {
                        val walletValue: String = jsonObject.optJSONObject("data").optString("wallet")
                        val decimalFormat = DecimalFormat("#0.00", DecimalFormatSymbols(Locale.US))
                        val formatted: String = decimalFormat.format(walletValue.toDouble())
                        activity.wallet = Wallet()
                        activity.wallet.balance = 0.0
                        activity.wallet.balance += formatted.toDouble()
                        activity.refreshWallet()
                    }
                    else {
                        jsonObject.optJSONObject("data")
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    activity.progressDialog.dismiss()
                }
            }
        }
    }
}
