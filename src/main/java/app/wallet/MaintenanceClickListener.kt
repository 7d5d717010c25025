/*
 * Each button's fixed index picks its action. The call and WhatsApp actions read their numbers
 * from the "call" and "whatsapp" extras of the Intent that started MaintenanceUpdateActivity, so
 * that Intent must carry them. The WhatsApp action falls back to a toast when the app is missing.
 */
package app.wallet

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

import mh.matka.screen.MaintenanceUpdateActivity

// Maintenance screen buttons: 0 opens the site, 1 dials the support number, others open WhatsApp.
class MaintenanceClickListener(
    val activity: MaintenanceUpdateActivity,
    val index:Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(index){
            0->{
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    Uri.parse("https://update-portal.example/")
                activity.startActivity(intent)
            }
            1->{
                // The !! throws NullPointerException if the starting Intent has no "call" extra.
                val callNumber = activity.intent.getStringExtra("call")!!
                // ACTION_DIAL only fills in the dialer and leaves the call to the user, so no call
                // permission is needed.
                val intent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts("tel", callNumber, null)
                )
                activity.startActivity(intent)
            }
            else->{
                val whatsappNumber = activity.intent.getStringExtra("whatsapp")!!
                val url = "https://wa.me/+91$whatsappNumber"
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setPackage("com.whatsapp")
                intent.data = Uri.parse(url)
                // With the package set, a missing WhatsApp raises ActivityNotFoundException, which
                // is caught to show a toast.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "WhatsApp is not installed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
