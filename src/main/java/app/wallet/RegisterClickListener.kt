/*
 * Handles the register screen's buttons: modes 0 and 1 toggle whether the password and confirm
 * fields show their text, and any other mode validates the form and sends the registration
 * request. The visibility flags live on the Register activity, so each toggle flips the stored
 * flag and then sets the input type and eye icon from it. Validation stops at the first failing
 * field. On success, the loading dialog is stored on the activity, and the request is queued with
 * RegisterCallback instances as its callbacks.
 */
package app.wallet

import android.text.InputType
import android.view.View
import app.bid.ApiRequest
import app.databinding.RegisterBinding
import app.network.VolleySingleton
import app.spans.LoadingDialog
import com.android.volley.DefaultRetryPolicy
import mh.matka.R
import mh.matka.screen.Register

class RegisterClickListener(private val register: Register, private val binding: RegisterBinding, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                register.passwordVisible = !register.passwordVisible

                binding.userPassword.inputType =
                    if (register.passwordVisible) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                binding.passwordToggle.setImageResource(
                    if (register.passwordVisible) R.drawable.eye else R.drawable.eye_closed
                )

                // Puts the cursor back at the end of the text after the input type change; a null
                // text gives position 0.
                binding.userPassword.setSelection(binding.userPassword.text?.length ?: 0)
            }
            1 -> {
                register.confirmVisible = !register.confirmVisible

                binding.confirmPassword.inputType =
                    if (register.confirmVisible) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                binding.confirmToggle.setImageResource(
                    if (register.confirmVisible) R.drawable.eye else R.drawable.eye_closed
                )

                binding.confirmPassword.setSelection(binding.confirmPassword.text?.length ?: 0)
            }
            else -> {
                // Name validation
                if (binding.userName.text.isNullOrEmpty()) {
                    register.cmn.showMessage("Enter Name")
                    return
                }

                // Mobile validation
                if (binding.mobileEdit.text.isNullOrEmpty() || binding.mobileEdit.text.length < 10) {
                    register.cmn.showMessage("Enter Valid Mobile Number")
                    return
                }

                // Password validation
                if (binding.userPassword.text.isNullOrEmpty()) {
                    register.cmn.showMessage("Enter Password")
                    return
                } else if (binding.userPassword.text.length < 6) {
                    register.cmn.showMessage("Enter Valid Password (6 Char)")
                    return
                } else if (binding.confirmPassword.text.toString() != binding.userPassword.text.toString()) {
                    register.cmn.showMessage("Passwords do not match")
                    return
                }

                // If all validations pass
                val loadingDialog = LoadingDialog(register)
                loadingDialog.show()
                // The dialog is also kept on the activity; this listener does not close it.
                register.loadingDialog = loadingDialog

                val queue = VolleySingleton.getRequestQueue(register.applicationContext)
                // Two separate RegisterCallback instances, both built on the same Register, are
                // passed to the request.
                val req = ApiRequest(register, RegisterCallback(register), RegisterCallback(register))
                // Volley's DefaultRetryPolicy takes an initial timeout of 0 ms, a maximum of one
                // retry and a backoff multiplier of 1.0.
                req.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
                queue.add(req)
            }
        }
    }
}
