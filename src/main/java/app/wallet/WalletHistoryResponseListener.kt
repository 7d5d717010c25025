/*
 * Parses a history response into BalanceItem rows, appends them to the transactions list and then
 * refreshes the adapter. Mode 0 maps amount, date, time, remark and updated amount. Outside
 * passbook mode it keeps only rows whose remark mentions points added. Any other mode maps only
 * points and date and keeps every row. Both modes close the loading dialog first, append to
 * whatever the list already holds, and report "No data found" when the list is still empty.
 */
package app.wallet

import app.spans.LoadingDialog
import app.evmeren.model.BalanceItem
import com.android.volley.Response
import mh.matka.screen.Transactions
import org.json.JSONException
import org.json.JSONObject

class WalletHistoryResponseListener(private val dialog: LoadingDialog, private val transactions: Transactions, private val mode: Int) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response)
                    val jsonArray = jsonObject.optJSONArray("result")
                    for (i in 0 until jsonArray.length()) {
                        val entry = jsonArray.optJSONObject(i)
                        val balanceItem = BalanceItem()
                        // openBalance takes the entry's amount, and currentBalance takes the
                        // updated amount; optString turns missing keys into empty text rather than
                        // throwing.
                        balanceItem.openBalance = entry.optString("amount")
                        balanceItem.date = entry.optString("date")
                        balanceItem.time = entry.optString("time")
                        balanceItem.remark = entry.optString("remark")
                        balanceItem.currentBalance = entry.optString("updated_amount")
                        // Outside the passbook only entries whose remark mentions added points are listed
                        if (!Transactions.mode.equals("passbook", ignoreCase = true)) {
                            // The remark is lowercased, so its case does not affect the match
                            // against the lowercase phrase.
                            val remarkLower = balanceItem.remark.lowercase()
                            if (remarkLower.contains("points added", false)) {
                                transactions.transactionList.add(balanceItem)
                            }
                        } else {
                            transactions.transactionList.add(balanceItem)
                        }
                    }
                    // The check runs after the loop, so a response whose rows were all filtered
                    // out still shows the message.
                    if (transactions.transactionList.isEmpty()) transactions.cmn.showMessage("No data found")
                    // The whole list is redrawn because no changed item range is tracked.
                    transactions.adapter.notifyDataSetChanged()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            else -> {
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response)
                    val jsonArray = jsonObject.optJSONArray("result")
                    for (i in 0 until jsonArray.length()) {
                        val entry = jsonArray.optJSONObject(i)
                        val balanceItem = BalanceItem()
                        // In this mode openBalance carries the entry's points, and time, remark
                        // and current balance stay unset.
                        balanceItem.openBalance = entry.optString("points")
                        balanceItem.date = entry.optString("date")
                        entry.optString("status")
                        // No remark filter applies here; every parsed row is added.
                        transactions.transactionList.add(balanceItem)
                    }
                    // This is the same empty check as mode 0, counting rows already in the list
                    // before this response.
                    if (transactions.transactionList.isEmpty()) transactions.cmn.showMessage("No data found")
                    transactions.adapter.notifyDataSetChanged()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

}
