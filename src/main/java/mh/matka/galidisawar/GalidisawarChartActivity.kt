/*
 * Shows one Gali Desawar market's day-by-day results. The title is the market name read from a
 * StarChartActivity companion field when the screen is created. A loading dialog is shown, then a
 * ChartRequest is queued. Its success goes to a MultiCallback (mode 0) and its failure to a
 * DialogVolleyCallbacks (mode 6), and both of them are given the same dialog. chartList starts
 * empty and is handed to a DateResultAdapter.
 */
package mh.matka.galidisawar

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.bid.ChartRequest
import app.bid.DialogVolleyCallbacks
import app.bid.MultiCallback
import app.databinding.ActivityGalidisawarChartBinding
import app.evmeren.model.DateResultItem
import app.list.DateResultAdapter
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import mh.matka.screen.StarChartActivity

/** One Gali Desawar market's results, a row per day; the list stores the market in StarChartActivity. */
class GalidisawarChartActivity : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityGalidisawarChartBinding
    val chartList = ArrayList<DateResultItem>()
    lateinit var adapter: DateResultAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalidisawarChartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read only once, here, so a later change to that field does not update this screen.
        binding.title.text = StarChartActivity.selectedGameName
        adapter = DateResultAdapter(chartList, this, null)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.back.setOnClickListener { finish() }
        val dialog = LoadingDialog(this)
        // Shown before the request is queued; only the callbacks hold the dialog afterwards.
        dialog.show()
        VolleySingleton.getRequestQueue(this).add(ChartRequest("https://api.example/admin/application_api/galidisawar_chart.php",
            MultiCallback(0, dialog, this), DialogVolleyCallbacks(dialog, 6), 11))
    }
}
