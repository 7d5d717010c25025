/*
 * Supplies the parameters for a BaseRequest, picked by a mode integer fixed at construction, while
 * the URL and both Volley listeners pass straight to BaseRequest. The game name is not stored in
 * the request but taken from static fields of other screens, so the caller has to set the right
 * field before the request is sent.
 */
package app.bid

import mh.matka.screen.Charts
import mh.matka.screen.StarChartActivity
import app.network.BaseRequest
import com.android.volley.Response

class ChartRequest(url: String,listener: Response.Listener<String>?,errorListener: Response.ErrorListener?, private val mode: Int) :
    BaseRequest(url, listener, errorListener){
    override fun getParams(): MutableMap<String, String> {

        // Only modes 2, 4 and 11 send games_name. Modes 2 and 11 read StarChartActivity.selectedGameName
        // and mode 4 reads Charts.selectedGameName, each time getParams() runs. All other modes send no
        // parameters.
        return when (mode) {
            1 -> {
                HashMap()
            }
            2 -> {
                hashMapOf(Pair("games_name", StarChartActivity.selectedGameName))
            }
            3 -> {
                HashMap()

            }
            4 -> {
                hashMapOf(Pair("games_name", Charts.selectedGameName))
            }
            5 -> {
                HashMap()
            }
            6 -> {
                HashMap()
            }
            7 -> {
                HashMap()
            }
            8 -> {
                HashMap()
            }
            9 -> {
                HashMap()
            }
            10 -> {
                HashMap()
            }
            11 -> {
                hashMapOf(Pair("games_name", StarChartActivity.selectedGameName))
            }
            12 -> {
                HashMap()
            }
            else -> {
                // Mode 0, negatives and anything above 12 also land here with an empty map.
                HashMap()
            }
        }
    }
}
