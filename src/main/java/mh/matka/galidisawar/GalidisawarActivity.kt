/*
 * Builds the Gali Desawar home screen. It binds the layout, puts an adapter over gamesList, and
 * wires the back, bid-history and win-history buttons. It then queues two requests on the shared
 * Volley queue, one for the rates card and one for the market list. Both replies go to
 * GalidisawarResponseHandler instances that are told apart by their second argument: 0 for rates
 * and 1 for games. gamesList starts empty and is filled only once a reply is handled.
 */
package mh.matka.galidisawar

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.bid.GalidisawarClickListener
import app.bid.GalidisawarResponseHandler
import app.databinding.ActivityGalidisawarBinding
import app.evmeren.model.GalidisawarModel
import app.list.GalidisawarGameListAdapter
import app.network.BaseRequest
import app.network.VolleySingleton
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity

/** The Gali Desawar rates card and markets: running ones take bids, each row opens its chart. */
class GalidisawarActivity : BaseThemeActivity() {
    /**
     * Built at construction with this activity as its context.
     */
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityGalidisawarBinding
    lateinit var containerLayout: LinearLayout
    val gamesList = ArrayList<GalidisawarModel>()
    /**
     * Internal, so code elsewhere in the module can reach it.
     */
    internal lateinit var adapter: GalidisawarGameListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalidisawarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        containerLayout = binding.containerLayout
        adapter = GalidisawarGameListAdapter(gamesList, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The same listener class serves every button and gets a mode number per button: 0 back, 1
        // bid history, 2 win history.
        binding.back.setOnClickListener(GalidisawarClickListener(this, 0))
        binding.bidHistory.setOnClickListener(GalidisawarClickListener(this, 1))
        binding.winHistory.setOnClickListener(GalidisawarClickListener(this, 2))
        // The two requests are queued independently, so their replies can arrive in either order.
        val queue = VolleySingleton.getRequestQueue(this)
        // Each handler object serves as both the success and the error listener of its own
        // request.
        val rates = GalidisawarResponseHandler(this, 0)
        queue.add(BaseRequest("https://api.example/admin/application_api/galidisawar_rates.php", rates, rates))
        val games = GalidisawarResponseHandler(this, 1)
        queue.add(BaseRequest("https://api.example/admin/application_api/galidisawar_games.php", games, games))
    }
}
