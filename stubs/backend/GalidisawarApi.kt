/*
 * Routes the Gali Desawar bid slip, history and chart requests into Backend's in-memory bids,
 * stored with kind "galidisawar" and the stake under "points". Each game type's pair says which of
 * left_digit and right_digit must be one digit, and the other must not be: a "Right Digit" bid
 * with left "" and right "7" passes, while left "3" with right "7" fails. Results are matched by
 * day(), so both date formats compare, and a win replaces "points" with the amount won.
 */
package backend

import org.json.JSONArray
import org.json.JSONObject

/** Handlers of the backend stand-in for the Gali Desawar screens: rates, markets, bids, bid and win history, charts. */
object GalidisawarApi {
    /** Each game type with the digits it needs: left, right or both. */
    private val gameTypes = mapOf("Left Digit" to (true to false), "Right Digit" to (false to true), "Jodi Digit" to (true to true))

    /** Checks a posted bid slip, debits its total from the wallet and keeps each bid. */
    private fun placeBids(b: Backend, slip: JSONArray): String {
        val items = (0 until slip.length()).map { slip.getJSONObject(it) }
        if (items.isEmpty()) return b.fail("Please add a bid")
        val phone = items[0].optString("phone_number")
        if (!b.users.containsKey(phone)) return b.fail("Unknown user")
        val markets = b.seedList("galidisawar_markets").associateBy { it.optString("games_name") }
        val digit = Regex("[0-9]")
        for (bid in items) {
            val market = markets[bid.optString("game_name")] ?: return b.fail("Unknown market")
            if (market.optString("game_status") != "1") return b.fail("${market.optString("games_name")} is closed")
            val (left, right) = gameTypes[bid.optString("game_type")] ?: return b.fail("Unknown game type")
            if ((bid.optString("points_action").toIntOrNull() ?: 0) <= 0) return b.fail("Enter valid points")
            if (left != digit.matches(bid.optString("left_digit")) || right != digit.matches(bid.optString("right_digit")))
                return b.fail("Enter valid digits")
        }
        val total = items.sumOf { it.optString("points_action").toInt() }
        if (total > b.wallet(phone)) return b.fail("Insufficient balance")
        b.credit(phone, -total.toDouble(), "Gali Desawar bid")
        for (bid in items) {
            b.bids.add(JSONObject().put("kind", "galidisawar").put("bid_id", "${b.bids.size + 1}").put("phone_number", phone)
                .put("game_name", bid.optString("game_name")).put("game_type", bid.optString("game_type"))
                .put("left_digit", bid.optString("left_digit")).put("right_digit", bid.optString("right_digit"))
                .put("points", bid.optString("points_action")).put("date", b.today()))
        }
        return b.ok("Bid placed successfully", JSONObject().put("wallet", b.wallet(phone).toInt().toString()))
    }

    /** The bids among these that match their market's declared result of that day, each with the amount won as points. */
    private fun wins(b: Backend, bids: List<JSONObject>): List<JSONObject> {
        val rates = b.seedList("galidisawar_rates").associateBy { it.optString("type") }
        return bids.mapNotNull { bid ->
            val result = b.seedList("galidisawar_results").firstOrNull {
                it.optString("game_name") == bid.optString("game_name") && b.day(it.optString("result_date")) == b.day(bid.optString("date"))
            } ?: return@mapNotNull null
            val (left, right) = gameTypes[bid.optString("game_type")] ?: return@mapNotNull null
            if (left && bid.optString("left_digit") != result.optString("left_digit")) return@mapNotNull null
            if (right && bid.optString("right_digit") != result.optString("right_digit")) return@mapNotNull null
            val rate = rates[bid.optString("game_type")] ?: return@mapNotNull null
            val winning = bid.optString("points").toInt() * rate.optString("max_value").toInt() / rate.optString("min_value").toInt()
            JSONObject(bid.toString()).put("points", "$winning")
        }
    }

    fun register(b: Backend) {
        b.routes["galidisawar_rates.php"] = { _ -> b.result(b.seedList("galidisawar_rates")) }
        // The markets with their next result time, state and today's left and right digit.
        b.routes["galidisawar_games.php"] = { _ -> b.result(b.seedList("galidisawar_markets")) }
        b.routes["galidisawar_set_bid.php"] = { call -> placeBids(b, JSONArray(call.body)) }
        b.routes["galidisawar_bid_history.php"] = { call -> b.userBids(call, "galidisawar")?.let { b.result(it) } ?: b.fail("Please select From & To Date") }
        b.routes["galidisawar_win_history.php"] = { call -> b.userBids(call, "galidisawar")?.let { b.result(wins(b, it)) } ?: b.fail("Please select From & To Date") }
        // One market's declared results, newest first, the jodi as open_number.
        b.routes["galidisawar_chart.php"] = { call ->
            val name = call.param("games_name")
            if (b.seedList("galidisawar_markets").none { it.optString("games_name") == name }) b.fail("Unknown market")
            else b.result(b.seedList("galidisawar_results").filter { it.optString("game_name") == name }
                .sortedByDescending { it.optString("result_date") }
                .map { JSONObject(it.toString()).put("open_number", it.optString("left_digit") + it.optString("right_digit")) })
        }
    }
}
