/*
 * Handles the settings reply for the withdraw screen by reading each object in the "result" array.
 * Maintenance mode or a server version that differs from the installed versionName opens
 * MaintenanceUpdateActivity and stops. Otherwise the call and whatsapp buttons are wired to
 * WithdrawContactClickListener with modes 1 and 2. Parse failures and network failures each show
 * their own Toast.
 */
package app.wallet

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.screen.MaintenanceUpdateActivity
import mh.matka.screen.WithdrawFund
import org.json.JSONException
import org.json.JSONObject

// Reads the app settings: opens the maintenance/update screen or wires the support buttons.
class AppSettingsCallback(private val fund: WithdrawFund) : Response.Listener<String>, Response.ErrorListener {
        override fun onResponse(response: String?) {
            response as String
            try {
                val jsonObject = JSONObject(response)
                val jsonArray = jsonObject.optJSONArray("result")
                // A missing "result" array makes the loop run zero times, so no screen opens, no
                // button is wired and no Toast is shown.
                for (i in 0 until (jsonArray?.length() ?: 0)) {
                    val itemObj = jsonArray.getJSONObject(i)
                    val appLink = itemObj.optString("app_link")
                    val maintenanceStatus = itemObj.optString("mant_status")
                    val maintenanceMessage = itemObj.optString("mant_message")
                    val appVersion = itemObj.optString("app_version")
                    val call = itemObj.optString("call_support")
                    val whatsapp = itemObj.optString("what_support")
                    Log.d("TAG", "whatsapp: $whatsapp")
                    Log.e("TAG", "getSupportSetting: $appLink")
                    // Maintenance is checked before the version. The status must be exactly the
                    // string "1", so values such as "true" or " 1" fall through to the version
                    // check.
                    if (maintenanceStatus == "1") {
                        val intent = Intent(fund, MaintenanceUpdateActivity::class.java)
                        intent.putExtra("screenType", "mant_status") // to check which screen to open
                        intent.putExtra("message", maintenanceMessage)
                        intent.putExtra("call", call)
                        intent.putExtra("whatsapp", whatsapp)
                        fund.startActivity(intent)
                        // Returning here skips the button wiring and leaves any later entries in
                        // the array unread.
                        return
                    } else {
                        val version = BaseThemeActivity.getVersionInfo(fund).versionName
                        // This is a plain string comparison. For example, server "1.0.1" against
                        // installed "1.0" opens the update screen, and so does "1.0" against
                        // "1.0.0". A missing app_version key gives "", which differs from any
                        // non-empty versionName.
                        if (appVersion != version) {
                            val intent = Intent(fund, MaintenanceUpdateActivity::class.java)
                            intent.putExtra("screenType", "appveriosn")
                            intent.putExtra("call", call)
                            intent.putExtra("whatsapp", whatsapp)
                            fund.startActivity(intent)
                            return
                        }
                    }

                    // handle support
                    fund.binding.callButton.setOnClickListener(WithdrawContactClickListener(call, fund, 1))
                    fund.binding.whatsappButton.setOnClickListener(WithdrawContactClickListener(whatsapp, fund, 2))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // Only JSON parse errors land here. Network failures go to onErrorResponse instead.
                Toast.makeText(fund, "Parsing error", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Reached for network or HTTP failures. The catch block in onResponse handles only
         * malformed JSON.
         */
        override fun onErrorResponse(error: VolleyError) {
            error.printStackTrace()
            Toast.makeText(fund, "Check your internet connection", Toast.LENGTH_SHORT).show()
        }
}
