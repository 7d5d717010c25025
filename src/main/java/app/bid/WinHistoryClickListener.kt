/*
 * One listener class serves every control of the winning history screen. The action fixed at
 * construction decides what a click does: close the screen, open a date picker, or check the range
 * and load history. The dates it checks are the activity's fields, which the date picker callbacks
 * fill in.
 */
package app.bid

import android.view.View
import mh.matka.galidisawar.GalidisawarEvmeRenActivity

// action 0: close, 1: pick the from-date, 2: pick the to-date, otherwise: load the history
class WinHistoryClickListener(
    private val activity: GalidisawarEvmeRenActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {

        when (action) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // Mode 0 makes the picked date the from-date and mode 1 the to-date.
                activity.pickDate(DatePickerCallback(activity, 0))
            }

            2 -> {
                activity.pickDate(DatePickerCallback(activity, 1))
            }

            else -> {
                // Loading starts only when neither date is blank. Otherwise the user is asked to
                // pick both dates.
                if (activity.fromDate.isBlank() || activity.toDate.isBlank()
                ) {
                    activity.commonUtils.showMessage("Please select From & To Date")
                } else {
                    // Both dates are passed exactly as stored. Nothing here checks that the
                    // from-date comes before the to-date.
                    activity.loadEvmeRen(activity.fromDate, activity.toDate)
                }
            }
        }
    }
}
