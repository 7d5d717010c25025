/*
 * Receives the bid history reply as a listener and error listener pair, and closes the given
 * loading dialog in every outcome. A successful body is parsed as a JSON object. Its result array
 * becomes BidHistoryItem rows appended to the activity's items list, and then the activity's
 * adapter is refreshed. Parse failures and network errors each end in a message to the user.
 */
package app.starline

import app.spans.LoadingDialog
import app.evmeren.model.BidHistoryItem
import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.starline.StarlineBidHistoryActivity
import org.json.JSONException
import org.json.JSONObject

class BidHistoryCallback(
    val dialog: LoadingDialog,
    val activity: StarlineBidHistoryActivity
) : Response.Listener<String>, Response.ErrorListener {
    override fun onResponse(response: String?) {
        // Dismissed before parsing, so the dialog closes even when the body fails to parse.
        dialog.dismiss()
        try {
            val jsonObject =  JSONObject(response)
            val resultArray = jsonObject.optJSONArray("result")
            // There is no early return here; for a missing or empty array the loop below runs zero
            // times.
            if(resultArray == null || resultArray.length() == 0){
                activity!!.cmn!!.showMessage("No data found")
            }
            val length = resultArray?.length() ?: 0
            val items = activity!!.items
            for (i in 0 until length) {
                // Elements that aren't JSON objects give null and are skipped.
                val entry = resultArray.optJSONObject(i)
                if (entry != null) {
                    val bidHistoryItem = BidHistoryItem()
                    bidHistoryItem.date = ""
                    bidHistoryItem.gameName = ""
                    bidHistoryItem.gameType = ""
                    bidHistoryItem.digit = ""
                    bidHistoryItem.number = ""
                    bidHistoryItem.points = ""
                    // optString gives an empty string for a missing key, so absent fields stay
                    // empty; the JSON pana value is stored in number.
                    bidHistoryItem.bidId = entry.optString("bid_id")
                    bidHistoryItem.gameName = entry.optString("game_name")
                    bidHistoryItem.gameType = entry.optString("game_type")
                    bidHistoryItem.digit = entry.optString("digit")
                    bidHistoryItem.number = entry.optString("pana")
                    bidHistoryItem.points = entry.optString("points")
                    bidHistoryItem.date = entry.optString("date")
                    items.add(bidHistoryItem)
                }
            }
            if(items.isEmpty()){
                activity!!.cmn!!.showMessage("No data found")
            }
            activity.adapter.notifyDataSetChanged()
        } catch (e: JSONException) {
            e.printStackTrace()
            activity!!.cmn!!.showMessage("Parsing error, please try again.")
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        dialog.dismiss()
        error!!.printStackTrace()
        activity!!.cmn!!.showMessage("Network error, please try again later.")
    }
}
