package mh.matka.starline

import android.app.DatePickerDialog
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
import java.util.Calendar
import java.util.Locale

/** The user's Starline bids between two dates. */
class StarlineBidHistoryActivity : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityStarlineBidHistoryBinding
    val items = ArrayList<BidHistoryItem>()
    lateinit var adapter: PanelResultAdapter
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

    /** Picks a day, handed on as yyyy-MM-dd. */
    fun showDatePicker(onDate: (String) -> Unit) {
        val today = Calendar.getInstance()
        DatePickerDialog(this, { _, y, m, d -> onDate(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)) },
            today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }

    fun loadBidHistory(from: String, to: String) {
        items.clear()
        adapter.notifyDataSetChanged()
        val dialog = LoadingDialog(this)
        dialog.show()
        val callback = BidHistoryCallback(dialog, this)
        VolleySingleton.getRequestQueue(this).add(object : BaseRequest("https://api.example/admin/application_api/starline_bid_history.php", callback, callback) {
            override fun getParams(): MutableMap<String, String> =
                hashMapOf("phone_number" to (cmn.getPrefs().getString("mobile", "") ?: ""), "from_date" to from, "to_date" to to)
        })
    }
}
