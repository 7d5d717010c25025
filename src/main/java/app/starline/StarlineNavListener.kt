/*
 * Routes the Starline screen's buttons by type: 0 acts as back, 1 opens bid history, and any other
 * value opens the win-history screen.
 */
package app.starline

import android.content.Intent
import android.view.View
import mh.matka.starline.StarWinActivity
import mh.matka.starline.StarlineActivity
import mh.matka.starline.StarlineBidHistoryActivity

class StarlineNavListener(val activity: StarlineActivity, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                activity.startActivity(Intent(activity.applicationContext, StarlineBidHistoryActivity::class.java))
            }

            else -> {
                activity.startActivity(Intent(activity.applicationContext, StarWinActivity::class.java))
            }
        }
    }
}
