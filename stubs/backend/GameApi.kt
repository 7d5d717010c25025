package backend

import org.json.JSONObject

/** Handlers of the backend stand-in for the more-games screens (slot, spin wheel, Dragon Tiger). */
object GameApi {
    fun register(b: Backend) {
        // The games settle a round on the device and send the resulting balance, which becomes the wallet.
        b.routes["update_wallet_extra_game.php"] = { call ->
            val mobile = call.param("user_mobile")
            val amount = call.param("wallet_amount").toDoubleOrNull()
            when {
                !b.users.containsKey(mobile) -> b.fail("User not found")
                amount == null || amount < 0 -> b.fail("Invalid wallet amount")
                else -> {
                    b.wallets[mobile] = amount
                    b.ok("Wallet updated", JSONObject().put("wallet", String.format("%.2f", amount)))
                }
            }
        }
    }
}
