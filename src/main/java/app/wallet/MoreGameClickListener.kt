/*
 * Opens a game for the button's fixed index on the more-games screen. Index 1 and any index
 * outside 0 to 4 load a web game in MoreGamePlayActivity. They pass a URL built from the "userid"
 * extra of the Intent that started MoreGameActivity. Indices 2 to 4 start their own game
 * activities, and 0 closes the screen.
 */
package app.wallet

import android.content.Intent
import android.view.View

import mh.matka.screen.DragonTigerGameActivity
import mh.matka.screen.Jeckpot
import mh.matka.screen.MoreGameActivity
import mh.matka.screen.MoreGamePlayActivity
import mh.matka.screen.SpinWheelActivity

// "More games" screen buttons; index picks the game to open.
class MoreGameClickListener(
    val activity: MoreGameActivity,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // Finishing returns the user to whatever screen is below in the back stack.
                activity.finish()
            }
            1 -> {
                // A missing userid becomes an empty string, so the URL ends in "userid=" rather
                // than the call failing.
                val userId = activity.intent.getStringExtra("userid") ?: ""
                val intent = Intent(activity, MoreGamePlayActivity::class.java)
                // The page address goes to MoreGamePlayActivity as the "url" extra; that activity
                // decides how to load it.
                intent.putExtra("url", "https://games-host.example/matka/playavitor.php?userid=$userId")
                activity.startActivity(intent)
            }
            2 -> {
                val intent = Intent(activity, Jeckpot::class.java)
                activity.startActivity(intent)
            }
            3 -> {
                val intent = Intent(activity, SpinWheelActivity::class.java)
                activity.startActivity(intent)
            }
            4 -> {
                val intent = Intent(activity, DragonTigerGameActivity::class.java)
                activity.startActivity(intent)
            }
            else -> {
                // Same as index 1 but loads the playchicken page; this also catches negative and
                // unknown indices.
                val userId = activity.intent.getStringExtra("userid") ?: ""
                val intent = Intent(activity, MoreGamePlayActivity::class.java)
                intent.putExtra("url", "https://games-host.example/matka/playchicken.php?userid=$userId")
                activity.startActivity(intent)
            }
        }
    }
}
