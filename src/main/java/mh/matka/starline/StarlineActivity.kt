/*
 * Starline market list: GameListAdapter shows marketList. StarlineResultHandler, given this
 * activity, handles both the response and the errors of the one request sent in onCreate.
 * StarlineNavListener takes back (0), bid history (1) and win history (2).
 */
package mh.matka.starline

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityStarlineBinding
import app.evmeren.model.GameResult
import app.list.GameListAdapter
import app.network.BaseRequest
import app.network.VolleySingleton
import app.starline.StarlineNavListener
import app.starline.StarlineResultHandler
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity

/** The Starline markets: running ones take bids, each row opens its chart. */
class StarlineActivity : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityStarlineBinding
    /**
     * The adapter renders this list, so rows appear only once something fills it and notifies the
     * adapter.
     */
    val marketList = ArrayList<GameResult>()
    lateinit var adapter: GameListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStarlineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = GameListAdapter(marketList, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.back.setOnClickListener(StarlineNavListener(this, 0))
        binding.bidHistory.setOnClickListener(StarlineNavListener(this, 1))
        binding.winHistory.setOnClickListener(StarlineNavListener(this, 2))
        val handler = StarlineResultHandler(this)
        VolleySingleton.getRequestQueue(this).add(BaseRequest("https://api.example/admin/application_api/get_starline_game.php", handler, handler))
    }
}
