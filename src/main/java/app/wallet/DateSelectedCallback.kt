/*
 * Date-picker callback that stores the chosen date and shows it: mode 0 sets the from-date, and
 * any other mode sets the to-date, keeping field and label in step.
 */
package app.wallet

import mh.matka.screen.Transactions

internal class DateSelectedCallback(private val transactions: Transactions, private val mode: Int) : (String) -> Unit {
    override fun invoke(date: String) {
        when (mode) {
            0 -> {
                transactions.fromDate = date
                transactions.binding.fromDateText.text = date
            }
            else -> {
                transactions.toDate = date
                transactions.binding.toDateText.text = date
            }
        }
    }

}
