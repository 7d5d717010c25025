/*
 * Drives the Galidisawar screens under Robolectric against the in-process Backend: the market
 * list, the game-type picker, the bid grid, the bid and win histories, and the chart. The bid and
 * game-type screens read static fields (galidisawarModel, gameType) when they are created, so each
 * test sets these before setupActivity. The bid and history tests seed Backend.bids directly and
 * read wallets back from Backend. Navigation is checked by taking each started intent off the
 * activity's queue, one per click and in click order.
 */
package mh.matka

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.bid.GalidisawarResponseHandler
import app.evmeren.model.GalidisawarModel
import backend.Backend
import mh.matka.galidisawar.GalidisawarActivity
import mh.matka.galidisawar.GalidisawarBidActivity
import mh.matka.galidisawar.GalidisawarBidHistoryActivity
import mh.matka.galidisawar.GalidisawarChartActivity
import mh.matka.galidisawar.GalidisawarEvmeRenActivity
import mh.matka.galidisawar.GalidisawarGameTypeActivity
import mh.matka.screen.StarChartActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

class GalidisawarTest : ScreenTest() {
    /**
     * Every sign-in and seeded bid defaults to this number, so the history tests can tell this
     * user's bids from another phone's.
     */
    private val mobile = "9876543210"
    /**
     * today.toString() gives the ISO yyyy-MM-dd text that the picked to-date and the seeded result
     * date are compared with.
     */
    private val today = LocalDate.now()

    /**
     * Takes the next intent the activity started and returns its target class. Each call consumes
     * one intent, so it must follow the click it checks. The !! fails the test if the intent has
     * no explicit component.
     */
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    /**
     * A model carrying only a market name is enough for the screens that read gamesName.
     */
    private fun market(name: String) = GalidisawarModel().apply { gamesName = name }

    /**
     * Appends a bid straight into Backend.bids, with bid_id set to the list size plus one, so the
     * first seeded bid gets "1". phone and kind let a test seed bids that the Galidisawar history
     * must leave out. The date is Backend.today(), so the bids fall inside a range picked as
     * today.
     */
    private fun bid(type: String, left: String, right: String, points: String, phone: String = mobile, kind: String = "galidisawar") =
        Backend.bids.add(JSONObject().put("kind", kind).put("bid_id", "${Backend.bids.size + 1}").put("phone_number", phone)
            .put("game_name", "GALI").put("game_type", type).put("left_digit", left).put("right_digit", right)
            .put("points", points).put("date", Backend.today()))

    /**
     * Signs in with 1000, sets the static market and game type, and waits until the wallet text
     * reads "1000". Later balance checks against the 1000 then see the loaded value rather than an
     * empty field.
     */
    private fun bidScreen(type: String): GalidisawarBidActivity {
        signIn(mobile, 1000.0)
        GalidisawarBidActivity.galidisawarModel = market("FARIDABAD")
        GalidisawarBidActivity.gameType = type
        val activity = Robolectric.setupActivity(GalidisawarBidActivity::class.java)
        await { activity.walletView.text.toString() == "1000" }
        return activity
    }

    /** Taps the grid's digit cell showing this digit. */
    private fun select(activity: GalidisawarBidActivity, digit: String) {
        // Binds every row the adapter currently reports and clicks the first one whose digit
        // matches. first() throws if the search or parity filter has hidden that digit.
        val grid = activity.binding.rvSingleDigitBulkPoint
        (0 until grid.adapter!!.itemCount).map { row(grid, it) }.first { text(it, R.id.digit) == digit }.performClick()
    }

    /**
     * The typed amount applies to every digit selected at the time Add is pressed.
     */
    private fun add(activity: GalidisawarBidActivity, amount: String) {
        activity.etBidAmount.setText(amount)
        activity.binding.btnAdd.performClick()
    }

    /**
     * Waits for four markets and one rate row, which shows Left Digit with 10-95. Row 0 is closed
     * and row 1 is running, and a click does something different on each.
     */
    @Test
    fun showsRatesAndMarketsAndOpensGameTypesDetailsChartAndHistories() {
        signIn(mobile)
        val activity = Robolectric.setupActivity(GalidisawarActivity::class.java)
        await { activity.gamesList.size == 4 && activity.containerLayout.childCount == 1 }
        assertEquals("Left Digit", text(activity.containerLayout, R.id.itemName))
        assertEquals("10-95", text(activity.containerLayout, R.id.resultValue))
        val closed = row(activity.binding.recyclerView, 0)
        assertEquals("DESAWAR", text(closed, R.id.textView))
        assertEquals("Closed", text(closed, R.id.textD))
        assertEquals("45", text(closed, R.id.digit2))
        assertEquals("Next result: 5:00 AM", text(closed, R.id.time))
        val running = row(activity.binding.recyclerView, 1)
        assertEquals("Play Now", text(running, R.id.textD))

        running.performClick()
        // The running row opens the game-type screen and hands its model over through the static
        // galidisawarModel.
        assertEquals(GalidisawarGameTypeActivity::class.java.name, next(activity))
        assertEquals("FARIDABAD", GalidisawarGameTypeActivity.galidisawarModel.gamesName)
        // Clicking the closed row shows a timing dialog instead of starting a screen. Its dismiss
        // button closes the dialog.
        closed.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("DESAWAR", dialog.findViewById<TextView>(R.id.textView).text.toString())
        assertEquals("5:00 AM", dialog.findViewById<TextView>(R.id.time_range).text.toString())
        dialog.findViewById<View>(R.id.dismiss).performClick()
        assertFalse(dialog.isShowing)
        // The row's inner main view opens the chart even on a closed market, and passes the name
        // through StarChartActivity.selectedGameName.
        closed.findViewById<View>(R.id.main).performClick()
        assertEquals(GalidisawarChartActivity::class.java.name, next(activity))
        assertEquals("DESAWAR", StarChartActivity.selectedGameName)
        activity.binding.bidHistory.performClick()
        assertEquals(GalidisawarBidHistoryActivity::class.java.name, next(activity))
        activity.binding.winHistory.performClick()
        assertEquals(GalidisawarEvmeRenActivity::class.java.name, next(activity))
    }

    /**
     * After a good load, an error reply is fed to the handler for request codes 0 and 1. The rate
     * row that was already shown stays, while the market list ends up empty.
     */
    @Test
    fun ratesAndMarketsSurviveAReplyWithNoResult() {
        signIn(mobile)
        val activity = Robolectric.setupActivity(GalidisawarActivity::class.java)
        await { activity.gamesList.size == 4 && activity.containerLayout.childCount == 1 }
        val error = """{"success":"0","msg":"Please try later"}"""
        GalidisawarResponseHandler(activity, 0).onResponse(error)
        GalidisawarResponseHandler(activity, 1).onResponse(error)
        assertEquals(1, activity.containerLayout.childCount)
        assertTrue(activity.gamesList.isEmpty())
    }

    /**
     * Each type button must start the bid screen and set the static gameType to its label. The
     * market set earlier is kept in galidisawarModel for the bid screen.
     */
    @Test
    fun gameTypeOpensBidScreenForTheChosenMarket() {
        GalidisawarGameTypeActivity.galidisawarModel = market("GALI")
        val activity = Robolectric.setupActivity(GalidisawarGameTypeActivity::class.java)
        for ((view, type) in listOf(activity.binding.leftDigit to "Left Digit", activity.binding.rightDigit to "Right Digit",
                activity.binding.jodiDigit to "Jodi Digit")) {
            view.performClick()
            assertEquals(GalidisawarBidActivity::class.java.name, next(activity))
            assertEquals(type, GalidisawarBidActivity.gameType)
        }
        assertEquals("GALI", GalidisawarBidActivity.galidisawarModel.gamesName)
    }

    @Test
    fun filtersTheGridAddsBidsAndSubmitsThem() {
        // A Jodi grid has 100 two-digit cells, and the odd filter halves them to 50. The search
        // "4" leaves 19 cells: 40 to 49 gives ten, and cells ending in 4 give ten more, with 44
        // counted once.
        val activity = bidScreen("Jodi Digit")
        val grid = activity.binding.rvSingleDigitBulkPoint
        assertEquals(100, grid.adapter!!.itemCount)
        activity.binding.parityOdd.performClick()
        assertEquals(50, grid.adapter!!.itemCount)
        activity.binding.parityAll.performClick()
        activity.searchInput.setText("4")
        assertEquals(19, grid.adapter!!.itemCount)
        select(activity, "45")
        select(activity, "04")
        // Fifty points on two digits gives 2 bids and 100 total points, and shows the bottom bar.
        // Adding also brings the grid back to all 100 cells, so the search is cleared.
        add(activity, "50")
        assertEquals("2", activity.bidCountView.text.toString())
        assertEquals("100", activity.totalPointsView.text.toString())
        assertEquals(View.VISIBLE, activity.bottom_bar.visibility)
        assertEquals(100, grid.adapter!!.itemCount)

        // Submitting 100 points from 1000 leaves 900 and closes the screen once the reply has been
        // handled.
        activity.binding.btnSubmit.performClick()
        await { activity.isFinishing }
        assertEquals("Bid placed successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(900.0, Backend.wallet(mobile), 0.0)
        val placed = Backend.bids.filter { it.optString("kind") == "galidisawar" }
        // Each jodi is stored split into left and right digits. The stored order is 04 before 45
        // even though 45 was tapped first.
        assertEquals(listOf("0" to "4", "4" to "5"), placed.map { it.optString("left_digit") to it.optString("right_digit") })
        assertEquals("FARIDABAD", placed[1].optString("game_name"))
    }

    @Test
    fun bidScreenChecksDigitLimitsAndBalance() {
        // Validation runs in this order: no digit selected, then an amount outside 10 to 10000 (5
        // fails), then 2000 exceeding the 1000 wallet. None of these adds a bid or changes the
        // wallet.
        val activity = bidScreen("Left Digit")
        add(activity, "50")
        assertEquals("Please select at least one digit", ShadowToast.getTextOfLatestToast())
        select(activity, "3")
        add(activity, "5")
        assertEquals("Please bid place min amount 10 and max amount 10000", ShadowToast.getTextOfLatestToast())
        add(activity, "2000")
        assertEquals("Please Recharge Your Wallet", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.selectedBids.isEmpty())
        assertEquals(0, activity.totalPoints)
        assertEquals(1000.0, Backend.wallet(mobile), 0.0)
        // commit() writes synchronously, so the submit click below reads prefs without the limit
        // keys.
        activity.cmn.getPrefs().edit().remove("min_limit").remove("max_limit").commit()
        activity.binding.btnSubmit.performClick()
        assertEquals("Please add digit and Please add amount", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bidHistoryListsTheUsersBidsInTheRange() {
        signIn(mobile)
        val activity = Robolectric.setupActivity(GalidisawarBidHistoryActivity::class.java)
        // Submitting before any date is picked only warns. Once both dates are today, an empty
        // history reports No data found.
        activity.binding.submit.performClick()
        assertEquals("Please select From & To Date", ShadowToast.getTextOfLatestToast())
        pickDate(activity.binding.fromDateView)
        pickDate(activity.binding.toDateView)
        assertEquals(today.toString(), activity.binding.toDateView.text.toString())
        activity.binding.submit.performClick()
        await { ShadowToast.getTextOfLatestToast() == "No data found" }

        // Of the three seeded bids, only the one with this phone and the galidisawar kind may be
        // listed.
        bid("Right Digit", "", "6", "40")
        bid("Jodi Digit", "1", "2", "10", phone = "9000000000")
        bid("Jodi Digit", "1", "2", "10", kind = "starline")
        activity.binding.submit.performClick()
        await { activity.bidHistoryItems.isNotEmpty() }
        assertEquals(1, activity.bidHistoryItems.size)
        val shown = row(activity.binding.recyclerView, 0)
        assertEquals("GALI", text(shown, R.id.title_text))
        assertEquals("Right Digit", text(shown, R.id.subtitle_text))
        assertEquals("6", text(shown, R.id.second_digit))
        // A Right Digit bid has an empty left digit, so its first-digit row is hidden.
        assertEquals(View.GONE, shown.findViewById<View>(R.id.first_row).visibility)
        assertEquals("40", text(shown, R.id.openClose))
    }

    @Test
    fun winHistoryListsBidsMatchingTheDeclaredResult() {
        signIn(mobile)
        // The seed array is changed before the screen opens, so the win query sees this result.
        Backend.seed.getJSONArray("galidisawar_results")
            .put(JSONObject().put("game_name", "GALI").put("result_date", today.toString()).put("left_digit", "0").put("right_digit", "6"))
        bid("Jodi Digit", "0", "6", "10")
        bid("Left Digit", "1", "", "20")
        bid("Right Digit", "", "6", "20")
        val activity = Robolectric.setupActivity(GalidisawarEvmeRenActivity::class.java)
        pickDate(activity.binding.fromDateView)
        pickDate(activity.binding.toDateView)
        activity.binding.submit.performClick()
        await { activity.items.size == 2 }
        assertEquals(listOf("950", "190"), activity.items.map { it.points })
        val jodi = row(activity.binding.recyclerView, 0)
        assertEquals("0", text(jodi, R.id.digit1))
        assertEquals("6", text(jodi, R.id.second_digit))
    }

    @Test
    fun chartShowsTheMarketsResultsByDate() {
        StarChartActivity.selectedGameName = "GALI"
        val activity = Robolectric.setupActivity(GalidisawarChartActivity::class.java)
        await { activity.chartList.size == 2 }
        val first = row(activity.binding.recyclerView, 0)
        assertEquals("Thursday (02 Jan 2025)", text(first, R.id.row_value))
        assertEquals("06", text(first, R.id.row_time))
    }
}
