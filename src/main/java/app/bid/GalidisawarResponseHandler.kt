/*
 * Serves as both the Volley success and error listener for the Gali Desawar screen, turning a JSON
 * body with a "result" array into UI on the owning GalidisawarActivity. Mode 0 rebuilds a single
 * yellow card of type and min-max rows inside the activity's containerLayout. Any other mode
 * refills the activity's gamesList with GalidisawarModel entries and tells its adapter to redraw.
 * Parse failures and network errors both end in a short toast.
 */
package app.bid

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import app.evmeren.model.GalidisawarModel
import mh.matka.R
import mh.matka.galidisawar.GalidisawarActivity
import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GalidisawarResponseHandler(private val activity: GalidisawarActivity, private val mode: Int) :
    Response.Listener<String>, Response.ErrorListener {
    override fun onResponse(response: String) {
        when(mode){
            0->{
                try {
                    val jsonObject = JSONObject(response)
                    // A missing or non-array "result" falls back to an empty array, so mode 0
                    // still shows a card holding only the title, and the other mode ends with an
                    // empty list.
                    val resultArray = jsonObject.optJSONArray("result") ?: JSONArray()

                    // Clear previous views
                    val container = activity.containerLayout
                    // Removing old views first makes a repeated response replace the card instead
                    // of stacking a second one below it.
                    container.removeAllViews()

                    // Create CardView
                    val cardView = CardView(activity)
                    cardView.radius = 20f
                    cardView.cardElevation = 8f
                    cardView.setCardBackgroundColor(Color.parseColor("#F9A825")) // Yellow
                    cardView.useCompatPadding = true
                    val cardParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Margins and padding here are raw pixels, not dp, so their size on screen
                    // varies with density.
                    cardParams.setMargins(0, 0, 0, 24)
                    cardView.layoutParams = cardParams

                    // Create LinearLayout inside CardView
                    val linearLayout = LinearLayout(activity)
                    linearLayout.orientation = LinearLayout.VERTICAL
                    linearLayout.setPadding(24, 24, 24, 24)

                    // Title TextView
                    val titleTextView = TextView(activity)
                    titleTextView.text = "Gali Desawar"
                    titleTextView.textSize = 20f
                    titleTextView.setTextColor(Color.BLACK)
                    titleTextView.typeface = Typeface.DEFAULT_BOLD
                    titleTextView.gravity = Gravity.CENTER
                    linearLayout.addView(titleTextView)

                    // Add result items dynamically
                    for (i in 0 until resultArray.length()) {
                        // getJSONObject throws for a non-object element. The card is attached only
                        // after the loop, so such a failure leaves the already cleared container
                        // empty and shows the parsing toast.
                        val item = resultArray.getJSONObject(i)
                        val type = item.optString("type")
                        val minValue = item.optString("min_value")
                        val maxValue = item.optString("max_value")

                        // Passing linearLayout as parent with attachToRoot false lets the item's
                        // layout params resolve for a LinearLayout, while the view itself is added
                        // by hand below.
                        val itemView = LayoutInflater.from(activity).inflate(
                            R.layout.item_gali_result, linearLayout, false
                        )

                        val typeTextView = itemView.findViewById<TextView>(R.id.itemName)
                        val valueTextView = itemView.findViewById<TextView>(R.id.resultValue)

                        typeTextView.text = type
                        // optString yields an empty string for a missing key, so min "10" and max
                        // "99" show as 10-99, while an item with neither key shows just -.
                        valueTextView.text = "$minValue-$maxValue"

                        linearLayout.addView(itemView)
                    }
                    cardView.addView(linearLayout)
                    container.addView(cardView)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(activity, "Parsing error", Toast.LENGTH_SHORT).show()
                }
            }
            else->{
                try {
                    val jsonObject = JSONObject(response)
                    val resultArray = jsonObject.optJSONArray("result") ?: JSONArray()
                    // Clearing first keeps gamesList a mirror of the newest response rather than
                    // an append of every response.
                    activity.gamesList.clear()
                    for (i in 0..<resultArray.length()) {
                        val obj = resultArray.getJSONObject(i)
                        val model: GalidisawarModel = GalidisawarModel().apply{
                            gamesName = ""
                            gamesNameHindi = ""
                            closeTime = ""
                            marketStatus = ""
                            leftDigit = ""
                            rightDigit = ""
                            gameStatus = ""
                            gamesName = obj.optString("games_name")
                            gamesNameHindi = obj.optString("games_name_hindi")
                            closeTime = obj.optString("close_time")
                            marketStatus = obj.optString("market_status")
                            leftDigit = obj.optString("left_digit")
                            rightDigit = obj.optString("right_digit")
                            gameStatus = obj.optString("game_status")
                        }
                        activity.gamesList.add(model)
                    }
                    // A single full refresh after the loop, since the whole list may have changed.
                    activity.adapter.notifyDataSetChanged()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(activity, "Parsing error", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Covers both modes alike: any VolleyError, including a non-success status, gets the same
     * connection toast.
     */
    override fun onErrorResponse(error: VolleyError) {
        error.printStackTrace()
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show()
    }
}
