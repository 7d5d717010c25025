/*
 * Gali Desawar win history, built the same way as the bid-history screen but against the
 * win-history request. The four controls each get a WinHistoryClickListener with its own mode.
 * loadEvmeRen empties the list, shows a loading dialog and posts the phone number and date range.
 * The reply goes to a HistoryResponseHandler that holds the dialog and this activity.
 */
package mh.matka.galidisawar

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.bid.WinHistoryClickListener
import app.bid.HistoryResponseHandler
import app.databinding.ActivityGalidisawarEvmeRenBinding
import app.evmeren.model.GameHistoryItem
import app.list.ResultAdapter
import app.network.BaseRequest
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity

/** The user's Gali Desawar wins between two dates. */
class GalidisawarEvmeRenActivity : BaseThemeActivity() {
    val commonUtils = CommonUtils(this)
    lateinit var binding: ActivityGalidisawarEvmeRenBinding
    val items = ArrayList<GameHistoryItem>()
    internal lateinit var adapter: ResultAdapter
    /**
     * Holders for the picked dates; loadEvmeRen takes its dates as arguments instead.
     */
    var fromDate = ""
    var toDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalidisawarEvmeRenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = ResultAdapter(items, this, null)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.back.setOnClickListener(WinHistoryClickListener(this, 0))
        binding.fromDateView.setOnClickListener(WinHistoryClickListener(this, 1))
        binding.toDateView.setOnClickListener(WinHistoryClickListener(this, 2))
        binding.submit.setOnClickListener(WinHistoryClickListener(this, 3))
    }

    /**
     * Clears the old rows before asking, so a failed request leaves an empty list rather than
     * stale rows.
     */
    fun loadEvmeRen(from: String, to: String) {
        items.clear()
        adapter.notifyDataSetChanged()
        // Held only by the handler, so closing it is left to the reply handling.
        val dialog = LoadingDialog(this)
        dialog.show()
        val handler = HistoryResponseHandler(dialog, this)
        // The phone number comes from the saved "mobile" preference, with an empty string when it
        // is missing.
        VolleySingleton.getRequestQueue(this).add(BaseRequest("https://api.example/admin/application_api/galidisawar_win_history.php", handler, handler,
            mapOf("phone_number" to (commonUtils.getPrefs().getString("mobile", "") ?: ""), "from_date" to from, "to_date" to to)))
    }
}
