package app.wallet

import d.l_2
import d.m_2
import d.n_2
import org.json.JSONException
import org.json.JSONObject
import java.text.DecimalFormat
import mh.matka.screen.Jeckpot

class WalletResponseHandler(
    @JvmField val jeckpot: Jeckpot,
    @JvmField val type: Int
) : m_2<String>,
    l_2 {
    override fun c(response: String) {
        when (type) {
            0 -> {
                try {
                    val jSONObject = JSONObject(response)
                    if (jSONObject.getString("success").equals("1", ignoreCase = true)) {
                        val walletText = jSONObject.optJSONObject("data").optString("wallet")
                        val coinAmount = DecimalFormat("#0.00").format(
                            walletText!!.toDouble()
                        )
                        jeckpot.wallet = Wallet()
                        jeckpot.wallet.balance += coinAmount!!.toDouble()
                        jeckpot.updateWalletText()
                    } else {
                        jSONObject.optJSONObject("data")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    jeckpot.progressDialog.dismiss()
                }
            }

            else -> {
                try {
                    JSONObject(response)
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                } finally {
                    jeckpot.progressDialog.dismiss()
                }
            }
        }
    }

    override fun e(error: n_2) {
        error.printStackTrace()
        jeckpot.progressDialog.dismiss()
    }
}
