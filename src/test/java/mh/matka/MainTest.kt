/*
 * Tests the home screen and the screens it opens: wallet and settings loading into prefs, market
 * rows and their open or closed states, drawer and toolbar navigation, outside links, language
 * change, and the notification, rate and bid menus. The home screen reads markets and settings
 * when it starts, so each test edits Backend.seed first. main() then signs in with 1500 and waits
 * for the markets. row() lays the list out by hand so row views exist. open() turns a click's
 * intent into a started screen, so follow-on screens run against the same data.
 */
package mh.matka

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ImageView
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.bid.MultiCallback
import app.spans.LoadingDialog
import backend.Backend
import mh.matka.screen.Charts
import mh.matka.screen.GameRates
import mh.matka.screen.MainActivity
import mh.matka.screen.MyBids
import mh.matka.screen.NotificationActivity
import mh.matka.screen.Transactions
import mh.matka.screen.WebView
import java.time.Duration
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainTest : ScreenTest() {
    /**
     * The app's own prefs file: server settings are expected here, and logout must clear mobile
     * from it.
     */
    private val prefs get() = context.getSharedPreferences("dhan555", Context.MODE_PRIVATE)

    /** Sets the stand-in's markets: name, close time, status; every one opens at 12:00 AM. */
    private fun markets(vararg rows: Triple<String, String, String>) = Backend.seed.put("markets", JSONArray(rows.map { (name, close, status) ->
        JSONObject().put("games_name", name).put("open_time", "12:00 AM").put("close_time", close).put("status", status)
            .put("open_pana", "123").put("open_digit", "6").put("close_digit", "8").put("close_pana", "468")
    }))

    /**
     * Edits the first settings entry in place. A value only takes effect for screens started after
     * the change.
     */
    private fun settings(key: String, value: String) = Backend.seed.getJSONArray("settings").getJSONObject(0).put(key, value)

    private fun main(): MainActivity {
        signIn(wallet = 1500.0)
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        await { activity.marketList.isNotEmpty() }
        return activity
    }

    /**
     * RecyclerView creates row views only after a layout pass. An exact 1080 by 5000 size leaves
     * room for every row these tests use, and the !! fails the test if the requested row was not
     * laid out.
     */
    private fun row(activity: MainActivity, position: Int): View {
        val list = activity.binding.markets
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun state(activity: MainActivity, position: Int) = row(activity, position).findViewById<TextView>(R.id.textD).text.toString()

    /**
     * Each call removes one intent from the started-activity queue.
     */
    private fun next(activity: MainActivity): Intent = shadowOf(activity).nextStartedActivity

    /** Clicks a main-screen view and starts the screen it asks for. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : android.app.Activity> open(view: View): T {
        view.performClick()
        val intent = shadowOf(view.context as MainActivity).nextStartedActivity
        // The screen is built from the same intent, so its extras are present. The unchecked cast
        // relies on T matching the class the click started.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    @Test
    fun loadsWalletAndSettings() {
        val activity = main()
        // Each listed key in the first settings entry must reach the prefs file unchanged.
        await { activity.binding.wallet.text.startsWith("1500") }
        val settings = Backend.seed.getJSONArray("settings").getJSONObject(0)
        for (key in listOf("start_time", "status", "admin_mobile", "min_limit", "max_limit", "upi_google", "upi_name"))
            assertEquals(key, settings.optString(key), prefs.getString(key, null))
    }

    @Test
    fun marketRowsShowResultAndOpenGameTypesChartsOrTimingDialog() {
        settings("start_time", "12:00 AM")
        markets(Triple("RUNNER", "11:59 PM", "1"), Triple("LATE", "12:00 AM", "1"))
        val activity = main()
        val running = row(activity, 0)
        assertEquals("RUNNER", running.findViewById<TextView>(R.id.textView).text.toString())
        assertEquals("123-68-468", running.findViewById<TextView>(R.id.digit2).text.toString())
        assertEquals("Batting is running now", state(activity, 0))
        running.findViewById<ImageView>(R.id.thumbnail).performClick()
        val play = next(activity)
        assertEquals("mh.matka.screen.GameTypes", play.component!!.className)
        assertEquals(listOf("12:00 AM", "11:59 PM", "RUNNER"), listOf("open_time", "close_time", "games_name").map { play.getStringExtra(it) })
        running.findViewById<ImageView>(R.id.main).performClick()
        assertEquals(Charts::class.java.name, next(activity).component!!.className)
        assertEquals("RUNNER", Charts.selectedGameName)

        row(activity, 1).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("LATE", dialog.findViewById<TextView>(R.id.title_open_word).text.toString())
        assertEquals("12:00 AM", dialog.findViewById<TextView>(R.id.time_close).text.toString())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun marketStateRules() {
        // After the close time, or a market's own status "0".
        settings("start_time", "12:00 AM")
        markets(Triple("PAST", "12:00 AM", "1"), Triple("OFF", "11:59 PM", "0"))
        var activity = main()
        assertEquals("Betting Is Closed For Today", state(activity, 0))
        assertEquals("Weekend Market Closed", state(activity, 1))
        // Before the day's start time every market is closed for today.
        settings("start_time", "11:59 PM")
        markets(Triple("EARLY", "11:59 PM", "1"))
        // A new screen is started because the market states are worked out from the seed read at
        // startup.
        activity = Robolectric.setupActivity(MainActivity::class.java)
        await { activity.marketList.isNotEmpty() }
        assertEquals("Betting Is Closed For Today", state(activity, 0))
        // The app-wide status "0" closes every market.
        settings("start_time", "12:00 AM")
        settings("status", "0")
        activity = Robolectric.setupActivity(MainActivity::class.java)
        await { activity.marketList.isNotEmpty() }
        assertEquals("Weekend Market Closed", state(activity, 0))
    }

    @Test
    fun drawerAndToolbarOpenTheirScreens() {
        val activity = main()
        val b = activity.binding
        // Each screen name maps to every view that should start it, compared without the package.
        // Home starts MainActivity again.
        val screens = mapOf(
            "MyBids" to listOf(b.navMyBids, b.myBids), "Transactions" to listOf(b.navPassbook, b.passbook),
            "Funds" to listOf(b.navFunds, b.funds), "GameRates" to listOf(b.navRates), "ChartMenu" to listOf(b.navCharts),
            "Profile" to listOf(b.navProfile), "WebView" to listOf(b.navWebView), "MainActivity" to listOf(b.home),
            "NotificationActivity" to listOf(b.notification), "DepositeFund" to listOf(b.addFund, b.deposit),
            "WithdrawFund" to listOf(b.withdraw), "Settiing2Activity" to listOf(b.navSettings),
            "StarlineActivity" to listOf(b.starline), "GalidisawarActivity" to listOf(b.galidisawar))
        for ((screen, views) in screens) for (view in views) {
            view.performClick()
            assertEquals(screen, next(activity).component!!.className.substringAfterLast('.'))
        }
        // The passbook entries leave the static Transactions.mode set to passbook.
        assertEquals("passbook", Transactions.mode)
        b.moreGames.performClick()
        val more = next(activity)
        // More games passes the signed-in user's id as the userid extra.
        assertEquals("MoreGameActivity" to "1", more.component!!.className.substringAfterLast('.') to more.getStringExtra("userid"))
        // The drawer slides while frames are drawn; Robolectric draws none, so it is settled by hand.
        fun drawerShown(): Boolean {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // computeScroll moves the drawer's slide forward to match the clock the looper just
            // advanced.
            activity.drawerLayout!!.computeScroll()
            return activity.drawerLayout!!.isDrawerVisible(Gravity.START)
        }
        b.menu.performClick()
        assertTrue(drawerShown())
        // Home inside the drawer only closes it and starts nothing.
        b.navHome.performClick()
        assertFalse(drawerShown())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun drawerOpensOtherAppsHelpAndLogout() {
        val activity = main()
        val b = activity.binding
        // Chat links use the stored admin number with + removed, while the dial intent uses it as
        // stored.
        val admin = prefs.getString("admin_mobile", "")!!.replace("+", "")
        b.navWebsite.performClick()
        assertEquals("https://games-portal.example/web/", next(activity).dataString)
        b.navShare.performClick()
        assertEquals("https://games-portal.example/web/", next(activity).getStringExtra(Intent.EXTRA_TEXT))
        b.navTelegram.performClick()
        assertEquals("org.telegram.messenger", next(activity).`package`)
        b.navWhatsapp.performClick()
        assertEquals("https://wa.me/$admin", next(activity).dataString)
        b.whatsappHelp.performClick()
        assertEquals("https://wa.me/${activity.whatsAppHelp}", next(activity).dataString)

        // The help dialog offers a call, which dials the admin number, and a chat button, which
        // targets the chat app's package.
        b.navHelp.performClick()
        val help = ShadowDialog.getLatestDialog()
        help.findViewById<View>(R.id.dialog_call).performClick()
        val call = next(activity)
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals(prefs.getString("admin_mobile", ""), call.data!!.schemeSpecificPart)
        help.findViewById<View>(R.id.dialog_whatsapp).performClick()
        assertEquals("com.whatsapp", next(activity).`package`)

        // Logout goes back to Splash, finishes this screen and removes mobile from prefs.
        b.navLogout.performClick()
        assertEquals("mh.matka.screen.Splash", next(activity).component!!.className)
        assertTrue(activity.isFinishing)
        assertEquals(null, prefs.getString("mobile", null))
    }

    @Test
    fun languageChoiceIsSavedAndRecreatesTheScreen() {
        val activity = main()
        activity.binding.navLanguage.performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        assertEquals("hi", context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hi", Locale.getDefault().language)
        assertTrue(activity.isDestroyed)
        val recreated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity
        assertEquals("होम", recreated.binding.home.text.toString())
    }

    @Test
    fun notificationsListTheStandInsNotifications() {
        val notes = open<NotificationActivity>(main().binding.notification)
        val seeded = Backend.seedList("notifications")
        await { notes.binding.container.childCount == seeded.size }
        assertEquals(seeded[1].getString("message"), notes.binding.container.getChildAt(1).findViewById<TextView>(R.id.message).text.toString())
    }

    @Test
    fun webViewShowsTheSite() {
        val web = open<WebView>(main().binding.navWebView)
        assertEquals("https://games-portal.example/web/", shadowOf(web.binding.webView).lastLoadedUrl)
    }

    @Test
    fun gameRatesListOneRowPerRate() {
        val rates = open<GameRates>(main().binding.navRates)
        val seeded = Backend.seedList("rates")
        await { rates.binding.container.childCount == seeded.size }
        val row = rates.binding.container.getChildAt(0)
        assertEquals(seeded[0].getString("type"), row.findViewById<TextView>(R.id.tvGame).text.toString())
        assertEquals("${seeded[0].getString("min_value")}-${seeded[0].getString("max_value")}", row.findViewById<TextView>(R.id.tvGameRange).text.toString())
    }

    @Test
    fun gameRatesKeepTheirRowsOnAReplyWithNoResult() {
        val rates = Robolectric.setupActivity(GameRates::class.java)
        await { rates.binding.container.childCount == Backend.seedList("rates").size }
        MultiCallback(2, LoadingDialog(rates), rates).onResponse("""{"success":"0","msg":"Please try later"}""")
        assertEquals(Backend.seedList("rates").size, rates.binding.container.childCount)
    }

    @Test
    fun myBidsOpensHistoriesAndDeposit() {
        val bids = open<MyBids>(main().binding.myBids)
        for ((view, screen) in listOf(bids.binding.bidHistory to "BidHistory", bids.binding.winHistory to "WinningHistory", bids.binding.addFund to "DepositeFund")) {
            view.performClick()
            assertEquals(screen, shadowOf(bids).nextStartedActivity.component!!.className.substringAfterLast('.'))
        }
        bids.binding.back.performClick()
        assertTrue(bids.isFinishing)
    }
}
