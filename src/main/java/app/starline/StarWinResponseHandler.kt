/*
 * Receives the string reply of a Volley request for win history. It parses the "result" array into
 * CompactResultItem objects appended to the activity's winList, then refreshes the adapter. The
 * loading dialog is dismissed first on both the success and the error path.
 */
package app.starline

import app.spans.LoadingDialog
import app.evmeren.model.CompactResultItem
import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.starline.StarWinActivity
import org.json.JSONException
import org.json.JSONObject

class StarWinResponseHandler(
    val loadingDialog: LoadingDialog,
    val activity: StarWinActivity
) : Response.Listener<String>, Response.ErrorListener {

    override fun onResponse(response: String) {
        loadingDialog.dismiss()
        try {
            val array = JSONObject(response).optJSONArray("result")
            // A missing or empty array returns early, so the adapter is not refreshed.
            if (array == null || array.length() == 0) {
                activity.cmn.showMessage("No data found")
                return
            }
            // The list is not cleared here, so new rows are added after any rows already present.
            val list = activity.winList
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i)
                // Entries that are not JSON objects are skipped rather than failing the whole
                // parse.
                if (item != null) {
                    val result = CompactResultItem()
                    result.gameName = item.optString("game_name")
                    result.gameType = item.optString("game_type")
                    result.openPana = item.optString("open_pana")
                    result.openDigit = item.optString("open_digit")
                    result.winningPoints = item.optString("winning_points")
                    result.pointsAction = item.optString("points_action")
                    // the date is read but not kept
                    item.optString("date")
                    list.add(result)
                }
            }
            // The list can still be empty here if every entry was skipped and the list started
            // empty.
            if (list.isEmpty()) {
                activity.cmn.showMessage("No data found")
            }
            activity.adapter.notifyDataSetChanged()
        } catch (e: JSONException) {
            e.printStackTrace()
            activity.cmn.showMessage("Parsing error, please try again.")
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        loadingDialog.dismiss()
        error.printStackTrace()
        activity.cmn.showMessage("Network error, please try again later.")
    }
}
