/*
 * Checks the typed deposit amount against minAmount and maxAmount, then builds a UPI pay URI from
 * the payee id and name stored in preferences. It launches that URI through a chooser on the
 * deposit screen's upiLauncher. Each failed check shows a toast and returns before any intent is
 * built.
 */
package app.wallet

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import mh.matka.screen.DepositeFund

class UpiPayClickListener(val fund: DepositeFund,
    val minAmount: Int,
    val maxAmount: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val amountStr = fund.binding.amountInput.text.toString()

        // Non-numeric, blank or out-of-Int-range text fails here, so the toInt below cannot throw.
        if (amountStr.toIntOrNull() == null) {
            fund.cmn.showToast("Enter valid amount")
            return
        }

        val amountInt = amountStr.toInt()
        if (amountInt < minAmount) {
            fund.cmn.showToast("Minimum deposit is $minAmount")
            return
        }

        val amount = if (amountInt > maxAmount) {
            fund.cmn.showToast("Maximum deposit is $maxAmount")
            return
        } else {
            // The typed text, not the parsed number, is sent with two decimals, so "500" becomes
            // "500.00".
            amountStr + ".00"
        }

        try {
            val upiId = fund.cmn.getPrefs().getString("upi_google", "") ?: ""
            val upiName = fund.cmn.getPrefs().getString("upi_name", "") ?: ""

            // appendQueryParameter percent-encodes each value, so names with spaces or symbols
            // stay within their own parameter.
            val uri = Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", upiName)
                .appendQueryParameter("tn", "Payment")
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build()

            val intent = Intent(Intent.ACTION_VIEW).apply { data = uri }
            fund.upiLauncher.launch(Intent.createChooser(intent, "Pay with"))
        } catch (e: ActivityNotFoundException) {
            fund.cmn.showToast("No UPI app found")
        } catch (e: Exception) {
            fund.cmn.showToast("Unable to start UPI payment")
            e.printStackTrace()
        }
    }
}
