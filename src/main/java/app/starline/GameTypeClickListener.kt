/*
 * Opens the starline bid screen for a chosen game type, or goes back. Each opening branch first
 * copies the game selected on this screen and a type name into StarlineAddBidActivity's static
 * fields, which the bid screen and its submit step read. Only then does it start the activity, so
 * the fields are set before the launch.
 */
package app.starline

import android.content.Intent
import android.view.View
import mh.matka.starline.StarlineAddBidActivity
import mh.matka.starline.StarlineGameTypeActivity

// mode 0 goes back, modes 1 to 4 open the bid screen for one game type
class GameTypeClickListener(val activity :StarlineGameTypeActivity, val mode :Int ) :View.OnClickListener{
    override fun onClick(v: View?) {
        when(mode){
            0->{
                activity.onBackPressed()
            }
            1->{
                StarlineAddBidActivity.gameResult = StarlineGameTypeActivity.selectedGame
                // The submit step compares these exact names, ignoring case, to choose between
                // sending digits and sending pana.
                StarlineAddBidActivity.gameType = "Single Digit"
                activity!!.startActivity(Intent(activity!!.getApplicationContext(), StarlineAddBidActivity::class.java))
            }
            2->{
                StarlineAddBidActivity.gameResult = StarlineGameTypeActivity.selectedGame
                StarlineAddBidActivity.gameType = "Single Pana"
                activity!!.startActivity(Intent(activity!!.getApplicationContext(), StarlineAddBidActivity::class.java))
            }
            3->{
                StarlineAddBidActivity.gameResult = StarlineGameTypeActivity.selectedGame
                StarlineAddBidActivity.gameType = "Double Pana"
                activity!!.startActivity(Intent(activity!!.getApplicationContext(), StarlineAddBidActivity::class.java))
            }
            else->{
                // Mode 4 and any other value not matched above open Triple Pana.
                StarlineAddBidActivity.gameResult = StarlineGameTypeActivity.selectedGame
                StarlineAddBidActivity.gameType = "Triple Pana"
                activity!!.startActivity(Intent(activity!!.getApplicationContext(), StarlineAddBidActivity::class.java))
            }
        }
    }
}
