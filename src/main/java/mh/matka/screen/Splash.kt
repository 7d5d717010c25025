/*
 * Start screen that waits two seconds on a main-thread handler and then runs TaskRunnable with
 * action 0, which routes to the next screen. onDestroy drops the pending post, so nothing runs
 * against a destroyed activity.
 */
package mh.matka.screen

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.wallet.BaseThemeActivity
import app.wallet.TaskRunnable
import mh.matka.R

/** The start screen: after a short delay TaskRunnable routes to the next screen. */
class Splash : BaseThemeActivity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout-id overload applies the saved dark mode, so the whole app starts in it.
        setContentView(R.layout.activity_splash)
        // The delay is 2000 ms. The runnable holds this activity, so the post keeps it referenced
        // until the runnable runs or is removed.
        handler.postDelayed(TaskRunnable(0, this), 2000)
    }

    override fun onDestroy() {
        // A splash closed or recreated (night mode change) before the delay routes nowhere.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
