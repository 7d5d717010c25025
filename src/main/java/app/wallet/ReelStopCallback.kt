package app.wallet

import kotlin.jvm.internal.Lambda
import mh.matka.screen.Jeckpot

// Collects each reel's stop index; once all three are in, the result is evaluated
class ReelStopCallback(
    list: ArrayList<Int>,
    @JvmField val jeckpot: Jeckpot,
    @JvmField val amount: Int,
    @JvmField val type: Int
) : Lambda<Unit>(
    1
),
    (Any?) -> Unit {
    @JvmField
    val reels: MutableList<Int> = list

    override fun invoke(obj: Any?) {
        reels.add((obj as Number).toInt())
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
