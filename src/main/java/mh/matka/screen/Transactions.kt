/*
 * One list screen for two kinds of history, chosen by the static mode before launch. Back, submit
 * and the two date fields go to TransactionsClickListener with actions 0 to 3. loadHistory clears
 * the list and sends a request for a date range. Both histories use HistoryRequest: wallet modes
 * add a trailing 0 and use listener variant 0, and every other mode leaves that argument out and
 * uses variant 1.
 */
package mh.matka.screen

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.bid.DialogVolleyCallbacks
import app.databinding.TransactionsBinding
import app.evmeren.model.BalanceItem
import app.list.BalanceListAdapter
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.HistoryRequest
import app.wallet.TransactionsClickListener
import app.wallet.WalletHistoryResponseListener

/** Wallet history (passbook, deposit history) or request history between two dates. */
class Transactions : BaseThemeActivity() {
    companion object {
        /** "passbook" and "depositehistory" list the wallet history; any other value the request history. */
        @JvmField
        var mode = ""
    }

    val cmn = CommonUtils(this)
    lateinit var binding: TransactionsBinding
    /**
     * loadHistory does not read these fields; it uses its own parameters.
     */
    var fromDate = ""
    var toDate = ""
    val transactionList = ArrayList<BalanceItem>()
    /**
     * Built together with the activity, so the same adapter and list last for the activity's whole
     * life.
     */
    val adapter = BalanceListAdapter(transactionList, this, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransactionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(TransactionsClickListener(this, 0))
        binding.submitButton.setOnClickListener(TransactionsClickListener(this, 1))
        binding.fromDateText.setOnClickListener(TransactionsClickListener(this, 2))
        binding.toDateText.setOnClickListener(TransactionsClickListener(this, 3))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    fun loadHistory(fromDate: String, toDate: String) {
        // Clearing and notifying first empties the screen, so old rows never show next to a new
        // range while the request runs.
        transactionList.clear()
        adapter.notifyDataSetChanged()
        val dialog = LoadingDialog(this)
        dialog.show()
        // Example: mode "passbook" sends the wallet-history request. "depositehistory" must match
        // exactly as spelled, and an empty mode falls into the request-history branch.
        val request = if (mode == "passbook" || mode == "depositehistory")
            // Both branches send errors to DialogVolleyCallbacks with mode 9. Each call makes a
            // new dialog and hands it to both listeners.
            HistoryRequest(this, fromDate, toDate, WalletHistoryResponseListener(dialog, this, 0), DialogVolleyCallbacks(dialog, 9), 0)
        else HistoryRequest(this, fromDate, toDate, WalletHistoryResponseListener(dialog, this, 1), DialogVolleyCallbacks(dialog, 9))
        VolleySingleton.getRequestQueue(this).add(request)
    }

}
