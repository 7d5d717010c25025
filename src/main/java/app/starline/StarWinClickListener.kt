/*
 * Handles the clicks on the win-history screen by type. Type 0 closes the screen, types 1 and 2
 * open a date picker and store the chosen date as the from or to bound, and any other type starts
 * the search.
 */
package app.starline

import android.view.View
import mh.matka.starline.StarWinActivity

class StarWinClickListener(val activity: StarWinActivity, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                activity.finish()
            }

            1 -> {
                activity.pickDate { date: String ->
                    activity.fromDate = date
                    activity.binding.fromDateText.setText(date)
                }
            }

            2 -> {
                activity.pickDate { date: String ->
                    activity.toDate = date
                    activity.binding.toDateText.setText(date)
                }
            }

            else -> {
                // Both dates must hold non-whitespace text before a load is requested; otherwise
                // only a prompt is shown.
                if (!activity.fromDate.isBlank() && !activity.toDate.isBlank()) {
                    activity.loadEvmeRen(activity.fromDate, activity.toDate)
                } else {
                    activity.cmn.showMessage("Please select From & To Date")
                }
            }
        }
    }
}
