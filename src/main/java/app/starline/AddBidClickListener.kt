/*
 * Handles taps on the starline bid screen, and the mode fixed at construction picks the action.
 * Adding a bid checks the typed digits and amount against the activity's validDigits and the
 * min_limit and max_limit preferences. It then appends a BidEntry to the activity's shared bidList
 * and refreshes the count and total labels. Submitting reads that total label and list back and
 * builds one JSON object per bid from the static game name and type. It posts them through
 * BidSubmitRequest and passes the loading dialog to both callbacks.
 */
package app.starline

import android.util.Log
import android.view.View
import app.bid.ApiRequest
import app.bid.DialogVolleyCallbacks
import app.bid.MultiCallback
import app.components.ComponentDispatcher
import app.spans.LoadingDialog
import app.evmeren.model.BidEntry
import com.android.volley.DefaultRetryPolicy
import handlers.ActivityCallback
import app.network.VolleySingleton
import mh.matka.starline.StarlineAddBidActivity
import org.json.JSONArray
import org.json.JSONObject

// mode 0 submits the bid list, mode 1 adds a bid, any other mode closes the screen
class AddBidClickListener : View.OnClickListener {
    val mode: Int
    val activity: StarlineAddBidActivity

    constructor(activity: StarlineAddBidActivity, mode: Int) {
        this.mode = mode
        this.activity = activity
    }

    override fun onClick(view: View?) {
        var totalPoints = 0
        when (mode) {
            0 -> {
                // Limits come from stored strings, and a missing or non-numeric value becomes 0,
                // so with both unset only a total of exactly 0 passes.
                val minLimit = activity!!.cmn.getPrefs()!!.getString("min_limit", "0")?.toIntOrNull() ?: 0
                val maxLimit = activity!!.cmn.getPrefs()!!.getString("max_limit", "0")?.toIntOrNull() ?: 0
                val dataList = activity!!.bidList
                // The total is read from the label that the add branch keeps current, not summed
                // from the list; while the label is hidden or the list is empty it stays 0.
                if(activity!!.tvPoints!!.visibility == View.VISIBLE && dataList.isNotEmpty()){
                    totalPoints = activity!!.tvPoints!!.text.toString().toInt()
                }
                // Limits are checked before emptiness. With min_limit 10 and an empty list, the
                // total of 0 fails here and the limit message appears instead of the add-digits
                // one. A total of 250 with limits 10 and 10000 passes.
                if (totalPoints < minLimit || totalPoints > maxLimit) {
                    activity!!.cmn.showMessage("Please bid place min amount $minLimit and max amount  $maxLimit")
                } else {
                    if(dataList.isEmpty()){
                        activity!!.cmn.showMessage("Please add digit and Please add amount")
                    } else {
                        val jsonArray = JSONArray()
                        for (data in dataList) {
                            val jsonObject = JSONObject()
                            // Points are sent as a string, and the phone number comes from the
                            // mobile preference, empty when absent.
                            jsonObject.put("points_action", ""+data.points)
                            jsonObject.put( "phone_number",activity!!.cmn.getPrefs()!!.getString("mobile", "") ?: "")
                            jsonObject.put("game_name", StarlineAddBidActivity.gameResult.gamesName)
                            jsonObject.put("game_type", StarlineAddBidActivity.gameType)
                            // Single Digit sends the entry in digits with pana set to NA, while
                            // the three pana types send it in pana with empty digits. An entry
                            // whose game type matches none of these names is not added to the
                            // array.
                            if(StarlineAddBidActivity.gameType.equals("Single Digit", ignoreCase = true)){
                                jsonObject.put("digits", data.digits)
                                jsonObject.put("pana", "NA")
                                jsonArray.put(jsonObject)
                            } else if(StarlineAddBidActivity.gameType.equals("Single Pana", ignoreCase = true)){
                                jsonObject.put("digits", "")
                                jsonObject.put("pana", data.digits)
                                jsonArray.put(jsonObject)
                            } else if(StarlineAddBidActivity.gameType.equals("Double Pana", ignoreCase = true)){
                                jsonObject.put("digits", "")
                                jsonObject.put("pana", data.digits)
                                jsonArray.put(jsonObject)
                            } else if(StarlineAddBidActivity.gameType.equals("Triple Pana", ignoreCase = true)){
                                jsonObject.put("digits", "")
                                jsonObject.put("pana", data.digits)
                                jsonArray.put(jsonObject)
                            }
                        }
                        Log.d("SubmitBidJSON", jsonArray.toString())
                        val loadingDialog = LoadingDialog(activity)
                        loadingDialog.show()
                        val queue = VolleySingleton.getRequestQueue(activity!!.getApplicationContext())
                        val listener = DialogVolleyCallbacks( loadingDialog, 12)
                        val errorListener = MultiCallback( 6, loadingDialog, activity)
                        val submitRequest = BidSubmitRequest(
                            jsonArray,activity, listener, errorListener)
                        queue.add(submitRequest)
                    }
                }


            }
            1 -> {
                val minLimit = activity!!.cmn.getPrefs()!!.getString("min_limit", "0")?.toIntOrNull() ?: 0
                val maxLimit = activity!!.cmn.getPrefs()!!.getString("max_limit", "0")?.toIntOrNull() ?: 0
                // Text that isn't a whole number becomes 0, so it fails the range check when
                // min_limit is above 0; empty text is caught earlier with its own message.
                val amount = activity!!.etBidAmount.getText().toString().toIntOrNull() ?: 0
                if (activity!!.etDigits!!.text.toString().length == 0) {
                    activity!!.cmn.showMessage("Enter Valid Digits")
                } else if (!activity!!.validDigits!!.contains(activity!!.etDigits!!.text.toString())) {
                    activity!!.cmn.showMessage("Enter Valid Digits")
                } else if (activity!!.etBidAmount.getText().toString().length == 0) {
                    activity!!.cmn.showMessage("Enter Valid Amount")
                } else if (amount < minLimit || amount > maxLimit) {
                    activity!!.cmn.showMessage("Please bid place min amount " + minLimit + " and max amount " + maxLimit)
                } else {
                    val bidEntry = BidEntry()
                    bidEntry.points = activity!!.etBidAmount.getText().toString()
                    bidEntry.digits = activity!!.etDigits!!.text.toString()
                    activity!!.bidList.add(bidEntry)
                    activity!!.adapter.notifyDataSetChanged()
                    activity!!.etBidAmount.setText("")
                    activity!!.etDigits!!.setText("")
                    // The sum covers the whole list each time, so after bids of 10 and 25 the
                    // labels read 2 and 35; the submit branch reads this total.
                    var pointSum: Int = 0
                    for (data in activity!!.bidList) {
                        pointSum += data.points.toInt()
                    }
                    activity!!.tvbid.setText("" + activity!!.bidList.size)
                    activity!!.tvPoints!!.setText("" + pointSum)
                    // Always true right after an add, so the list card and bottom bar appear from
                    // the first bid on.
                    if (activity!!.bidList.isNotEmpty()) {
                        activity!!.cv_view_bis_show!!.visibility = View.VISIBLE
                        activity!!.bottom_bar!!.visibility = View.VISIBLE
                    }
                    val queue = VolleySingleton.getRequestQueue(activity!!.getApplicationContext())
                    val stringRequest =ApiRequest(
                        activity!!, ActivityCallback(4, activity!!),
                        ComponentDispatcher(18), 10 )
                    // Volley's DefaultRetryPolicy takes the initial timeout in milliseconds, the
                    // retry count and the backoff multiplier, here 0, 1 and 1.
                    stringRequest.setRetryPolicy(DefaultRetryPolicy(0, 1, 1f))
                    // Add the request to the RequestQueue.
                    queue.add(stringRequest)
                }
            }
            else -> {
                activity!!.finish()
            }
        }
    }
}
