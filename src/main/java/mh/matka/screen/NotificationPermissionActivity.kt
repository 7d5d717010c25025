/*
 * Asks for the notification permission, then moves to PhoneVerifyActivity. Allow and skip share
 * NotificationPermissionListener with indices 0 and 1. A result for request code 101 always
 * continues through proceed.
 */
package mh.matka.screen

import android.content.Intent
import android.os.Bundle
import app.databinding.ActivityNotificationPermissionBinding
import app.wallet.BaseThemeActivity
import app.wallet.NotificationPermissionListener

/** Asks for the notification permission before the mobile number screen. */
class NotificationPermissionActivity : BaseThemeActivity() {
    lateinit var binding: ActivityNotificationPermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.allow.setOnClickListener(NotificationPermissionListener(this, 0))
        binding.skip.setOnClickListener(NotificationPermissionListener(this, 1))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code is checked. grantResults is never read, so a denial continues the
        // same way as a grant.
        if (requestCode == 101) proceed()
    }

    fun proceed() {
        startActivity(Intent(this, PhoneVerifyActivity::class.java))
        // Finishing keeps this screen off the back stack.
        finish()
    }
}
