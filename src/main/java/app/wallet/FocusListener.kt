package app.wallet

import android.view.View
import mh.matka.screen.DragonTigerGameActivity

/**
 * The activity is typed Any and cast for each listener value. A mismatched object throws
 * ClassCastException.
 */
class FocusListener(val listener: Int, val activity: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (listener) {
            0 -> {
                val activity: DragonTigerGameActivity = activity as DragonTigerGameActivity
                // The bid is validated only when the field loses focus, not on every keystroke.
                if (!hasFocus) {
                    activity.validateBid()
                }
            }
        }

    }
}
