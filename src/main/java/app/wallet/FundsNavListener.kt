/*
 * Routes one funds-screen button by the action code fixed when the listener is built. Code 0
 * closes Funds, and codes 1 to 4 open the deposit, withdraw, deposit history and withdraw requests
 * screens. Any other code falls back to the withdraw screen.
 */
package app.wallet

import android.content.Intent
import android.view.View
import mh.matka.screen.DepositeFund
import mh.matka.screen.Funds
import mh.matka.screen.Transactions
import mh.matka.screen.WithdrawFund
import mh.matka.screen.WithdrawRequests

// Handles the back and navigation buttons of the funds screen.
class FundsNavListener(
    val funds: Funds,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> funds.finish()
            1 -> funds.startActivity(Intent(funds, DepositeFund::class.java))
            2 -> funds.startActivity(Intent(funds, WithdrawFund::class.java))
            3 -> {
                // Transactions.mode is set before the activity starts, so the deposit-history
                // value is already in place when that screen is created.
                Transactions.mode = "depositehistory"
                funds.startActivity(Intent(funds, Transactions::class.java))
            }
            4 -> funds.startActivity(Intent(funds, WithdrawRequests::class.java))
            else -> funds.startActivity(Intent(funds, WithdrawFund::class.java))
        }
    }
}
