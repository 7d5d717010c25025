/*
 * Runs when the wheel's spin animation ends: it stops the spinning sound, pays amount times
 * multiplier into the activity's wallet, and shows a result message with a tone and a pulse
 * animation. It then resets the wheel and re-enables the spin button. It reads and writes the
 * activity's wallet, resultText, mediaPlayer and spin flags directly, so those must be set up
 * before the animation starts.
 */
package app.wallet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.media.MediaPlayer
import mh.matka.R
import mh.matka.screen.SpinWheelActivity

// ── Spin end listener ─────────────────────────────────────────────────────
class SpinEndListener(val activity: SpinWheelActivity,
    val amount: Int,
    val multiplier: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            val mediaPlayer = activity.mediaPlayer
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // For example, a stake of 50 landing on 3 gives 150; a multiplier of 0 gives 0 and takes
        // the loss branch.
        val winAmount = amount * multiplier

        if (multiplier > 0) {
            activity.wallet.balance += winAmount
            activity.saveWallet()

            activity.resultText.text = when (multiplier) {
                1 -> "You won 1X! Got ₹$winAmount 🎉"
                2 -> "You won 2X! Got ₹$winAmount 🎉"
                3 -> "You won 3X! Got ₹$winAmount 🎊"
                4 -> "JACKPOT 4X! Got ₹$winAmount 🎰🥳"
                else -> "You won ₹$winAmount 🎉"
            }

            try {
                val mp = MediaPlayer.create(activity, R.raw.successtone)
                mp?.start()
                mp?.setOnCompletionListener(MediaCompletionListener(2))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val scaleX = ObjectAnimator.ofFloat(activity.resultText, "scaleX", 1f, 1.3f, 1f)
            val scaleY = ObjectAnimator.ofFloat(activity.resultText, "scaleY", 1f, 1.3f, 1f)
            scaleX.duration = 600
            scaleY.duration = 600
            scaleX.start()
            scaleY.start()

            activity.resetSpin()
        } else {
            // On a loss the balance is left unchanged, but the wallet is still saved.
            activity.saveWallet()
            activity.resultText.text = activity.getString(R.string.better_luck_next_time)
            try {
                val mp = MediaPlayer.create(activity, R.raw.notifiaction)
                mp?.start()
                mp?.setOnCompletionListener(MediaCompletionListener(3))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            activity.resetSpin()
        }

        // Both branches fall through to here, so the button is re-enabled whether the spin won or
        // lost.
        activity.isSpinning = false
        activity.spinButton.isEnabled = true
    }
}
