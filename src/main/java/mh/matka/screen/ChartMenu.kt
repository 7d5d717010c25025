/*
 * Lists the markets whose panel charts can be opened. It shows a loading dialog and requests the
 * game list, with the reply going to a ChartMenuResponseHandler. The list shows filteredGames, and
 * allGames is kept beside it. A DigitWatcher (mode 0) on the search box is attached to this
 * activity. Tapping a row stores that name in Charts' companion field and then opens Charts.
 */
package mh.matka.screen

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.StringCallback
import app.databinding.ActivityChartMenuBinding
import app.list.StringListAdapter
import app.network.BaseRequest
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.ChartMenuResponseHandler
import app.wallet.DigitWatcher

/** The markets whose panel charts can be opened, with a search box. */
class ChartMenu : BaseThemeActivity(), StringCallback {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityChartMenuBinding
    /**
     * allGames and filteredGames are separate lists; the adapter is given filteredGames.
     */
    val allGames = ArrayList<String>()
    val filteredGames = ArrayList<String>()
    lateinit var adepter: StringListAdapter
    /**
     * Kept as a field rather than a local, so it can still be reached after onCreate returns.
     */
    var progressDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChartMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adepter = StringListAdapter(filteredGames, this, this)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adepter
        binding.back.setOnClickListener { finish() }
        binding.searchInput.addTextChangedListener(DigitWatcher(this, 0))
        progressDialog = LoadingDialog(this).apply { show() }
        val handler = ChartMenuResponseHandler(this)
        VolleySingleton.getRequestQueue(this).add(BaseRequest("https://backend.example/admin/application_api/get_games.php", handler, handler))
    }

    /** A market row: its chart. */
    override fun onItemClick(position: Int) {
        // The position indexes filteredGames, the list on screen, so a tap during a search picks
        // the name that is shown. It is stored before startActivity because Charts reads it in its
        // onCreate.
        Charts.selectedGameName = filteredGames[position]
        startActivity(Intent(this, Charts::class.java))
    }
}
