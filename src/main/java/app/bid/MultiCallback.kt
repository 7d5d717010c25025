/*
 * One class serves as a Volley string listener, a Volley error listener and a component factory;
 * the integer type decides what first and second are cast to and which screen a response fills.
 * Each response branch first dismisses the loading dialog, then parses the JSON body and appends
 * rows to the screen's list or view container, refreshing the adapter where there is one. JSON
 * parse failures are caught and only printed or logged. The casts happen when a callback fires, so
 * a mismatched first or second throws ClassCastException there, not at construction.
 */
package app.bid

import android.os.Trace
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import mh.matka.R
import mh.matka.galidisawar.GalidisawarChartActivity
import mh.matka.screen.Charts
import mh.matka.screen.GameRates
import mh.matka.screen.Profile
import mh.matka.screen.StarChartActivity
import mh.matka.screen.WinningHistory
import mh.matka.starline.StarlineAddBidActivity

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.databinding.GameRateRowBinding
import app.spans.LoadingDialog
import app.di.ComponentFactory
import app.di.ComponentResolver
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import components.ComponentInfo
import app.evmeren.model.BidRecord
import app.evmeren.model.ChartRow
import app.evmeren.model.DateResultItem

/**
 * Callback shared by several screens and storage tasks; [type] selects the behavior and
 * what [first] and [second] hold.
 */
class MultiCallback(val type: Int, val first: Any?, val second: Any?) :
    Response.Listener<String>, Response.ErrorListener, ComponentFactory {

    /**
     * Creates the component inside a trace section named by first.
     */
    override fun create(container: ComponentResolver): Any = when (type) {
        else -> {
            // The when has only an else branch, so type is ignored here; first must be the trace
            // label String and second the ComponentInfo.
            val labelId = first as String
            val component = second as ComponentInfo
            try {
                // The finally ensures the trace section is ended even if the factory throws. The
                // created object is the value of the try, which the method returns.
                Trace.beginSection(labelId)
                component.factory.create(container)
            } finally {
                Trace.endSection()
            }
        }
    }

    /**
     * Each branch casts second to a screen by type: 0 is GalidisawarChartActivity, 1 is Charts, 2
     * is GameRates, 3 is Profile, 4 is StarChartActivity, and any other value is WinningHistory.
     * Dismissing before parsing closes the dialog even when parsing fails.
     */
    override fun onResponse(response: String) {
        when (type) {
            0 -> {
                val dialog = first as LoadingDialog
                val activity = second as GalidisawarChartActivity
                dialog.dismiss()
                try {
                    Log.d("STAR_CHART_RESPONSE", response)
                    val jsonObject = JSONObject(response)
                    // optJSONArray returns null when "result" is absent or is not an array, so a
                    // body like {"result":{}} takes the error-log branch below.
                    val resultArray = jsonObject.optJSONArray("result")

                    if (resultArray != null) {
                        for (i in 0 until resultArray.length()) {
                            val obj = resultArray.optJSONObject(i)
                            activity.chartList.add(
                                DateResultItem().apply {
                                    obj.optString("game_name")
                                    this.date = obj.optString("result_date")
                                    this.openNumber =
                                        obj.optString("open_number")
                                })
                        }
                        // The list is not cleared first, so a second response appends its rows
                        // after the earlier ones before this single refresh.
                        activity.adapter.notifyDataSetChanged()
                    } else {
                        Log.e("STAR_CHART_ERROR", "Result array is null")
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.e("STAR_CHART_JSON_ERROR", "Parsing error: ${e.localizedMessage}")
                }
            }

            1 -> {
                val dialog = first as LoadingDialog
                val charts = second as Charts
                dialog.dismiss()
                try {
                    val obj = JSONObject(response)
                    // Unlike types 0 and 4, a missing result becomes an empty array, so the loop
                    // runs zero times and the adapter still refreshes.
                    val resultArray = obj.optJSONArray("result") ?: JSONArray()
                    for (index in 0 until resultArray.length()) {
                        val item = resultArray.optJSONObject(index)
                        charts.chartList.add(
                            ChartRow().apply {
                                this.openNumber = ""
                                this.resultDate = ""
                                this.closeNumber = ""
                                // optString yields "" for a missing key, so an item holding only
                                // result_date gives a row with empty open and close numbers.
                                this.resultDate = item.optString("result_date")
                                this.openNumber = item.optString("open_number")
                                this.closeNumber = item.optString("close_number")
                            })
                    }
                    charts.adapter.notifyDataSetChanged()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            2 -> {
                val dialog = first as LoadingDialog
                val activity = second as GameRates
                dialog.dismiss()
                activity.cmn.log(response)
                try {
                    val jsonObject = JSONObject(response)
                    val resultArray = jsonObject.optJSONArray("result") ?: JSONArray()
                    for (i in 0 until resultArray.length()) {
                        val item = resultArray.optJSONObject(i)
                        // Each row is inflated with no parent and appended to the container. The
                        // container is never cleared, so repeated responses stack rows below the
                        // earlier ones.
                        val itemView = GameRateRowBinding.inflate(LayoutInflater.from(activity)).root
                        val tvGame = itemView.findViewById<TextView>(R.id.tvGame)
                        val tvGameRange = itemView.findViewById<TextView>(R.id.tvGameRange)
                        val gameType = item.optString("type")
                        val minVal = item.optString("min_value")
                        val maxVal = item.optString("max_value")
                        tvGame.text = gameType
                        // For example, min_value "10" and max_value "100" display as "10-100";
                        // missing values leave just "-".
                        tvGameRange.text = "$minVal-$maxVal"
                        activity.binding.container.addView(itemView)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            3 -> {
                val dialog = first as LoadingDialog
                val profile = second as Profile
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response)
                    val success = jsonObject.optString("success")

                    // optString turns a numeric 1 into "1", so both "success":"1" and "success":1
                    // take the success path.
                    if ("1" == success) {
                        val data = jsonObject.optJSONObject("data")
                        val phoneNumber = data.optString("phone_number")
                        val name = data.optString("name")
                        val email = data.optString("email")
                        profile.binding.phone.setText(phoneNumber)
                        profile.binding.name.setText(name)
                        profile.binding.email.setText(email)
                    } else {
                        val data = jsonObject.optJSONObject("data")
                        // optString returns "" for a missing msg, so the "Unknown error" fallback
                        // applies only when data itself is absent or not an object.
                        profile.cmn.showToast(data?.optString("msg") ?: "Unknown error")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            4 -> {
                val dialog = first as LoadingDialog
                // Same parsing as type 0, filling StarChartActivity's list and adapter instead.
                val activity = second as StarChartActivity
                dialog.dismiss()
                try {
                    Log.d("STAR_CHART_RESPONSE", response)
                    val jsonObject = JSONObject(response)
                    val resultArray = jsonObject.optJSONArray("result")

                    if (resultArray != null) {
                        for (i in 0 until resultArray.length()) {
                            val obj = resultArray.optJSONObject(i)
                            activity.chartList.add(
                                DateResultItem().apply {
                                    obj.optString("game_name")
                                    this.date = obj.optString("result_date")
                                    this.openNumber =
                                        obj.optString("open_number")
                                })
                        }
                        activity.adapter.notifyDataSetChanged()
                    } else {
                        Log.e("STAR_CHART_ERROR", "Result array is null")
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.e("STAR_CHART_JSON_ERROR", "Parsing error: ${e.localizedMessage}")
                }
            }

            else -> {
                val dialog = first as LoadingDialog
                // The record is declared outside the loop and replaced on each iteration; each new
                // object is added to the list, not the shared variable.
                var record: BidRecord? = null
                val activity = second as WinningHistory
                dialog.dismiss()
                activity.cmn.log(response)

                try {
                    val jsonObject = JSONObject(response)
                    val resultArray = jsonObject.optJSONArray("result") ?: JSONArray()
                    val jLength = resultArray.length()

                    val history = activity.historyList
                    for (index in 0 until jLength) {
                        val item = resultArray.optJSONObject(index)
                        // Elements that are not JSON objects make optJSONObject return null and
                        // are skipped, so no empty rows are added for them.
                        if (item != null) {
                            // Every field is first set to "" and then overwritten; optString also
                            // gives "" for missing keys, so absent values show as empty text.
                            record = BidRecord().apply {
                                this.gameName = ""
                                this.gameType = ""
                                this.session = ""
                                this.openPana = ""
                                this.openDigit = ""
                                this.closePana = ""
                                this.closeDigit = ""
                                this.pointsAction = ""
                                this.winningPoints = ""
                                item.optString("bid_id")
                                this.gameName = item.optString("game_name")
                                this.gameType = item.optString("game_type")
                                this.session = item.optString("session")
                                this.openPana = item.optString("open_pana")
                                this.openDigit = item.optString("open_digit")
                                this.closeDigit = item.optString("close_digit")
                                this.closePana = item.optString("close_pana")
                                this.pointsAction = item.optString("points_action")
                                item.optString("date")
                                this.winningPoints = item.optString("winning_points")
                            }
                            history.add(record)
                        }
                    }
                    // The check runs on the whole history list, which may already hold rows from
                    // earlier responses, so the toast appears only when no row has ever been
                    // added.
                    if (history.isEmpty()) {
                        activity.cmn.showToast("No data found")
                    }
                    activity.adapter.notifyDataSetChanged()

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * The error path ignores type and always casts second to StarlineAddBidActivity. Any instance
     * registered as an error listener therefore needs that activity as second. A null message
     * shows as "Error: null" in the long toast.
     */
    override fun onErrorResponse(error: VolleyError) {
        val dialog = first as LoadingDialog
        val activity = second as StarlineAddBidActivity
        VolleyLog.e("Error: ", error.message)
        dialog.dismiss()
        Toast.makeText(activity, "Error: " + error.message, Toast.LENGTH_LONG).show()
    }

}
