/*
 * One click handler serves all the Dragon Tiger buttons, and mode picks the action: modes 0 to 2
 * select choices 1 to 3, mode 3 places a bet, mode 4 closes the screen, and any other mode reads a
 * typed bid. Placing a bet checks the choice, the amount and the balance in that order. It then
 * marks the round busy, disables the controls, deducts the stake, plays a one-second deal
 * animation and posts RoundTask to run two seconds later.
 */
package app.wallet

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.widget.Toast
import mh.matka.screen.DragonTigerGameActivity

class DragonTigerClickListener internal constructor(private val activity: DragonTigerGameActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                DragonTigerGameActivity.playSound(activity.clickSound)
                // Choices start at 1 because a selectedChoice of 0 means nothing picked, and the
                // bet branch below refuses that value.
                activity.selectChoice(1)
            }
            1 -> {
                DragonTigerGameActivity.playSound(activity.clickSound)
                activity.selectChoice(2)
            }
            2 -> {
                DragonTigerGameActivity.playSound(activity.clickSound)
                activity.selectChoice(3)
            }
            3 -> {
                DragonTigerGameActivity.playSound(activity.betSound)
                // prepareBet runs before any check, so it still runs when the bet is then refused.
                activity.prepareBet()
                if (activity.selectedChoice == 0) {
                    Toast.makeText(activity, "Please select Dragon, Tiger, or Tie", Toast.LENGTH_SHORT).show()
                    return
                }

                if (activity.bidAmount <= 0) {
                    Toast.makeText(activity, "Please enter a valid bid amount", Toast.LENGTH_SHORT).show()
                    return
                }

                // The negated >= accepts a balance equal to the bid; for example, a balance of 50
                // and a bid of 50 passes.
                if (!(activity.wallet.balance >= activity.bidAmount)) {
                    Toast.makeText(activity, "Insufficient balance!", Toast.LENGTH_SHORT).show()
                    return
                }

                // The round is flagged and the buttons are disabled before the deduction, so no
                // second bet can start while the cards are dealt.
                activity.roundInProgress = true
                activity.gameStatusText.setText("Dealing cards...")
                activity.setControlsEnabled(false)
                
                // Deduct bet amount
                if (activity.wallet.balance >= activity.bidAmount) {

                    // For example, a balance of 100 and a bid of 20 leaves 80, and refreshWallet
                    // is called only after the subtraction.
                    activity.wallet.balance -= activity.bidAmount
                    DragonTigerGameActivity.playSound(activity.dealSound)
                    activity.refreshWallet()

                    // Each card slides in from 500 px off its own side, the dragon from the left
                    // and the tiger from the right, flips from a half turn and grows from 80% to
                    // full size.
                    val dragonAnim = ObjectAnimator.ofFloat(activity.dragonCardImage, "translationX", -500f, 0f)
                    val tigerAnim = ObjectAnimator.ofFloat(activity.tigerCardImage, "translationX", 500f, 0f)
                    val dragonRotate = ObjectAnimator.ofFloat(activity.dragonCardImage, "rotationY", -180f, 0f)
                    val tigerRotate = ObjectAnimator.ofFloat(activity.tigerCardImage, "rotationY", 180f, 0f)
                    val dragonScaleX = ObjectAnimator.ofFloat(activity.dragonCardImage, "scaleX", 0.8f, 1f)
                    val dragonScaleY = ObjectAnimator.ofFloat(activity.dragonCardImage, "scaleY", 0.8f, 1f)
                    val tigerScaleX = ObjectAnimator.ofFloat(activity.tigerCardImage, "scaleX", 0.8f, 1f)
                    val tigerScaleY = ObjectAnimator.ofFloat(activity.tigerCardImage, "scaleY", 0.8f, 1f)

                    val dragonSet = AnimatorSet()
                    dragonSet.playTogether(dragonAnim, dragonRotate, dragonScaleX, dragonScaleY)
                    dragonSet.duration = 1000

                    val tigerSet = AnimatorSet()
                    tigerSet.playTogether(tigerAnim, tigerRotate, tigerScaleX, tigerScaleY)
                    tigerSet.duration = 1000

                    // Both one-second sets start together, so the deal animation ends about a
                    // second before the round task fires.
                    val mainAnimSet = AnimatorSet()
                    mainAnimSet.playTogether(dragonSet, tigerSet)
                    mainAnimSet.start()

                    // A Handler built without a looper binds to the current thread's looper, here
                    // the one that delivered the click; RoundTask with mode 0 runs 2000 ms later.
                    Handler().postDelayed(RoundTask(activity, 0), 2000)
                } else {
                    // Undoes the round flag and the control lock set above.
                    Toast.makeText(activity, "Insufficient balance!", Toast.LENGTH_SHORT).show()
                    activity.roundInProgress = false
                    activity.setControlsEnabled(true)
                }
            }
            4 -> {
                activity.finish()
            }
            else -> {
                // Empty or non-numeric input gets the minimum-amount message
                val enteredAmount = activity.bidAmountInput.text.toString().toDoubleOrNull()
                // Null covers empty or non-numeric text. The test is "more than 9", so 9 is
                // refused while 9.5 is accepted.
                if (enteredAmount != null && enteredAmount > 9) {
                    DragonTigerGameActivity.playSound(activity.chipSound)
                    activity.bidAmount = enteredAmount
                } else Toast.makeText(activity, "Minimum 10 amount added", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
