/*
 * Click handler that starts one of three screens, chosen by an integer mode fixed at construction.
 * Its two untyped fields are cast in onClick according to that mode, so callers must pass matching
 * types: a BetTimeItem and a MarketAdapter for modes 0 and 1, and a MainActivity and a string Ref
 * for any other mode.
 */
package app.list

import android.content.Intent
import android.net.Uri
import android.view.View
import app.evmeren.model.BetTimeItem
import kotlin.jvm.internal.Ref
import mh.matka.screen.Charts
import mh.matka.screen.GameTypes
import mh.matka.screen.MainActivity

internal class NavClickListener : View.OnClickListener {
    private val mode: Int
    private val first: Any
    private val second: Any

    constructor(mode: Int, first: Any, second: Any) {
        this.mode = mode
        this.first = first
        this.second = second
    }

    /**
     * Shortcut that fixes mode 1, the GameTypes screen.
     */
    constructor(adapter: MarketAdapter, item: BetTimeItem) {
        this.mode = 1
        this.second = adapter
        first = item
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Mode 0 expects a BetTimeItem and a MarketAdapter; other types throw
                // ClassCastException.
                val item = first as BetTimeItem
                // Handed over through a static field on Charts, not an Intent extra, so it is set
                // before startActivity.
                Charts.selectedGameName = item.gamesName
                val intent = Intent((second as MarketAdapter).activity, Charts::class.java)
                (second as MarketAdapter).activity.startActivity(intent)
            }

            1 -> {
                val adapter = second as MarketAdapter
                val item = first as BetTimeItem
                val context = adapter.activity
                val intent = Intent(context, GameTypes::class.java)
                // The market's open time, close time and name travel as extras under these keys.
                intent.putExtra("open_time", item.openTime)
                intent.putExtra("close_time", item.closeTime)
                intent.putExtra("games_name", item.gamesName)
                context.startActivity(intent)
            }

            else -> {
                // Any other mode opens the phone dialer prefilled with the number in the Ref;
                // ACTION_DIAL does not place the call.
                val mainActivity = first as MainActivity
                val dialer = Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts("tel", (second as Ref.ObjectRef<String?>).element, null)
                )
                mainActivity.startActivity(dialer)
            }
        }
    }
}
