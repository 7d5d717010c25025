/*
 * Routes the main-market bid slip, history and chart requests into Backend's in-memory bids. Every
 * bid of a slip is checked, and the total compared with the wallet, before credit debits that
 * total once, so a rejected slip leaves the wallet and the bid list as they were. Wins are worked
 * out afresh on each request from the seeded results and rates, as points times max_value over
 * min_value in integer division: 10 points at 95 over 10 win 95.
 */
package backend

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate

/** Handlers of the backend stand-in for the main-market betting screens: bids, bid and win history, charts. */
object BetApi {
    private val gameTypes = listOf("Single Digit", "Jodi Digit", "Single Pana", "Double Pana", "Triple Pana", "Half Sangam", "Full Sangam")
    private val numberFields = listOf("open_digit", "close_digit", "open_pana", "close_pana")

    /** Checks a posted bid slip, debits its total from the wallet and keeps each bid. */
    private fun placeBids(b: Backend, slip: JSONArray): String {
        val items = (0 until slip.length()).map { slip.getJSONObject(it) }
        if (items.isEmpty()) return b.fail("Please add digit and Please add amount")
        val phone = items[0].optString("phone_number")
        if (!b.users.containsKey(phone)) return b.fail("Unknown user")
        val markets = b.seedList("markets").associateBy { it.optString("games_name") }
        for (bid in items) {
            val market = markets[bid.optString("game_name")] ?: return b.fail("Unknown market")
            if (market.optString("status") != "1") return b.fail("${market.optString("games_name")} is closed")
            if (bid.optString("game_type") !in gameTypes) return b.fail("Unknown game type")
            if ((bid.optString("points_action").toIntOrNull() ?: 0) <= 0) return b.fail("Enter valid points")
            if (numberFields.all { bid.optString(it).isBlank() || bid.optString(it) == "NA" }) return b.fail("Enter valid digits")
        }
        val total = items.sumOf { it.optString("points_action").toInt() }
        if (total > b.wallet(phone)) return b.fail("Insufficient balance")
        b.credit(phone, -total.toDouble(), "Bid placed")
        for (bid in items) {
            val kept = JSONObject().put("kind", "main").put("bid_id", "${b.bids.size + 1}").put("date", LocalDate.now().toString())
            for (key in listOf("phone_number", "game_name", "game_type", "session", "points_action") + numberFields) kept.put(key, bid.optString(key))
            b.bids.add(kept)
        }
        return b.ok("Bid placed successfully", JSONObject().put("wallet", b.wallet(phone).toInt().toString()))
    }

    /** Whether a bid wins against a declared result: open and close as [pana, digit]. */
    private fun won(bid: JSONObject, open: List<String>, close: List<String>): Boolean {
        fun f(key: String) = bid.optString(key)
        return when (f("game_type")) {
            "Single Digit" -> f("open_digit") == open[1] || f("close_digit") == close[1]
            "Jodi Digit" -> f("open_digit") == open[1] && f("close_digit") == close[1]
            "Half Sangam" -> f("open_digit") == open[1] && f("close_pana") == close[0] || f("close_digit") == close[1] && f("open_pana") == open[0]
            "Full Sangam" -> f("open_pana") == open[0] && f("close_pana") == close[0]
            else -> f("open_pana") == open[0] || f("close_pana") == close[0]
        }
    }

    /** The bids among these that match their market's declared result of that day, with the amount won at the game's rate. */
    private fun wins(b: Backend, bids: List<JSONObject>): List<JSONObject> {
        val rates = b.seedList("rates").associateBy { it.optString("type") }
        return bids.filter { bid ->
            val result = b.seedList("results").firstOrNull {
                it.optString("games_name") == bid.optString("game_name") && it.optString("result_date") == bid.optString("date")
            }
            result != null && won(bid, "${result.optString("open_number")}-".split("-"), "${result.optString("close_number")}-".split("-"))
        }.map { bid ->
            val rate = rates.getValue(bid.optString("game_type"))
            val winning = bid.optString("points_action").toInt() * rate.optString("max_value").toInt() / rate.optString("min_value").toInt()
            JSONObject(bid.toString()).put("winning_points", "$winning")
        }
    }

    fun register(b: Backend) {
        b.routes["set_bid_new.php"] = { call -> placeBids(b, JSONArray(call.body)) }
        b.routes["bid_history.php"] = { call -> b.userBids(call, "main")?.let { b.result(it) } ?: b.fail("Please select From & To Date") }
        b.routes["win_history.php"] = { call -> b.userBids(call, "main")?.let { b.result(wins(b, it)) } ?: b.fail("Please select From & To Date") }
        // One market's declared results, oldest first.
        b.routes["game_chart.php"] = { call ->
            val name = call.param("games_name")
            if (b.seedList("markets").none { it.optString("games_name") == name }) b.fail("Unknown market")
            else b.result(b.seedList("results").filter { it.optString("games_name") == name }.sortedBy { it.optString("result_date") })
        }
    }
}
