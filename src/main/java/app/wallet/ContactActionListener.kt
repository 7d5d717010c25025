/*
 * Acts as the click handler for the deposit screen's contact and amount buttons, choosing its
 * action from type: 0 copies content into the amount field, 1 opens a WhatsApp chat link, and any
 * other value opens the dialer with content as the number.
 */
package app.wallet

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import mh.matka.screen.DepositeFund

class ContactActionListener(
    val fund: DepositeFund,
    val content: String,
    val type: Int // 0 = Amount, 1 = WhatsApp, 2 = Call
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fund.binding.amountInput.setText(content)
            }
            1 -> {
                val whatsappIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://wa.me/$content")
                )
                // Pinning the package means that when no app can take the link,
                // ActivityNotFoundException is thrown instead of a browser opening, and the catch
                // turns it into a toast.
                whatsappIntent.setPackage("com.whatsapp")
                try {
                    fund.startActivity(whatsappIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(fund, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // 2 = Call
                val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", content, null))
                fund.startActivity(intent)
            }
        }
    }
}
