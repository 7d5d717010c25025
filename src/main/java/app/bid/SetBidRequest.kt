/*
 * Posts a JSON array of bids through Volley and turns the server's JSON object reply into a
 * message on one of three screens. The constructor fixes the endpoint and the mode. Volley calls
 * parseNetworkResponse off the main thread. It dismisses the dialog, decodes the body, checks
 * "success" and posts a screen-specific Runnable via runOnUiThread. The array returned to the
 * listeners is always empty, so they receive no data from the body.
 */
package app.bid

import android.util.Log
import app.spans.LoadingDialog
import app.wallet.BaseThemeActivity
import app.wallet.BetBulkRunnable
import app.wallet.SingleBetMessageRunnable
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonArrayRequest
import mh.matka.galidisawar.GalidisawarBidActivity
import mh.matka.screen.BetBulkActivity
import mh.matka.screen.SingleBet
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.Charset

/**
 * One request class serves three screens. Each constructor fixes the endpoint and mode, and mode
 * decides how activity is cast later.
 */
class SetBidRequest : JsonArrayRequest {
    /** The LoadingDialog, dismissed when the answer arrives. */
    private val dialog: LoadingDialog
    /**
     * Stored under the common base type and cast back in parseNetworkResponse. Each constructor
     * pairs its own activity type with its mode, so the cast matches the branch.
     */
    private val activity: BaseThemeActivity?
    private val mode: Int

    //working activity -( GalidisawarBidActivity)
    constructor(
        array: JSONArray,
        dialog: LoadingDialog,
        activity: GalidisawarBidActivity,
        listener: DialogDismissCallbacks,
        errorListener: DialogDismissCallbacks
    ) : super(
        Request.Method.POST,
        "https://api.example/admin/application_api/galidisawar_set_bid.php",
        array,
        listener,
        errorListener
    ) {
        // Mode 0 selects the GalidisawarBidActivity branch, whose success runnable closes the
        // screen.
        mode = 0
        this.dialog = dialog
        this.activity = activity

    }


    //working activity -( BetBulkActivity)
    constructor(
        array: JSONArray,
        dialog: LoadingDialog,
        activity: BetBulkActivity,
        listener: DialogDismissCallbacks,
        errorListener: DialogDismissCallbacks
    ) : super(
        Request.Method.POST,
        "https://api.example/admin/application_api/set_bid_new.php",
        array,
        listener,
        errorListener
    ) {
        mode = 1
        this.dialog = dialog
        this.activity = activity

    }


    //working activity -(SingleBet)
    constructor(
        array: JSONArray,
        dialog: LoadingDialog,
        activity: SingleBet,
        listener: DialogVolleyCallbacks,
        errorListener: DialogVolleyCallbacks
    ) : super(
        Request.Method.POST,
        "https://api.example/admin/application_api/set_bid_new.php",
        array,
        listener, errorListener
    ) {
        // Mode 2 has no case of its own and falls into the else branches, which cast to SingleBet.
        mode = 2
        this.dialog = dialog
        this.activity = activity

    }

    /**
     * Every mode returns a new empty map, so the request carries no custom headers.
     */
    override fun getHeaders(): MutableMap<String, String> {

        when (mode) {

            0 -> {
                return HashMap()
            }

            1 -> {
                return HashMap()
            }

            else -> {
                return HashMap()
            }
        }

    }

    /**
     * Volley runs this on a worker thread, which is why each screen update is wrapped in
     * runOnUiThread instead of touching views here.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONArray> {
        when (mode) {
            0 -> {
                val activity = activity as GalidisawarBidActivity
                dialog.dismiss()
                val jsonArray = JSONArray()
                try {
                    // The charset comes from the response's Content-Type header and falls back to
                    // ISO-8859-1 when none is given. For example, "application/json;
                    // charset=utf-8" decodes as UTF-8.
                    val myResponse = String(
                        response.data, Charset.forName(
                            HttpHeaderParser.parseCharset(
                                response.headers,
                                "ISO-8859-1"
                            )
                        )
                    )


                    // The body must be a JSON object even though this is a JsonArrayRequest. An
                    // array or plain text throws here and is handled by the catch.
                    val jsonObject = JSONObject(myResponse)

                    activity.cmn.log("----------res $myResponse")
                    // "success" is compared to "1" ignoring case. A missing key throws
                    // JSONException and lands in the catch, which shows a parsing error.
                    if (jsonObject.getString("success").equals("1", true)) {
                        // Mode 0 shows "msg" and finishes the activity. Mode 1 only shows "msg",
                        // so a rejected bid leaves the user on the screen.
                        activity.runOnUiThread(BidResultRunnable(activity, jsonObject, 0))
                    } else {
                        activity.runOnUiThread(BidResultRunnable(activity, jsonObject, 1))
                    }
                } catch (e: Exception) {
                    // A bad body is logged and shown as a parsing error, and the request still
                    // reports success.
                    Log.e("TAG", "parseNetworkResponse: $e")
                    activity.cmn.log(e.localizedMessage)
                    // A stand-alone object carrying "msg" reuses the failure runnable, so the
                    // screen stays open and shows the text.
                    activity.runOnUiThread(BidResultRunnable(activity, JSONObject().put("msg", "Parsing error"), 1))
                }
                // The cache entry is built from the response headers, and the empty array is what
                // the success listener receives.
                return Response.success(
                    jsonArray,
                    HttpHeaderParser.parseCacheHeaders(response)
                )
            }

            1 -> {
                // The cast sits outside the try, and mode 1 only comes from the BetBulkActivity
                // constructor.
                val activity = activity as BetBulkActivity
                dialog.dismiss()
                val jsonArray = JSONArray()
                try {
                    val myResponse = String(
                        response.data, Charset.forName(
                            HttpHeaderParser.parseCharset(
                                response.headers,
                                "ISO-8859-1"
                            )
                        )
                    )


                    val jsonObject = JSONObject(myResponse)

                    activity.cmn.log("----------res $myResponse")
                    // The same "success" test as mode 0. BetBulkRunnable gets 0 on success and 1
                    // otherwise, including the parsing-error case below.
                    if (jsonObject.getString("success").equals("1", true)) {
                        activity.runOnUiThread(BetBulkRunnable(activity, jsonObject, 0))
                    } else {
                        activity.runOnUiThread(BetBulkRunnable(activity, jsonObject, 1))
                    }
                } catch (e: Exception) {
                    Log.e("TAG", "parseNetworkResponse: $e")
                    activity.cmn.log(e.localizedMessage)
                    activity.runOnUiThread(BetBulkRunnable(activity, JSONObject().put("msg", "Parsing error"), 1))
                }
                return Response.success(
                    jsonArray,
                    HttpHeaderParser.parseCacheHeaders(response)
                )
            }

            else -> {
                // This cast covers mode 2. The SingleBet constructor is the only one that sets
                // that value.
                val activity = activity as SingleBet
                dialog.dismiss()
                val jsonArray = JSONArray()
                try {
                    val myResponse =
                        String(
                            response.data, Charset.forName(
                                HttpHeaderParser.parseCharset(
                                    response.headers,
                                    "ISO-8859-1"
                                )
                            )
                        )


                    val jsonObject = JSONObject(myResponse)

                    activity.cmn.log("----------res $myResponse")
                    if (jsonObject.getString("success").equals("1", true)) {
                        // SingleBetMessageRunnable gets 0 on success and 1 for a refusal or a
                        // parsing error.
                        activity.runOnUiThread(SingleBetMessageRunnable(activity, jsonObject, 0))
                    } else {
                        activity.runOnUiThread(SingleBetMessageRunnable(activity, jsonObject, 1))
                    }
                } catch (e: Exception) {
                    Log.e("TAG", "parseNetworkResponse: $e")
                    activity.cmn.log(e.localizedMessage)
                    activity.runOnUiThread(SingleBetMessageRunnable(activity, JSONObject().put("msg", "Parsing error"), 1))
                }
                return Response.success(
                    jsonArray,
                    HttpHeaderParser.parseCacheHeaders(response)
                )


            }
        }
    }


}
