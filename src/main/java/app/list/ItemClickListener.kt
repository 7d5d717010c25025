/*
 * Acts on a tap on a game row according to the mode GameListAdapter gave it: 0 opens the star
 * chart screen, 2 opens the game-type screen, and 1 or any other value shows the details dialog.
 * The target screens get the game through static fields that are set just before startActivity, so
 * those fields hold only the most recently tapped game.
 */
package app.list

import android.content.Intent
import android.view.View
import mh.matka.screen.StarChartActivity
import mh.matka.starline.StarlineGameTypeActivity
import app.evmeren.model.GameResult

class ItemClickListener(
        private val owner: GameListAdapter,
        private val item: GameResult,
        private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only 0 and 2 start a screen; every other mode, including 1 and 3, ends in
        // owner.showDetailsDialog.
        when (mode) {
            0 -> {
                StarChartActivity.selectedGameName = item.gamesName
                owner.activity.startActivity(Intent(
                        owner.activity,
                        StarChartActivity::class.java))
            }
            1 -> owner.showDetailsDialog(item)
            2 -> {
                StarlineGameTypeActivity.selectedGame = item
                owner.activity.startActivity(Intent(
                        owner.activity,
                        StarlineGameTypeActivity::class.java))
            }
            else -> owner.showDetailsDialog(item)
        }
    }
}
