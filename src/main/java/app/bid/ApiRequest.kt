/*
 * Builds the POST requests that several screens send to the backend, each tied to one endpoint by
 * its constructor. Every constructor stores the calling activity and an integer type code: the
 * shared wallet constructor takes the code from its caller, while the others fix it. When the
 * request is built, getHeaders and getParams switch on that code. getParams casts the stored
 * activity back to its concrete screen class and reads the phone number from its preferences or
 * values from its input views.
 */
package app.bid

import android.util.Log
import app.network.BaseRequest
import app.wallet.BaseThemeActivity
import app.wallet.ChangePasswordResponseHandler
import app.wallet.RegisterCallback
import app.wallet.WithdrawRequestsCallback
import app.wallet.WithdrawResponseCallback
import com.android.volley.Response
import mh.matka.galidisawar.GalidisawarBidActivity
import mh.matka.screen.BetBulkActivity
import mh.matka.screen.ChangePasswordActivity
import mh.matka.screen.GameRates
import mh.matka.screen.MainActivity
import mh.matka.screen.Profile
import mh.matka.screen.Register
import mh.matka.screen.SingleBet
import mh.matka.screen.WithdrawFund
import mh.matka.screen.WithdrawRequests
import mh.matka.starline.StarlineAddBidActivity

class ApiRequest : BaseRequest {
    //   GENERAL VARIABLES
    val context: BaseThemeActivity
    /**
     * Picks both the activity cast and the parameter set in getParams; codes 2, 3, 5, 6, 8 and 9
     * are set by the dedicated constructors, and every other code comes from the wallet
     * constructor.
     */
    val type: Int

    /* THIS IS A SHARED CONSTRUCTOR FOR THE WALLET REQUESTS, THE TYPE PICKS THE CALLING ACTIVITY */
    constructor(activity: BaseThemeActivity, listener: Response.Listener<String>, errorListener: Response.ErrorListener, type: Int) : super(
        "https://backend.example/admin/application_api/get_wallet.php",
        listener,
        errorListener
    ) {
        // The caller must pass a code that matches the activity: 0 for GalidisawarBidActivity, 1
        // for BetBulkActivity, 4 for MainActivity, 7 for SingleBet, and any code not used
        // elsewhere for StarlineAddBidActivity; a mismatch makes the cast in getParams throw
        // ClassCastException.
        this.type = type
        this.context = activity
    }

    /* THIS IS A CUSTOM CONSTRUCTOR FOR ChangePasswordActivity.class */
    constructor(activity: ChangePasswordActivity, listener: ChangePasswordResponseHandler, errorListener: ChangePasswordResponseHandler?) : super(
        "https://backend.example/admin/application_api/change_password.php",
        listener,
        errorListener
    ) {
        this.type = 2
        this.context = activity
    }

    /* THIS IS A CUSTOM CONSTRUCTOR FOR GameRates.class */
    constructor(gameRates: GameRates, listener: MultiCallback, errorListener: DialogVolleyCallbacks) : super(
        "https://backend.example/admin/application_api/get_rates.php",
        listener,
        errorListener
    ){
        this.type = 3
        this.context = gameRates
    }

    /* THIS IS A CUSTOM CONSTRUCTOR FOR Profile.class */
    constructor(profile: Profile, listener: MultiCallback, errorListener: DialogVolleyCallbacks) : super(
        "https://backend.example/admin/application_api/get_profile.php",
        listener,
        errorListener
    ){
        this.type = 5
        this.context = profile
    }

    /* THIS IS A CUSTOM CONSTRUCTOR FOR Register.class */
    constructor(register: Register, listener: RegisterCallback, errorListener: RegisterCallback) : super(
        "https://backend.example/admin/application_api/signup.php",
        listener,
        errorListener
    ){
        this.type = 6
        this.context = register
    }

    /* THIS IS A CUSTOM CONSTRUCTOR FOR WithdrawFund.class */
    constructor(withdrawFund: WithdrawFund, listener: WithdrawResponseCallback?, errorListener: DialogVolleyCallbacks?) : super(
        "https://backend.example/admin/application_api/withdraw_request.php",
        listener,
        errorListener
    ){
        this.type = 8
        this.context = withdrawFund
    }

    /* THIS IS A CUSTOM CONSTRUCTOR FOR WithdrawRequests.class */
    constructor(withdrawRequests: WithdrawRequests, listener: WithdrawRequestsCallback?, errorListener: WithdrawRequestsCallback?) : super(
        "https://backend.example/admin/application_api/get_request_history.php",
        listener,
        errorListener
    ){
        this.type = 9
        this.context = withdrawRequests
    }

    /**
     * Only the request-history call (type 9) replaces the parent's headers, with a map that holds
     * just the form-encoded content type; every other type keeps whatever BaseRequest supplies.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return when (this.type) {
            9 -> hashMapOf(
                "Content-Type" to "application/x-www-form-urlencoded"
            )

            else -> super.getHeaders()
        }
    }

    /**
     * Values are read from the activity's views and preferences when this method runs, not in the
     * constructor, so the screen must still hold its input at that moment.
     */
    override fun getParams(): MutableMap<String, String> {
        return when (type) {
            // The four wallet screens send the same single phone_number field and differ only in
            // which activity class holds the cmn preferences.
            0 -> return hashMapOf(
                "phone_number" to "${(context as GalidisawarBidActivity).cmn.getPrefs().getString("mobile","")}"
            )

            1 -> return hashMapOf(
                "phone_number" to "${(context as BetBulkActivity).cmn.getPrefs().getString("mobile","")}"
            )

            4 -> return hashMapOf(
                "phone_number" to "${(context as MainActivity).cmn.getPrefs().getString("mobile","")}"
            )

            7 -> return hashMapOf(
                "phone_number" to "${(context as SingleBet).cmn.getPrefs().getString("mobile","")}"
            )

            // Change password sends the old and new values exactly as typed, with no trimming or
            // emptiness check here, together with the stored mobile number.
            2 -> {
                val oldPass = (context as ChangePasswordActivity).etOldPassword.text.toString()
                val newPass = (context as ChangePasswordActivity).etNewPassword.text.toString()
                val mobile = (context as ChangePasswordActivity).cmn.getPrefs().getString("mobile","") ?: ""
                Log.e("TAG", "getParams: $mobile")
                return mutableMapOf(
                    "old_password" to oldPass,
                    "new_password" to newPass,
                    "phone_number" to mobile
                )
            }

            3 -> {
                val mobile = (context as GameRates).cmn.getPrefs().getString("mobile", "") ?: ""
                return mutableMapOf("phone_number" to mobile)
            }

            // Signup takes every field from the Register view binding; a null firebase token
            // becomes an empty string, so the request always carries all five keys.
            6 -> {
                val params = arrayOf(
                    "user_name" to (context as Register).binding.userName.text.toString(),
                    "user_phone" to (context as Register).binding.mobileEdit.text.toString(),
                    "user_password" to (context as Register).binding.userPassword.text.toString(),
                    "user_mpin" to (context as Register).binding.userMpin.text.toString(),
                    "firebase_token" to ((context as Register).token ?: "")
                )
                return mutableMapOf(*params)
            }

            // The amount text is sent unparsed, and remark is always empty.
            8 -> {
                val params = arrayOf(
                    "phone_number" to ((context as WithdrawFund).cmn.getPrefs().getString("mobile", "") ?: ""),
                    "amount" to (context as WithdrawFund).binding.amountInput.text.toString(),
                    "remark" to ""
                )
                return mutableMapOf(*params)
            }

            5 -> {
                val mobile = (context as Profile).cmn.getPrefs().getString("mobile","") ?: ""
                return mutableMapOf("phone_number" to mobile)
            }

            9 -> {
                val mobile = (context as WithdrawRequests).cmn.getPrefs().getString("mobile","") ?: ""
                return mutableMapOf("phone_number" to mobile)
            }

            else -> hashMapOf(
                "phone_number" to "${(context as StarlineAddBidActivity).cmn.getPrefs().getString("mobile","")}"
            )
        }

    }
}
