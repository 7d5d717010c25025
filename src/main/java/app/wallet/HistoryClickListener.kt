/*
 * Handles clicks on WinningHistory controls by type: 0 closes the screen, 1 loads the chosen date
 * range, 2 picks the from-date, and any other value picks the to-date.
 */
package app.wallet

import android.view.View
import mh.matka.screen.WinningHistory

class HistoryClickListener(val history: WinningHistory, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> history.finish()
            1 -> {
                // If either date is still empty, a message is shown and no range is loaded.
                if (history.fromDate.length == 0 || history.toDate.length == 0) {
                    history.cmn.showMessage("Please Select From & To Date")
                } else {
                    history.loadRange(history.fromDate, history.toDate)
                }
            }
            2 -> history.pickDate(DateSelectionFunction(history, 0))
            else -> history.pickDate(DateSelectionFunction(history, 1))
        }
    }
}
