/*
 * Handles every click on the Galidisawar bid screen, with the action code given at construction
 * deciding what a click does. It reads and writes the activity's shared state directly: the digit
 * adapter, the running totalPoints and digitCount, the selectedBids list and the views that show
 * totals. Adding bids (action 1) has to come before submitting (the else branch), because submit
 * turns selectedBids into a JSON array and queues a SetBidRequest whose callbacks dismiss the
 * loading dialog. Codes 3 to 9 switch the digit list between panna types and parity filters.
 */
package app.bid

import android.content.Intent
import android.util.Log
import android.view.View
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.evmeren.model.BidEntry
import mh.matka.galidisawar.GalidisawarBidActivity
import mh.matka.screen.GameRates
import org.json.JSONArray
import org.json.JSONObject

class BidButtonListener(val activity: GalidisawarBidActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.startActivity(Intent(activity, GameRates::class.java))

            1 -> { //ADD AMOUNT CLICK
                // An empty or unparsable amount becomes 0, and a missing limit preference defaults
                // to 0, so with no limits stored only an amount of 0 passes the range check below.
                val amount = activity.etBidAmount.text.toString().toIntOrNull() ?: 0
                val minLimit = activity.cmn.getPrefs().getString("min_limit", "0")?.toIntOrNull() ?: 0
                val maxLimit = activity.cmn.getPrefs().getString("max_limit", "0")?.toIntOrNull() ?: 0

                // The range is checked against the amount for one digit, not the total over the
                // selected digits; the submit branch checks the total instead.
                if (amount >= minLimit && amount <= maxLimit) {
                    val selectedDigits = activity.digitBulkListAdapter.items.filter { it.isSelected }
                    // The wallet balance is parsed from the displayed wallet text, so a
                    // non-numeric display counts as 0 and blocks any positive bid.
                    val points = activity.walletView.text.toString().trim().toIntOrNull() ?: 0

                    val pointsPerDigit = activity.etBidAmount.text.toString().trim().toIntOrNull() ?: 0
                    val pointsText = activity.etBidAmount.text.toString()
                    if (pointsText.isEmpty()) {
                        activity.cmn.showToast("Please enter points")
                    }
                    else {
                        // Rejects the whole batch if it would exceed the wallet: with totalPoints
                        // 100, three selected digits at 20 each and a balance of 150, 100 + 60 =
                        // 160 > 150, so nothing is added.
                        if (activity.totalPoints + pointsPerDigit * selectedDigits.size > points) {
                            activity.cmn.showToast("Please Recharge Your Wallet")
                            return
                        }
                        // Each selected digit becomes its own BidEntry carrying the same points
                        // text, and the running counters grow once per digit.
                        selectedDigits.forEach { digitItem ->
                            activity.digitCount++
                            activity.totalPoints += pointsPerDigit
                            val model = BidEntry().apply {
                                this.digits = digitItem.digit
                                this.points = pointsText
                            }
                            activity.selectedBids.add(model)
                        }
                        // digitCount builds up over earlier clicks and is not reset here, so this
                        // message appears only while no digit has been added since the counter was
                        // last zero.
                        if (activity.digitCount == 0) {
                            activity.cmn.showToast("Please select at least one digit")
                        }
                        else {
                            if (activity.selectedBids.isNotEmpty()) {
                                activity.ll_bid_add_data.visibility = View.VISIBLE
                                activity.bottom_bar.visibility = View.VISIBLE
                            }

                            // BID COUNT BADGE
                            activity.bidCountView.text = activity.selectedBids.size.toString()

                            activity.totalPointsView.text = (activity.totalPoints).toString()

                            activity.adapter.notifyDataSetChanged()

                            for (bid in activity.selectedBids) {
                                println("session: ${bid.session}, digits: ${bid.digits}, amount: ${bid.points}")
                            }

                            // Clearing the selections and the amount field after an add stops a
                            // second click from adding the same digits again.
                            activity.digitBulkListAdapter.items.forEach { it.isSelected = false }
                            activity.digitBulkListAdapter.notifyDataSetChanged()
                            activity.etBidAmount.setText("")
                            activity.onBidsAdded()
                        }
                    }
                } else {
                    activity.cmn.showToast("Please bid place min amount $minLimit and max amount $maxLimit")
                }
            }

            2 -> { //BACK BUTTON CLICK LISTENER
                activity.finish()
            }

            // ALL shows the SP, DP and TP arrays joined in that order; a null array adds nothing.
            3 -> {
                activity.searchInput.text!!.clear()
                activity.currentType = "ALL"
                val merged = arrayListOf<String>().apply {
                    addAll(activity.spDigits ?: emptyArray())
                    addAll(activity.dpDigits ?: emptyArray())
                    addAll(activity.tpDigits ?: emptyArray())
                }
                activity.showDigits(merged.toTypedArray())
            }

            4 -> {
                activity.searchInput.text!!.clear()
                activity.currentType = "SP"
                activity.showDigits(activity.spDigits)
            }

            5 -> {
                activity.searchInput.text!!.clear()
                activity.currentType = "DP"
                activity.showDigits(activity.dpDigits)
            }

            6 -> {
                activity.searchInput.text!!.clear()
                activity.currentType = "TP"
                activity.showDigits(activity.tpDigits)
            }

            // Parity filters act on the adapter's list and record the choice in parityFilter,
            // leaving currentType unchanged.
            7 -> {
                activity.digitBulkListAdapter.filterByParity("ALL")
                activity.parityFilter = "ALL"
            }

            8 -> {
                activity.digitBulkListAdapter.filterByParity("Odd")
                activity.parityFilter = "Odd"
            }

            9 -> {
                activity.digitBulkListAdapter.filterByParity("Even")
                activity.parityFilter = "Even"
            }

            else -> {
                val minBet = activity.cmn.getPrefs().getString("min_limit", "0")?.toIntOrNull() ?: 0
                val maxBet = activity.cmn.getPrefs().getString("max_limit", "0")?.toIntOrNull() ?: 0
                // The submit total is read from the totals view only when that view is visible and
                // bids exist; otherwise it is 0, which fails the range check unless min_limit is
                // 0.
                val totalBidPoints: Int = if(activity.totalPointsView.visibility == View.VISIBLE && !activity.selectedBids.isEmpty())
                    activity.totalPointsView.text.toString().toInt()
                else 0
                if(totalBidPoints >= minBet && totalBidPoints <= maxBet){
                    if(activity.selectedBids.isEmpty()){
                        activity.cmn.showToast("Please add digit and Please add amount")
                        return
                    }
                    val bidArray = JSONArray()
                    activity.selectedBids.forEach {
                        val bidObject = JSONObject()
                    bidObject.put("points_action", "${it.points}")
                    bidObject.put("phone_number", "${activity.cmn.getPrefs().getString("mobile", "")}")
                    bidObject.put("game_name", GalidisawarBidActivity.galidisawarModel.gamesName)
                    bidObject.put("game_type", GalidisawarBidActivity.gameType)

                    // Jodi entries split the digit string into its first and second characters,
                    // which assumes at least two characters. Any other game type skips the entry,
                    // so it never reaches bidArray.
                    when {
                        GalidisawarBidActivity.gameType.equals("Left Digit", ignoreCase = true) -> {
                            bidObject.put("left_digit", it.digits)
                            bidObject.put("right_digit", "")
                        }

                        GalidisawarBidActivity.gameType.equals("Right Digit", ignoreCase = true) -> {
                            bidObject.put("left_digit", "")
                            bidObject.put("right_digit", it.digits)
                        }

                        GalidisawarBidActivity.gameType.equals("Jodi Digit", ignoreCase = true) -> {
                            bidObject.put("left_digit", "${it.digits[0]}")
                            bidObject.put("right_digit", "${it.digits[1]}")
                        }else -> {
                            return@forEach
                        }
                    }
                        bidArray.put(bidObject)
                    }
                    Log.d("SubmitBidJSON", bidArray.toString())
                    // The same LoadingDialog goes to the request and to both callbacks, so
                    // whichever path finishes can dismiss it.
                    val loadingDialog = LoadingDialog(activity)
                    loadingDialog.show()
                    VolleySingleton.getRequestQueue(
                        activity.applicationContext
                    ).add(
                        SetBidRequest(
                            bidArray,loadingDialog,
                            activity,
                            DialogDismissCallbacks(loadingDialog,0),
                            DialogDismissCallbacks(loadingDialog,1)
                        )
                    )

                } else
                    activity.cmn.showToast("Please bid place min amount $minBet and max amount  $maxBet")
            }
        }
    }
}
