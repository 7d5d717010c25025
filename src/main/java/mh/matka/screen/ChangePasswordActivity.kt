/*
 * Change-password form. Each submit tap shows a loading dialog and queues an ApiRequest built from
 * this activity. Success and error both go to one ChangePasswordResponseHandler that holds the
 * dialog and the activity.
 */
package mh.matka.screen

import android.os.Bundle
import android.widget.EditText
import app.bid.ApiRequest
import app.databinding.ActivityChangePasswordBinding
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.ChangePasswordResponseHandler

/** Changes the password: the server checks the old one first. */
class ChangePasswordActivity : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityChangePasswordBinding
    /**
     * Public fields assigned from the binding in onCreate; they are unset before that.
     */
    lateinit var etOldPassword: EditText
    lateinit var etNewPassword: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        etOldPassword = binding.oldPassword
        etNewPassword = binding.newPassword
        binding.back.setOnClickListener { finish() }
        // Every tap creates its own dialog and handler, so two taps queue two requests.
        binding.submit.setOnClickListener {
            val dialog = LoadingDialog(this)
            dialog.show()
            val handler = ChangePasswordResponseHandler(dialog, this)
            // Only the activity is passed to the request, with no field values; the handler serves
            // as both success and error listener.
            VolleySingleton.getRequestQueue(this).add(ApiRequest(this, handler, handler))
        }
    }
}
