/*
 * Volley listener that parses the wallet response and, when success is "1", writes data.wallet
 * into the balance label. A null response is parsed as empty text, which throws a JSONException
 * that is only logged.
 */
package handlers

import com.android.volley.Response
import mh.matka.starline.StarlineAddBidActivity
import org.json.JSONException
import org.json.JSONObject

/** Shows the wallet balance that get_wallet.php returns on the Starline bid screen (type 4). */
class ActivityCallback(val type: Int, val activity: StarlineAddBidActivity) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        try {
            val json = JSONObject(response ?: "")
            if (json.optString("success") == "1") {
                // If data or wallet is missing, the label gets null and shows no text.
                activity.binding.wallet.text = json.optJSONObject("data")?.optString("wallet")
            }
        } catch (e: JSONException) {
            activity.cmn.log(e.localizedMessage)
        }
    }
}
