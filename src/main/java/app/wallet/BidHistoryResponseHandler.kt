/*
 * Turns a bid history reply into rows on the BidHistory screen, acting as the success and error
 * listener of a Volley string request. Each callback dismisses the loading dialog first. The
 * objects in a successful reply's "result" array become ResultItem entries appended to
 * screen.items, and the adapter then redraws. Empty, unparsable or failed replies end in a toast.
 */
package app.wallet

import app.spans.LoadingDialog
import app.evmeren.model.ResultItem
import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.screen.BidHistory
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles server responses for bid history requests.
 */
class BidHistoryResponseHandler(
    private val progressDialog: LoadingDialog,
    private val screen: BidHistory
) : Response.Listener<String>, Response.ErrorListener {

    override fun onResponse(response: String) {
        progressDialog.dismiss()

        try {
            val root = JSONObject(response)

            val results = root.optJSONArray("result")

            if (results == null || results.length() == 0) {
                screen.cmn.showToast(
                    "No data found"
                )
            }

            // A missing "result" array counts as zero entries. The loop is then skipped after the
            // toast above rather than returning early, so the adapter is still notified.
            val resultsSize = results?.length() ?: 0

            for (resultIndex in 0..<resultsSize) {
                // Entries that are not JSON objects are skipped, which can leave fewer new items
                // than resultsSize.
                val jsonObject = results?.optJSONObject(resultIndex) ?: continue

                val item = ResultItem()
                item.gameName = ""
                item.gameType = ""
                item.session = ""
                item.openPana = ""
                item.openDigit = ""
                item.closePana = ""
                item.closeDigit = ""
                item.pointsAction = ""
                item.date = ""

                // optString gives an empty string for a missing key, so every field ends up
                // non-null.
                item.gameName = jsonObject.optString("game_name")
                item.gameType = jsonObject.optString("game_type")
                item.session = jsonObject.optString("session")
                item.openPana = jsonObject.optString("open_pana")
                item.openDigit = jsonObject.optString("open_digit")
                item.closeDigit = jsonObject.optString("close_digit")
                item.closePana = jsonObject.optString("close_pana")
                item.pointsAction = jsonObject.optString("points_action")
                item.date = jsonObject.optString("date")

                // Rows are appended; nothing here clears entries already in screen.items.
                screen.items.add(item)
            }

            // An empty result had its toast above; this one is for a result whose entries were all
            // skipped.
            if (resultsSize > 0 && screen.items.isEmpty()) {
                screen.cmn.showToast(
                    "No data found"
                )
            }

            screen.adapter.notifyDataSetChanged()
        } catch (e: JSONException) {
            // Among the JSON calls only the constructor throws, since the rest use opt methods. A
            // reply that is not a JSON object therefore shows this toast and leaves the list and
            // adapter untouched.
            e.printStackTrace()
            screen.cmn.showToast(
                "Parsing error, please try again."
            )
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        progressDialog.dismiss()
        error.printStackTrace()

        screen.cmn.showToast(
            "Network error, please try again later."
        )
    }
}
