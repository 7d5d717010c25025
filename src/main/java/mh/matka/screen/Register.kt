/*
 * Shows a signup form for a mobile number that the caller passes in, and hands all button work to
 * RegisterClickListener. Each listener gets the binding and an action index for its view. At the
 * same time the screen asks Firebase Cloud Messaging for this device's push token, and
 * RegisterCallback receives the result when the task completes. Until then the token field stays
 * null.
 */
package mh.matka.screen

import android.os.Bundle
import app.databinding.RegisterBinding
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.RegisterCallback
import app.wallet.RegisterClickListener
import com.google.firebase.messaging.FirebaseMessaging

/** Signup form for a new mobile number. */
class Register : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: RegisterBinding
    var passwordVisible = false
    var confirmVisible = false
    var loadingDialog: LoadingDialog? = null
    /** The push token sent with the signup. */
    var token: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Prefilled from the "mobile" extra; if the extra is missing the null string leaves the
        // field empty.
        binding.mobileEdit.setText(intent.getStringExtra("mobile"))
        // One listener class serves all three views: 0 for the password toggle, 1 for the confirm
        // toggle and 2 for submit.
        binding.passwordToggle.setOnClickListener(RegisterClickListener(this, binding, 0))
        binding.confirmToggle.setOnClickListener(RegisterClickListener(this, binding, 1))
        binding.submit.setOnClickListener(RegisterClickListener(this, binding, 2))
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(RegisterCallback(this))
    }
}
