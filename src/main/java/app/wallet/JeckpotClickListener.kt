/*
 * Runs the jackpot spin. Mode 0 closes the screen. Any other mode checks the typed bid against the
 * wallet balance, takes the bid out before spinning, starts looping spin audio and spins three
 * reels with staggered durations. All three ReelStopCallback instances share one results list and
 * are tagged with reel indexes 0 to 2.
 */
package app.wallet

import android.media.MediaPlayer
import android.view.View
import mh.matka.R
import mh.matka.screen.Jeckpot

// Handles the back button (mode 0) and the spin button of the jackpot screen.
class JeckpotClickListener(val jeckpot: Jeckpot, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> jeckpot.finish()
            else -> {
                // Empty or non-numeric input becomes 0, so it gets the "valid amount" message
                // instead of throwing.
                val bid = jeckpot.bidInput.text.toString().toIntOrNull() ?: 0
                if (bid <= 0) {
                    jeckpot.resultText.setText("Enter a valid amount")
                } else if (jeckpot.wallet.balance < bid.toDouble()) {
                    jeckpot.resultText.setText("Not enough balance!")
                } else {
                    // The button is disabled before the balance changes, so a second tap cannot
                    // take another bid while the reels are running.
                    jeckpot.bidButton.isEnabled = false
                    jeckpot.wallet.balance -= bid
                    jeckpot.updateWalletText()
                    jeckpot.resultText.setText("Spinning...")
                    try {
                        // Any earlier player is released before a new one is made.
                        // MediaPlayer.create returns null on failure, hence the null checks.
                        // Exceptions are only logged, so an audio failure does not stop the spin.
                        if (jeckpot.mediaPlayer != null) jeckpot.mediaPlayer!!.release()
                        jeckpot.mediaPlayer = MediaPlayer.create(jeckpot, R.raw.spin_audio)
                        if (jeckpot.mediaPlayer != null) {
                            jeckpot.mediaPlayer!!.setLooping(true)
                        }
                        if (jeckpot.mediaPlayer != null) {
                            jeckpot.mediaPlayer!!.start()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Collects the symbol each reel stops on.
                    val results = ArrayList<Int>()
                    // The durations of 1500, 1700 and 1900 ms make the reels stop one after
                    // another. Each callback receives the same results list, the same bid and its
                    // own reel index.
                    jeckpot.startSpin(jeckpot.slotImage1, jeckpot.symbols, 1500, ReelStopCallback(results, jeckpot, bid, 0))
                    jeckpot.startSpin(jeckpot.slotImage2, jeckpot.symbols, 1700, ReelStopCallback(results, jeckpot, bid, 1))
                    jeckpot.startSpin(jeckpot.slotImage3, jeckpot.symbols, 1900, ReelStopCallback(results, jeckpot, bid, 2))
                }
            }
        }
    }
}
