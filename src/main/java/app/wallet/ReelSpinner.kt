/*
 * Animates one reel by showing the next image every 50 ms through the Jeckpot handler, with the
 * frame counter held in the shared IntRef. Once duration has passed since startTime, it shows a
 * random image and hands that index to onStop.
 */
package app.wallet

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import mh.matka.screen.Jeckpot

class ReelSpinner(
    @JvmField val reel: ImageView,
    @JvmField val images: Array<Int>,
    @JvmField val frame: Ref.IntRef,
    @JvmField val startTime: Long,
    @JvmField val duration: Long,
    @JvmField val jeckpot: Jeckpot,
    @JvmField val onStop: (Int) -> Unit
) : Runnable {
    override fun run() {
        reel.setImageResource(
            images[frame.element % images.size]
        )
        frame.element = frame.element + 1
        if (System.currentTimeMillis() - startTime < duration) {
            jeckpot.handler.postDelayed(this, 50L)
            return
        }
        // The final index is drawn without regard to frame, so the spin animation has no effect on
        // the outcome.
        val randomIndex = (0..images.size - 1).random()
        reel.setImageResource(images[randomIndex])
        onStop.invoke(randomIndex)
    }
}
