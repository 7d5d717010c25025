/*
 * Handles the Register screen's registration request and its FCM token lookup. onComplete stores a
 * fetched token on register.token. onResponse parses the server reply, and on success writes the
 * mobile number, profile fields and a login flag to the "dhan555" preferences, then opens
 * LanguageSelectionActivity. onErrorResponse shows a connectivity toast, and both server callbacks
 * dismiss the loading dialog.
 */
package app.wallet

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import mh.matka.screen.LanguageSelectionActivity
import mh.matka.screen.Register
import org.json.JSONException
import org.json.JSONObject

class RegisterCallback(private val register: Register) : OnCompleteListener<String>, Response.Listener<String>, Response.ErrorListener {

    override fun onResponse(result: String?) {
        register.loadingDialog?.dismiss()
        val response = result!!
        register.cmn.log(response)
        try {
            val json = JSONObject(response)
            // "success" is compared to "1" ignoring case; any other value, or a missing key
            // (optString gives ""), takes the failure branch.
            if (json.optString("success").equals("1", true)) {
                val dataObj = json.optJSONObject("data")
                val editor = register.getSharedPreferences("dhan555", Context.MODE_PRIVATE).edit()
                editor.putString(
                    "mobile",
                    register.binding.mobileEdit.getText().toString()
                )
                // The stored "login" string "true" is what marks the user as signed in; fields
                // read through dataObj?. are stored as null when "data" is absent.
                editor.putString("login", "true")
                editor.putString("name", dataObj?.optString("name"))
                editor.putString("email", dataObj?.optString("email"))
                editor.putString("wallet", dataObj?.optString("wallet"))
                editor.putString("userid", dataObj.optString("user_id"))
                editor.apply()
                // With a null fallback, optString returns null when "msg" is missing, so
                // "Registered" is shown instead.
                register.cmn.showMessage(dataObj?.optString("msg", null) ?: "Registered")
                register.startActivity(Intent(register, LanguageSelectionActivity::class.java))
            } else {
                val dataObj = json.optJSONObject("data")
                // The fallback text is used only when "data" is absent; a data object without
                // "msg" gives an empty message.
                val msg = dataObj?.optString("msg") ?: "Something went wrong. Please try again."
                register.cmn.showMessage(msg)
            }

        } catch (e: JSONException) {
            // A reply that is not valid JSON ends here, and the user sees a generic retry message.
            e.printStackTrace()
            register.loadingDialog?.dismiss()
            register.cmn.showMessage("Something went wrong. Please try again.")
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        error.printStackTrace()
        register.loadingDialog?.dismiss()
        Toast.makeText(register, "Check your internet connection", Toast.LENGTH_SHORT).show()
    }

    override fun onComplete(task: Task<String>) {

        // A failed token fetch is only logged and leaves register.token unchanged.
        if (task.isSuccessful) {
            // Get new FCM registration token
            val token = task.result
            register.token = token
            Log.d("FCM", "Token: $token")
        } else {
            Log.w("FCM", "Fetching token failed", task.exception)
        }

    }
}
