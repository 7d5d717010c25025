/*
 * Handles the history request's reply as both its success and error listener. Either path first
 * hides the loading dialog. On success it parses the "result" array into GameHistoryItem rows
 * appended to activity.items and refreshes activity.adapter; on failure it shows a message.
 */
package app.bid

import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.galidisawar.GalidisawarEvmeRenActivity
import app.evmeren.model.GameHistoryItem
import org.json.JSONException
import org.json.JSONObject
import app.spans.LoadingDialog

class HistoryResponseHandler(
    private val dialog: LoadingDialog,
    private val activity: GalidisawarEvmeRenActivity,
) : Response.Listener<String>, Response.ErrorListener {

    override fun onResponse(response: String) {

        // Hidden before parsing so the dialog also closes when the JSON turns out malformed.
        dialog.hide()
        try {
            val json = JSONObject(response)

            val result = json.optJSONArray("result")

            if (result == null || result.length() == 0) {
                activity.commonUtils.showMessage("No data found")
            }


            // A null array gives a zero bound, so the loop is skipped rather than failing.
            for (i in 0 until (result?.length() ?: 0)) {
                val item = result?.optJSONObject(i)
                // Entries that are not JSON objects are skipped, and a missing key becomes an
                // empty string through optString.
                if (item != null) {
                    val gameHistory = GameHistoryItem()
                    gameHistory.gameName = item.optString("game_name")
                    gameHistory.gameType = item.optString("game_type")
                    gameHistory.leftDigit = item.optString("left_digit")
                    gameHistory.rightDigit = item.optString("right_digit")
                    gameHistory.points = item.optString("points")
                    gameHistory.date = item.optString("date")
                    activity.items.add(gameHistory)
                }
            }

            // Rows are appended to activity.items and never cleared here, so this check also
            // counts rows from earlier loads. An empty "result" was told above, so it is not told twice.
            if (activity.items.isEmpty() && (result?.length() ?: 0) > 0) {
                // Reached only when every entry was skipped and there are no earlier rows.
                activity.commonUtils.showMessage("No data found")
            }

            activity.adapter.notifyDataSetChanged()

        } catch (e: JSONException) {
            e.printStackTrace()
            activity.commonUtils.showMessage("Parsing error, please try again.")
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        dialog.hide()
        error.printStackTrace()
        activity.commonUtils.showMessage("Network error, please try again later.")
    }
}
