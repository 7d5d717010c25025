/*
 * Gali Desawar bid history. The back, from-date, to-date and submit controls each get a
 * BidHistoryClickListener with its own mode. loadBidHistory empties the list, shows a loading
 * dialog and posts the phone number and date range. The reply goes to a BidHistoryResponseListener
 * that holds both the dialog and this activity. bidHistoryItems starts empty and gains rows only
 * through that reply.
 */
package mh.matka.galidisawar

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.bid.BidHistoryClickListener
import app.bid.BidHistoryResponseListener
import app.databinding.ActivityGalidisawarBidHistoryBinding
import app.evmeren.model.GameHistoryItem
import app.list.ResultAdapter
import app.network.BaseRequest
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity

/** The user's Gali Desawar bids between two dates. */
class GalidisawarBidHistoryActivity : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityGalidisawarBidHistoryBinding
    val bidHistoryItems = ArrayList<GameHistoryItem>()
    internal lateinit var adapter: ResultAdapter
    /**
     * Holders for the picked dates; loadBidHistory takes its dates as arguments rather than
     * reading these fields.
     */
    var fromDate = ""
    var toDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalidisawarBidHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = ResultAdapter(bidHistoryItems, this, null)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.back.setOnClickListener(BidHistoryClickListener(this, 0))
        binding.fromDateView.setOnClickListener(BidHistoryClickListener(this, 1))
        binding.toDateView.setOnClickListener(BidHistoryClickListener(this, 2))
        binding.submit.setOnClickListener(BidHistoryClickListener(this, 3))
    }

    /**
     * Clears the old rows before the request, so a failed request leaves an empty list rather than
     * stale rows.
     */
    fun loadBidHistory(from: String, to: String) {
        bidHistoryItems.clear()
        // Notified at once, so the cleared list shows while the request is in flight.
        adapter.notifyDataSetChanged()
        val dialog = LoadingDialog(this)
        dialog.show()
        // The activity keeps no reference to the dialog, so only the listener that receives it can
        // dismiss it.
        val listener = BidHistoryResponseListener(dialog, this)
        // The phone number comes from the saved "mobile" preference, or an empty string when it is
        // absent; the dates are sent exactly as passed.
        VolleySingleton.getRequestQueue(this).add(BaseRequest("https://api.example/admin/application_api/galidisawar_bid_history.php", listener, listener,
            mapOf("phone_number" to (cmn.getPrefs().getString("mobile", "") ?: ""), "from_date" to from, "to_date" to to)))
    }
}
