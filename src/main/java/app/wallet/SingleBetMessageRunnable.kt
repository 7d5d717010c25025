/*
 * Shows the "msg" from a bet reply as a toast on SingleBet; kind 0 also finishes the screen, and
 * any other kind leaves it open.
 */
package app.wallet

import mh.matka.screen.SingleBet
import org.json.JSONObject

class SingleBetMessageRunnable(
    private val bet: SingleBet,
    private val jsonObject: JSONObject,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                bet.cmn.showToast(jsonObject.optString("msg"))
                bet.finish()
            }

            else -> {
                bet.cmn.showToast(jsonObject.optString("msg"))
            }
        }
    }
}
