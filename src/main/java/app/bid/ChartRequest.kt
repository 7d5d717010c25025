package app.bid

import mh.matka.screen.Charts
import mh.matka.screen.StarChartActivity
import network.ErrorListener
import network.ResponseListener
import params.ParamUtils
import request.BaseRequest
import tuple.NameValuePair

/**
 * mode selects which parameters the request sends.
 */
class ChartRequest(url: String?,listener: ResponseListener<Any?>?,errorListener: ErrorListener?, private val mode: Int) :
    BaseRequest(url, listener, errorListener){
    override fun params(): Map<String, String> {

        // Only modes 2, 4 and 11 send games_name. Modes 2 and 11 read StarChartActivity.gameName
        // and mode 4 reads Charts.gameName, each time params() runs. All other modes send no
        // parameters.
        return when (mode) {
            1 -> {
                HashMap()
            }
            2 -> {
                ParamUtils.paramsOf(NameValuePair("games_name", StarChartActivity.gameName))
            }
            3 -> {
                HashMap()

            }
            4 -> {
                ParamUtils.paramsOf(NameValuePair("games_name", Charts.gameName))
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
                ParamUtils.paramsOf(NameValuePair("games_name", StarChartActivity.gameName))
            }
            12 -> {
                HashMap()
            }
            else -> {
                HashMap()
            }
        }
    }
}
