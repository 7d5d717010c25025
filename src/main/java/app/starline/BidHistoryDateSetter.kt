/*
 * Date picker callback for the Starline bid history screen; it writes the chosen date into one end
 * of the range.
 */
package app.starline

import mh.matka.starline.StarlineBidHistoryActivity

// mode 0 stores the from date, any other mode the to date
class BidHistoryDateSetter(val activity : StarlineBidHistoryActivity, val mode :Int) : (String) -> Unit {
    override fun invoke(date: String) {
        when(mode){
            0->{
                // Stored as well as shown, because loading reads fromDate and toDate rather than
                // the text views.
                activity!!.fromDate = date
                activity!!.binding.tvFromDate.text = date
            }
            else->{
                // The same pair of writes for the to-date keeps the stored value and the label in
                // step.
                activity!!.toDate = date
                activity.binding.tvToDate.text = date
            }
        }
    }
}
