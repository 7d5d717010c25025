/*
 * Turns clicks on the SingleBet screen into navigation, bid-list edits or a bid upload, based on
 * the actionType given at construction. The add flow validates the screen's inputs for the current
 * gmaeType, checks the per-bid amount against the min_limit and max_limit preferences, and appends
 * one or more BidEntry objects to bet.bidList. The submit flow reads that same list back, encodes
 * the digits, pana and session of each entry into fields of a JSON object, and queues a
 * SetBidRequest. Submit therefore depends on the formats the add flow wrote into digits and
 * session, and on bet.bidTotal holding the numeric sum.
 */
package app.wallet

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.bid.DialogVolleyCallbacks
import app.bid.SetBidRequest
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.evmeren.model.BidEntry
import mh.matka.screen.GameRates
import mh.matka.screen.SingleBet
import org.json.JSONArray
import org.json.JSONObject

/**
 * Handles one of three fixed actions, or the add-bid flow for any other actionType. Each bid is a
 * BidEntry whose digits hold the digit, pana or "open - close" pair.
 */
class SingleBetClickListener(   val bet: SingleBet, val actionType: Int  ) :    View.OnClickListener {
    /**
     * Dispatches on actionType: the three companion constants each get their own branch, and every
     * other value runs the add-bid flow.
     */
    override fun onClick(view: View?) {
        when (actionType) {
            ACTION_GAME_RATES -> {
                val intent = Intent(bet, GameRates::class.java)
                bet.startActivity(intent)
            }

            ACTION_BACK -> {
                bet.finish() // Go back to previous screen
            }

            ACTION_SUBMIT_BID -> {
                // Both limits are stored as strings and default to "0". With neither preference
                // set, both limits are 0, so any positive total fails the range check below.
                val mincheck =  bet.cmn.getPrefs().getString("min_limit", "0")!!.toInt()
                val maxcheck =  bet.cmn.getPrefs().getString("max_limit", "0")!!.toInt()
                val totalAmount: Int

                // Check if bidList is empty
                if (bet.bidList.isEmpty()) {
                    totalAmount = 0
                } else {
                    // The total comes from the displayed bidTotal text, not from summing bidList
                    // here, so that text must parse as an integer whenever the list is non-empty.
                    totalAmount = bet.bidTotal.text.toString().toInt()
                }
                // Check if bidList is empty
                if (bet.bidList.isEmpty()) {
                    bet.cmn.showToast("Please add digit and Please add amount")

                } else if (totalAmount < mincheck|| totalAmount > maxcheck) {
                    bet.cmn.showToast("Please bid place min amount $mincheck and max amount  $maxcheck")
                } else {

                    // Builds one JSON object per BidEntry, in bidList order. Every object carries
                    // all four of open_digit, close_digit, open_pana and close_pana, with "NA" in
                    // those that do not apply.
                    val jsonArray = JSONArray()
                    when (bet.gmaeType) {
                        "Full Sangam" -> {
                            for (item in bet.bidList) {
                                val jsonObject = JSONObject()
                                jsonObject.put("points_action", item.points)
                                // The phone number is read from the "mobile" preference for every
                                // entry and falls back to an empty string.
                                jsonObject.put("phone_number", bet.cmn.getPrefs().getString("mobile", "").toString())
                                jsonObject.put("game_name", bet.gamesName)
                                jsonObject.put("game_type", bet.gmaeType)
                                // Full Sangam entries were added with an empty session, and the
                                // request sends an empty session as well.
                                jsonObject.put("session", "")
                                // digits was stored as "open - close" when the bid was added, so
                                // "123 - 456" splits into open_pana "123" and close_pana "456".
                                val split: List<String> = item.digits.split(" - ")
                                jsonObject.put("open_pana", split[0])
                                jsonObject.put("close_pana", split[1])
                                jsonObject.put("open_digit", "NA")
                                jsonObject.put("close_digit", "NA")
                                jsonArray.put(jsonObject)
                            }
                        }

                        "Half Sangam" -> {
                            for (item in bet.bidList) {
                                val jsonObject = JSONObject()
                                jsonObject.put("points_action", item.points)
                                jsonObject.put("phone_number", bet.cmn.getPrefs().getString("mobile", "").toString())
                                jsonObject.put("game_name", bet.gamesName)
                                jsonObject.put("game_type", bet.gmaeType)
                                // item.session is the spGameType value captured when the bid was
                                // added, and the OPEN test below compares against it.
                                jsonObject.put("session", item.session)
                                val split: List<String> = item.digits.split(" - ")
                                // digits was built as "first - second" from the two spinners. With
                                // "OPEN" and "5 - 123", open_digit is 5 and close_pana is 123.
                                // With any other session, the first part becomes close_digit and
                                // the second open_pana.
                                if (item.session == "OPEN") {
                                    jsonObject.put("open_digit", split[0])
                                    jsonObject.put("close_pana", split[1])
                                    jsonObject.put("close_digit", "NA")
                                    jsonObject.put("open_pana", "NA")
                                } else {
                                    jsonObject.put("open_digit", "NA")
                                    jsonObject.put("close_pana", "NA")
                                    jsonObject.put("close_digit", split[0])
                                    jsonObject.put("open_pana", split[1])
                                }
                                jsonArray.put(jsonObject)
                            }
                        }

                        else -> {
                            for (item in bet.bidList) {
                                val jsonObject = JSONObject()
                                jsonObject.put("points_action", item.points)
                                jsonObject.put("phone_number", bet.cmn.getPrefs().getString("mobile", "").toString())
                                jsonObject.put("game_name", bet.gamesName)
                                // Maps the screen's game name to the name that is sent. For
                                // example, "Cycle Jodi" is sent as "Jodi Digit", "SP Motor" as
                                // "Single Pana" and "DP Motor" as "Double Pana". Any name not
                                // listed is sent as an empty string.
                                jsonObject.put("game_type",     when (bet.gmaeType) {
                                        "Jodi Digit", "Cycle Jodi" ->  "Jodi Digit"
                                        "Single Pana", "SP Motor" -> "Single Pana"
                                        "Double Pana", "DP Motor" -> "Double Pana"
                                        "Triple Pana" -> "Triple Pana"
                                        "Single Digit" -> "Single Digit"
                                        else -> ""
                                    }

                                )
                                // This spinner value never survives, because every branch below
                                // sets "session" again. Jodi sets "CLOSE", and the others set
                                // item.session.
                                jsonObject.put("session", bet.spGameType.selectedItem.toString())
                                // The stored session picks the side. OPEN puts the value into
                                // open_digit or open_pana, and any other session puts it into
                                // close_digit or close_pana, except for Jodi, which always fills
                                // open_digit.
                                if (item.session == "OPEN") {
                                    // Jodi Digit and the Cycle Jodi combos, both sent as Jodi
                                    // Digit, are split into open and close digit.
                                    if (bet.gmaeType == "Jodi Digit" || bet.gmaeType == "Cycle Jodi") {
                                        val charArray = item.digits.toCharArray()
                                        jsonObject.put("session", "CLOSE")
                                        // A two-character jodi such as "47" gives open_digit '4'
                                        // and close_digit '7'. Any other length sends only its
                                        // first character as open_digit, with close_digit set to
                                        // "NA".
                                        if (item.digits.length == 2) {
                                            jsonObject.put("open_digit", charArray[0])
                                            jsonObject.put("close_digit", charArray[1])
                                            jsonObject.put("open_pana", "NA")
                                            jsonObject.put("close_pana", "NA")
                                        } else {
                                            jsonObject.put("open_digit", charArray[0])
                                            jsonObject.put("close_digit", "NA")
                                            jsonObject.put("open_pana", "NA")
                                            jsonObject.put("close_pana", "NA")
                                        }
                                    } else if (bet.gmaeType.contains("Pana") || bet.gmaeType.contains("Motor")) {
                                        jsonObject.put("session", item.session)
                                        jsonObject.put("open_pana", item.digits)
                                        jsonObject.put("open_digit", "NA")
                                        jsonObject.put("close_digit", "NA")
                                        jsonObject.put("close_pana", "NA")
                                    } else {
                                        jsonObject.put("session", item.session)
                                        jsonObject.put("open_digit", item.digits)
                                        jsonObject.put("open_pana", "NA")
                                        jsonObject.put("close_digit", "NA")
                                        jsonObject.put("close_pana", "NA")
                                    }
                                } else {
                                    // Jodi bids are stored with session "CLOSE", so they normally
                                    // arrive here rather than in the OPEN branch.
                                    if (bet.gmaeType == "Jodi Digit" || bet.gmaeType == "Cycle Jodi") {
                                        jsonObject.put("session", "CLOSE")
                                        val charArray = item.digits.toCharArray()
                                        // Same split as in the OPEN branch: "47" becomes open 4
                                        // and close 7, and a single character fills only
                                        // open_digit.
                                        if (item.digits.length == 2) {
                                            jsonObject.put("open_digit", charArray[0])
                                            jsonObject.put("close_digit", charArray[1])
                                            jsonObject.put("open_pana", "NA")
                                            jsonObject.put("close_pana", "NA")
                                        } else {
                                            jsonObject.put("open_digit", charArray[0])
                                            jsonObject.put("close_digit", "NA")
                                            jsonObject.put("open_pana", "NA")
                                            jsonObject.put("close_pana", "NA")
                                        }
                                    } else if (bet.gmaeType.contains("Pana") || bet.gmaeType.contains("Motor")) {
                                        // For a non-OPEN session, the whole pana string goes into
                                        // close_pana and the open side is "NA".
                                        jsonObject.put("session", item.session)
                                        jsonObject.put("open_pana", "NA")
                                        jsonObject.put("close_pana", item.digits)
                                        jsonObject.put("open_digit", "NA")
                                        jsonObject.put("close_digit", "NA")
                                    } else {
                                        // For a non-OPEN session, the whole digit string goes into
                                        // close_digit.
                                        jsonObject.put("session", item.session)
                                        jsonObject.put("open_digit", "NA")
                                        jsonObject.put("close_digit", item.digits)
                                        jsonObject.put("open_pana", "NA")
                                        jsonObject.put("close_pana", "NA")
                                    }
                                }
                                jsonArray.put(jsonObject)
                            }
                        }
                    }
                    // The loader is shown before the request is queued, and the same loader
                    // instance is passed to the request and to both callback objects.
                    val loader = LoadingDialog(bet)
                    loader.show()
                    // The queue is obtained with the application context rather than the activity.
                    val queue = VolleySingleton.getRequestQueue(bet.applicationContext)
                    // The success and error callbacks differ only in the integer passed alongside
                    // the loader.
                    val successListener = DialogVolleyCallbacks(loader, 4)
                    val errorListener = DialogVolleyCallbacks(   loader,  5        )
                    // Adding to the Volley queue returns at once. The request runs asynchronously,
                    // and nothing in this branch clears bidList or the totals.
                    queue.add( SetBidRequest(jsonArray,loader,bet,successListener,errorListener))
                }
            }

            else -> {
                // Hides the soft keyboard for whichever view has focus before validating. If no
                // view has focus, nothing is hidden.
                bet.currentFocus?.let { view ->
                    val imm = bet.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(view.windowToken, 0)
                }



                // Unlike the submit path, the add flow checks these limits against the amount of
                // each single bid, not against the running total.
                val mincheck =  bet.cmn.getPrefs().getString("min_limit", "0")!!.toInt()
                val maxcheck =  bet.cmn.getPrefs().getString("max_limit", "0")!!.toInt()


                // A blank amount becomes 0 here, but each branch first checks for an empty amount
                // field, so an empty field shows "Enter Valid Amount" before the range check runs.
                val bidAmount = bet.etBidAmount.text.toString().toIntOrNull() ?: 0
                when (bet.gmaeType) {
                    "Full Sangam" -> {

                        // Any spinner item whose text contains "Line" is refused for either pana.
                        // The checks run open first, then close, then amount, and only the first
                        // failure is shown.
                        if (bet.spOpenPanaFullSangam.selectedItem.toString().contains("Line") ) {
                            bet.cmn.showToast("Select Valid Open Pana")
                        } else if (bet.spClosePanaFullSangam.selectedItem.toString().contains("Line")) {
                            bet.cmn.showToast("Select Valid Close Pana")
                        } else if (!bet.etBidAmount.text.isNullOrEmpty()) {
                            if (bidAmount >= mincheck && bidAmount <= maxcheck) {
                                // Stores both selections as "open - close", the exact separator
                                // that the submit path splits on. Full Sangam bids carry an empty
                                // session.
                                val bid = BidEntry().apply {
                                    this.session = ""
                                    this.points = bet.etBidAmount.text.toString()
                                    this.digits = (
                                        "${bet.spOpenPanaFullSangam.selectedItem} - ${bet.spClosePanaFullSangam.selectedItem}"
                                    )
                                }
                                bet.bidList.add(bid)
                                bet.etBidAmount.setText("")
                                bet.autocompleteSingleDigit.setText("")

                            } else {
                                bet.cmn.showToast("Please bid place min amount $mincheck and max amount $maxcheck")
                            }

                        } else {
                            bet.cmn.showToast("Enter Valid Amount")
                        }
                    }

                    "Half Sangam" -> {
                        // Half Sangam tests the first spinner for "Select" rather than "Line". The
                        // second spinner uses the same "Line" test as Full Sangam.
                        if (bet.spOpenPanaFullSangam.selectedItem.toString().contains("Select")) {
                            bet.cmn.showToast("Select Valid ANK")

                        } else if (bet.spClosePanaFullSangam.selectedItem.toString().contains("Line")) {
                            bet.cmn.showToast("Select Valid Pana")

                        } else if (!bet.etBidAmount.text.isNullOrEmpty()) {
                            if (bidAmount >= mincheck && bidAmount <= maxcheck) {
                                val bid = BidEntry().apply {
                                    // The session comes from spGameType. At submit it decides
                                    // whether the first part of digits becomes open_digit or
                                    // close_digit.
                                    this.session = bet.spGameType.selectedItem.toString()
                                    this.points = bet.etBidAmount.text.toString()
                                    this.digits = (
                                        "${bet.spOpenPanaFullSangam.selectedItem} - ${bet.spClosePanaFullSangam.selectedItem}"
                                    )
                                }
                                bet.bidList.add(bid)
                                bet.etBidAmount.setText("")
                                bet.autocompleteSingleDigit.setText("")

                            } else {
                                bet.cmn.showToast("Please bid place min amount $mincheck and max amount $maxcheck")

                            }

                        } else {
                            bet.cmn.showToast("Enter Valid Amount")
                        }
                    }

                    "Cycle Jodi" -> {
                        // Both inputs are trimmed, then each must be exactly four characters, all
                        // of them digits.
                        val openAnkInput = bet.et_open_digit.text.toString().trim()
                        val closeAnkInput = bet.et_close_digit.text.toString().trim()

                        if (openAnkInput.length != 4 || !openAnkInput.all { it.isDigit() }) {
                            bet.cmn.showToast("Enter exactly 4 digits for Open Ank")
                        } else if (closeAnkInput.length != 4 || !closeAnkInput.all { it.isDigit() }) {
                            bet.cmn.showToast("Enter exactly 4 digits for Close Ank")
                        } else if (!bet.etBidAmount.text.isNullOrEmpty()) {
                            if (bidAmount >= mincheck && bidAmount <= maxcheck) {
                                val amount = bet.etBidAmount.text.toString()
                                val combinations = mutableListOf<String>()

                                // Cartesian product: openAnk × closeAnk
                                // Example: "1234" × "5678" → "15","16","17","18","25","26",...
                                for (openDigit in openAnkInput) {
                                    for (closeDigit in closeAnkInput) {
                                        // No deduplication takes place. If an input repeats a
                                        // digit, as in "1123" with "5678", "15" appears twice and
                                        // becomes two separate bids.
                                        combinations.add("$openDigit$closeDigit")
                                    }
                                }

                                // Add each combination to bid list
                                for (combo in combinations) {
                                    val bid = BidEntry().apply {
                                        // The session is taken from the spinner, but at submit
                                        // Cycle Jodi entries are always sent with session "CLOSE".
                                        this.session = bet.spGameType.selectedItem.toString()
                                        this.digits = combo
                                        this.points = amount
                                    }
                                    bet.bidList.add(bid)
                                }

                                // The amount is cleared before updateViews runs, so each Cycle
                                // Jodi add yields 16 bids, each carrying the same amount.
                                bet.etBidAmount.setText("")
                                bet.et_open_digit.setText("")
                                bet.et_close_digit.setText("")

                            } else {
                                bet.cmn.showToast("Please bid place min amount $mincheck and max amount $maxcheck")
                            }
                        } else {
                            bet.cmn.showToast("Enter Valid Amount")
                        }
                    }


                    "DP Motor" -> {
                        val input = bet.autocompleteSingleDigit.text.toString().trim()

                        // The input must contain 3 to 10 characters, all of them digits. Together
                        // with the distinct-digit check below, 10 is the most possible, because
                        // only ten distinct digits exist.
                        if (input.length !in 3..10 || !input.all { it.isDigit() }) {
                            bet.cmn.showToast("Enter 3 to 10 digits (0-9)")
                        } else if (input.toSet().size != input.length) {
                            bet.cmn.showToast("All digits must be different")
                        } else if (!bet.etBidAmount.text.isNullOrEmpty()) {
                            if (bidAmount >= mincheck && bidAmount <= maxcheck) {
                                val amount = bet.etBidAmount.text.toString()
                                val dpPanas = mutableSetOf<String>()
                                val digits = input.toCharArray()
                                // Every ordered pair of different positions supplies a doubled
                                // digit and a single digit in three arrangements. For input "123",
                                // the pair (1,2) gives "112", "121" and "211". Three digits give 6
                                // pairs and 18 candidates.
                                for (i in digits.indices) {
                                    for (j in digits.indices) {
                                        if (i != j) {
                                            val doubleDigit = digits[i]
                                            val singleDigit = digits[j]
                                            val combinations = listOf(
                                                "$doubleDigit$doubleDigit$singleDigit",
                                                "$doubleDigit$singleDigit$doubleDigit",
                                                "$singleDigit$doubleDigit$doubleDigit"
                                            )
                                            combinations.forEach {
                                                // Only candidates found in bet.doublePanaDigits are
                                                // kept. The set holds each match once, however many
                                                // pairs produce it.
                                                if (bet.doublePanaDigits!!.contains(it)) {
                                                    dpPanas.add(it)
                                                }
                                            }
                                        }
                                    }
                                }

                                // When no candidate matches, a toast is shown, no bid is added,
                                // and the input fields keep their text.
                                if (dpPanas.isEmpty()) {
                                    bet.cmn.showToast("No Double Pana found for these digits")
                                } else {
                                    // Every matching pana becomes its own bid at the full entered
                                    // amount, with the session read from spGameType.
                                    dpPanas.forEach { pana ->
                                        val bid = BidEntry().apply {
                                            this.session = bet.spGameType.selectedItem.toString()
                                            this.digits = pana
                                            this.points = amount
                                        }
                                        bet.bidList.add(bid)
                                    }

                                    bet.adapter.notifyDataSetChanged()
                                    bet.etBidAmount.setText("")
                                    bet.autocompleteSingleDigit.setText("")

                                    // The count and the sum are recomputed over the whole list,
                                    // including earlier bids. For example, two bids of 10 followed
                                    // by four new bids of 20 give a count of "6" and a total of
                                    // "100".
                                    var total = 0
                                    for (item in bet.bidList) {
                                        total += item.points.toInt()
                                    }
                                    bet.tvbid.text = bet.bidList.size.toString()
                                    bet.bidTotal.text = total.toString()
                                }


                            } else {
                                bet.cmn.showToast("Please bid place min amount $mincheck and max amount $maxcheck")
                            }
                        } else {
                            bet.cmn.showToast("Enter Valid Amount")
                        }
                    }

                    "Jodi Digit" -> {
                        // tv_session is made visible whenever this branch runs, even if the
                        // validation that follows fails.
                        bet.tv_session.visibility=View.VISIBLE
                        val data: String = bet.autocompleteSingleDigit.text.toString()
                        // The typed text must equal an element of bet.singleDigits exactly. An
                        // empty field is refused before that lookup runs.
                        if (data.isEmpty() || !bet.singleDigits!!.contains(data)){
                            bet.cmn.showToast("Enter Valid Digits")
                        } else if (!bet.etBidAmount.text.isNullOrEmpty()) {
                            // Validation
                            if (bidAmount >= mincheck && bidAmount <= maxcheck) {
                                val bid = BidEntry().apply {
                                    // Jodi bids always use session "CLOSE", whatever the spinner
                                    // shows, which is why the submit path handles them mainly in
                                    // its non-OPEN branch.
                                    this.session = "CLOSE"
                                    this.points = bet.etBidAmount.text.toString()
                                    this.digits = data
                                }

                                bet.bidList.add(bid)
                                bet.etBidAmount.setText("")
                                bet.autocompleteSingleDigit.setText("")

                            } else {
                                bet.cmn.showToast("Please bid place min amount $mincheck and max amount $maxcheck")
                            }

                        } else {
                            bet.cmn.showToast("Enter Valid Amount")
                        }


                    }

                    "SP Motor" -> {
                        val input = bet.autocompleteSingleDigit.text.toString().trim()

                        if (input.length !in 3..10 || !input.all { it.isDigit() }) {
                            bet.cmn.showToast("Enter 3 to 10 digits (0-9)")
                        } else if (input.toSet().size != input.length) {
                            bet.cmn.showToast("All digits must be different")
                        } else if (!bet.etBidAmount.text.isNullOrEmpty()) {
                            if (bidAmount >= mincheck && bidAmount <= maxcheck) {
                                val amount = bet.etBidAmount.text.toString()
                                val singlePanas = mutableSetOf<String>()
                                val digits = input.toCharArray()

                                // Every ordered choice of three different positions forms a pana.
                                // For "123", that gives 123, 132, 213, 231, 312 and 321. n
                                // distinct digits give n(n-1)(n-2) candidates, and only those in
                                // bet.singlePanaDigits are kept.
                                for (i in digits.indices) {
                                    for (j in digits.indices) {
                                        for (k in digits.indices) {
                                            if (i != j && j != k && i != k) {
                                                val pana = "${digits[i]}${digits[j]}${digits[k]}"
                                                if (bet.singlePanaDigits!!.contains(pana)) {
                                                    singlePanas.add(pana)
                                                }
                                            }
                                        }
                                    }
                                }

                                // As with DP Motor, an empty result shows a toast and leaves the
                                // inputs as they were.
                                if (singlePanas.isEmpty()) {
                                    bet.cmn.showToast("No Single Pana found for these digits")
                                } else {
                                    singlePanas.forEach { pana ->
                                        val bid = BidEntry().apply {
                                            this.session = bet.spGameType.selectedItem.toString()
                                            this.digits = pana
                                            this.points = amount
                                        }
                                        bet.bidList.add(bid)
                                    }

                                    // Adds one bid per matching pana, then refreshes the adapter
                                    // and updates the count and total views directly, in the same
                                    // way as the DP Motor branch.
                                    bet.adapter.notifyDataSetChanged()
                                    bet.etBidAmount.setText("")
                                    bet.autocompleteSingleDigit.setText("")

                                    var total = 0
                                    for (item in bet.bidList) {
                                        total += item.points.toInt()
                                    }
                                    bet.tvbid.text = bet.bidList.size.toString()
                                    bet.bidTotal.text = total.toString()
                                }


                            } else {
                                bet.cmn.showToast("Please bid place min amount $mincheck and max amount $maxcheck")
                            }
                        } else {
                            bet.cmn.showToast("Enter Valid Amount")
                        }
                    }

                    else -> {
                        // Every other game type, including Single Digit and the plain Pana types,
                        // is validated against bet.singleDigits and adds exactly one bid.
                        val data: String = bet.autocompleteSingleDigit.text.toString()
                        if (data.isEmpty() || !bet.singleDigits!!.contains(data)){
                            bet.cmn.showToast("Enter Valid Digits")
                        } else if (!bet.etBidAmount.text.isNullOrEmpty()) {
                            // Validation
                            if (bidAmount >= mincheck && bidAmount <= maxcheck) {
                                val bid = BidEntry().apply {
                                    this.session = bet.spGameType.selectedItem.toString()
                                    this.points = bet.etBidAmount.text.toString()
                                    this.digits = data
                                }

                                bet.bidList.add(bid)
                                bet.etBidAmount.setText("")
                                bet.autocompleteSingleDigit.setText("")
                            } else {
                                bet.cmn.showToast("Please bid place min amount $mincheck and max amount $maxcheck")
                            }

                        } else {
                            bet.cmn.showToast("Enter Valid Amount")
                        }
                    }
                }

                // These calls run after every add attempt, whether a bid was added or only a toast
                // was shown.
                bet.updateViews()
                bet.refreshList()
            }
        }
    }

    /**
     * Any actionType other than these three values runs the add-bid flow in onClick.
     */
    companion object {
        const val ACTION_GAME_RATES = 0
        const val ACTION_BACK = 1
        const val ACTION_SUBMIT_BID = 2
    }
}
