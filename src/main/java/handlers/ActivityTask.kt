/*
 * Runnable that hands a parsed server reply to the Starline bid screen: run() shows its message,
 * then closes the screen when the reply marks success.
 */
package handlers

import mh.matka.starline.StarlineAddBidActivity
import org.json.JSONObject

/** Shows set_starline_bid.php's answer on the bid screen (type 4); a placed bid closes the screen. */
class ActivityTask(val type: Int, val activity: StarlineAddBidActivity, val data: JSONObject) : Runnable {
    override fun run() {
        // The nested data.msg wins; the top-level msg is used only when "data" is absent or not an
        // object, because a present "data" without msg still yields an empty string rather than
        // null.
        activity.cmn.showMessage(data.optJSONObject("data")?.optString("msg") ?: data.optString("msg"))
        // Compared as a string, so a numeric 1 in the JSON also counts, since optString converts
        // it to "1".
        if (data.optString("success") == "1") {
            activity.finish()
        }
    }
}
