/*
 * Signs in the number passed in the "mobile" extra. The login button checks that a password was
 * typed, shows a loading dialog and posts the phone number and password. Both the success and
 * error paths dismiss the dialog first. The reply goes to signedIn, which stores the user in prefs
 * and opens MainActivity, or shows the server's message when success is not "1".
 */
package mh.matka.screen

import android.content.Intent
import android.os.Bundle
import app.databinding.ActivityLoginBinding
import app.network.BaseRequest
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import org.json.JSONObject

/** Sign-in of a registered mobile number with its password or MPIN. */
class Login : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Empty when the extra is missing, and the number is then sent as that empty value.
        val mobile = intent.getStringExtra("mobile") ?: ""
        binding.mobile.text = mobile
        binding.login.setOnClickListener {
            val password = binding.password.text.toString()
            // Only emptiness is checked. Any other text, including spaces, is sent as typed.
            if (password.isEmpty()) {
                cmn.showMessage("Enter Password")
                return@setOnClickListener
            }
            val dialog = LoadingDialog(this).apply { show() }
            VolleySingleton.getRequestQueue(this).add(BaseRequest(
                "https://backend.example/admin/application_api/login.php",
                { response -> dialog.dismiss(); signedIn(mobile, JSONObject(response)) },
                { dialog.dismiss(); cmn.showToast("Check your internet connection") },
                mapOf("user_phone" to mobile, "user_password" to password)))
        }
    }

    /** Stores the same login prefs as a signup (RegisterCallback) and opens the main screen. */
    private fun signedIn(mobile: String, response: JSONObject) {
        val data = response.optJSONObject("data")
        if (response.optString("success") != "1") {
            // The fixed text appears only when "data" is absent. If "data" exists but has no
            // "msg", optString gives an empty message.
            cmn.showMessage(data?.optString("msg") ?: "Something went wrong. Please try again.")
            return
        }
        // Fields read with optString store an empty string when their key is missing. When "data"
        // itself is missing, each value is null, and putString with null removes that key.
        cmn.getPrefs().edit().putString("mobile", mobile).putString("login", "true")
            .putString("name", data?.optString("name")).putString("email", data?.optString("email"))
            .putString("wallet", data?.optString("wallet")).putString("userid", data?.optString("user_id")).apply()
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing keeps Login off the back stack.
        finish()
    }
}
