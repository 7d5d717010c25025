/*
 * Maps a button index, fixed at construction, to a game name and hands it to GameTypes. Index 0
 * closes the screen. Some names go through openGameScreen and the rest through openBidScreen.
 * Every index above 23, and any negative index, falls through to "Odd Even".
 */
package app.wallet

import android.view.View
import mh.matka.screen.GameTypes

// Handles the back button and the game type buttons of the game types screen.
class GameTypeClickListener(val gameTypes: GameTypes, val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // The two open methods split the names. For example, index 2 sends "Single Digit" to
        // openBidScreen, while index 11 sends "Single Digit Bulk" to openGameScreen. Each name
        // string is passed exactly as written here.
        when (index) {
            0 -> gameTypes.finish()
            1 -> gameTypes.openGameScreen("Two Digit Panna")
            2 -> gameTypes.openBidScreen("Single Digit")
            3 -> gameTypes.openGameScreen("Digit Base Jodi")
            4 -> gameTypes.openGameScreen("Family Panna")
            5 -> gameTypes.openGameScreen("Jodi Family")
            6 -> gameTypes.openGameScreen("Red Bracket")
            7 -> gameTypes.openBidScreen("Cycle Jodi")
            8 -> gameTypes.openBidScreen("Jodi Digit")
            9 -> gameTypes.openBidScreen("Single Pana")
            10 -> gameTypes.openBidScreen("Double Pana")
            11 -> gameTypes.openGameScreen("Single Digit Bulk")
            12 -> gameTypes.openBidScreen("Triple Pana")
            13 -> gameTypes.openBidScreen("SP Motor")
            14 -> gameTypes.openBidScreen("DP Motor")
            15 -> gameTypes.openBidScreen("Half Sangam")
            16 -> gameTypes.openBidScreen("Full Sangam")
            17 -> gameTypes.openGameScreen("Jodi Bulk")
            18 -> gameTypes.openGameScreen("Single Pana Bulk")
            19 -> gameTypes.openGameScreen("Double Pana Bulk")
            20 -> gameTypes.openGameScreen("Triple Pana Bulk")
            21 -> gameTypes.openGameScreen("SP Motor Bulk")
            22 -> gameTypes.openGameScreen("DP Motor Bulk")
            23 -> gameTypes.openGameScreen("SP DP TP")
            else -> gameTypes.openGameScreen("Odd Even")
        }
    }
}
