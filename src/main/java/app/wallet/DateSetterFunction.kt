package app.wallet

import mh.matka.screen.BidHistory

/**
 * Stores a picked date on the bid history screen and shows it in the matching field.
 */
class DateSetterFunction(
    private val history: BidHistory,
    private val kind: Int // 0 = first date field, else = second date field
) : (String) -> Unit {

    /**
     * Kind 0 writes fromDate and the from-field; any other kind writes toDate and the to-field,
     * keeping stored state and display in step.
     */
    override fun invoke(date: String) {
        when (kind) {
            0 -> {
                history.fromDate = date
                history.binding.dateFromText.setText(date)
            }
            else -> {
                history.toDate = date
                history.binding.dateToText.setText(date)
            }
        }
    }
}
