/*
 * Robolectric tests of the Starline screens: the market list, the game type choice, bid entry and
 * submit, bid and win history, and the chart. Each test seeds Backend's in-memory users, wallets,
 * bids or results, drives views by clicks and text, then checks row texts, the latest toast, the
 * next started activity and Backend's state. Screens are set up directly by filling the static
 * fields the previous screen would fill (selectedGame, gameType, gameResult, selectedGameName), as
 * the navigation tests confirm. Replies come over HTTP, so every check of loaded data goes through
 * await.
 */
package mh.matka

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.evmeren.model.GameResult
import app.starline.StarlineResultHandler
import backend.Backend
import mh.matka.screen.StarChartActivity
import mh.matka.starline.StarWinActivity
import mh.matka.starline.StarlineActivity
import mh.matka.starline.StarlineAddBidActivity
import mh.matka.starline.StarlineBidHistoryActivity
import mh.matka.starline.StarlineGameTypeActivity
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

class StarlineTest : ScreenTest() {
    private val mobile = "9876543210"
    /**
     * Read once per test instance; Robolectric makes a new instance for every test.
     */
    private val today = LocalDate.now()

    /**
     * Takes the next recorded start intent off the shadow, so successive calls walk through the
     * starts in order. It throws if nothing was started.
     */
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    /** Picks today in the date dialog that the view opens. */

    private fun bid(type: String, digit: String, pana: String, points: String, phone: String = mobile, kind: String = "starline") =
        Backend.bids.add(JSONObject().put("kind", kind).put("bid_id", "${Backend.bids.size + 1}").put("phone_number", phone)
            .put("game_name", "01:00 PM").put("game_type", type).put("digit", digit).put("pana", pana)
            .put("points", points).put("date", Backend.today()))

    /**
     * signIn has to come before setupActivity so that onCreate already finds the session and
     * limits in prefs. marketAt(1) is the seeded market named "01:00 PM", as the game-type test
     * asserts.
     */
    private fun addBidScreen(type: String): StarlineAddBidActivity {
        signIn(mobile, 1000.0)
        StarlineAddBidActivity.gameResult = marketAt(1)
        StarlineAddBidActivity.gameType = type
        return Robolectric.setupActivity(StarlineAddBidActivity::class.java)
    }

    /** The seeded Starline market at this position, as the list hands it on. */
    private fun marketAt(i: Int) = GameResult().apply { gamesName = Backend.seedList("starline_markets")[i].optString("games_name") }

    /**
     * The screen either appends a row to bidList or shows a toast; the tests read whichever one
     * follows.
     */
    private fun add(activity: StarlineAddBidActivity, digits: String, amount: String) {
        activity.etDigits.setText(digits)
        activity.etBidAmount.setText(amount)
        activity.binding.btnAdd.performClick()
    }

    @Test
    fun listsMarketsAndOpensGameTypesDetailsChartAndHistories() {
        signIn(mobile)
        val activity = Robolectric.setupActivity(StarlineActivity::class.java)
        // The list fills only after the server replies, hence the await on its size.
        await { activity.marketList.size == 4 }
        val closed = row(activity.binding.recyclerView, 0)
        assertEquals("10:00 AM", text(closed, R.id.title_text))
        assertEquals("Closed", text(closed, R.id.status_text))
        assertEquals("190 - 0", text(closed, R.id.schedule_text))
        assertEquals("Open time: 10:00 AM", text(closed, R.id.notice_text))
        assertEquals("Running", text(row(activity.binding.recyclerView, 1), R.id.status_text))

        // Opening the game types for a running market also leaves it in
        // StarlineGameTypeActivity.selectedGame.
        row(activity.binding.recyclerView, 1).performClick()
        assertEquals(StarlineGameTypeActivity::class.java.name, next(activity))
        assertEquals("01:00 PM", StarlineGameTypeActivity.selectedGame.gamesName)
        // Tapping a closed market opens a dialog titled with its name. It starts no activity, or
        // the next() below would return that start instead of the chart.
        closed.performClick()
        assertEquals("10:00 AM", (ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title_text)).text.toString())
        closed.findViewById<View>(R.id.row_layout).performClick()
        assertEquals(StarChartActivity::class.java.name, next(activity))
        assertEquals("10:00 AM", StarChartActivity.selectedGameName)
        activity.binding.bidHistory.performClick()
        assertEquals(StarlineBidHistoryActivity::class.java.name, next(activity))
        activity.binding.winHistory.performClick()
        assertEquals(StarWinActivity::class.java.name, next(activity))
    }

    @Test
    fun marketListTakesAReplyWithNoResult() {
        signIn(mobile)
        val activity = Robolectric.setupActivity(StarlineActivity::class.java)
        await { activity.marketList.size == 4 }
        // A failure reply (success "0", no "result" array) passed straight to the handler empties
        // the list loaded above instead of keeping its old rows.
        StarlineResultHandler(activity).onResponse(Backend.fail("No markets"))
        assertTrue(activity.marketList.isEmpty())
    }

    @Test
    fun gameTypeOpensBidScreenForTheChosenMarket() {
        StarlineGameTypeActivity.selectedGame = marketAt(1)
        val activity = Robolectric.setupActivity(StarlineGameTypeActivity::class.java)
        activity.binding.doublePana.performClick()
        assertEquals(StarlineAddBidActivity::class.java.name, next(activity))
        assertEquals("Double Pana", StarlineAddBidActivity.gameType)
        assertEquals("01:00 PM", StarlineAddBidActivity.gameResult.gamesName)
    }

    @Test
    fun addsBidsRefreshesWalletAndSubmitsThem() {
        val activity = addBidScreen("Single Digit")
        // The wallet field shows the whole balance as "1000", not "1000.0".
        await { activity.binding.wallet.text.toString() == "1000" }
        add(activity, "5", "50")
        add(activity, "7", "20")
        // 2 bids totalling 50 + 20 = 70 points. The bottom bar shows once the list is non-empty.
        assertEquals("2", activity.tvbid.text.toString())
        assertEquals("70", activity.tvPoints.text.toString())
        assertEquals(View.VISIBLE, activity.bottom_bar.visibility)

        activity.binding.btnSubmit.performClick()
        // The screen finishes only after the server accepts the slip. 1000 - 70 leaves 930 in the
        // wallet.
        await { activity.isFinishing }
        assertEquals("Bid placed successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(930.0, Backend.wallet(mobile), 0.0)
        val placed = Backend.bids.filter { it.optString("kind") == "starline" }
        assertEquals(listOf("5", "7"), placed.map { it.optString("digit") })
        // A Single Digit bid is stored with pana "NA".
        assertEquals("NA", placed[0].optString("pana"))
    }

    @Test
    fun bidScreenChecksDigitsLimitsEmptyListAndBalance() {
        val activity = addBidScreen("Single Pana")
        activity.binding.btnSubmit.performClick()
        // This toast has two spaces before 10000 and the one below has one. The assertions are
        // exact, so each text must stay as it is.
        assertEquals("Please bid place min amount 10 and max amount  10000", ShadowToast.getTextOfLatestToast())
        add(activity, "112", "50")
        assertEquals("Enter Valid Digits", ShadowToast.getTextOfLatestToast())
        add(activity, "128", "5")
        assertEquals("Please bid place min amount 10 and max amount 10000", ShadowToast.getTextOfLatestToast())
        // The invalid pana and the 5-point amount were both turned away, so no row was added.
        assertTrue(activity.bidList.isEmpty())

        // 5000 is inside the 10 to 10000 limits, so the row is added, but it is more than the 1000
        // wallet. The submit is refused, the screen stays open and the balance does not change.
        add(activity, "128", "5000")
        activity.binding.btnSubmit.performClick()
        await { ShadowToast.getTextOfLatestToast() == "Insufficient balance" }
        assertFalse(activity.isFinishing)
        assertEquals(1000.0, Backend.wallet(mobile), 0.0)
    }

    @Test
    fun bidScreenSubmitsWithoutStoredLimits() {
        val activity = addBidScreen("Single Digit")
        // commit() writes at once. With both limits gone, the empty list gives a different message
        // from the limit message above.
        activity.cmn.getPrefs().edit().remove("min_limit").remove("max_limit").commit()
        activity.binding.btnSubmit.performClick()
        assertEquals("Please add digit and Please add amount", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bidHistoryListsTheUsersStarlineBidsInTheRange() {
        signIn(mobile)
        val activity = Robolectric.setupActivity(StarlineBidHistoryActivity::class.java)
        activity.binding.submit.performClick()
        assertEquals("Please select From & To Date", ShadowToast.getTextOfLatestToast())
        pickDate(activity.binding.tvFromDate)
        pickDate(activity.binding.tvToDate)
        // The picker writes the chosen day in yyyy-MM-dd form.
        assertEquals(today.toString(), activity.binding.tvToDate.text.toString())
        activity.binding.submit.performClick()
        await { ShadowToast.getTextOfLatestToast() == "No data found" }

        // bid() stores its date as Backend.today() in dd-MM-yyyy, and Backend.day reads both
        // forms. Only this bid should be listed: the next two have another phone number and the
        // main kind.
        bid("Single Pana", "", "128", "40")
        bid("Single Digit", "3", "NA", "10", phone = "9000000000")
        bid("Single Digit", "3", "NA", "10", kind = "main")
        activity.binding.submit.performClick()
        await { activity.items.isNotEmpty() }
        assertEquals(1, activity.items.size)
        val shown = row(activity.binding.recyclerView, 0)
        assertEquals("01:00 PM", text(shown, R.id.title))
        assertEquals("128", text(shown, R.id.number))
        assertEquals("40", text(shown, R.id.label))
    }

    @Test
    fun winHistoryListsBidsMatchingTheDeclaredResult() {
        signIn(mobile)
        // The declared open number "128-1" has pana 128 and digit 1. So the digit-1 and pana-128
        // bids win and the digit-2 bid does not, giving two wins.
        Backend.seed.getJSONArray("starline_results")
            .put(JSONObject().put("game_name", "01:00 PM").put("result_date", today.toString()).put("open_number", "128-1"))
        bid("Single Digit", "1", "NA", "20")
        bid("Single Digit", "2", "NA", "20")
        bid("Single Pana", "", "128", "10")
        val activity = Robolectric.setupActivity(StarWinActivity::class.java)
        pickDate(activity.binding.fromDateText)
        pickDate(activity.binding.toDateText)
        activity.binding.submit.performClick()
        await { activity.winList.size == 2 }
        // 200 for the 20-point digit bid and 1600 for the 10-point pana bid, in bid order.
        assertEquals(listOf("200", "1600"), activity.winList.map { it.winningPoints })
        val pana = row(activity.binding.recyclerView, 1)
        assertEquals("128", text(pana, R.id.number))
        // The pana row, second in the list, shows its number block.
        assertEquals(View.VISIBLE, pana.findViewById<View>(R.id.number_layout).visibility)
    }

    @Test
    fun chartShowsTheMarketsResultsByDate() {
        StarChartActivity.selectedGameName = "10:00 AM"
        val activity = Robolectric.setupActivity(StarChartActivity::class.java)
        // Three seeded results for this market. The first row shows the date with its weekday,
        // then the two parts of its result, 190 and 0.
        await { activity.chartList.size == 3 }
        val first = row(activity.binding.recyclerView, 0)
        assertEquals("Friday (03 Jan 2025)", text(first, R.id.row_value))
        assertEquals("190", text(first, R.id.row_time))
        assertEquals("0", text(first, R.id.row_subtitle))
    }
}
