/*
 * Routes clicks on the BidHistory screen by action code. 0 closes it, 1 and 2 open a date picker
 * with DateSetterFunction index 0 or 1, and any other value loads history for the chosen range.
 */
package app.wallet

import android.view.View
import mh.matka.screen.BidHistory

class BidHistoryClickListener(private val history: BidHistory, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                // 0 - Back
                history.finish()
            }
            1 -> {
                history.pickDate(DateSetterFunction(history, 0))
            }
            2 -> {
                history.pickDate(DateSetterFunction(history, 1))
            }
            else -> {
                // Load history for the selected range
                if (!history.fromDate.isBlank() && !history.toDate.isBlank()) {
                    // This runs only when both dates are non-blank; otherwise the user is prompted
                    // to pick them.
                    history.loadHistory(history.fromDate, history.toDate)
                } else {
                    history.cmn.showMessage("Please select From & To Date")
                }
            }
        }
    }
}
