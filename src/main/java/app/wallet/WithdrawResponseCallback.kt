/*
 * Runs a two-step withdraw. Mode 0 handles the first reply and, on success, queues a follow-up
 * ApiRequest whose reply goes to a new instance in mode 1. Any other mode shows the final message
 * and clears the amount field on success. Each step has its own LoadingDialog: the first is
 * dismissed as soon as its reply arrives, and a second is shown for the follow-up.
 */
package app.wallet

import app.bid.ApiRequest
import app.bid.DialogVolleyCallbacks
import app.network.VolleySingleton
import app.spans.LoadingDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import mh.matka.screen.WithdrawFund
import org.json.JSONException
import org.json.JSONObject

// Mode 0 handles the first withdraw response and sends the follow-up request; other modes show the final result.
class WithdrawResponseCallback(val viewDialog: LoadingDialog, val fund: WithdrawFund, val mode: Int) : Response.Listener<String> {

        override fun onResponse(response: String?) {
            when (mode) {
                0 -> {
                    viewDialog.dismiss()
                    fund.cmn.log(response!!)
                    // The follow-up dialog is shown before parsing. The failure branch and the
                    // parse-error branch both dismiss it. On success it stays open for the mode 1
                    // callback to dismiss.
                    val followUpDialog = LoadingDialog(fund)
                    try {
                        followUpDialog.show()
                        val jsonObject = JSONObject(response)
                        val msg: String
                        // Only a "success" of exactly "1" sends the follow-up request, answered
                        // through a mode 1 callback. Any other value shows the failure and closes the dialog.
                        if (jsonObject.optString("success") == "1") {
                            msg = jsonObject.optString("msg")
                            val listener = WithdrawResponseCallback(followUpDialog, fund, 1)
                            val errorListener = DialogVolleyCallbacks(followUpDialog, 10)
                            val request = ApiRequest(fund, listener, errorListener)
                            // The policy sets an initial timeout of 0 ms, at most one retry and a
                            // backoff multiplier of 1.0.
                            request.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
                            VolleySingleton.getRequestQueue(fund.applicationContext).add(request)
                        } else {
                            // The failure text comes from data.msg, not the top-level msg. If
                            // "data" is missing, the dialog simply closes with no message.
                            val dataObj = jsonObject.optJSONObject("data")
                            if (dataObj != null) {
                                msg = dataObj.optString("msg")
                                fund.cmn.showMessage(msg)
                            }
                            followUpDialog.dismiss()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        followUpDialog.dismiss()
                        fund.cmn.showMessage("Parsing error")
                    }

                }
                else -> {
                    viewDialog.dismiss()
                    fund.cmn.log(response!!)
                    try {
                        val jsonObject = JSONObject(response)
                        val msg = jsonObject.optString("msg")
                        fund.cmn.showMessage(msg)
                        // Here the check ignores case, while mode 0 compares exactly. "1" passes
                        // either way. Only a success clears the amount, so a failed attempt keeps
                        // the typed value.
                        if (jsonObject.optString("success").equals("1", true)) {
                            fund.binding.amountInput.setText("")
                        }
                    } catch (e: JSONException) {
                        // A parse error at this step is only logged, with no message to the user.
                        e.printStackTrace()
                    }

                }
            }
        }
}
