/*
 * Shows the server's "msg" text on the bid screen. Mode 0 also finishes the activity, and any
 * other mode leaves it open. SetBidRequest posts this runnable to the UI thread.
 */
package app.bid

import mh.matka.galidisawar.GalidisawarBidActivity
import org.json.JSONObject

internal class BidResultRunnable(
    private val activity: GalidisawarBidActivity,
    private val jsonObject: JSONObject,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.cmn.showMessage(jsonObject.optString("msg"))
                activity.finish()
            }

            else -> {
                activity.cmn.showMessage(jsonObject.optString("msg"))
            }
        }
    }

}
