/*
 * Receives both the deposit screen's network results and its payment-app results on one object
 * bound to a DepositeFund. The network path parses support contacts from a JSON response and wires
 * them to the WhatsApp and call buttons through ContactActionListener. The activity-result path
 * reads a query-string style "response" extra, splits it into key/value pairs, and maps its status
 * onto a toast and a call to fund.onPaymentResult.
 */
package app.wallet

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.android.volley.Response
import com.android.volley.VolleyError
import java.net.URLDecoder
import mh.matka.screen.DepositeFund
import org.json.JSONException
import org.json.JSONObject

/** Combined callback: handles both network responses and activity results. */
class FundCallback(val fund: DepositeFund) :
    Response.Listener<String>,
    ActivityResultCallback<ActivityResult>,
    Response.ErrorListener {

    override fun onResponse(response: String) {
        try {
            val jsonObject = JSONObject(response)
            val resultArray = jsonObject.optJSONArray("result")
            // A missing or non-array "result" yields size 0, so the loop is skipped and the
            // buttons keep whatever listeners they already had.
            val resultArraySize = resultArray?.length() ?: 0

            for (i in 0 until resultArraySize) {
                val obj = resultArray.getJSONObject(i)
                val phoneNumber = obj.optString("call_support")
                val whatsapp = obj.optString("what_support")

                // Each iteration replaces both listeners, so with several entries only the last
                // entry's numbers stay bound; optString gives an empty string for a missing key.
                fund.binding.whatsappButton.setOnClickListener(
                    ContactActionListener(fund, whatsapp, 1)
                )
                fund.binding.callButton.setOnClickListener(
                    ContactActionListener(fund, phoneNumber, 2)
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // Only malformed JSON reaches here; a valid response without contacts shows nothing.
            Toast.makeText(fund, "Parsing error", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        error.printStackTrace()
        Toast.makeText(fund, "Check your internet connection", Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val response = result.data?.getStringExtra("response")
            // An OK result with no extra, or an empty one, is treated as a failure without any
            // parsing.
            if (response.isNullOrEmpty()) {
                Toast.makeText(fund, "Transaction failed", Toast.LENGTH_SHORT).show()
                return
            }
            Log.e("UPI", "Raw response: $response")
            parseUpiResponse(response)
        } else {
            Toast.makeText(fund, "Transaction canceled", Toast.LENGTH_SHORT).show()
        }
    }

    private fun parseUpiResponse(responseStr: String) {
        if (!responseStr.isBlank()) {
            var decoded = responseStr
            try {
                // The whole string is decoded once before it is split on & and =; if decoding
                // throws, the raw string is split as is.
                decoded = URLDecoder.decode(decoded, "UTF-8")
            } catch (e: Exception) {
                // keep original if decoding fails
            }
            val pairs = decoded.split("&")
            val nameValuePairs = ArrayList<Pair<String, String>>()
            for (pair in pairs) {
                // limit = 2 keeps any further = inside the value, so "txnRef=a=b" becomes (txnRef,
                // a=b); pieces with no = are dropped.
                val nameValue = pair.split("=", limit = 2)
                val nameValuePair = if (nameValue.size == 2) {
                    val name = nameValue[0].trim()
                    val value = nameValue[1].trim()
                    Pair(name, value)
                } else {
                    null
                }
                if (nameValuePair != null) {
                    nameValuePairs.add(nameValuePair)
                }
            }
            // toMap keeps the last value when a key repeats.
            val map = nameValuePairs.toMap()
            Log.d("UPI", "Parsed map: $map")

            val status = map.entries
                .firstOrNull {
                    it.key.equals("Status", ignoreCase = true) ||
                        it.key.equals("status", ignoreCase = true)
                }
                ?.value ?: "FAILURE"

            Log.d("UPI", "Transaction Status: $status")

            when {
                status.equals("SUCCESS", ignoreCase = true) -> {
                    Toast.makeText(fund, "Transaction successful", Toast.LENGTH_SHORT).show()
                    fund.onPaymentResult("SUCCESS")
                }
                status.equals("SUBMITTED", ignoreCase = true) ||
                    status.equals("PENDING", ignoreCase = true) -> {
                    Toast.makeText(fund, "Transaction pending", Toast.LENGTH_SHORT).show()
                    // Pending or submitted payments report OTHER; the failure branch below never
                    // calls onPaymentResult.
                    fund.onPaymentResult("OTHER")
                }
                else -> {
                    Toast.makeText(fund, "Transaction failed", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toast.makeText(fund, "No response received", Toast.LENGTH_SHORT).show()
        }
    }
}
