/*
 * Handles the two network replies of the phone verification screen, with action choosing which
 * one. Action 0 parses support contacts and wires the chat and call icons. Other actions read a
 * success flag and open login or registration, passing on the typed mobile number. Errors for
 * either action dismiss the loading dialog.
 */
package app.wallet

import android.content.Intent
import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.screen.Login
import mh.matka.screen.PhoneVerifyActivity
import mh.matka.screen.Register
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Action 0 handles the support-contact response and any other action handles the mobile check. On
 * error, both dismiss the dialog and show a toast.
 */
class PhoneVerifyResponseHandler(
    val activity: PhoneVerifyActivity,
    val action: Int
) : Response.Listener<String>, Response.ErrorListener {
    override fun onResponse(response: String?): Unit = with(activity) {
        when (action) {
            0 -> {
                try {
                    // A missing "result" array counts as empty and leaves the icons without
                    // listeners. Each entry replaces the listeners set by the one before, so the
                    // icons keep the last entry's numbers.
                    val resultArray = JSONObject(response).optJSONArray("result") ?: JSONArray()
                    for (i in 0 until resultArray.length()) {
                        val obj = resultArray.getJSONObject(i)
                        obj.optString("app_link")
                        val callSupport = obj.optString("call_support")
                        val whatSupport = obj.optString("what_support")
                        binding.whatsappIcon.setOnClickListener(ContactClickListener(whatSupport, this, 0))
                        binding.callIcon.setOnClickListener(ContactClickListener(callSupport, this, 1))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(this, "Parsing error", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                loadingDialog?.dismiss()
                cmn.log(response!!)
                try {
                    val json = JSONObject(response)
                    val success = json.optString("success")
                    // A success value of "1", in any case, goes to Login. Any other value,
                    // including an empty or missing one, goes to Register.
                    val cls = if (success.equals("1", ignoreCase = true)) Login::class.java else Register::class.java
                    val intent = Intent(this, cls)
                    // The number is read again from the input field, not taken from the response.
                    intent.putExtra("mobile", binding.mobileInput.text.toString().trim())
                    startActivity(intent)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    loadingDialog?.dismiss()
                }
            }
        }
    }

    override fun onErrorResponse(error: VolleyError) = with(activity) {
        // Both actions dismiss any loading dialog and show the same connectivity toast.
        when (action) {
            1 -> {
                error.printStackTrace()
                loadingDialog?.dismiss()
                Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show()
            }
            else -> {
                error.printStackTrace()
                loadingDialog?.dismiss()
                Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
