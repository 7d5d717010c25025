/*
 * Runs for BetBulkActivity and shows the response's "msg" text; mode 0 then closes the activity,
 * while any other mode leaves it open.
 */
package app.wallet

import mh.matka.screen.BetBulkActivity
import org.json.JSONObject

class BetBulkRunnable(private val activity: BetBulkActivity, private val response: JSONObject, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.cmn.showMessage(response.optString("msg"))
                activity.finish()
            }
            else -> {
                activity.cmn.showMessage(response.optString("msg"))
            }
        }
    }
}
