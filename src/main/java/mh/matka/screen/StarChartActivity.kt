/*
 * Shows one Starline market's results, one row per day. The title comes from the static
 * selectedGameName, so callers must set it before starting the screen; otherwise the title is
 * empty. A loading dialog covers the chart request. MultiCallback with mode 4 receives the
 * response, DialogVolleyCallbacks with mode 0 receives errors, and both are given the dialog.
 */
package mh.matka.screen

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.bid.ChartRequest
import app.bid.DialogVolleyCallbacks
import app.bid.MultiCallback
import app.databinding.ActivityStarChartBinding
import app.evmeren.model.DateResultItem
import app.list.DateResultAdapter
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity

/** One Starline market's results, a row per day. */
class StarChartActivity : BaseThemeActivity() {
    companion object {
        /** The market whose chart is shown, set by the list before opening this screen. */
        var selectedGameName: String = ""
    }

    val cmn = CommonUtils(this)
    lateinit var binding: ActivityStarChartBinding
    /**
     * The adapter renders this same list, so whatever fills it must also notify the adapter.
     */
    val chartList = ArrayList<DateResultItem>()
    lateinit var adapter: DateResultAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStarChartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.text = selectedGameName
        adapter = DateResultAdapter(chartList, this, null)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.back.setOnClickListener { finish() }
        val dialog = LoadingDialog(this)
        dialog.show()
        // Both callbacks receive the same dialog object that was just shown.
        VolleySingleton.getRequestQueue(this).add(ChartRequest("https://api.example/admin/application_api/starline_chart.php",
            MultiCallback(4, dialog, this), DialogVolleyCallbacks(dialog, 0), 2))
    }
}
