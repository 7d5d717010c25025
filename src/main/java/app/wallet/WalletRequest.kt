/*
 * Builds a wallet request on BaseRequest; the constructor used fixes both the endpoint and type.
 * Type 0 fetches the wallet by the saved mobile number, and type 1 uploads the current Jeckpot
 * balance. getParams reads the balance when it is called, not at construction, so it sends
 * whatever value the wallet holds at that moment.
 */
package app.wallet

import app.network.BaseRequest
import mh.matka.screen.Jeckpot

class WalletRequest : BaseRequest {
    @JvmField
    val type: Int

    @JvmField
    val jeckpot: Jeckpot

    /**
     * Fetch variant: sets type 0, so getParams sends only phone_number.
     */
    constructor(
        jeckpot: Jeckpot,
        listener: WalletResponseHandler,
        errorListener: WalletResponseHandler
    ) : super(
        "https://wallet-api.example/admin/application_api/get_wallet.php",
        listener,
        errorListener
    ) {
        type = 0
        this.jeckpot = jeckpot
    }

    // The extra byte only selects the wallet update endpoint
    constructor(
        jeckpot: Jeckpot,
        listener: WalletResponseHandler,
        errorListener: WalletResponseHandler,
        marker: Byte
    ) : super(
        "https://wallet-api.example/admin/application_api/update_wallet_extra_game.php",
        listener,
        errorListener
    ) {
        type = 1
        this.jeckpot = jeckpot
    }

    override fun getParams(): MutableMap<String, String>? {
        when (type) {
            0 -> {
                val hashMap: MutableMap<String, String> = HashMap()
                // The "mobile" preference defaults to an empty string, and toString turns a null
                // result into the text null.
                hashMap["phone_number"] = jeckpot.cmn.getPrefs().getString("mobile", "").toString()
                return hashMap
            }
            else -> {
                val hashMap: MutableMap<String, String> = HashMap()
                hashMap["user_mobile"] = jeckpot.cmn.getPrefs().getString("mobile", "").toString()
                // The balance is sent in its default string form, for example 150.0 for a Double.
                hashMap["wallet_amount"] = jeckpot.wallet.balance.toString()
                hashMap["secure_key"] = jeckpot.wallet.balance.toString()
                return hashMap
            }
        }
    }
}
