/*
 * One class covers two wallet calls of the spin wheel screen. The plain constructor fetches the
 * balance, and the overload with the extra byte posts the screen's current balance back. The
 * variant fixed in each constructor picks the endpoint and the fields that getParams builds when
 * Volley sends the request.
 */
package app.wallet

import mh.matka.screen.SpinWheelActivity
import app.network.BaseRequest

class SpinWalletRequest : BaseRequest {
    val variant: Int
    val activity: SpinWheelActivity

    constructor(
        activity: SpinWheelActivity,
        listener: SpinWalletResponseHandler,
        errorListener: SpinWalletResponseHandler
    ) : super("https://api.example/admin/application_api/get_wallet.php", listener, errorListener) {
        // Variant 0 asks for the balance, keyed by phone_number.
        this.variant = 0
        this.activity = activity
    }

    constructor(
        activity: SpinWheelActivity,
        listener: SpinWalletResponseHandler,
        errorListener: SpinWalletResponseHandler,
        extra: Byte
    ) : super("https://api.example/admin/application_api/update_wallet_extra_game.php", listener, errorListener) {
        this.variant = 1
        this.activity = activity
    }

    /**
     * Builds a fresh map on each call from the stored mobile number. A missing number is sent as
     * an empty string.
     */
    override fun getParams(): MutableMap<String, String> {
        return when (variant) {
            0 -> {
                val params = HashMap<String, String>()
                val phone =
                    activity.cmn
                        .getPrefs()
                        .getString("mobile", "")
                params["phone_number"] = phone.toString()
                params
            }
            else -> {
                val params = HashMap<String, String>()
                val phone =
                    activity.cmn
                        .getPrefs()
                        .getString("mobile", "")
                params["user_mobile"] = phone.toString()
                // The balance is read when Volley asks for the fields, so it is sent as it stands
                // then; for example, 150.0 goes as "150.0".
                params["wallet_amount"] = activity.wallet.balance.toString()
                params
            }
        }
    }
}
