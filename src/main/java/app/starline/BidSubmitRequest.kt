/*
 * Posts the bid array as a JSON body and handles the reply itself rather than through the
 * listener. Volley calls parseNetworkResponse off the main thread. It decodes the body as a JSON
 * object, logs it through the activity and posts an ActivityTask carrying that object to the main
 * looper. On success the listener only receives an empty array.
 */
package app.starline

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.bid.DialogVolleyCallbacks
import app.bid.MultiCallback
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonArrayRequest
import handlers.ActivityTask
import mh.matka.starline.StarlineAddBidActivity
import org.json.JSONArray
import org.json.JSONObject

class BidSubmitRequest : JsonArrayRequest {
    val activity: StarlineAddBidActivity

    constructor(jsonArray: JSONArray, activity: StarlineAddBidActivity, listener: DialogVolleyCallbacks?, errorListener: MultiCallback?) : super(Method.POST, "https://api.example/admin/application_api/set_starline_bid.php", jsonArray, listener, errorListener) {
        this.activity = activity
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONArray> {
        val jsonArray = JSONArray()
        try {
            // The charset comes from the response's Content-Type header and falls back to utf-8.
            val parsed = String(
                response.data,
                charset(HttpHeaderParser.parseCharset(response.headers, "utf-8"))
            )
            val data = JSONObject(parsed)
            activity.cmn.log("Response: $parsed")

            // the parsed result is handed to the activity on the main thread
            Handler(Looper.getMainLooper()).post(ActivityTask(
                4,
                activity,
                data
            ))

        } catch (e: Exception) {
            // A body that isn't a JSON object fails the request, so its error listener tells the user.
            Log.e("TAG", "parseNetworkResponse error: ${e.localizedMessage}")
            activity.cmn.log(e.localizedMessage ?: "Unknown error")
            return Response.error(ParseError(e))
        }
        // This empty array, not the server's data, is what the listener receives; cache headers
        // are still taken from the response.
        return Response.success(
            jsonArray,
            HttpHeaderParser.parseCacheHeaders(response)
        )
    }
}
