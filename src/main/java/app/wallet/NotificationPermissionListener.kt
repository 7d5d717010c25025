/*
 * Click listener for the notification-permission screen. Action 0 asks for the notification
 * permission when needed, and any other action calls proceed directly.
 */
package app.wallet

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import mh.matka.screen.NotificationPermissionActivity

class NotificationPermissionListener(
    val activity: NotificationPermissionActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) = with(activity) {
        when (action) {
            0 -> {
                // Only API 33 and later have the runtime notification permission. Older devices,
                // and devices where it is already granted, proceed at once. A request's result
                // comes back to the activity under request code 101.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 101)
                    } else {
                        proceed()
                    }
                } else {
                    proceed()
                }
            }
            else -> proceed()
        }
    }
}
