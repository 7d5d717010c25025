/*
 * One market's panel chart. The title is the companion selectedGameName, read once when the screen
 * is created. A loading dialog is shown, then a ChartRequest is queued. Its success goes to a
 * MultiCallback (mode 1) and its failure to a DialogVolleyCallbacks (mode 1), both holding that
 * dialog. chartList starts empty under a DateListAdapter.
 */
package mh.matka.screen

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.bid.ChartRequest
import app.bid.DialogVolleyCallbacks
import app.bid.MultiCallback
import app.databinding.ActivityChartsBinding
import app.evmeren.model.ChartRow
import app.list.DateListAdapter
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity

/** One market's panel chart, a row per day. */
class Charts : BaseThemeActivity() {
    companion object {
        /** The market whose chart is shown, set before opening this screen. */
        var selectedGameName: String = ""
    }

    val cmn = CommonUtils(this)
    lateinit var binding: ActivityChartsBinding
    val chartList = ArrayList<ChartRow>()
    lateinit var adapter: DateListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChartsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read only here, so a change to selectedGameName after this point does not retitle the
        // screen.
        binding.title.text = selectedGameName
        adapter = DateListAdapter(chartList, this, null)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.back.setOnClickListener { finish() }
        val dialog = LoadingDialog(this)
        // Shown before queuing; the two callbacks are the only holders that can close it.
        dialog.show()
        VolleySingleton.getRequestQueue(this).add(ChartRequest("https://api.example/admin/application_api/game_chart.php",
            MultiCallback(1, dialog, this), DialogVolleyCallbacks(dialog, 1), 4))
    }
}
