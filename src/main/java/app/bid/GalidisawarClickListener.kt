package app.bid

import android.content.Intent
import android.view.View
import mh.matka.galidisawar.GalidisawarActivity
import mh.matka.galidisawar.GalidisawarBidHistoryActivity
import mh.matka.galidisawar.GalidisawarEvmeRenActivity

/**
 * Mode 0 goes back and mode 1 opens bid history. Every other mode opens the win history
 * (GalidisawarEvmeRenActivity), so an unknown mode still navigates.
 */
class GalidisawarClickListener(private val activity: GalidisawarActivity, private val mode: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        when(mode){
            0->{
                activity.onBackPressed()
            }
            1->{
                activity.startActivity(Intent(activity.applicationContext, GalidisawarBidHistoryActivity::class.java))
            }
            else->{
                activity.startActivity(Intent(activity.applicationContext, GalidisawarEvmeRenActivity::class.java))
            }
        }
    }
}
