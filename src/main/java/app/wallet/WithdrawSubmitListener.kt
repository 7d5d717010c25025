/*
 * Handles the withdraw submit click. It checks, in order, that an amount is given, that a mobile
 * number is given, that the amount fits the wallet balance, and that it is within the minimum and
 * maximum, showing only the first failing message. Once every check passes, it saves the number,
 * shows a LoadingDialog and queues a WithdrawRequest answered by WithdrawResponseCallback in mode
 * 0.
 */
package app.wallet

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.bid.DialogVolleyCallbacks
import app.databinding.WithdrawBinding
import app.network.VolleySingleton
import app.spans.LoadingDialog
import com.android.volley.DefaultRetryPolicy
import mh.matka.screen.WithdrawFund

// Validates the withdraw form and sends the withdraw request.
class WithdrawSubmitListener(
    val binding: WithdrawBinding, val preferences: SharedPreferences,
    val fund: WithdrawFund, val minAmount: Int, val maxAmount: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val amount = binding.amountInput.getText().toString()
        val mobile = binding.mobileInput.getText().toString()
        // The wallet is stored as text with a default of "0", so with no saved value any positive
        // amount fails the balance check.
        val walletStr = preferences.getString("wallet", "0")
        val wallet = walletStr!!.toInt()
        if (amount.length == 0) {
            fund.cmn.showMessage("Enter Valid Amount")
        } else if (mobile.length == 0) {
            fund.cmn.showMessage("Enter Mobile Number")
        } else if (Integer.parseInt(amount) > wallet) {
            fund.cmn.showMessage("wallet ineffective")
        } else if (Integer.parseInt(amount) < minAmount) {
            val minimumText = "Minimum Withdraw Amount should be greater than " + minAmount
            fund.cmn.showMessage(minimumText)
        } else if (Integer.parseInt(amount) > maxAmount) {
            val maximumText = "Withdraw Amount should be less than " + maxAmount
            fund.cmn.showMessage(maximumText)
        } else {
            val paytmString = fund.binding.mobileInput.getText().toString()
            // The number is saved to a separate preferences file, not the preferences passed to
            // the constructor, before the request is sent.
            val editor = fund.getSharedPreferences("dhan555", Context.MODE_PRIVATE).edit()
            editor.putString("paytm_number", paytmString).apply()
            val dialog = LoadingDialog(fund)
            dialog.show()
            val listener = WithdrawResponseCallback(dialog, fund, 0)
            val errorListener = DialogVolleyCallbacks(dialog, 11)
            val request = WithdrawRequest(paytmString, listener, errorListener)
            // This uses the same retry policy as the follow-up request: a 0 ms initial timeout and
            // at most one retry.
            request.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
            VolleySingleton.getRequestQueue(fund.getApplicationContext()).add(request)
        }
    }
}
