/*
 * Receives a date string from a date picker and writes it into the bid history screen's date
 * range.
 */
package app.bid

import mh.matka.galidisawar.GalidisawarBidHistoryActivity

// mode 0 stores the picked date as the from-date, any other mode as the to-date
internal class DateSelectedHandler(
    private val activity: GalidisawarBidHistoryActivity,
    private val mode: Int,
) : (String) -> Unit {
    override fun invoke(date: String) {
        when (mode) {
            0 -> {
                // The field and the visible label are set together, so they always show the same
                // date.
                activity.fromDate = date
                activity.binding.fromDateView.text = date
            }

            else -> {
                activity.toDate = date
                activity.binding.toDateView.text = date
            }
        }
    }
}
