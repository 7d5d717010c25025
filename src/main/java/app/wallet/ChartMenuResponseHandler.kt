/*
 * Fills ChartMenu's game lists from a Volley reply. Each "games_name" in the "result" array is
 * added to filteredGames, which is then copied into allGames, so the search filter has a full list
 * to rebuild from.
 */
package app.wallet

import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.screen.ChartMenu
import org.json.JSONException
import org.json.JSONObject

class ChartMenuResponseHandler(
    private val menu: ChartMenu
) : Response.Listener<String>, Response.ErrorListener {

    override fun onResponse(response: String) {
        menu.progressDialog?.dismiss()

        try {
            val root = JSONObject(response)
            val result = root.optJSONArray("result")

            // A missing array gives zero iterations.
            for (i in 0 until (result?.length() ?: 0)) {
                val obj = result.optJSONObject(i)
                menu.filteredGames.add(obj.optString("games_name"))
            }

            menu.allGames.addAll(menu.filteredGames)
            menu.adepter.notifyDataSetChanged()

        } catch (e: JSONException) {
            // Parse failures are only logged, with no toast.
            e.printStackTrace()
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        menu.progressDialog?.dismiss()
        error.printStackTrace()
        Toast.makeText(menu, "Check your internet connection", Toast.LENGTH_SHORT).show()
    }
}
