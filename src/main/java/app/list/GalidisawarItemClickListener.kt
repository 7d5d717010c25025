/*
 * Turns a tap on a market row into navigation or a dialog, using the adapter's activity as the
 * starting context. Selections reach the next screen through static fields set just before
 * startActivity, because the intents carry no extras.
 */
package app.list

import android.content.Intent
import android.view.View
import app.evmeren.model.GalidisawarModel
import mh.matka.galidisawar.GalidisawarGameTypeActivity
import mh.matka.galidisawar.GalidisawarChartActivity
import mh.matka.screen.StarChartActivity

/**
 * mode 0 opens the market's chart, 2 opens the game-type screen, and 1 or any other value shows the
 * details dialog.
 */
internal class GalidisawarItemClickListener(
    private val adapter: GalidisawarGameListAdapter,
    private val item: GalidisawarModel,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The selection travels in a static field, not the intent, so it is set before
                // startActivity.
                StarChartActivity.selectedGameName = item.gamesName
                val intent = Intent(adapter.activity, GalidisawarChartActivity::class.java)
                adapter.activity.startActivity(intent)
            }

            1 -> {
                adapter.showDetailsDialog(item)
            }

            2 -> {
                // The model is set before the intent is sent, for the same reason as the chart
                // name above.
                GalidisawarGameTypeActivity.galidisawarModel = item
                val intent = Intent(adapter.activity, GalidisawarGameTypeActivity::class.java)
                adapter.activity.startActivity(intent)

            }

            else -> {
                // Mode 1 and every other value share this result; mode 3 from the adapter lands
                // here.
                adapter.showDetailsDialog(item)
            }
        }
    }
}
