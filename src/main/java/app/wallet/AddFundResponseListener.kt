/*
 * Handles both outcomes of the add-amount request and always closes the loading dialog first. A
 * success flag of "1" shows the server message and clears the amount field. Any other flag shows
 * the message nested under data. A network failure shows a short toast instead.
 */
package app.wallet

import android.widget.Toast
import app.spans.LoadingDialog
import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.screen.DepositeFund
import org.json.JSONException
import org.json.JSONObject

class AddFundResponseListener(private val progressDialog: LoadingDialog, private val fund: DepositeFund) : Response.Listener<String>, Response.ErrorListener {
    override fun onResponse(response: String?) {
        progressDialog.dismiss()
        try {
            val jsonObject = JSONObject(response)
            // getString throws JSONException when "success" is absent, so the catch below runs and
            // no message is shown.
            if (jsonObject.getString("success") == "1") {
                fund.cmn.showMessage(jsonObject.optString("msg"))
                fund.binding.amountInput.setText("")
            } else {
                val dataObject = jsonObject.optJSONObject("data")
                // A missing data object, or one without msg, falls back to "Failed".
                fund.cmn.showMessage(dataObject?.optString("msg") ?: "Failed")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        progressDialog.dismiss()
        Toast.makeText(fund, "Network error", Toast.LENGTH_SHORT).show()
    }

}
