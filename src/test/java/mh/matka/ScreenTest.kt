/*
 * Base for Robolectric screen tests: before each test it starts a fresh local HTTP backend and
 * puts its base URL into the system property "matka.backend", and it shuts that server down
 * afterwards. Tests then seed a signed-in user, drive the main looper until a reply has been
 * handled, and read rows, toasts and date pickers through these helpers. Backend.start clears
 * users and wallets, so signIn only sticks when it is called inside the test body, after the
 * @Before has run.
 */
package mh.matka

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.Backend
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** Runs each test against a fresh backend stand-in, with the app pointed at it. */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // start() stops any earlier server, empties every in-memory list and reloads the seed, so
        // no test sees bids or wallets left by another.
        System.setProperty("matka.backend", Backend.start())
    }

    @After
    fun stopBackend() {
        // Stops the server at once. The next start() binds a new free port.
        Backend.stop()
    }

    /** Runs the main looper until done() holds, for answers that come back from the stand-in. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            // Running everything queued on the main looper before each check lets work posted
            // there be handled, so done() sees its effect.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        // After five seconds of 10 ms rounds the test fails here instead of hanging.
        throw AssertionError("condition not reached")
    }

    /** A registered, signed-in user with this wallet, as signup leaves the app. */
    fun signIn(mobile: String = "9876543210", wallet: Double = 1000.0) {
        // The password "secret1" and MPIN "1234" both pass the login check, which takes either
        // one.
        Backend.users[mobile] = JSONObject().put("name", "Test User").put("email", "test@example.com")
            .put("mobile", mobile).put("password", "secret1").put("mpin", "1234").put("user_id", "1")
        Backend.wallets[mobile] = wallet
        // apply() updates the in-memory prefs at once, so an activity set up next reads these
        // values. min_limit 10 and max_limit 10000 are the limits the bid toasts quote.
        context.getSharedPreferences("dhan555", Context.MODE_PRIVATE).edit()
            .putString("mobile", mobile).putString("login", "true").putString("name", "Test User")
            .putString("userid", "1").putString("min_limit", "10").putString("max_limit", "10000").apply()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Lays a list out and gives the view of one row. */
    fun row(list: RecyclerView, position: Int): View {
        // RecyclerView only binds rows that it lays out. An exact 1080 by 20000 pass gives room
        // for every row of these short lists, so the holder exists; the !! throws if the position
        // was not laid out.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Throws if the view has no child with this id.
     */
    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Taps a date field and picks this day in the date picker it opens. */
    fun pickDate(view: View, day: LocalDate = LocalDate.now()) {
        view.performClick()
        // The cast throws if the click opened no DatePickerDialog.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from 0, while monthValue counts from 1. March (3) is passed as
        // 2.
        dialog.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs work the positive button posted, such as the dismiss, before the test reads the
        // field.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
