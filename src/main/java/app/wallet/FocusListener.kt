package app.wallet

import android.view.View
import mh.matka.screen.DragonTigerGameActivity

/**
 * The activity is typed Any and cast for each kind. A mismatched object throws
 * ClassCastException.
 */
class FocusListener(val kind: Int, val activity: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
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
