package backend

import org.json.JSONObject

/** Handlers of the backend stand-in for the main screen: markets, notifications, game rates. */
object MainApi {
    fun register(b: Backend) {
        // The main markets with their times, status and today's result.
        b.routes["get_games.php"] = { _ -> b.result(b.seedList("markets")) }
        b.routes["get_notification.php"] = { _ -> b.result(b.seedList("notifications")) }
        b.routes["get_rates.php"] = { _ -> b.result(b.seedList("rates")) }
    }
}
