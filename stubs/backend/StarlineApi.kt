/*
 * Routes the Starline bid slip, history and chart requests into Backend's in-memory bids, stored
 * with kind "starline" and the stake under "points". A result's open_number is split at "-" into
 * pana and digit, so "123-6" gives pana "123" and digit "6". A "Single Digit" bid wins on the
 * digit and every other type wins on the pana. Win rows are rebuilt under the field names
 * open_pana, open_digit and points_action.
 */
package backend

import org.json.JSONArray
import org.json.JSONObject

/** Handlers of the backend stand-in for the Starline screens: markets, bids, bid and win history, charts. */
object StarlineApi {
    private val gameTypes = listOf("Single Digit", "Single Pana", "Double Pana", "Triple Pana")

    /** Checks a posted bid slip, debits its total from the wallet and keeps each bid. */
    private fun placeBids(b: Backend, slip: JSONArray): String {
        val items = (0 until slip.length()).map { slip.getJSONObject(it) }
        if (items.isEmpty()) return b.fail("Please add a bid")
        val phone = items[0].optString("phone_number")
        if (!b.users.containsKey(phone)) return b.fail("Unknown user")
        val markets = b.seedList("starline_markets").associateBy { it.optString("games_name") }
        for (bid in items) {
            val market = markets[bid.optString("game_name")] ?: return b.fail("Unknown market")
            if (market.optString("game_status") != "1") return b.fail("${market.optString("games_name")} is closed")
            if (bid.optString("game_type") !in gameTypes) return b.fail("Unknown game type")
            if ((bid.optString("points_action").toIntOrNull() ?: 0) <= 0) return b.fail("Enter valid points")
            if (bid.optString("digits").isBlank() && bid.optString("pana").isBlank()) return b.fail("Enter valid digits")
        }
        val total = items.sumOf { it.optString("points_action").toInt() }
        if (total > b.wallet(phone)) return b.fail("Insufficient balance")
        b.credit(phone, -total.toDouble(), "Starline bid")
        for (bid in items) {
            b.bids.add(JSONObject().put("kind", "starline").put("bid_id", "${b.bids.size + 1}").put("phone_number", phone)
                .put("game_name", bid.optString("game_name")).put("game_type", bid.optString("game_type"))
                .put("digit", bid.optString("digits")).put("pana", bid.optString("pana"))
                .put("points", bid.optString("points_action")).put("date", b.today()))
        }
        return b.ok("Bid placed successfully", JSONObject().put("wallet", b.wallet(phone).toInt().toString()))
    }

    /** The bids among these that match their market's declared result of that day, with the amount won. */
    private fun wins(b: Backend, bids: List<JSONObject>): List<JSONObject> {
        val rates = b.seedList("starline_rates").associateBy { it.optString("type") }
        return bids.mapNotNull { bid ->
            val result = b.seedList("starline_results").firstOrNull {
                it.optString("game_name") == bid.optString("game_name") && b.day(it.optString("result_date")) == b.day(bid.optString("date"))
            } ?: return@mapNotNull null
            val (pana, digit) = result.optString("open_number").split("-").let { it[0] to it.getOrElse(1) { "" } }
            val won = if (bid.optString("game_type") == "Single Digit") bid.optString("digit") == digit else bid.optString("pana") == pana
            if (!won) return@mapNotNull null
            val rate = rates[bid.optString("game_type")] ?: return@mapNotNull null
            val winning = bid.optString("points").toInt() * rate.optString("max_value").toInt() / rate.optString("min_value").toInt()
            JSONObject().put("game_name", bid.optString("game_name")).put("game_type", bid.optString("game_type"))
                .put("open_pana", bid.optString("pana")).put("open_digit", bid.optString("digit"))
                .put("winning_points", "$winning").put("points_action", bid.optString("points")).put("date", bid.optString("date"))
        }
    }

    fun register(b: Backend) {
        // The Starline markets with their time, state and today's result.
        b.routes["get_starline_game.php"] = { _ -> b.result(b.seedList("starline_markets")) }
        b.routes["set_starline_bid.php"] = { call -> placeBids(b, JSONArray(call.body)) }
        b.routes["starline_bid_history.php"] = { call -> b.userBids(call, "starline")?.let { b.result(it) } ?: b.fail("Please select From & To Date") }
        b.routes["starline_win_history.php"] = { call -> b.userBids(call, "starline")?.let { b.result(wins(b, it)) } ?: b.fail("Please select From & To Date") }
        // One market's declared results, newest first.
        b.routes["starline_chart.php"] = { call ->
            val name = call.param("games_name")
            if (b.seedList("starline_markets").none { it.optString("games_name") == name }) b.fail("Unknown market")
            else b.result(b.seedList("starline_results").filter { it.optString("game_name") == name }.sortedByDescending { it.optString("result_date") })
        }
    }
}
