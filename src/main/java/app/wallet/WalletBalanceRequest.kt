/*
 * A BaseRequest whose constructor picks both the endpoint and a mode flag. Mode 0 asks for the
 * wallet balance. Mode 1 sends an update carrying the activity's current balance. Both modes post
 * the mobile number read from the activity's stored preferences.
 */
package app.wallet

import app.network.BaseRequest
import mh.matka.screen.DragonTigerGameActivity

class WalletBalanceRequest : BaseRequest {

    val mode :Int
    val activity : DragonTigerGameActivity

    constructor(
        activity : DragonTigerGameActivity,
        responseCallback: WalletCallback,
        errorCallback: WalletCallback
    ) : super("https://backend.example/admin/application_api/get_wallet.php", responseCallback, errorCallback) {
        this.mode = 0
        this.activity = activity
    }

    // The extra parameter only selects the wallet update request
    constructor(
        activity : DragonTigerGameActivity,
        responseCallback: WalletCallback,
        errorCallback: WalletCallback,
        marker: Byte
    ) : super("https://backend.example/admin/application_api/update_wallet_extra_game.php",
        responseCallback, errorCallback) {
        this.mode = 1
        this.activity = activity
    }

    /**
     * Volley reads these form parameters when it builds the request body, so values reflect the
     * state at send time.
     */
    override fun getParams(): MutableMap<String, String> {
        when (mode) {
            0 -> {
                return HashMap<String, String>().apply {
                    this["phone_number"] = activity.cmn.getPrefs().getString("mobile", "").toString()
                }
            }

            else -> {
                return HashMap<String, String>().apply {
                    this["user_mobile"] = activity.cmn.getPrefs().getString("mobile", "").toString()
                    // The amount is the activity's wallet balance at that moment, converted to its
                    // string form.
                    this["wallet_amount"] = activity.wallet.balance.toString()
                }
            }
        }
    }
}
