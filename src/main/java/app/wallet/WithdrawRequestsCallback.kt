/*
 * Handles the withdraw-history reply. It dismisses the loading dialog, logs the body, appends each
 * "result" object as a DepositItem to WithdrawRequests.items and refreshes the adapter. emptyView
 * is shown when the list ends up empty, on a parse error and on a network error.
 */
package app.wallet

import android.view.View
import app.spans.LoadingDialog
import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.screen.WithdrawRequests
import app.evmeren.model.DepositItem
import org.json.JSONException
import org.json.JSONObject

// Fills the withdraw request list and shows the empty view when there is nothing to show.
class WithdrawRequestsCallback(val viewDialog: LoadingDialog, val requests: WithdrawRequests) : Response.Listener<String>, Response.ErrorListener {

    override fun onResponse(response: String?) {
        viewDialog.dismiss()
        requests.cmn.log(response!!)

        try {
            val jsonObject = JSONObject(response)
            val array = jsonObject.optJSONArray("result")
            // Items are appended, not replaced, so anything already in the list stays. Entries
            // that are not JSON objects are skipped.
            for (i in 0 until array.length()) {
                val itemObj = array.optJSONObject(i)
                if (itemObj != null) {
                    val item = DepositItem()
                    item!!.points = ""
                    item.remark = ""
                    item.date = ""
                    item.status = ""
                    // optString returns "" for a missing key, so the fields always hold a string.
                    item.points = itemObj.optString("points")
                    item.remark = itemObj.optString("remark")
                    item.status = itemObj.optString("status")
                    item.date = itemObj.optString("date")
                    requests.items.add(item)
                }
            }
            requests.adapter.notifyDataSetChanged()
            val emptyView = requests.binding.emptyView

            // Visibility depends on the whole list, including items that were there before this
            // reply.
            emptyView.setVisibility(if (requests.items.isEmpty()) View.VISIBLE else View.GONE)
        } catch (e: JSONException) {
            e.printStackTrace()
            val emptyView = requests.binding.emptyView

            // On any parse error the empty view is shown, whatever the list already holds.
            emptyView.setVisibility(View.VISIBLE)
        }

    }

    /**
     * Any Volley error dismisses the dialog and shows the empty view. The list itself is left
     * unchanged.
     */
    override fun onErrorResponse(error: VolleyError) {
        error.printStackTrace()
        viewDialog.dismiss()
        val emptyView = requests.binding.emptyView

        emptyView.setVisibility(View.VISIBLE)
    }
}
