package app.list

import android.view.View
import app.evmeren.model.BetTimeItem
import mh.matka.R

internal class StateClickListener(
    private val state: MarketState,
    private val owner: MarketAdapter,
    private val item: BetTimeItem
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Picks the dialog layout by the state. CLOSED_GLOBAL and RUNNING have their own layouts,
        // and the rest share one.
        when (state) {
            MarketState.CLOSED_GLOBAL -> {
                owner.showDialog(R.layout.setting_time2, item)
            }

            MarketState.RUNNING -> {
                owner.showDialog(R.layout.settings, item)
            }

            else -> {
                owner.showDialog(R.layout.setting_time, item)
            }
        }
    }
}
