/*
 * Date-range list of the user's Starline bids. BidHistoryClickListener takes back (0), from date
 * (1), to date (2) and submit (3). loadBidHistory clears the list, shows a new dialog and posts
 * the phone number and dates. BidHistoryCallback, given the dialog and the activity, serves as
 * both the success and the error listener.
 */
package mh.matka.starline

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityStarlineBidHistoryBinding
import app.evmeren.model.BidHistoryItem
import app.list.PanelResultAdapter
import app.network.BaseRequest
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.starline.BidHistoryCallback
import app.starline.BidHistoryClickListener
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity

/** The user's Starline bids between two dates. */
class StarlineBidHistoryActivity : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityStarlineBidHistoryBinding
    val items = ArrayList<BidHistoryItem>()
    lateinit var adapter: PanelResultAdapter
    /**
     * Dates chosen in the pickers; loadBidHistory uses its arguments, not these fields.
     */
    var fromDate = ""
    var toDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStarlineBidHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = PanelResultAdapter(items, this, null)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.back.setOnClickListener(BidHistoryClickListener(this, 0))
        binding.tvFromDate.setOnClickListener(BidHistoryClickListener(this, 1))
        binding.tvToDate.setOnClickListener(BidHistoryClickListener(this, 2))
        binding.submit.setOnClickListener(BidHistoryClickListener(this, 3))
    }

    fun loadBidHistory(from: String, to: String) {
        // Clearing before the request means a failed load shows an empty list rather than the last
        // range.
        items.clear()
        adapter.notifyDataSetChanged()
        val dialog = LoadingDialog(this)
        dialog.show()
        val callback = BidHistoryCallback(dialog, this)
        // A missing "mobile" preference sends an empty phone number rather than null.
        VolleySingleton.getRequestQueue(this).add(BaseRequest("https://api.example/admin/application_api/starline_bid_history.php", callback, callback,
            mapOf("phone_number" to (cmn.getPrefs().getString("mobile", "") ?: ""), "from_date" to from, "to_date" to to)))
    }
}
