package app.starline

import android.view.View
import mh.matka.starline.StarlineBidHistoryActivity

// mode 0 closes the screen, 1 and 2 pick the from and to dates, any other mode loads the history
class BidHistoryClickListener(val activity : StarlineBidHistoryActivity, val mode :Int) :View.OnClickListener{
    override fun onClick(v: View?) {
        when(mode){
            0->{
                activity.finish()
            }
            1->{
                // BidHistoryDateSetter mode 0 fills the from date; mode 1 in the next branch fills
                // the to date.
                activity!!.pickDate(BidHistoryDateSetter(activity!!,0))
            }
            2->{
                activity!!.pickDate(BidHistoryDateSetter(activity!!,1))
            }
            else->{
                // Both dates must be non-blank before loading. If either is unset, only the
                // message is shown.
                if (!activity!!.fromDate!!.isBlank() && !activity!!.toDate!!.isBlank()) {
                    activity!!.loadBidHistory(activity!!.fromDate, activity!!.toDate)
                } else {
                    activity!!.cmn!!.showMessage("Please select From & To Date")
                }

            }
        }

    }
}
