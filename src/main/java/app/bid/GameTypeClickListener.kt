/*
 * Click handler for a game-type screen that either goes back or opens the bid screen. Before
 * opening it, the handler copies the selected game model and a game-type label into the bid
 * screen's companion fields. These values travel through shared static fields rather than Intent
 * extras, so they are written before startActivity is called.
 */
package app.bid

import android.content.Intent
import android.view.View

import mh.matka.galidisawar.GalidisawarBidActivity
import mh.matka.galidisawar.GalidisawarGameTypeActivity

// kind 0 goes back; 1, 2 and any other value open the bid screen for left, right and jodi digits.
class GameTypeClickListener(val activity: GalidisawarGameTypeActivity, val kind: Int) :
    View.OnClickListener {

    /**
     * The else branch covers 3 and any unrecognized kind, so an unexpected kind opens the jodi
     * screen instead of failing.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                // Both sides are companion fields shared across instances, so each click
                // overwrites what an earlier click stored.
                GalidisawarBidActivity.galidisawarModel = GalidisawarGameTypeActivity.galidisawarModel
                GalidisawarBidActivity.gameType = "Left Digit"
                // The Intent is built with the application context, but it is started from the
                // activity itself, so the new screen opens in the activity's own task.
                activity.startActivity(
                    Intent(
                        activity.applicationContext, GalidisawarBidActivity::class.java
                    )
                )
            }

            2 -> {
                GalidisawarBidActivity.galidisawarModel = GalidisawarGameTypeActivity.galidisawarModel
                GalidisawarBidActivity.gameType = "Right Digit"
                activity.startActivity(
                    Intent(
                        activity.applicationContext, GalidisawarBidActivity::class.java
                    )
                )
            }

            else -> {
                GalidisawarBidActivity.galidisawarModel = GalidisawarGameTypeActivity.galidisawarModel
                GalidisawarBidActivity.gameType = "Jodi Digit"
                activity.startActivity(
                    Intent(
                        activity.applicationContext, GalidisawarBidActivity::class.java
                    )
                )
            }
        }
    }
}
