/*
 * Starline bid slip. The caller sets gameResult and gameType in the companion before starting the
 * screen. onCreate reads them for the title and builds validDigits, the values a bid may target.
 * The public view fields are assigned from the binding here, so they exist only after onCreate.
 * AddBidClickListener handles submit (0), add (1) and back (2), and the slip's remove icon calls
 * onItemSelected. One ApiRequest is sent on create: its reply goes to ActivityCallback mode 4 and
 * its errors to ComponentDispatcher.
 */
package mh.matka.starline

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityStarlineAddBidBinding
import app.evmeren.model.BidEntry
import app.evmeren.model.GameResult
import app.bid.ApiRequest
import app.components.ComponentDispatcher
import app.list.CategoryAdapter
import app.network.VolleySingleton
import app.starline.AddBidClickListener
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import handlers.ActivityCallback
import listeners.ItemListener

/** Bids of one game type on one Starline market: a digit or pana and an amount each. */
class StarlineAddBidActivity : BaseThemeActivity(), ItemListener {
    companion object {
        /**
         * Reading this before it is set throws UninitializedPropertyAccessException.
         */
        lateinit var gameResult: GameResult
        /**
         * An empty or unknown type gets the single digits 0 to 9.
         */
        var gameType: String = ""
    }

    val cmn = CommonUtils(this)
    lateinit var binding: ActivityStarlineAddBidBinding
    val bidList = ArrayList<BidEntry>()
    lateinit var adapter: CategoryAdapter
    lateinit var etDigits: EditText
    lateinit var etBidAmount: EditText
    lateinit var tvbid: TextView
    lateinit var tvPoints: TextView
    lateinit var cv_view_bis_show: View
    lateinit var bottom_bar: View
    /** The digits (Single Digit) or panas (the pana types) that can be bid on. */
    lateinit var validDigits: List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStarlineAddBidBinding.inflate(layoutInflater)
        setContentView(binding.root)
        etDigits = binding.etDigits
        etBidAmount = binding.etBidAmount
        tvbid = binding.tvbid
        tvPoints = binding.tvPoints
        cv_view_bis_show = binding.cvViewBisShow
        bottom_bar = binding.bottomBar
        // Panas are three digits in rising order, 0 counting as 10: 120 single, 90 double, 10 triple.
        val panas = (1..10).flatMap { a -> (a..10).flatMap { b -> (b..10).map { c -> "${a % 10}${b % 10}${c % 10}" } } }
        // Distinct-digit count per type: Single Pana keeps 3, e.g. "127"; Double Pana keeps 2,
        // e.g. "112"; Triple Pana keeps 1, e.g. "555". Because 1, 2, 10 becomes "120", a zero only
        // ever appears last.
        val distinct = mapOf("Single Pana" to 3, "Double Pana" to 2, "Triple Pana" to 1)[gameType]
        // Any other type gets "0" to "9". Triple Pana yields 10 entries, from "111" through "999"
        // and then "000".
        validDigits = if (distinct == null) (0..9).map { "$it" } else panas.filter { it.toSet().size == distinct }
        // Throws if gameResult was never set before launch.
        binding.title.text = gameResult.gamesName + " - " + gameType
        adapter = CategoryAdapter(bidList, this, cmn, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.back.setOnClickListener(AddBidClickListener(this, 2))
        binding.btnAdd.setOnClickListener(AddBidClickListener(this, 1))
        binding.btnSubmit.setOnClickListener(AddBidClickListener(this, 0))
        VolleySingleton.getRequestQueue(this).add(ApiRequest(this, ActivityCallback(4, this), ComponentDispatcher(18), 10))
    }

    /** The slip's remove icon: drops that bid and recounts the totals. */
    override fun onItemSelected(position: Int) {
        // The position must be a current index. Example: remaining bids of 50 and 20 points show a
        // count of 2 and a total of 70; each points value must be an integer string.
        bidList.removeAt(position)
        adapter.notifyDataSetChanged()
        tvbid.text = "${bidList.size}"
        tvPoints.text = "${bidList.sumOf { it.points.toInt() }}"
    }
}
