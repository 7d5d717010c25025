/*
 * Runs a single app launch end to end in native graphics mode, so drawing the decor view produces
 * real pixels for the saved image.
 */
package mh.matka

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import mh.matka.screen.Splash
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (see README): launches Splash against the backend stand-in, follows the app to
 * the screen it opens, prints that screen's name and visible texts and saves target/screen.png.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // The value Backend.start() returns is set as the matka.backend property before Splash is
        // created.
        System.setProperty("matka.backend", Backend.start())
        val splash = Robolectric.setupActivity(Splash::class.java)
        // Ten seconds of looper time let Splash run its delayed routing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val intent = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // About two seconds of real time, idling between sleeps, let replies from background
        // threads post back and render.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val root = screen.window.decorView
        println("Screen: ${screen.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        // Sizes are clamped to 1 because createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
        Backend.stop()
    }

    /**
     * Depth first in child order; a hidden view drops its whole subtree, and an empty TextView
     * reports its hint in brackets.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString().ifEmpty { view.hint?.let { "[$it]" } ?: "" }).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
