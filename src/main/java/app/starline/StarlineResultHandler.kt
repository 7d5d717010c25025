/*
 * Fills the activity's marketList from the "result" array of a Volley reply in two phases. Parsing
 * the top-level object comes first, so a malformed reply leaves the current list untouched.
 */
package app.starline

import android.widget.Toast
import app.evmeren.model.GameResult
import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.starline.StarlineActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class StarlineResultHandler(val activity: StarlineActivity) : Response.Listener<String>, Response.ErrorListener {

    override fun onResponse(response: String) {
        val array: JSONArray
        try {
            // A missing "result" key becomes an empty array. The list is then cleared and the
            // adapter shows no rows.
            array = JSONObject(response).optJSONArray("result") ?: JSONArray()
        } catch (e: JSONException) {
            e.printStackTrace()
            Toast.makeText(activity, "Parsing error", Toast.LENGTH_SHORT).show()
            return
        }
        val list = activity.marketList
        try {
            // The list is cleared before parsing. If a later entry is not an object, getJSONObject
            // throws, which leaves only the rows added so far, and the adapter is not notified.
            list.clear()
            for (i in 0 until array!!.length()) {
                val jsonObject = array.getJSONObject(i)
                val result = GameResult()
                result.gamesName = jsonObject.optString("games_name")
                result.gamesNameHindi = jsonObject.optString("games_name_hindi")
                result.openTime = jsonObject.optString("open_time")
                result.marketStatus = jsonObject.optString("market_status")
                result.digit = jsonObject.optString("digit")
                result.pana = jsonObject.optString("pana")
                result.gameStatus = jsonObject.optString("game_status")
                list.add(result)
            }
            activity.adapter.notifyDataSetChanged()
        } catch (e: JSONException) {
            e.printStackTrace()
            Toast.makeText(activity, "Parsing error", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        error.printStackTrace()
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show()
    }
}
