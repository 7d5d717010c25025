package app.wallet

import app.bid.ApiRequest
import app.bid.DialogVolleyCallbacks
import app.spans.LoadingDialog
import mh.matka.screen.WithdrawFund
import org.json.JSONException
import org.json.JSONObject

// Mode 0 handles the first withdraw response and sends the follow-up request; other modes show the final result.
class WithdrawResponseCallback constructor(val viewDialog: LoadingDialog, val fund: WithdrawFund, val mode: Int) : d.m_2<Any?> {

        override fun c(response: Any?) {
            val r = response as String?
            when (mode) {
                0 -> {
                    // The submit dialog is closed before a second dialog opens, and that second
                    // one covers the follow-up call.
                    viewDialog.dismiss()
                    fund.cmn.logResponse(r!!)
                    try {
                        val dialog2 = LoadingDialog(fund)
                        dialog2.show()
                        val jsonObject = JSONObject(r)
                        val msg: String
                        // Only a "success" of exactly "1" sends the follow-up request, answered
                        // through a mode 1 callback. Any other value sends nothing more.
                        if (jsonObject.optString("success") == "1") {
                            msg = jsonObject.optString("msg")
                            var listener = WithdrawResponseCallback(dialog2, fund, 1)
                            val errorListener = DialogVolleyCallbacks(dialog2, 10)
                            val request = ApiRequest(fund, listener, errorListener)
                            request.n = d.e_2(0, 1, 1.0f)
                            P.a_2.K(fund.applicationContext).a(request)
                        } else {
                            val dataObj = jsonObject.optJSONObject("data")
                            if (dataObj != null) {
                                msg = dataObj.optString("msg")
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
                else -> {
                    viewDialog.dismiss()
                    fund.cmn.logResponse(r!!)
                    try {
                        val jsonObject = JSONObject(r)
                        // optString returns "" for a missing "msg", so an empty message is still
                        // shown.
                        val msg = jsonObject.optString("msg")
                        fund.cmn.showMessage(msg)
                        // The case is ignored here. The amount is cleared only on success, so it
                        // stays in the field after a failure.
                        if (jsonObject.optString("success").equals("1", true)) {
                            fund.binding.amountInput.setText("")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        }
}
