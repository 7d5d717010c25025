/*
 * Visibility callback for the digit filters: true hides rvSingleDigitBulkPoint with GONE, freeing
 * its layout space, and false shows it.
 */
package app.bid

import android.view.View
import mh.matka.galidisawar.GalidisawarBidActivity

internal class SingleDigitVisibility(
    private val activity: GalidisawarBidActivity
) : Function1<Boolean, Unit> {
    override fun invoke(hide: Boolean) {
        (if (hide) View.GONE else View.VISIBLE)
            .also { activity.rvSingleDigitBulkPoint.visibility = it }
    }
}
