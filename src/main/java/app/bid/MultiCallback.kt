package app.bid

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.collection.ArrayMap

import java.util.HashMap
import java.util.HashSet

import mh.matka.R
import mh.matka.galidisawar.GalidisawarChartActivity
import mh.matka.screen.Charts
import mh.matka.screen.GameRates
import mh.matka.screen.Profile
import mh.matka.screen.StarChartActivity
import mh.matka.screen.WinningHistory
import mh.matka.starline.StarlineAddBidActivity

import org.json.JSONException
import org.json.JSONObject

import app.common.CommonUtils
import app.spans.LoadingDialog
import app.evmeren.model.BidRecord
import app.evmeren.model.ChartRow
import app.evmeren.model.DateResultItem

/**
 * Callback shared by several screens and storage tasks; [type] selects the behavior and
 * what [first] and [second] hold.
 */
class MultiCallback(val type: Int, val first: Any?, val second: Any?) :
    d.m_2, d.l_2, Z.d_2, Z.a_2, F0.f_2, A.b, z.h_2 {

    /**
     * Holds the deduplicator's monitor while removing the key, so code that locks the same object
     * never sees the map mid-change. The task is passed through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun a(task: Z.p_2): Any? {
        val deduplicator = first as X0.k
        val key = second as String
        synchronized(deduplicator) {
            (deduplicator.b_2 as ArrayMap<String, Any?>).remove(key)
            return task
        }
    }

    /**
     * Loads events for the context's own priority first, up to the limit config.b. Any capacity
     * left is filled from the other priorities in the order p.d_2.values() gives them. Matching
     * metadata is then attached to each event.
     */
    override fun apply(database: Any?): Any? {
        val db = database as SQLiteDatabase
        val store = first as z.j_2
        val config = store.g
        val context = second as s.i_2
        val result = store.u(db, context, config.b)
        // The context's own priority is skipped here because the first query already covered it.
        for (priority in p.d_2.values()) {
            if (priority != context.c) {
                // With a limit of 100 and 70 events found so far, the next priority is queried for
                // at most 30.
                val remaining = config.b - result.size
                if (remaining <= 0) {
                    break
                } else {
                    // Rebuilding the query context needs a backend name and a priority, so a
                    // missing value throws here instead of producing a partial context.
                    val backendName = context.a
                        ?: throw NullPointerException("Null backendName")
                    if (priority == null) {
                        throw NullPointerException("Null priority")
                    }
                    val toQueryContext = s.i_2(backendName, context.b, priority)
                    result.addAll(store.u(db, toQueryContext, remaining))
                }
            }
        }
        val metadataMap = HashMap<Long, MutableSet<z.i_2>>()

        // Builds one IN clause for all loaded events, so ids 4 and 9 give "event_id IN (4,9)".
        val sb = StringBuilder("event_id IN (")
        for (i in 0 until result.size) {
            sb.append(result[i].a)
            if (i < result.size - 1) {
                sb.append(',')
            }
        }
        sb.append(')')
        val selection = sb.toString()

        val metaCursor = db.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            selection, null,
            null,
            null,
            null
        )

        // The finally block closes the cursor even when reading a row throws.
        try {
            while (metaCursor.moveToNext()) {
                val eventId = metaCursor.getLong(0)
                // Groups metadata rows by event id, so several rows for one event end up in one
                // set.
                var metadata = metadataMap[eventId]
                if (metadata == null) {
                    metadata = HashSet()
                    metadataMap[eventId] = metadata
                }
                metadata.add(
                    z.i_2(
                        metaCursor.getString(1),
                        metaCursor.getString(2)
                    )
                )
            }
        } finally {
            metaCursor.close()
        }
        // set() replaces each event in place, so the result keeps the order the queries produced
        // it in.
        val eventIterator = result.listIterator()
        while (eventIterator.hasNext()) {
            val event = eventIterator.next()
            val metadata = metadataMap[event.a]
            // Events without metadata rows are left as they were.
            if (metadata == null) {
                continue
            }
            val builder = event.c.c()
            val eventId = event.a
            for (entry in metadataMap[eventId]!!) {
                builder.a(entry.a, entry.b)
            }
            // The rebuilt event keeps its id and context and carries the metadata added to the
            // builder.
            eventIterator.set(z.b(eventId, event.b as s.i_2, builder.b()))
        }
        return result
    }

    /**
     * Type 9 builds Z0.a_2 from the string in first and a version read from the container's
     * Context. Every other type creates the component inside a trace section named by first.
     */
    override fun b(container: F0.w): Any? = when (type) {
        9 -> {
            val context = container.b(Context::class.java) as Context
            val version = (second as C0.i_2).c(context)
            Z0.a_2(first as String, version)
        }
        else -> {
            val labelId = first as String
            val component = second as F0.c
            try {
                Trace.beginSection(labelId)
                component.f.b(container)
            } finally {
                Trace.endSection()
            }
        }
    }

    /**
     * Each type parses a JSON response for one screen. The loading dialog is dismissed before
     * parsing, so it closes even when the response is malformed.
     */
    override fun c(response: Any?) {
        when (type) {
            0 -> {
                val response = response as String
                val dialog = first as LoadingDialog
                val activity = second as GalidisawarChartActivity
                dialog.dismiss()
                try {
                    Log.d("STAR_CHART_RESPONSE", response)
                    val jsonObject = JSONObject(response)
                    val resultArray = jsonObject.optJSONArray("result")

                    // A missing "result" array is only logged, and the list is left unchanged.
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
                        // The adapter is notified once, after all rows are added.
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
                val response = response as String
                val dialog = first as LoadingDialog
                val charts = second as Charts
                dialog.dismiss()
                var obj: JSONObject? = null
                try {
                    obj = JSONObject(response)
                    val resultArray = obj.optJSONArray("result")
                    // optString returns an empty string for absent keys, so a row with missing
                    // fields still shows blanks.
                    for (index in 0 until resultArray.length()) {
                        val item = resultArray.optJSONObject(index)
                        charts.chartList.add(
                            ChartRow().apply {
                                this.openNumber = ""
                                this.resultDate = ""
                                this.closeNumber = ""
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
                val response = response as String
                val dialog = first as LoadingDialog
                val activity = second as GameRates
                dialog.dismiss()
                activity.cmn.log(response)
                try {
                    val jsonObject = JSONObject(response)
                    val resultArray = jsonObject.optJSONArray("result")
                    // Each rate becomes its own inflated row appended to the container, which is
                    // not cleared here.
                    for (i in 0 until resultArray.length()) {
                        val item = resultArray.optJSONObject(i)
                        val itemView = CommonUtils.inflate(LayoutInflater.from(activity)).root
                        val tvGame = itemView.findViewById<TextView>(R.id.tvGame)
                        val tvGameRange = itemView.findViewById<TextView>(R.id.tvGameRange)
                        val gameType = item.optString("type")
                        val minVal = item.optString("min_value")
                        val maxVal = item.optString("max_value")
                        tvGame.text = gameType
                        tvGameRange.text = "$minVal-$maxVal"
                        activity.binding.container.addView(itemView)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            3 -> {
                val response = response as String
                val dialog = first as LoadingDialog
                val profile = second as Profile
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response)
                    val success = jsonObject.optString("success")

                    // Success is compared as the string "1". Any other value shows the server's
                    // data.msg, or "Unknown error" when data is absent.
                    if ("1" == success) {
                        val `object` = jsonObject.optJSONObject("data")
                        val phoneNumber = `object`.optString("phone_number")
                        val name = `object`.optString("name")
                        val email = `object`.optString("email")
                        profile.binding.phone.setText(phoneNumber)
                        profile.binding.name.setText(name)
                        profile.binding.email.setText(email)
                    } else {
                        val `object` = jsonObject.optJSONObject("data")
                        profile.cmn.showToast(`object`?.optString("msg") ?: "Unknown error")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            4 -> {
                val response = response as String
                val dialog = first as LoadingDialog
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
                val response = response as String
                val dialog = first as LoadingDialog
                var newTransaction: BidRecord? = null
                val activity = second as WinningHistory
                dialog.dismiss()
                activity.cmn.log(response)

                try {
                    val jsonObject = JSONObject(response)
                    val resultArray = jsonObject.optJSONArray("result")
                    val jLength = resultArray.length()

                    val history = activity.historyList
                    for (index in 0 until jLength) {
                        val item = resultArray.optJSONObject(index)
                        // Non-object entries in the array are skipped, not added as empty records.
                        if (item != null) {
                            newTransaction = BidRecord().apply {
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
                            history.add(newTransaction)
                        }
                    }
                    // Checks the whole history list, so earlier entries suppress the toast even
                    // when this response added none.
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

    @Suppress("UNCHECKED_CAST")
    override fun d(): Any? {
        // Type 11 deletes events by id. Any other type records a dead-letter count for each key
        // under the INVALID_PAYLOD reason. Both return null.
        when (type) {
            11 -> {
                val store = (first as y.j_2).c_2 as z.j_2
                val keys = second as Iterable<Long>
                // An empty key set runs no statement at all.
                if (keys.iterator().hasNext()) {
                    val select = "DELETE FROM events WHERE _id in " + z.j_2.x(keys)
                    store.b().compileStatement(select).execute()
                }
            }

            else -> {
                val uploader = first as y.j_2
                val deadLetters = second as Map<String, Int>
                for (entry in deadLetters.entries) {
                    (uploader.i as z.j_2).v(
                        entry.value.toLong(),
                        v.c.INVALID_PAYLOD,
                        entry.key
                    )
                }
            }
        }
        return null
    }

    /**
     * Logs the error, closes the dialog and shows the message to the user in a long toast.
     */
    override fun e(error: d.n_2) {
        val dialog = first as LoadingDialog
        val activity = second as StarlineAddBidActivity
        d.q_2.c("Error: ", error.message)
        dialog.dismiss()
        Toast.makeText(activity, "Error: " + error.message, Toast.LENGTH_LONG).show()
    }

    /**
     * The completed task is ignored, and only the stored intent is handed on.
     */
    override fun f(task: Z.p_2) {
        (first as X0.h_2).a(second as Intent)
    }
}
