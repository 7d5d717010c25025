/*
 * Robolectric tests of the betting screens: the game type menu, the single bet slip, each game
 * type's request fields, bulk grids, bid and winning history and charts. Bets go on an on-screen
 * slip, are submitted, then checked against the bids and wallet Backend keeps; bids are also added
 * straight to Backend to feed the history screens. fields() flattens a stored bid into one string,
 * so each type's mapping of digits and panas onto request keys is asserted in one line.
 */
package mh.matka

import android.app.Activity
import android.content.Intent
import android.view.View
import app.bid.MultiCallback
import app.spans.LoadingDialog
import backend.Backend
import mh.matka.screen.BetBulkActivity
import mh.matka.screen.BidHistory
import mh.matka.screen.ChartMenu
import mh.matka.screen.Charts
import mh.matka.screen.GameTypes
import mh.matka.screen.SingleBet
import mh.matka.screen.WinningHistory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

class BetTest : ScreenTest() {
    private val mobile = "9876543210"
    /**
     * Stored bids and the added result share this date, so the winning check can match them.
     */
    private val today = LocalDate.now()

    /**
     * Every bet screen opens for the same market and times; game_type alone selects which form and
     * rules apply.
     */
    private fun <T : Activity> open(type: Class<T>, game: String) = Robolectric.buildActivity(type, Intent(context, type)
        .putExtra("games_name", "NIGHT KING").putExtra("open_time", "9:30 PM").putExtra("close_time", "11:59 PM")
        .putExtra("game_type", game)).setup().get()

    /**
     * Order matters: bid() assigns its space-separated values along this list, and fields() drops
     * points_action, the last key.
     */
    private val keys = listOf("session", "open_digit", "close_digit", "open_pana", "close_pana", "points_action")

    /** A stored main bid of today on SUNRISE; values are session, digits, panas and points. */
    private fun bid(type: String, values: String) = Backend.bids.add(JSONObject().put("kind", "main").put("phone_number", mobile)
        .put("game_name", "SUNRISE").put("game_type", type).put("date", "$today")
        .apply { keys.zip(values.split(" ")).forEach { (key, value) -> put(key, value) } })

    /**
     * Fills the digit and amount fields and presses add, which validates them and puts one row on
     * the slip.
     */
    private fun SingleBet.add(digits: String, amount: String) {
        autocompleteSingleDigit.setText(digits)
        etBidAmount.setText(amount)
        binding.add.performClick()
    }

    /**
     * game_type followed by session, open and close digit, open and close pana; a missing key
     * reads as empty, so Full Sangam's blank session shows as a double space.
     */
    private fun JSONObject.fields() = (listOf("game_type") + keys.dropLast(1)).joinToString(" ") { optString(it) }

    @Test
    fun gameTypesOpenTheBidAndBulkScreens() {
        val screen = Robolectric.buildActivity(GameTypes::class.java, Intent(context, GameTypes::class.java)
            .putExtra("games_name", "SUNRISE").putExtra("open_time", "10:00 AM").putExtra("close_time", "11:00 AM")).setup().get()
        screen.binding.singleDigit.performClick()
        val single = shadowOf(screen).nextStartedActivity
        assertEquals(SingleBet::class.java.name, single.component!!.className)
        assertEquals("Single Digit", single.getStringExtra("game_type"))
        assertEquals("11:00 AM", single.getStringExtra("close_time"))
        screen.binding.jodiBulk.performClick()
        val bulk = shadowOf(screen).nextStartedActivity
        assertEquals(BetBulkActivity::class.java.name, bulk.component!!.className)
        assertEquals("Jodi Bulk", bulk.getStringExtra("game_type"))
        screen.binding.back.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun singleBetPlacesTheSlipAndDebitsTheWallet() {
        signIn(mobile, 1000.0)
        val bet = open(SingleBet::class.java, "Single Digit")
        await { bet.binding.wallet.text.isNotEmpty() }
        bet.add("5", "100")
        bet.add("7", "100")
        assertEquals("200", bet.bidTotal.text.toString())
        // Removing slip row 1, the bid on 7, lowers the count to 1 and the total from 200 to 100.
        row(bet.binding.bids, 1).findViewById<View>(R.id.icon).performClick()
        assertEquals("1", bet.tvbid.text.toString())
        assertEquals("100", bet.bidTotal.text.toString())
        bet.binding.submit.performClick()
        await { bet.isFinishing }
        assertEquals("Bid placed successfully", toast())
        // Only the bid on 5 is stored, with the session left at OPEN and unused slots as NA; the
        // wallet drops by the 100 staked, 1000 minus 100 giving 900.
        assertEquals("Single Digit OPEN 5 NA NA NA", Backend.bids.single().fields())
        assertEquals(900.0, Backend.wallet(mobile), 0.0)
        val again = open(SingleBet::class.java, "Single Digit")
        await { again.binding.wallet.text.toString().startsWith("900") }
    }

    @Test
    fun eachGameTypeSendsItsFields() {
        signIn(mobile, 1000.0)
        // Places one ten-point bet of a type and returns only the bids it added, by skipping the
        // count stored before.
        fun place(type: String, session: Int, fill: SingleBet.() -> Unit): List<JSONObject> {
            val before = Backend.bids.size
            val bet = open(SingleBet::class.java, type)
            // Selection 0 is OPEN and 1 is CLOSE, as the Single Pana and Half Sangam results show.
            bet.spGameType.setSelection(session)
            bet.fill()
            bet.etBidAmount.setText("10")
            bet.binding.add.performClick()
            bet.binding.submit.performClick()
            await { bet.isFinishing }
            return Backend.bids.drop(before)
        }
        fun typed(type: String, digits: String, session: Int = 0) = place(type, session) { autocompleteSingleDigit.setText(digits) }
        // The ank spinner holds "Select Ank", 0..9; the pana spinners their placeholder, then 123, 124...
        fun sangam(type: String, first: Int, second: Int, session: Int = 0) =
            place(type, session) { spOpenPanaFullSangam.setSelection(first); spClosePanaFullSangam.setSelection(second) }.single().fields()
        // Jodi 47 splits into open digit 4 and close digit 7 and is sent as CLOSE even with
        // selection 0.
        assertEquals("Jodi Digit CLOSE 4 7 NA NA", typed("Jodi Digit", "47").single().fields())
        assertEquals("Single Pana CLOSE NA NA NA 128", typed("Single Pana", "128", 1).single().fields())
        assertEquals("Double Pana OPEN NA NA 112 NA", typed("Double Pana", "112").single().fields())
        assertEquals("Triple Pana OPEN NA NA 777 NA", typed("Triple Pana", "777").single().fields())
        // Ank selection 6 is digit 5 and pana selection 1 is 123; in OPEN they land in open_digit
        // and close_pana, in CLOSE the same picks land in close_digit and open_pana.
        assertEquals("Half Sangam OPEN 5 NA NA 123", sangam("Half Sangam", 6, 1))
        assertEquals("Half Sangam CLOSE NA 5 123 NA", sangam("Half Sangam", 6, 1, 1))
        // Full Sangam sends no session and takes panas 123 and 124 from selections 1 and 2.
        assertEquals("Full Sangam  NA NA 123 124", sangam("Full Sangam", 1, 2))
        assertEquals("Single Pana OPEN NA NA 123 NA", typed("SP Motor", "123").single().fields())
        // DP Motor 123 expands into six Double Pana bids, each built from the digits 1, 2 and 3.
        assertEquals(setOf("112", "113", "122", "133", "223", "233"), typed("DP Motor", "123").map { it.optString("open_pana") }.toSet())
        val cycle = place("Cycle Jodi", 0) { et_open_digit.setText("1234"); et_close_digit.setText("5678") }
        // Four open digits times four close digits give 16 Jodi bids, the first pairing 1 with 5.
        assertEquals(16, cycle.size)
        assertEquals("Jodi Digit CLOSE 1 5 NA NA", cycle[0].fields())
        // Thirty bids at 10 points: eight single bids, six from DP Motor and sixteen from Cycle
        // Jodi.
        assertEquals(1000.0 - 10 * 30, Backend.wallet(mobile), 0.0)
    }

    @Test
    fun singleBetChecksDigitsLimitsAndWallet() {
        signIn(mobile, 50.0)
        val bet = open(SingleBet::class.java, "Single Digit")
        // These checks run before anything is sent: an empty slip, two digits on a single digit
        // form, a blank amount, then an amount below the minimum of 10; none reaches the slip.
        bet.binding.submit.performClick()
        assertEquals("Please add digit and Please add amount", toast())
        bet.add("55", "100")
        assertEquals("Enter Valid Digits", toast())
        bet.add("5", "")
        assertEquals("Enter Valid Amount", toast())
        bet.add("5", "5")
        assertEquals("Please bid place min amount 10 and max amount 10000", toast())
        assertTrue(bet.bidList.isEmpty())
        bet.add("5", "100")
        bet.binding.submit.performClick()
        // The 100-point bid passes the local checks but exceeds the 50 balance; the refusal
        // arrives asynchronously, and the screen stays open with nothing stored or debited.
        await { toast() == "Insufficient balance" }
        assertFalse(bet.isFinishing)
        assertTrue(Backend.bids.isEmpty())
        assertEquals(50.0, Backend.wallet(mobile), 0.0)
    }

    @Test
    fun bulkFiltersNarrowTheGrid() {
        signIn(mobile, 1000.0)
        // Opens a fresh bulk screen for the type and types the query into its search box, so no
        // filter carries between checks.
        fun grid(type: String, query: String) = open(BetBulkActivity::class.java, type).apply { searchEdit().setText(query) }
        val panas = grid("SP DP TP", "5")
        assertEquals(22, panas.digitBulkListAdapter.itemCount)
        panas.binding.sp.performClick()
        assertEquals(120, panas.digitBulkListAdapter.itemCount)
        assertEquals(10, grid("Two Digit Panna", "12").digitBulkListAdapter.itemCount)
        assertEquals(28, grid("Family Panna", "123").digitBulkListAdapter.itemCount)
        assertEquals(19, grid("Digit Base Jodi", "4").digitBulkListAdapter.itemCount)
        val parity = open(BetBulkActivity::class.java, "Odd Even")
        parity.binding.odd.performClick()
        assertEquals("1", text(row(parity.rvSingleDigitBulkPoint, 0), R.id.digit))
        assertEquals(5, parity.digitBulkListAdapter.itemCount)
        parity.binding.parityAll.performClick()
        assertEquals(10, parity.digitBulkListAdapter.itemCount)
    }

    @Test
    fun bulkAddsSelectedDigitsAndSubmits() {
        signIn(mobile, 1000.0)
        val bulk = open(BetBulkActivity::class.java, "Jodi Bulk")
        await { bulk.walletBalanceView().text.toString() == "1000" }
        bulk.binding.add.performClick()
        assertEquals("Please select at least one digit", toast())
        // Selecting two cells and adding at 20 puts two bids on the slip, count 2 and total 40,
        // and clears the grid's selection.
        row(bulk.rvSingleDigitBulkPoint, 47).performClick()
        row(bulk.rvSingleDigitBulkPoint, 12).performClick()
        bulk.etBidAmount.setText("20")
        bulk.binding.add.performClick()
        assertEquals("2", bulk.bidCountView().text.toString())
        assertEquals("40", bulk.totalAmount().text.toString())
        assertFalse(bulk.digitBulkListAdapter.items.any { it.isSelected })
        // Removing slip row 1 leaves one bid of 20, stored at submit as Jodi 1 2, and the wallet
        // drops to 980.
        row(bulk.binding.bids, 1).findViewById<View>(R.id.icon).performClick()
        assertEquals("20", bulk.totalAmount().text.toString())
        bulk.binding.submit.performClick()
        await { bulk.isFinishing }
        assertEquals("Bid placed successfully", toast())
        assertEquals("Jodi Digit OPEN 1 2 NA NA", Backend.bids.single().fields())
        assertEquals(980.0, Backend.wallet(mobile), 0.0)
        // Single Digit Bulk now sees the balance of 980, so a 5000-point stake is refused when
        // added.
        val poor = open(BetBulkActivity::class.java, "Single Digit Bulk")
        await { poor.walletBalanceView().text.toString() == "980" }
        row(poor.rvSingleDigitBulkPoint, 3).performClick()
        poor.etBidAmount.setText("5000")
        poor.binding.add.performClick()
        assertEquals("Please Recharge Your Wallet", toast())
        // The refused bid is not kept: the same digit at 20 is then the only bid.
        poor.etBidAmount.setText("20")
        poor.binding.add.performClick()
        assertEquals("20", poor.totalAmount().text.toString())
        // A limit missing from the settings counts as 0.
        poor.cmn.getPrefs().edit().remove("min_limit").commit()
        poor.binding.submit.performClick()
        await { poor.isFinishing }
    }

    @Test
    fun bidHistoryListsTheBidsOfTheRange() {
        signIn(mobile, 1000.0)
        // Stored directly with 50 points, so the history shows it without placing a bet.
        bid("Single Digit", "OPEN 6 NA NA NA 50")
        val history = Robolectric.setupActivity(BidHistory::class.java)
        history.binding.submit.performClick()
        assertEquals("Please select From & To Date", toast())
        pickDate(history.binding.dateFromText)
        pickDate(history.binding.dateToText)
        history.binding.submit.performClick()
        await { history.items.isNotEmpty() }
        // The card shows the market, the digit and the points; the open double pana row stays
        // hidden for a single digit bid.
        val card = row(history.binding.list, 0)
        assertEquals("SUNRISE", text(card, R.id.card_open_num))
        assertEquals("6", text(card, R.id.time_open_sp))
        assertEquals("50", text(card, R.id.detail_total_number))
        assertEquals(View.GONE, card.findViewById<View>(R.id.ll_open_dp).visibility)
    }

    @Test
    fun winningHistoryPaysMatchingBidsAtTheRate() {
        signIn(mobile, 1000.0)
        // The result for today has open digit 6 and close digit 8, as the matching bids below
        // show.
        Backend.seed.getJSONArray("results").put(JSONObject().put("games_name", "SUNRISE").put("result_date", today.toString())
            .put("open_number", "123-6").put("close_number", "468-8"))
        // Single Digit 6 and Jodi 6 8 match; pana 124 does not match 123, so only two wins appear.
        bid("Single Digit", "OPEN 6 NA NA NA 50")
        bid("Jodi Digit", "CLOSE 6 8 NA NA 10")
        bid("Single Pana", "OPEN NA NA 124 NA 10")
        val wins = Robolectric.setupActivity(WinningHistory::class.java)
        wins.binding.submit.performClick()
        assertEquals("Please Select From & To Date", toast())
        pickDate(wins.binding.fromDateView)
        pickDate(wins.binding.toDateView)
        wins.binding.submit.performClick()
        await { wins.historyList.isNotEmpty() }
        // Wins pay per point staked: 50 times 9.5 gives 475 for the digit and 10 times 95 gives
        // 950 for the Jodi, listed in that order.
        assertEquals(listOf("475", "950"), wins.historyList.map { it.winningPoints })
        val card = row(wins.binding.list, 1)
        assertEquals("Jodi Digit", text(card, R.id.text2))
        assertEquals("950", text(card, R.id.statusText))
    }

    @Test
    fun winningHistoryWithNoResultSaysNoData() {
        val wins = Robolectric.setupActivity(WinningHistory::class.java)
        MultiCallback(5, LoadingDialog(wins), wins).onResponse("""{"success":"0","msg":"Please try later"}""")
        assertEquals("No data found", toast())
    }

    @Test
    fun chartMenuSearchesAndOpensTheChart() {
        val menu = Robolectric.setupActivity(ChartMenu::class.java)
        await { menu.filteredGames.isNotEmpty() }
        menu.binding.searchInput.setText("sun")
        assertEquals(listOf("SUNRISE"), menu.filteredGames)
        // Opening a row stores the market in the static Charts.selectedGameName, which is why the
        // tests below set it directly before opening Charts.
        row(menu.binding.list, 0).performClick()
        assertEquals(Charts::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        assertEquals("SUNRISE", Charts.selectedGameName)
    }

    @Test
    fun chartMenuSurvivesAReplyWithoutResult() {
        // Backend answers get_games.php with a failure, so the menu must close its dialog and keep
        // an empty list.
        Backend.routes["get_games.php"] = { Backend.fail("No games") }
        val menu = Robolectric.setupActivity(ChartMenu::class.java)
        await { menu.progressDialog?.isShowing == false }
        assertTrue(menu.filteredGames.isEmpty())
    }

    @Test
    fun chartOfAnUnknownMarketShowsNoRows() {
        Charts.selectedGameName = "NOWHERE"
        val chart = Robolectric.setupActivity(Charts::class.java)
        await { !ShadowDialog.getLatestDialog().isShowing }
        assertTrue(chart.chartList.isEmpty())
    }

    @Test
    fun chartsShowThePanelOfTheMarket() {
        Charts.selectedGameName = "SUNRISE"
        val chart = Robolectric.setupActivity(Charts::class.java)
        await { chart.chartList.size == 5 }
        val first = row(chart.binding.list, 0)
        assertEquals("1\n3\n7", text(first, R.id.openText))
        assertEquals("10", text(first, R.id.leftText))
    }
}
