/*
 * Kind 0 runs one spin on SpinWheelActivity. It validates the typed bet against the wallet,
 * deducts it, restarts the spin sound and draws a winning multiplier by weighted roll. It then
 * maps that multiplier to a matching wheel slice and animates the wheel there, with
 * SpinEndListener attached for the bet and multiplier. Any other kind just finishes the activity.
 * isSpinning and the disabled spin button mark a spin in progress.
 */
package app.wallet

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import mh.matka.R
import mh.matka.screen.SpinWheelActivity
import kotlin.random.Random

/**
 * Click listener handling both:
 *  - spinButton (kind=0)
 *  - close button (any other kind)
 */
class SpinClickListener(
    private val activity: SpinWheelActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {

            // ===== SPIN BUTTON =====
            0 -> {
                // Empty or non-numeric input parses as 0 and is rejected by the check below.
                val bet = activity.bidInput.text.toString().toIntOrNull() ?: 0

                if (bet <= 0) {
                    activity.resultText.text = activity.getString(R.string.spin_enter_bet)
                    return
                }

                if (activity.wallet.balance < bet) {
                    activity.resultText.text = activity.getString(R.string.spin_insufficient_balance)
                    return
                }
                // This check comes after the input checks, so a click during a spin can still show
                // an input message but never deducts a second bet.
                if (activity.isSpinning) return

                // Deduct balance
                activity.wallet.balance -= bet.toDouble()

                activity.updateWallet()
                activity.isSpinning = true
                activity.spinButton.isEnabled = false
                activity.resultText.text = activity.getString(R.string.spin_spinning)

                try {
                    val mp = activity.mediaPlayer
                    if (mp != null) {
                        if (mp.isPlaying) {
                            mp.stop()
                            // A stopped MediaPlayer must be prepared again before it can seek and
                            // start, so a sound still playing from an earlier spin restarts from
                            // the beginning.
                            mp.prepare()
                        }
                        mp.seekTo(0)
                        mp.start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Determine winner
                var roll = Random.nextDouble(0.0, 100.0)
                if (roll >= 100.0) {
                    // nextDouble excludes its upper bound; the clamp keeps roll strictly below 100
                    // regardless.
                    roll = Math.nextAfter(100.0, Double.NEGATIVE_INFINITY)
                }

                var cumulative = 0.0
                var chosen = 0
                // Weights are walked in order, adding up probabilities; the first running total
                // that reaches roll wins. With 50, 30, 20 and roll = 65, the totals are 50 and 80,
                // so the second weight wins. If no total reaches roll, chosen stays 0.
                for (weight in activity.weights) {
                    cumulative += weight.probability
                    if (roll <= cumulative) {
                        // weight.index is matched against segment multipliers below, so it names a
                        // multiplier rather than a slice.
                        chosen = weight.index
                        break
                    }
                }

                val winningSliceIndex = run {
                    val indexes =
                        activity.segments.mapIndexedNotNull { idx, seg ->
                            if (seg.multiplier == chosen) idx else null
                        }

                    // If no segment has the chosen multiplier, slice 0 is used; if several do, one
                    // is picked at random.
                    if (indexes.isEmpty()) 0
                    else indexes.random()
                }

                // With 8 segments sliceAngle is 45, so slice 2 targets 360 - (22.5 + 90) = 247.5
                // degrees, the middle of that slice measured back from a full turn. Three to six
                // extra full turns are then added on top.
                val sliceAngle = 360f / activity.segments.size

                // Random extra spins
                val spins = Random.nextInt(3, 7)

                // Angle calculation for pointer win
                val targetRotation =
                    360f - (sliceAngle / 2 + winningSliceIndex * sliceAngle)

                val totalRotation =
                    targetRotation + spins * 360f

                // Animate wheel spin
                val animator =
                    ObjectAnimator.ofFloat(
                        activity.wheelImageView,
                        "rotation",
                        0f,
                        totalRotation
                    ).apply {
                        // The animation always starts from 0 degrees, so the wheel jumps back to
                        // unrotated before each spin.
                        duration = 3000
                        interpolator = AccelerateDecelerateInterpolator()
                        addListener(
                            SpinEndListener(activity, bet, chosen)
                        )
                    }

                animator.start()
            }

            // ===== CLOSE BUTTON =====
            else -> {
                activity.finish()
            }
        }
    }
}
