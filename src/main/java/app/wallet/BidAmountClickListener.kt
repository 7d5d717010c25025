/*
 * Chip button handler that plays the chip sound and puts its fixed bid amount both into the input
 * field and into the activity's bid state.
 */
package app.wallet

import android.view.View
import mh.matka.screen.DragonTigerGameActivity

class BidAmountClickListener(private val activity: DragonTigerGameActivity, private val bidAmount: Double) : View.OnClickListener {
    override fun onClick(v: View) {
        DragonTigerGameActivity.playSound(activity.chipSound)
        activity.bidAmountInput.setText(bidAmount.toString())
        activity.bidAmount = bidAmount
    }

}
