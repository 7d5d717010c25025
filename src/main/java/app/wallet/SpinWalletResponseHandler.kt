/*
 * Handles Volley replies for SpinWheelActivity, dismissing its progress dialog in finally blocks
 * and on error. With kind 0, a successful reply's data.wallet value is rounded to two decimals and
 * added to a fresh Wallet that replaces the activity's wallet, and the display is refreshed. Other
 * kinds only parse the reply and log a parse failure.
 */
package app.wallet

import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.screen.SpinWheelActivity
import org.json.JSONException
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Handles wallet spin-related server responses.
 *
 * kind = 0 → wallet balance response
 * else      → response that is only checked to be valid JSON
 */
class SpinWalletResponseHandler(
    private val activity: SpinWheelActivity,
    private val kind: Int
) : Response.Listener<String>, Response.ErrorListener {

    override fun onResponse(response: String) {
        when (kind) {

            // ===== WALLET BALANCE =====
            0 -> {
                try {
                    val json = JSONObject(response)

                    // "success" is compared ignoring case. getString throws when the key is
                    // missing, which ends in the catch with nothing updated.
                    if (
                        json.getString("success").equals(
                            "1",
                            true
                        )
                    ) {
                        val walletValue =
                            json.optJSONObject("data")!!
                                .optString("wallet")

                        val formatted =
                            DecimalFormat("#0.00", DecimalFormatSymbols(Locale.US))
                                .format(walletValue.toDouble())

                        activity.wallet = Wallet()
                        activity.wallet.balance += formatted.toDouble()
                        activity.updateWallet()
                    } else {
                        json.optJSONObject("data")
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    activity.progressDialog.dismiss()
                }
            }

            // ===== OTHER CALLS =====
            else -> {
                try {
                    JSONObject(response)
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    activity.progressDialog.dismiss()
                }
            }
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        error.printStackTrace()
        activity.progressDialog.dismiss()
    }
}
