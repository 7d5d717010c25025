/*
 * Contact buttons on the withdraw screen. Mode 0 opens a WhatsApp chat with the plus sign
 * stripped, mode 1 opens the dialer, and any other mode opens WhatsApp with the number as given.
 * Both WhatsApp paths are pinned to the com.whatsapp package and show a short toast when no
 * activity can handle them.
 */
package app.wallet

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import mh.matka.screen.WithdrawFund

class WithdrawContactClickListener(val phone: String, val fund: WithdrawFund, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                // WhatsApp chat with the number, without the leading "+"
                val uri = Uri.parse("https://wa.me/" + phone.replace("+", ""))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage("com.whatsapp")
                try {
                    fund.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(fund, "WhatsApp is not installed", Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                // ACTION_DIAL only fills in the number in the dialer, so no call permission is
                // needed.
                fund.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
            }

            else -> {
                // Here the number is used as given, so a leading "+" stays in the link.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + phone))
                intent.setPackage("com.whatsapp")
                try {
                    fund.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(fund, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
