/*
 * Click listener for the bids screen, with the action chosen at construction. Action 0 closes the
 * screen, 1 opens bid history, 2 opens winning history, and any other value opens the deposit
 * screen.
 */
package app.wallet

import android.content.Intent
import android.view.View
import mh.matka.screen.BidHistory
import mh.matka.screen.DepositeFund
import mh.matka.screen.MyBids
import mh.matka.screen.WinningHistory

class MyBidsNavListener(
    val bids: MyBids,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) = with(bids) {
        when (action) {
            0 -> finish()
            1 -> startActivity(Intent(this, BidHistory::class.java))
            2 -> startActivity(Intent(this, WinningHistory::class.java))
            else -> startActivity(Intent(this, DepositeFund::class.java))
        }
    }
}
