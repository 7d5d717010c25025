/*
 * Each reel's spinner calls this with its stop index, and all three instances append to one shared
 * list. The third append calls onSpinFinished, posts the result task to run 300 ms later, and
 * re-enables the bid button.
 */
package app.wallet

import mh.matka.screen.Jeckpot

// Collects each reel's stop index; once all three are in, the result is evaluated
class ReelStopCallback(
    @JvmField val reels: MutableList<Int>,
    @JvmField val jeckpot: Jeckpot,
    @JvmField val amount: Int,
    @JvmField val reel: Int
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        reels.add(index)
        // The check uses ==, so only the third append fires; a fourth would do nothing.
        if (reels.size == 3) {
            jeckpot.onSpinFinished()
            jeckpot.handler.postDelayed(
                ReelResultTask(
                    reels,
                    amount,
                    jeckpot,
                    0
                ),
                300L
            )
            jeckpot.bidButton
                .setEnabled(true)
        }
    }
}
