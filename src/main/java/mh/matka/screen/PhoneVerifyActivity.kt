/*
 * Takes a mobile number and checks it with the server. On create it requests the app settings,
 * with a PhoneVerifyResponseHandler in mode 0 for both outcomes. Submit validates the number,
 * keeps a shown LoadingDialog in loadingDialog and posts the number with a handler in mode 1,
 * again for both outcomes.
 */
package mh.matka.screen

import android.os.Bundle
import app.databinding.ActivityPhoneVerifyBinding
import app.network.BaseRequest
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.PhoneVerifyResponseHandler

/** Takes the mobile number; the server says whether it is registered (Login) or new (Register). */
class PhoneVerifyActivity : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityPhoneVerifyBinding
    /**
     * Null until the first submit. Each submit replaces it with a new dialog, so only the latest
     * one is reachable.
     */
    var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val queue = VolleySingleton.getRequestQueue(this)
        val contacts = PhoneVerifyResponseHandler(this, 0)
        queue.add(BaseRequest("https://backend.example/admin/application_api/app_setting.php", contacts, contacts))
        binding.submit.setOnClickListener {
            val mobile = binding.mobileInput.text.toString().trim()
            // Only the trimmed length is checked. For example, "98765 4321" trims to 10 characters
            // and passes, while "98765" is rejected.
            if (mobile.length < 10) {
                cmn.showMessage("Enter Valid Mobile Number")
                return@setOnClickListener
            }
            loadingDialog = LoadingDialog(this).apply { show() }
            val check = PhoneVerifyResponseHandler(this, 1)
            // A new handler is built for each submit, sharing the request queue made in onCreate.
            queue.add(BaseRequest("https://backend.example/admin/application_api/check_mobile.php", check, check,
                mapOf("phone_number" to mobile)))
        }
    }
}
