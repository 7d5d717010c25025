/*
 * Runs the stages of one dragon-tiger round on DragonTigerGameActivity, chosen by type. Type 0
 * deals a dragon card and a tiger card from the shared shoe, settles the bet held in betType and
 * bidAmount, and shows the result. It also stores a game_history row, queues a wallet request,
 * then posts type 1 or 2 after 500 ms and type 3 after 2000 ms. Types 1 and 2 animate a win or a
 * loss, and any type above 2 clears the round so a new bet can be placed. Type 0 needs betType and
 * wallet to be set on the activity beforehand.
 */
package app.wallet

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ContentValues
import android.os.Handler
import android.view.View
import app.spans.LoadingDialog
import app.text.TextHelper
import app.network.VolleySingleton
import com.android.volley.DefaultRetryPolicy
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import mh.matka.R
import mh.matka.screen.DragonTigerGameActivity

class RoundTask(val activity: DragonTigerGameActivity, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // The !! throws if no bet was chosen; the reset step sets betType back to null, so
                // type 0 must not run again until a new bet is made.
                val betType = activity.betType!!
                val bidAmount = activity.bidAmount
                val currentTimeMillis = System.currentTimeMillis()
                val shoe = activity.gameLogic.shoe
                val dragonCard = shoe.draw()
                val tigerCard = shoe.draw()
                // Only rank decides the winner; the suits are just written to the history row.
                val dragonRank = dragonCard.rank
                val tigerRank = tigerCard.rank

                // 1 = dragon wins, 2 = tiger wins, 3 = tie
                val actualResult =
                    when {
                        // For example, ranks 12 and 7 give 1, and equal ranks give 3 whatever the
                        // suits.
                        dragonRank > tigerRank -> 1
                        tigerRank > dragonRank -> 2
                        else -> 3
                    }

                // Dragon and tiger bets pay double and get the stake back on a tie; a tie bet pays nine times.
                val payout = when (betType.ordinal) {
                    // Ordinal 0 is the dragon bet: with a bid of 100, a dragon win gives 200, a
                    // tie gives 100 and a tiger win gives 0.
                    0 -> when (actualResult) {
                        1 -> bidAmount * 2.0
                        3 -> bidAmount
                        else -> 0.0
                    }
                    // Ordinal 1 mirrors the dragon bet for a tiger win.
                    1 -> when (actualResult) {
                        2 -> bidAmount * 2.0
                        3 -> bidAmount
                        else -> 0.0
                    }
                    // With a bid of 100 on a tie, the payout is 900; any ordinal past 2 pays
                    // nothing.
                    2 -> if (actualResult == 3) bidAmount * 9.0 else 0.0
                    else -> 0.0
                }

                // Reshuffle when fewer than 10 cards are left in the shoe
                if (shoe.cards.size - shoe.position < 10) {
                    // This runs after this round's draws, so the next round starts from the
                    // shuffled shoe; for example, 52 cards at position 44 leave 8, which triggers
                    // the reshuffle.
                    Collections.shuffle(shoe.cards)
                    // Resetting the position to 0 makes every card drawable again, including the
                    // two just dealt.
                    shoe.position = 0
                }

                // Fails early if the wallet has not been loaded yet
                activity.wallet

                activity.dragonCardText.text = dragonCard.label()
                activity.tigerCardText.text = tigerCard.label()

                activity.dragonCardImage.visibility = View.VISIBLE
                activity.tigerCardImage.visibility = View.VISIBLE

                // Subtracting 1 maps results 1, 2 and 3 to indexes 0, 1 and 2 of OutcomeMap.table.
                // The stored value picks the artwork, and a value outside 1 to 3 leaves both
                // images unchanged.
                when (OutcomeMap.table[actualResult - 1]) {
                    1 -> {
                        activity.dragonCardImage.setImageResource(R.drawable.ic_dragon_win_card)
                        activity.tigerCardImage.setImageResource(R.drawable.my_deck)
                        DragonTigerGameActivity.showCard(activity.dragonCardImage)
                    }
                    2 -> {
                        activity.tigerCardImage.setImageResource(R.drawable.ic_tiger_win_card)
                        activity.dragonCardImage.setImageResource(R.drawable.my_deck)
                        DragonTigerGameActivity.showCard(activity.tigerCardImage)
                    }
                    3 -> {
                        activity.dragonCardImage.setImageResource(R.drawable.ic_dragon_win_card)
                        activity.tigerCardImage.setImageResource(R.drawable.ic_tiger_win_card)
                        DragonTigerGameActivity.showCard(activity.dragonCardImage)
                        DragonTigerGameActivity.showCard(activity.tigerCardImage)
                    }
                }

                // The start delays of 200 ms and 400 ms fade in the dragon label before the tiger
                // label.
                ObjectAnimator.ofFloat(activity.dragonCardText, "alpha", 0f, 1f).apply {
                    duration = 500
                    startDelay = 200
                    start()
                }
                ObjectAnimator.ofFloat(activity.tigerCardText, "alpha", 0f, 1f).apply {
                    duration = 500
                    startDelay = 400
                    start()
                }

                // Winnings are added to the local wallet before the history row is built, so
                // balance_after includes them.
                if (payout > 0) {
                    activity.wallet.balance += payout
                    Handler().postDelayed(RoundTask(activity, 1), 500)
                } else {
                    Handler().postDelayed(RoundTask(activity, 2), 500)
                }

                val wonFlag = payout > 0
                val balance = activity.wallet.balance
                val database = activity.dbHelper.writableDatabase
                val values = ContentValues()
                values.put("timestamp", currentTimeMillis)
                values.put("dragon_rank", dragonRank)
                values.put("dragon_suit", dragonCard.suit.ordinal)
                values.put("tiger_rank", tigerRank)
                values.put("tiger_suit", tigerCard.suit.ordinal)
                // Adding 1 puts the bet on the same 1 to 3 scale as the actualResult given to
                // resultWinName.
                values.put("player_bet", TextHelper.resultName(betType.ordinal + 1))
                values.put("bid_amount", bidAmount)
                values.put("outcome", TextHelper.resultWinName(actualResult))
                values.put("win_amount", payout)
                values.put("balance_after", balance)
                // Each round opens the writable database, inserts one row and closes it again.
                database.insert("game_history", null, values)
                database.close()

                // A tie also counts as a win for dragon and tiger bets, because the returned stake
                // makes the payout above zero. A dragon bid of 100 that ties gets the win colour
                // and +₹100.00.
                val resultMessage = if (wonFlag) {
                    val conclusionResult = when (OutcomeMap.table[actualResult - 1]) {
                        1 -> "🐲 DRAGON WINS!"
                        2 -> "🐅 TIGER WINS!"
                        else -> "🤝 TIE!"
                    }

                    activity.gameStatusText.setTextColor(activity.getColor(R.color.color_win))
                    // The heading is spliced into the format string, so %.2f is the only
                    // placeholder; it uses the default locale, and a payout of 200.0 shows as
                    // 200.00 in an English locale.
                    String.format("$conclusionResult YOU WIN! +₹%.2f", payout)
                }
                else {
                    val conclusionResult = when (OutcomeMap.table[actualResult - 1]) {
                        1 -> "🐲 DRAGON WINS!"
                        2 -> "🐅 TIGER WINS!"
                        else -> "🤝 TIE!"
                    }

                    activity.gameStatusText.setTextColor(activity.getColor(R.color.color_lose))
                    // A loss shows the stake, not the zero payout: a bid of 50 shows -₹50.00.
                    String.format("$conclusionResult You Lost -₹%.2f", bidAmount)
                }

                activity.gameStatusText.text = resultMessage

                val currentTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
                // This label reads actualResult directly, while the heading above goes through
                // OutcomeMap.table.
                val label = when (actualResult - 1) {
                    0 -> "DRAGON"
                    1 -> "TIGER"
                    2 -> "TIE"
                    else -> "UNKNOWN"
                }

                // toInt() truncates, so a bid of 99.9 shows ₹99.
                val resultText = "$currentTime - $label (₹${bidAmount.toInt()})"
                activity.lastResultText.text = resultText

                // The local balance is shown, then sent to the server by the wallet update request.
                activity.refreshWallet()

                // The dialog is assigned before the request is queued, because every
                // WalletCallback path dismisses it.
                activity.progressDialog = LoadingDialog(activity)
                activity.progressDialog.show()

                val queue = VolleySingleton.getRequestQueue(activity.applicationContext)
                val request = WalletBalanceRequest(
                    activity,
                    WalletCallback(activity, 0),
                    WalletCallback(activity, 1),
                    0
                )
                // The DefaultRetryPolicy arguments are an initial timeout of 0 ms, 1 retry and a
                // backoff multiplier of 1.0.
                request.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
                queue.add(request)

                // The reset is posted 2000 ms after dealing and does not wait for the wallet
                // request to finish.
                Handler().postDelayed(RoundTask(activity, 3), 2000)
            }

            1 -> {
                // The win step pulses firstView and scales the status text to 1.2 times and back
                // three times, the first run plus repeatCount 2, for 1800 ms in all.
                DragonTigerGameActivity.pulse(activity.firstView)
                val scaleX = ObjectAnimator.ofFloat(activity.gameStatusText, "scaleX", 1f, 1.2f, 1f)
                scaleX.duration = 600
                scaleX.repeatCount = 2
                val scaleY = ObjectAnimator.ofFloat(activity.gameStatusText, "scaleY", 1f, 1.2f, 1f)
                scaleY.duration = 600
                scaleY.repeatCount = 2
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(scaleX, scaleY)
                animatorSet.start()
            }

            // The loss step only pulses secondView.
            2 -> DragonTigerGameActivity.pulse(activity.secondView)

            else -> {
                // Type 3 lands here, as does any other type above 2; it clears the bet state and
                // restores the controls and board for the next round.
                activity.roundInProgress = false
                activity.betType = null
                activity.bidAmount = 0.0
                activity.bidAmountInput.setText("")
                activity.clearBoard()
                activity.setControlsEnabled(true)
                activity.resetCards()
                activity.resetHighlights()
                activity.updateButtons()
                activity.gameStatusText.text = "Place your bet and click DEAL CARDS"
                activity.gameStatusText.setTextColor(activity.getColor(android.R.color.white))
            }
        }
    }
}
