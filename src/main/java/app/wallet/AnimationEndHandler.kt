/*
 * Runs cleanup when an animation finishes, and the type given at construction picks the action.
 * Type 0 removes a finished confetti image from the Jeckpot root layout. Any other type shuts a
 * drawer at once, without animating, and resets its scrim color.
 */
package app.wallet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import mh.matka.screen.Jeckpot

class AnimationEndHandler(
    @JvmField val owner: KeyEvent.Callback,
    @JvmField val view: View,
    @JvmField val type: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                // Removes the finished confetti image from the screen
                try {
                    // A failed cast or removal is swallowed here.
                    val jeckpot = owner as Jeckpot
                    jeckpot.rootLayout.removeView(view as ImageView)
                } catch (e: Exception) {
                }
            }

            else -> {
                // In this branch owner must be a DrawerLayout. Any other owner throws
                // ClassCastException, and nothing here catches it.
                val drawerLayout = owner as DrawerLayout
                drawerLayout.closeDrawer(view, false)
                drawerLayout.setScrimColor(-1728053248)
            }
        }
    }
}
