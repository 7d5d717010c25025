/*
 * Routes clicks on the bid-history screen using a mode fixed when the listener is built. Mode 0
 * closes the activity. Modes 1 and 2 open the date picker with a DateSelectedHandler given 0 or 1.
 * Any other mode loads history for the activity's stored dates.
 */
package app.bid

import android.view.View
import mh.matka.galidisawar.GalidisawarBidHistoryActivity

internal class BidHistoryClickListener(
    private val activity: GalidisawarBidHistoryActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {

        when (mode) {

            0 -> {
                activity.finish()
            }

            1 -> {
                activity.pickDate(DateSelectedHandler(activity, 0))

            }

            2 -> {
                activity.pickDate(DateSelectedHandler(activity, 1))

            }

            else -> {
                // isBlank treats whitespace-only dates as unset, so both dates must hold text
                // before a request is made.
                if (activity.fromDate.isBlank() || activity.toDate.isBlank()) {
                    activity.cmn.showMessage("Please select From & To Date")
                } else {
                    activity.loadBidHistory(activity.fromDate, activity.toDate)
                }
            }
        }

    }
}
