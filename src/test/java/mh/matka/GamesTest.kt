/*
 * Exercises the extra-games screens: the launcher that starts each game with a URL built from the
 * user id, the web play screen, and the jackpot, spin-wheel and dragon-tiger rounds that debit and
 * settle the wallet. Outcomes are random, so each round test reads the shown result text and
 * derives the payout from it. It then checks that the screen's balance, the Backend wallet and,
 * for dragon-tiger, the stored history row agree. The play helper steps the paused main looper
 * until a round's animations finish.
 */
package mh.matka

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import backend.Backend
import java.time.Duration
import mh.matka.screen.DragonTigerGameActivity
import mh.matka.screen.Jeckpot
import mh.matka.screen.MoreGameActivity
import mh.matka.screen.MoreGamePlayActivity
import mh.matka.screen.SpinWheelActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class GamesTest : ScreenTest() {
    /**
     * Backend.wallet(mobile) reads back the same account that signIn funds.
     */
    private val mobile = "9876543210"

    /** Lets the game's clock run (reels, wheel and card animations) until done() holds. */
    private fun play(done: () -> Boolean) {
        // Waiting is capped at 15 seconds of real time, so a round that never ends fails with
        // "round not finished" instead of hanging.
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            // Each step moves the paused main looper's clock 100 ms, which runs the animation and
            // delay callbacks due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            // The short real sleep lets work done off the main thread post its result back before
            // the next check.
            Thread.sleep(5)
        }
        throw AssertionError("round not finished")
    }

    @Test
    fun moreGamesOpensEachGame() {
        // User id 42 is carried into the URLs of the web-based games. The five buttons are clicked
        // in order, and each started intent's url extra is collected. Aviator and chicken both
        // open MoreGamePlayActivity, with different pages.
        val intent = Intent(context, MoreGameActivity::class.java).putExtra("userid", "42")
        val activity = Robolectric.buildActivity(MoreGameActivity::class.java, intent).setup().get()
        val b = activity.binding
        val expected = listOf(
            b.aviator to "MoreGamePlayActivity", b.jackpot to "Jeckpot", b.spinWheel to "SpinWheelActivity",
            b.dragonTiger to "DragonTigerGameActivity", b.chicken to "MoreGamePlayActivity"
        )
        val urls = expected.map { (button, screen) ->
            button.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals("mh.matka.screen.$screen", started.component!!.className)
            started.getStringExtra("url")
        }
        assertEquals("https://games-host.example/matka/playavitor.php?userid=42", urls[0])
        assertEquals("https://games-host.example/matka/playchicken.php?userid=42", urls[4])
        b.back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun playScreenLoadsTheGameUrl() {
        val url = "https://games-host.example/matka/playavitor.php?userid=42"
        val intent = Intent(context, MoreGamePlayActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(MoreGamePlayActivity::class.java, intent).setup().get()
        // The shadow WebView records the last URL passed to loadUrl, so the url extra must be
        // loaded unchanged.
        assertEquals(url, shadowOf(activity.binding.gameWebView).lastLoadedUrl)
    }

    @Test
    fun jackpotRoundSettlesTheWallet() {
        // A 20 bid from 500 shows 480 at once. After the spin, the text decides the expected
        // balance: a jackpot adds 100 (580), a plain win returns the 20 (500), and a loss stays at
        // 480.
        signIn(mobile, 500.0)
        val activity = Robolectric.setupActivity(Jeckpot::class.java)
        await { activity.binding.walletText.text == "₹500.00" }
        activity.bidInput.setText("20")
        activity.bidButton.performClick()
        assertEquals("₹480.00", activity.binding.walletText.text)
        // Waits until the spinning text is gone and the progress dialog has closed, so the
        // settlement has been saved.
        play { activity.resultText.text != "Spinning..." && !activity.progressDialog.isShowing }
        val shown = activity.resultText.text.toString()
        val expected = when {
            shown.startsWith("JACKPOT! You won ₹100") -> 580.0
            shown.startsWith("You won ₹20!") -> 500.0
            else -> { assertEquals("No win. Try again!", shown); 480.0 }
        }
        // The in-memory wallet and the Backend account must both hold the settled balance.
        assertEquals(expected, activity.wallet.balance, 0.001)
        assertEquals(expected, Backend.wallet(mobile), 0.001)
        assertTrue(activity.bidButton.isEnabled)
    }

    @Test
    fun walletsLoadInMarathi() {
        // The saved language is mr before both screens start, and each must still read the balance
        // as 500.0.
        signIn(mobile, 500.0)
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("language", "mr").commit()
        val jackpot = Robolectric.setupActivity(Jeckpot::class.java)
        val dragonTiger = Robolectric.setupActivity(DragonTigerGameActivity::class.java)
        await { jackpot.wallet.balance == 500.0 && dragonTiger.wallet.balance == 500.0 }
    }

    @Test
    fun jackpotChecksTheBid() {
        signIn(mobile, 500.0)
        val activity = Robolectric.setupActivity(Jeckpot::class.java)
        await { activity.binding.walletText.text == "₹500.00" }
        // An empty bid and 0 share one message, and 501 exceeds the 500 balance. None of them
        // changes the wallet.
        for ((bid, message) in listOf("" to "Enter a valid amount", "0" to "Enter a valid amount", "501" to "Not enough balance!")) {
            activity.bidInput.setText(bid)
            activity.bidButton.performClick()
            assertEquals(message, activity.resultText.text)
        }
        assertEquals(500.0, activity.wallet.balance, 0.001)
    }

    @Test
    fun spinWheelRoundSettlesTheWallet() {
        // A 50 bet takes 500 to 450 at once. The payout is the stake times the single digit before
        // "X!", so "2X!" gives 450 + 100 = 550. Any text without it must be the no-win message,
        // and the balance stays 450.
        signIn(mobile, 500.0)
        val activity = Robolectric.setupActivity(SpinWheelActivity::class.java)
        await { activity.binding.walletText.text == "₹500.00" }
        activity.bidInput.setText("50")
        activity.spinButton.performClick()
        assertEquals("₹450.00", activity.binding.walletText.text)
        play { !activity.isSpinning && !activity.progressDialog.isShowing }
        val shown = activity.resultText.text.toString()
        val multiplier = Regex("(\\d)X!").find(shown)?.groupValues?.get(1)?.toInt()
            ?: 0.also { assertEquals("Better luck next time!", shown) }
        val expected = 450.0 + 50 * multiplier
        assertEquals("₹%.2f".format(expected), activity.binding.walletText.text)
        assertEquals(expected, Backend.wallet(mobile), 0.001)
        assertTrue(activity.spinButton.isEnabled)
    }

    @Test
    fun spinWheelChecksTheBet() {
        signIn(mobile, 500.0)
        val activity = Robolectric.setupActivity(SpinWheelActivity::class.java)
        await { activity.binding.walletText.text == "₹500.00" }
        // The expected messages come from string resources, so they match whatever locale the
        // screen uses.
        for ((bet, message) in listOf("" to R.string.spin_enter_bet, "0" to R.string.spin_enter_bet, "501" to R.string.spin_insufficient_balance)) {
            activity.bidInput.setText(bet)
            activity.spinButton.performClick()
            assertEquals(activity.getString(message), activity.resultText.text)
        }
        assertEquals(500.0, activity.wallet.balance, 0.001)
    }

    @Test
    fun dragonTigerRoundSettlesStoresAndResets() {
        // A dragon bet with the 50 chip takes 500 to 450 at deal. The round's outcome is then
        // parsed from the last-result line.
        signIn(mobile, 500.0)
        val activity = Robolectric.setupActivity(DragonTigerGameActivity::class.java)
        val b = activity.binding
        await { b.walletText.text == "₹500.00" }
        b.dragonButton.performClick()
        b.chip50.performClick()
        b.dealButton.performClick()
        assertEquals("₹450.00", b.walletText.text)
        play { activity.lastResultText.text.isNotEmpty() }
        await { !activity.progressDialog.isShowing }
        // A dragon bet pays double on DRAGON and returns the stake on TIE.
        val outcome = Regex(" - (DRAGON|TIGER|TIE) \\(₹50\\)").find(activity.lastResultText.text)!!.groupValues[1]
        // The payout per outcome is DRAGON 100, TIE 50 and TIGER 0, giving final balances of 550,
        // 500 or 450.
        val won = mapOf("DRAGON" to 100.0, "TIE" to 50.0, "TIGER" to 0.0).getValue(outcome)
        val expected = 450.0 + won
        assertEquals(expected, activity.wallet.balance, 0.001)
        assertEquals("₹%.2f".format(expected), b.walletText.text)
        assertEquals(expected, Backend.wallet(mobile), 0.001)
        // Exactly one history row must exist for the round, holding the side, the stake, the
        // payout and the balance after it.
        activity.dbHelper.readableDatabase.rawQuery("SELECT player_bet, bid_amount, win_amount, balance_after FROM game_history", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("DRAGON", it.getString(0))
            assertEquals(50.0, it.getDouble(1), 0.001)
            assertEquals(won, it.getDouble(2), 0.001)
            assertEquals(expected, it.getDouble(3), 0.001)
        }
        // The game resets itself on a timer after the result: the prompt returns, the bid field is
        // cleared, and dealing is enabled again.
        play { activity.gameStatusText.text == "Place your bet and click DEAL CARDS" }
        assertEquals("", activity.bidAmountInput.text.toString())
        assertTrue(b.dealButton.isEnabled && !activity.roundInProgress)
    }

    @Test
    fun dragonTigerChecksTheBetAndAsksBeforeLeaving() {
        // Checks run in order: no side chosen, no amount, amounts 0 and 9 below the minimum of 10,
        // then 501 above the balance. Neither the screen's wallet nor Backend's changes.
        signIn(mobile, 500.0)
        val activity = Robolectric.setupActivity(DragonTigerGameActivity::class.java)
        val b = activity.binding
        await { b.walletText.text == "₹500.00" }
        b.dealButton.performClick()
        assertEquals("Please select Dragon, Tiger, or Tie", toast())
        b.tigerButton.performClick()
        b.dealButton.performClick()
        assertEquals("Please enter a valid bid amount", toast())
        for (amount in listOf("0", "9")) {
            // The toasts are cleared so that showedToast sees only this attempt. A too-small
            // amount shows the minimum warning, and the invalid-amount toast comes last.
            ShadowToast.reset()
            activity.bidAmountInput.setText(amount)
            b.dealButton.performClick()
            assertTrue(ShadowToast.showedToast("Minimum 10 amount added"))
            assertEquals("Please enter a valid bid amount", toast())
        }
        activity.bidAmountInput.setText("501")
        b.dealButton.performClick()
        assertEquals("Insufficient balance!", toast())
        assertEquals(500.0, activity.wallet.balance, 0.001)
        assertEquals(500.0, Backend.wallet(mobile), 0.001)

        // Back asks for confirmation. The negative button keeps the screen, and the positive one
        // finishes it. idle() runs what each click posted to the looper.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!dialog.isShowing && !activity.isFinishing)
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
