/*
 * Date-range list of the user's winning bids. HistoryClickListener handles back (0), submit (1)
 * and the from and to date fields (2, 3); fromDate and toDate hold the chosen dates. loadRange
 * takes any two date strings. It clears historyList, shows a new loading dialog and posts the
 * stored mobile number with the range. MultiCallback mode 5 receives the reply and
 * DialogVolleyCallbacks mode 3 the error, both holding the dialog.
 */
package mh.matka.screen

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.bid.DialogVolleyCallbacks
import app.bid.MultiCallback
import app.databinding.ActivityWinningHistoryBinding
import app.evmeren.model.BidRecord
import app.list.DetailListAdapter
import app.network.BaseRequest
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.HistoryClickListener

/** The user's winning main-market bids between two dates. */
class WinningHistory : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityWinningHistoryBinding
    val historyList = ArrayList<BidRecord>()
    lateinit var adapter: DetailListAdapter
    var fromDate = ""
    var toDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWinningHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = DetailListAdapter(historyList, this, null)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.back.setOnClickListener(HistoryClickListener(this, 0))
        binding.submit.setOnClickListener(HistoryClickListener(this, 1))
        binding.fromDateView.setOnClickListener(HistoryClickListener(this, 2))
        binding.toDateView.setOnClickListener(HistoryClickListener(this, 3))
    }

    fun loadRange(from: String, to: String) {
        // Clearing first means a failed request leaves an empty list instead of the previous
        // range.
        historyList.clear()
        adapter.notifyDataSetChanged()
        val dialog = LoadingDialog(this)
        dialog.show()
        VolleySingleton.getRequestQueue(this).add(BaseRequest("https://api.example/admin/application_api/win_history.php",
            MultiCallback(5, dialog, this), DialogVolleyCallbacks(dialog, 3),
            mapOf("phone_number" to (cmn.getPrefs().getString("mobile", "") ?: ""), "from_date" to from, "to_date" to to)))
    }
}
