/*
 * Handles taps on the bulk bid screen. The constructor's mode picks the action: parity filters,
 * submitting bids, adding the selected digits as bids, opening game rates, closing the screen, or
 * switching the pana list shown. Adding and submitting share the activity's state. The add path
 * appends BidEntry items to bidItems and keeps selectedCount, totalPoints and the count and total
 * views in step. The submit path reads bidItems and the shown total back to build the request.
 * Both paths check amounts against the min_limit and max_limit preferences, so bids must be added
 * before a submit can send anything.
 */
package app.wallet

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.bid.DialogDismissCallbacks
import app.bid.SetBidRequest
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.util.ArrayUtils
import app.evmeren.model.BidEntry
import mh.matka.screen.BetBulkActivity
import mh.matka.screen.GameRates
import org.json.JSONArray
import org.json.JSONObject

/**
 * One instance is made per button. Mode values 0 through 9 each pick a branch, and any other value
 * applies the Odd filter.
 */
class BetBulkClickListener(private val activity: BetBulkActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.digitBulkListAdapter.filterByParity("Even")
                activity.applyFilter("Even")
            }
            1 -> {
                // A missing or non-numeric limit counts as 0, as on the add path.
                val min = activity.cmn.getPrefs().getString("min_limit", "0")?.toIntOrNull() ?: 0
                val max = activity.cmn.getPrefs().getString("max_limit", "0")?.toIntOrNull() ?: 0

                // The shown total counts only when the total view is visible and bids exist;
                // otherwise 0 is checked. With min 10, an empty list gives 0, fails the range and
                // shows the limit message rather than the empty-list message. The text must parse
                // as an integer, and the add path writes it from totalPoints.
                val pointTotal =
                    if (activity.totalAmount().visibility == View.VISIBLE && activity.bidItems.isNotEmpty()) {
                        activity.totalAmount().text.toString().toInt()
                    } else {
                        0
                    }
                // The range is inclusive: with min 10 and max 10000, a total of 10 passes and
                // 10001 shows the limit message.
                if (pointTotal in min..max) {
                    if (activity.bidItems.isEmpty()) {
                        activity.cmn.showMessage("Please add digit and Please add amount")
                        return
                    }
                    // Each bid becomes one JSON object holding the amount, the mobile number from
                    // preferences, the game name and a game type mapped from the screen's bulk
                    // type. An unlisted bulk type maps to an empty game type.
                    val jsonArray = JSONArray()
                    for (item in activity.bidItems) {
                        val jsonObject = JSONObject()
                        jsonObject.put("points_action", item.points.toString())
                        jsonObject.put("phone_number", activity.cmn.getPrefs().getString("mobile", "").toString())
                        jsonObject.put("game_name", activity.gamesName)
                        // Motor variants send the plain pana type. The odd-even screen sends
                        // Single Digit, and the jodi-style screens send Jodi Digit.
                        val gameType = when {
                            activity.bulkType() == "Single Digit Bulk" -> "Single Digit"
                            activity.bulkType()== "Jodi Bulk" -> "Jodi Digit"
                            activity.bulkType() == "Single Pana Bulk" -> "Single Pana"
                            activity.bulkType() == "Double Pana Bulk" -> "Double Pana"
                            activity.bulkType() == "Triple Pana Bulk" -> "Triple Pana"
                            activity.bulkType() == "SP Motor Bulk" -> "Single Pana"
                            activity.bulkType() == "DP Motor Bulk" -> "Double Pana"
                            // For these types the game type comes from the item's gameType set when
                            // the bid was added.
                            activity.bulkType() == "SP DP TP" || activity.bulkType() == "Two Digit Panna" || activity.bulkType() == "Family Panna" -> item.gameType
                            activity.bulkType() == "Odd Even" || activity.bulkType() == "Odd Even"  -> "Single Digit"
                            activity.bulkType() == "Digit Base Jodi" || activity.bulkType() == "Jodi Family" || activity.bulkType() == "Red Bracket" || activity.bulkType() == "Cycle Jodi"-> "Jodi Digit"
                             else -> ""
                        }
                        jsonObject.put("game_type", gameType)
                        // The Jodi digit string is split by character, so "47" gives open 4 and
                        // close 7. digits needs at least two characters.
                        if (gameType == "Jodi Digit"){
                            jsonObject.put("session", item.session)
                            val jodiDigits = item.digits.toCharArray()

                            jsonObject.put("game_type", "Jodi Digit")
                            jsonObject.put("open_digit", jodiDigits[0])
                            jsonObject.put("close_digit", jodiDigits[1])
                            jsonObject.put("open_pana","NA")
                            jsonObject.put("close_pana","NA")
                        } else {
                            // Outside Jodi, the digits go into exactly one of the four digit and
                            // pana fields, chosen by session and by whether the game type contains
                            // "Pana"; the other three fields are "NA". Any session other than
                            // "OPEN" takes the close fields, so a CLOSE Double Pana bid of 127
                            // sends close_pana 127.
                            if (item.session == "OPEN") {
                                jsonObject.put("session", item.session)
                                if (gameType.contains("Pana")) {
                                    jsonObject.put("open_digit", "NA")
                                    jsonObject.put("close_digit", "NA")
                                    jsonObject.put("open_pana", item.digits)
                                    jsonObject.put("close_pana", "NA")
                                } else {
                                    jsonObject.put("open_digit", item.digits)
                                    jsonObject.put("close_digit", "NA")
                                    jsonObject.put("open_pana", "NA")
                                    jsonObject.put("close_pana", "NA")
                                }
                            } else {
                                jsonObject.put("session", item.session)
                                if (gameType.contains("Pana")) {
                                    jsonObject.put("open_digit", "NA")
                                    jsonObject.put("close_digit", "NA")
                                    jsonObject.put("open_pana", "NA")
                                    jsonObject.put("close_pana", item.digits)
                                } else {
                                    jsonObject.put("open_digit", "NA")
                                    jsonObject.put("close_digit", item.digits)
                                    jsonObject.put("open_pana", "NA")
                                    jsonObject.put("close_pana", "NA")
                                }
                            }
                        }
                        jsonArray.put(jsonObject)
                    }
                    // The dialog is shown before the request is queued and is handed to the
                    // request and to both callbacks; nothing in this listener closes it.
                    val loading = LoadingDialog(activity)
                    loading.show()
                    VolleySingleton.getRequestQueue(activity.applicationContext).add(
                        SetBidRequest(
                            jsonArray,
                            loading,
                            activity,
                            DialogDismissCallbacks(loading,2),
                            DialogDismissCallbacks(loading,3)
                        )
                    )
                } else {
                    activity.cmn.showMessage("Please bid place min amount $min and max amount  $max")
                }
            }
            2 -> {
                // The keyboard is hidden only when some view currently has focus.
                activity.currentFocus?.let { view ->
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                // These limits fall back to 0 here, as on the submit path.
                val min = activity.cmn.getPrefs().getString("min_limit", "0")?.toIntOrNull() ?: 0
                val max = activity.cmn.getPrefs().getString("max_limit", "0")?.toIntOrNull() ?: 0
                // bidAmount parses the amount field untrimmed and requestedAmount parses it
                // trimmed. So " 5" gives bidAmount 0 and requestedAmount 5, and the limit check
                // below uses bidAmount.
                val bidAmount = activity.etBidAmount.text.toString().toIntOrNull() ?: 0
                val selectedDigits = activity.digitBulkListAdapter.items.filter { it.isSelected }
                val walletBalanceString = activity.walletBalanceView().text.toString()
                // A balance text that is not a plain integer, such as one with decimals or a
                // currency sign, reads as 0, so any positive total then fails the wallet check.
                val walletAmount = walletBalanceString.trim().toIntOrNull() ?: 0
                val inputAmountString = activity.etBidAmount.text.toString()
                val requestedAmount = inputAmountString.trim().toIntOrNull() ?: 0

                val existingItems = activity.bidItems
                // Items and counters are updated for each selected digit before the checks below
                // run. A failing check takes them back out through refuse.
                for (digit in selectedDigits) {
                    activity.selectedCount++
                    activity.totalPoints += requestedAmount
                    val item = BidEntry()
                    activity.sessionView.visibility = View.VISIBLE
                    item.session = activity.sessionSpinner().selectedItem.toString()
                    val isOpen = activity.isOpen
                    // For these three types, the digit is looked up in the single, double and
                    // triple pana arrays in that order, and the first match sets the item's
                    // gameType. The submit path later sends it as game_type. All three arrays must
                    // be non-null here. When isOpen is false, the lookup uses an empty string.
                    if (activity.bulkType()== "SP DP TP"||activity.bulkType()== "Two Digit Panna" || activity.bulkType()== "Family Panna") {
                        val lookupDigit =
                            if (isOpen) {
                                digit.digit
                            } else {
                                ""
                            }
                        val extra =
                            when {
                                ArrayUtils.contains(lookupDigit,activity.singlePanas!!)-> "Single Pana"
                                ArrayUtils.contains(lookupDigit,activity.doublePanas!!) -> "Double Pana"
                                ArrayUtils.contains(lookupDigit,activity.triplePanas!!) -> "Triple Pana"
                                else -> ""
                            }
                        item.gameType = extra
                    }

                    // When isOpen is false, the item gets empty digits. points keeps the raw field
                    // text, untrimmed.
                    item.digits = if (isOpen) digit.digit else ""
                    item.points = inputAmountString
                    existingItems.add(item)
                }

                // refuse removes exactly the items appended above, which sit at the end of the
                // list, and takes their count and points back off the counters. Example: three
                // digits at 50 add three items, 3 to selectedCount and 150 to totalPoints; refuse
                // removes all three items, subtracts 3 and subtracts 150.
                fun refuse(message: String) {
                    existingItems.subList(existingItems.size - selectedDigits.size, existingItems.size).clear()
                    activity.selectedCount -= selectedDigits.size
                    activity.totalPoints -= requestedAmount * selectedDigits.size
                    activity.cmn.showMessage(message)
                }

                when {
                    activity.selectedCount == 0 -> {
                        activity.cmn.showMessage("Please select at least one digit")
                    }
                    inputAmountString.isEmpty() -> {
                        refuse("Please enter points")
                    }
                    // totalPoints includes earlier adds, so the wallet check covers every pending
                    // bid. With 200 already pending, a balance of 300 and two digits at 60, the
                    // total of 320 exceeds 300 and the add is refused.
                    activity.totalPoints > walletAmount -> {
                        refuse("Please Recharge Your Wallet")
                    }
                    // The min and max limit applies to the per-digit amount, not to the running
                    // total.
                    bidAmount in min..max -> {
                        if (existingItems.isNotEmpty()) {
                            activity.bidAddLayout.visibility = View.VISIBLE
                            activity.bottomBar.visibility = View.VISIBLE
                        }
                        activity.bidCountView().text = existingItems.size.toString()
                        activity.totalAmount().text = activity.totalPoints.toString()
                        activity.adapter.notifyDataSetChanged()
                        for (item in existingItems) {
                            println("session: ${item.session}, digits: ${item.digits}, amount: ${item.points}")
                        }
                        // Selections and the amount field are cleared only on success; after a
                        // refusal they stay as they were.
                        activity.digitBulkListAdapter.items.forEach { it.isSelected = false }
                        activity.digitBulkListAdapter.notifyDataSetChanged()
                        activity.etBidAmount.setText("")
                        activity.resetForm()
                    }
                    else -> {
                        refuse("Please bid place min amount $min and max amount  $max")
                    }
                }

            }
            3 -> {
                activity.startActivity(Intent(activity, GameRates::class.java))
            }
            4 -> {
                activity.finish()
            }
            // Shows all three pana arrays joined in single, double, triple order; a null array
            // adds nothing.
            5 -> {
                activity.searchEdit().text.clear()

                activity.selectCategory("ALL")

                val combined = mutableListOf<String>().apply {
                    addAll(activity.singlePanas ?: emptyArray())
                    addAll(activity.doublePanas ?: emptyArray())
                    addAll(activity.triplePanas ?: emptyArray())
                }.toTypedArray()

                activity.showDigits(combined)
            }
            // Modes 6 to 8 each clear the search, mark a category and show one pana array, passed
            // as is even when null.
            6 -> {
                activity.searchEdit().text.clear()

                activity.selectCategory("SP")

                activity.showDigits(activity.singlePanas)
            }
            7 -> {
                activity.searchEdit().text.clear()
                // Update category state
                activity.selectCategory("DP")

                activity.showDigits(activity.doublePanas)
            }
            8 -> {
                activity.searchEdit().text.clear()

                activity.selectCategory("TP")

                activity.showDigits(activity.triplePanas)
            }
            // Mode 9 clears the parity filter with "ALL"; every unlisted mode falls to the Odd
            // filter below.
            9 -> {
                activity.digitBulkListAdapter.filterByParity("ALL")
                activity.applyFilter("ALL")
            }
            else -> {
                activity.digitBulkListAdapter.filterByParity("Odd")
                activity.applyFilter("Odd")
            }
        }
    }
}
