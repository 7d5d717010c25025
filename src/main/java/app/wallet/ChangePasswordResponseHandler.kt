/*
 * Shows the outcome of a change-password request on ChangePasswordActivity, acting as the Volley
 * success and error listener; both paths dismiss the loading dialog before any toast.
 */
package app.wallet

import android.widget.Toast
import app.spans.LoadingDialog
import com.android.volley.Response
import com.android.volley.VolleyError
import mh.matka.screen.ChangePasswordActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the server response for changing password.
 */
class ChangePasswordResponseHandler(
    private val progressDialog: LoadingDialog,
    private val activity: ChangePasswordActivity
) : Response.Listener<String>, Response.ErrorListener {

    override fun onResponse(response: String?) {
        progressDialog.dismiss()

        try {
            val root = JSONObject(response as String)

            // getString throws when "success" is missing, so that reply lands in the catch and
            // shows "Failed".
            if (root.getString("success") == "1") {
                val msg = root.optString("msg")
                activity.cmn.showToast(msg)
            } else {
                // On failure the message comes from data.msg. An absent "data" object shows
                // "Failed", while a "data" object without "msg" shows the empty string that
                // optString returns.
                val failureMessage = root
                    .optJSONObject("data")
                    ?.optString("msg")
                activity.cmn.showToast(failureMessage ?: "Failed")
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            activity.cmn.showToast("Failed")
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        progressDialog.dismiss()
        // Network failures skip activity.cmn and use a plain short Toast instead.
        Toast.makeText(activity, "Network error", Toast.LENGTH_SHORT).show()
    }
}
