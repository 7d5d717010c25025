/*
 * Click handler for the transactions screen, where mode picks the action: 0 closes the screen, 1
 * loads the history once both dates are set, 2 opens the from-date picker, and any higher mode
 * opens the to-date picker.
 */
package app.wallet

import android.view.View
import mh.matka.screen.Transactions

class TransactionsClickListener internal constructor(private val transactions: Transactions, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                transactions.finish()
            }
            1 -> {
                // Either date still empty stops the load and shows a prompt instead.
                if (transactions.fromDate.isEmpty() || transactions.toDate.isEmpty()) {
                    transactions.cmn.showMessage("Please select From & To Date")
                    return
                }
                transactions.loadHistory(transactions.fromDate, transactions.toDate)
            }
            2 -> {
                transactions.pickDate(DateSelectedCallback(transactions, 0))
            }
            else -> {
                transactions.pickDate(DateSelectedCallback(transactions, 1))
            }
        }
    }

}
