/*
 * Receives the date string picked through WinningHistory.pickDate and stores it with its text
 * field: type 0 sets the from-date, and any other type sets the to-date.
 */
package app.wallet

import mh.matka.screen.WinningHistory

class DateSelectionFunction(val history: WinningHistory, val type: Int) : Function1<String, Unit> {
    override fun invoke(selected: String) {
        when (type) {
            0 -> {
                history.fromDate = selected
                history.binding.fromDateView.setText(selected)
            }
            else -> {
                history.toDate = selected
                history.binding.toDateView.setText(selected)
            }
        }
    }
}
