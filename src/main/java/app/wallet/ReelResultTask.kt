/*
 * Settles a finished spin from the three stop indexes. Three equal indexes pay five times the bid,
 * exactly one matching pair pays the bid back, and anything else adds nothing. Each win updates
 * the Jeckpot wallet and result text, plays a sound and pulses the text. A jackpot also launches
 * 25 confetti images, which AnimationEndHandler removes when their animation ends. Only type 0
 * does anything, and reels must hold at least three entries.
 */
package app.wallet

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.media.MediaPlayer
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import mh.matka.R
import mh.matka.screen.Jeckpot

class ReelResultTask(
    @JvmField val reels: List<Int>,
    @JvmField val bidAmount: Int,
    @JvmField val jeckpot: Jeckpot,
    @JvmField val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val first = reels.get(0)
                val second = reels.get(1)
                val third = reels.get(2)
                // Kotlin resolves == on boxed Ints to equals, so the indexes are compared by
                // value; for example 4,4,4 is a jackpot.
                if (first == second && second == third) {
                    // For example, a bid of 20 gives a prize of 100, which is added to the
                    // existing balance before the text is refreshed and the wallet synced.
                    val prize = bidAmount * 5
                    jeckpot.wallet.balance += prize
                    jeckpot.updateWalletText()
                    jeckpot.syncWallet()
                    jeckpot.resultText.text =
                        "JACKPOT! You won ₹" + prize + " 🎰🥳"
                    try {
                        // MediaPlayer.create returns null when the sound can't be prepared, hence
                        // the safe calls; other failures are only logged, so the animations still
                        // run.
                        val mediaPlayer = MediaPlayer.create(jeckpot, R.raw.jackpot_win)
                        mediaPlayer?.start()
                        mediaPlayer?.setOnCompletionListener(MediaCompletionListener(0))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Fades the text in over 300 ms and then reverses it; repeatCount 5 gives six
                    // passes, about 1.8 s in all.
                    val animation =
                        AlphaAnimation(0.0f, 1.0f)
                    animation.duration = 300L
                    animation.repeatMode = Animation.REVERSE
                    animation.repeatCount = 5
                    jeckpot.resultText.startAnimation(animation)
                    val random = kotlin.random.Random.Default
                    // Confetti images rising from the bottom of the screen
                    for (index in 0 until 25) {
                        val imageView = ImageView(jeckpot)
                        imageView.setImageResource(R.drawable.confetti)
                        // Square side of 40 to 80 pixels inclusive, because the upper bound of
                        // nextInt is exclusive.
                        val size = random.nextInt(40, 81)
                        val layoutParams = ConstraintLayout.LayoutParams(
                            size,
                            size
                        )
                        imageView.setLayoutParams(layoutParams)
                        imageView.setX((Math.random() * jeckpot.rootLayout.width).toFloat())
                        imageView.setY(jeckpot.rootLayout.height.toFloat())
                        jeckpot.rootLayout.addView(imageView)
                        // Moves translationY from the root height down to 0, so the image rises
                        // the full height of the layout.
                        val riseAnimator = ObjectAnimator.ofFloat(
                            imageView,
                            "translationY",
                            *floatArrayOf(
                                jeckpot.rootLayout.height.toFloat(),
                                0.0f
                            )
                        )
                        // All four animators reuse this duration of 1500 to 2500 ms, so the rise,
                        // the sideways drift, the fade and the three full turns end together.
                        riseAnimator.duration = random.nextInt(1500, 2501)
                            .toLong()
                        val driftAnimator = ObjectAnimator.ofFloat(
                            imageView,
                            "translationX",
                            *floatArrayOf(
                                imageView.getX(),
                                imageView.getX() + random.nextInt(-150, 151)
                            )
                        )
                        driftAnimator.duration = riseAnimator.duration
                        val fadeAnimator = ObjectAnimator.ofFloat(
                            imageView,
                            "alpha",
                            *floatArrayOf(1.0f, 0.0f)
                        )
                        fadeAnimator.duration = riseAnimator.duration
                        val spinAnimator = ObjectAnimator.ofFloat(
                            imageView,
                            "rotation",
                            *floatArrayOf(
                                0.0f,
                                1080.0f
                            )
                        )
                        spinAnimator.duration = riseAnimator.duration
                        val animatorSet = AnimatorSet()
                        animatorSet.playTogether(riseAnimator, driftAnimator, fadeAnimator, spinAnimator)
                        // Staggers the starts by 100 ms per image, so the 25th image begins 2.4 s
                        // after the first.
                        animatorSet.startDelay = (index * 100).toLong()
                        animatorSet.start()
                        // When the set ends, handler type 0 removes this image, so finished
                        // confetti doesn't pile up in the layout.
                        animatorSet.addListener(AnimationEndHandler(jeckpot, imageView, 0))
                    }
                } else if (first == second || second == third || first == third) {
                    jeckpot.wallet.balance += bidAmount
                    jeckpot.updateWalletText()
                    jeckpot.resultText.text =
                        "You won ₹" + bidAmount + "! 🎉"
                    try {
                        val mediaPlayer = MediaPlayer.create(jeckpot, R.raw.small_win)
                        mediaPlayer?.start()
                        mediaPlayer?.setOnCompletionListener(MediaCompletionListener(1))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Starts at 30 percent opacity; repeatCount 3 gives four 200 ms passes, about
                    // 0.8 s.
                    val alphaAnimation =
                        AlphaAnimation(0.3f, 1.0f)
                    alphaAnimation.duration = 200L
                    alphaAnimation.repeatMode = Animation.REVERSE
                    alphaAnimation.repeatCount = 3
                    jeckpot.resultText.startAnimation(alphaAnimation)
                } else {
                    // A loss changes no balance here but still calls syncWallet.
                    jeckpot.resultText.text = "No win. Try again!"
                    jeckpot.syncWallet()
                }
            }
        }
    }
}
