/*
 * Routes clicks on the settings screen by action code. 0 closes it, 1 and 2 open the profile and
 * change-password screens, 3 sends a plain-text share, and any other value logs out.
 */
package app.wallet

import android.content.Context
import android.content.Intent
import android.view.View
import mh.matka.screen.ChangePasswordActivity
import mh.matka.screen.Profile
import mh.matka.screen.Settiing2Activity
import mh.matka.screen.Splash

class SettingsClickListener(private val activity: Settiing2Activity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // 0 - Back
                activity.finish()
            }
            1 -> {
                // 1 - Profile Click
                activity.startActivity(Intent(activity.applicationContext, Profile::class.java))
            }
            2 -> {
                // 2 - Change Password Click
                activity.startActivity(Intent(activity.applicationContext, ChangePasswordActivity::class.java))
            }
            3 -> {
                // 3 - Share Click
                val sendIntent = Intent().apply {
                    // Inside apply, action resolves to the Intent's property, not to this
                    // listener's action code.
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, "link")
                    type = "text/plain"
                }
                activity.startActivity(sendIntent)
            }
            else -> {
                // Logout
                activity.getSharedPreferences("dhan555", Context.MODE_PRIVATE).edit().clear().apply()
                // The "dhan555" preferences, including the login flag, were just cleared, so
                // Splash starts without a session and this screen closes.
                activity.startActivity(Intent(activity.applicationContext, Splash::class.java))
                activity.finish()
            }
        }
    }
}
