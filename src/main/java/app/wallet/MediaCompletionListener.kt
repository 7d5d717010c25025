/*
 * Releases the player when playback ends, so that player must not be used again.
 */
package app.wallet

import android.media.MediaPlayer

/** Frees a one-shot game sound once it has played; kind tells the sounds apart. */
class MediaCompletionListener(val kind: Int) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        mp.release()
    }
}
