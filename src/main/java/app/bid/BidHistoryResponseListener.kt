/*
 * Handles the Volley reply for the bid-history request, serving as both the success and the error
 * listener. Both paths first dismiss the loading dialog. On success, the body is parsed as a JSON
 * object, and each object in its "result" array becomes a GameHistoryItem appended to the
 * activity's bidHistoryItems. The adapter is then refreshed. Network failures and malformed JSON
 * each end in a short message instead.
 */
package app.bid

import app.spans.LoadingDialog
import app.evmeren.model.GameHistoryItem
import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.galidisawar.GalidisawarBidHistoryActivity
import org.json.JSONException
import org.json.JSONObject

internal class BidHistoryResponseListener(
    private val dialog: LoadingDialog,
    private val activity: GalidisawarBidHistoryActivity
) : Response.Listener<String>, Response.ErrorListener {
    override fun onResponse(response: String) {
        dialog.dismiss()

        try {
            val jsonObject = JSONObject(response)
            val resultArray = jsonObject.optJSONArray("result")

            // optJSONArray gives null both when "result" is missing and when it is not an array.
            // The code carries on afterwards, so the adapter is still refreshed.
            if (resultArray == null || resultArray.length() == 0) {
                activity.cmn.showMessage("No data found")
            }

            resultArray?.let {
                for (i in 0 until it.length()) {
                    // optJSONObject gives null for entries that are not objects, and those entries
                    // are skipped. For example, ["x", {...}] adds one item.
                    val item = it.optJSONObject(i)
                    item?.let {
                        val historyItem = GameHistoryItem()
                        historyItem.bidId = it.optString("bid_id")
                        historyItem.gameName = it.optString("game_name")
                        historyItem.gameType = it.optString("game_type")
                        historyItem.leftDigit = it.optString("left_digit")
                        historyItem.rightDigit = it.optString("right_digit")
                        historyItem.points = it.optString("points")
                        historyItem.date = it.optString("date")
                        activity.bidHistoryItems.add(historyItem)
                    }
                }
            }

            // bidHistoryItems is never cleared here, so rows append to earlier ones and this
            // checks the whole list. An empty "result" was told above, so it is not told twice.
            if (activity.bidHistoryItems.isEmpty() && (resultArray?.length() ?: 0) > 0) {
                activity.cmn.showMessage("No data found")
            }

            // This runs for every reply that parses, even an empty one, so the list always redraws
            // from bidHistoryItems.
            activity.adapter.notifyDataSetChanged()
        } catch (e: JSONException) {
            e.printStackTrace()
            activity.cmn.showMessage("Parsing error, please try again.")
        }
    }

    /**
     * Volley calls this for transport failures and error statuses. The user sees one generic
     * message either way.
     */
    override fun onErrorResponse(error: VolleyError) {
        dialog.dismiss()
        error.printStackTrace()
        activity.cmn.showMessage("Network error, please try again later.")
    }

}
