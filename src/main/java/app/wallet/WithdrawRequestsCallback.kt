package app.wallet

import android.view.View
import app.spans.LoadingDialog
import mh.matka.screen.WithdrawRequests
import app.evmeren.model.DepositItem
import org.json.JSONException
import org.json.JSONObject

// Fills the withdraw request list and shows the empty view when there is nothing to show.
class WithdrawRequestsCallback constructor(val viewDialog: LoadingDialog, val requests: WithdrawRequests) : d.m_2<Any?>, d.l_2 {

    override fun c(response: Any?) {
        val response = response as String?
        viewDialog.dismiss()
        requests.cmn.logResponse(response!!)

        try {
            val jsonObject = JSONObject(response)
            val array = jsonObject.optJSONArray("result")
            for (i in 0 until array.length()) {
                // Entries that are not objects come back null and are skipped.
                val itemObj = array.optJSONObject(i)
                if (itemObj != null) {
                    var item: DepositItem? = DepositItem()
                    item!!.points = ""
                    item.remark = ""
                    item.date = ""
                    item.status = ""
                    // optString yields "" for missing keys, so no field is ever null.
                    item.points = itemObj.optString("points")
                    item.remark = itemObj.optString("remark")
                    item.status = itemObj.optString("status")
                    item.date = itemObj.optString("date")
                    // Items are appended, not replaced, so earlier entries stay if this callback
                    // runs again.
                    requests.items.add(item)
                }
            }
            requests.adapter.notifyDataSetChanged()
            val emptyView = requests.binding.emptyView

            // The empty view is shown only when the list is still empty after this response.
            emptyView.setVisibility(if (requests.items.isEmpty()) View.VISIBLE else View.GONE)
        } catch (e: JSONException) {
            e.printStackTrace()
            val emptyView = requests.binding.emptyView

            // On a parse error the empty view is shown, but items already in the list are kept.
            emptyView.setVisibility(View.VISIBLE)
        }

    }

    override fun e(error: d.n_2) {
        error.printStackTrace()
        viewDialog.dismiss()
        val emptyView = requests.binding.emptyView

        emptyView.setVisibility(View.VISIBLE)
    }
}
