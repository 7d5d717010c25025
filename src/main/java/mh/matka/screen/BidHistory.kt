/*
 * Main-market bid history. The back, from-date, to-date and submit views each get a
 * BidHistoryClickListener with its own mode. loadHistory empties the list, shows a loading dialog
 * and posts the phone number and date range. The reply goes to a BidHistoryResponseHandler that
 * holds the dialog and this activity, and rows reach items only through that handler.
 */
package mh.matka.screen

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityBidHistoryBinding
import app.evmeren.model.ResultItem
import app.list.ResultAdapter2
import app.network.BaseRequest
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.BidHistoryClickListener
import app.wallet.BidHistoryResponseHandler

/** The user's main-market bids between two dates. */
class BidHistory : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityBidHistoryBinding
    val items = ArrayList<ResultItem>()
    lateinit var adapter: ResultAdapter2
    /**
     * Holders for the picked dates; loadHistory takes its dates as arguments.
     */
    var fromDate = ""
    var toDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBidHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = ResultAdapter2(items, this, null)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.back.setOnClickListener(BidHistoryClickListener(this, 0))
        binding.dateFromText.setOnClickListener(BidHistoryClickListener(this, 1))
        binding.dateToText.setOnClickListener(BidHistoryClickListener(this, 2))
        binding.submit.setOnClickListener(BidHistoryClickListener(this, 3))
    }

    /**
     * The list is cleared and redrawn before the request, so a failed request leaves an empty list
     * rather than the previous range's rows.
     */
    fun loadHistory(from: String, to: String) {
        items.clear()
        adapter.notifyDataSetChanged()
        val dialog = LoadingDialog(this)
        dialog.show()
        // The handler object is passed as both the success and the error listener, and it alone
        // holds the dialog.
        val handler = BidHistoryResponseHandler(dialog, this)
        // The phone number comes from the saved "mobile" preference, or an empty string when it is
        // absent.
        VolleySingleton.getRequestQueue(this).add(BaseRequest("https://api.example/admin/application_api/bid_history.php", handler, handler,
            mapOf("phone_number" to (cmn.getPrefs().getString("mobile", "") ?: ""), "from_date" to from, "to_date" to to)))
    }
}
