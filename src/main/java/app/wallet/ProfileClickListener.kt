/*
 * Handles the profile screen's buttons: mode 0 closes the screen, and any other mode checks the
 * name, e-mail and phone fields. The fields are trimmed and checked in order, and only the first
 * failure shows a message. The phone check is only a length check, so any text of ten or more
 * characters passes. A passing form shows a success message, and nothing is sent or saved here.
 */
package app.wallet

import android.view.View
import mh.matka.screen.Profile

class ProfileClickListener(private val profile: Profile, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                profile.finish()
            }

            else -> {
                val name = profile.binding.name.text.toString().trim()
                val email = profile.binding.email.text.toString().trim()
                val mobile = profile.binding.phone.text.toString().trim()

                when {
                    name.isEmpty() -> {
                        profile.cmn.showMessage("Enter Name")
                    }
                    email.isEmpty() -> {
                        profile.cmn.showMessage("Enter E-Mail")
                    }
                    mobile.length < 10 -> {
                        profile.cmn.showMessage("Enter Valid Mobile No")
                    }
                    else -> {
                        profile.cmn.showMessage("Validated Successfully")
                    }
                }
            }
        }
    }
}
