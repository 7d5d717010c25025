/*
 * Click listener that opens a support contact. Type 0 opens a wa.me link limited to one messaging
 * package and shows a toast if no app can handle it. Any other type opens the dialer with the
 * number filled in but not called.
 */
package app.wallet

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import mh.matka.screen.PhoneVerifyActivity

class ContactClickListener(
    val contact: String,
    val activity: PhoneVerifyActivity,
    val type: Int // 0 = WhatsApp, else = dialer
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (type == 0) {
            val waUrl = "https://wa.me/$contact"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(waUrl)).apply {
                setPackage("com.whatsapp")
            }
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
            }
        } else {
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contact, null))
            activity.startActivity(intent)
        }
    }
}
