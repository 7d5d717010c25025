/*
 * Bid entry for one Gali Desawar market and game type. The market and type come from companion
 * fields that the game-type screen sets before this screen opens. onCreate fills a five-column
 * digit grid, sets up the bid slip over selectedBids, wires the buttons and search box, and
 * fetches the wallet balance. The slip's running figures are selectedBids, totalPoints and
 * digitCount. onItemSelected keeps all three in step when a row is removed, and onBidsAdded clears
 * the search after an add.
 */
package mh.matka.galidisawar

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.bid.ApiRequest
import app.bid.BidButtonListener
import app.bid.DigitBulkTextWatcher
import app.databinding.ActivityGalidisawarBidBinding
import app.evmeren.model.BidEntry
import app.evmeren.model.DigitItem
import app.evmeren.model.GalidisawarModel
import app.list.CategoryAdapter
import app.list.FilterableItemAdapter
import app.network.VolleySingleton
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import com.android.volley.Response
import listeners.ItemListener
import org.json.JSONObject

/** Bids of one game type on one Gali Desawar market: digits picked on the grid, an amount each. */
class GalidisawarBidActivity : BaseThemeActivity(), ItemListener {
    companion object {
        /**
         * Must be assigned before this activity starts: onCreate reads it for the title, and
         * reading it unset throws UninitializedPropertyAccessException.
         */
        lateinit var galidisawarModel: GalidisawarModel
        /** "Left Digit", "Right Digit" or "Jodi Digit", set by the game-type screen. */
        var gameType: String = ""
    }

    val cmn = CommonUtils(this)
    lateinit var binding: ActivityGalidisawarBidBinding
    lateinit var etBidAmount: EditText
    lateinit var walletView: TextView
    lateinit var bidCountView: TextView
    lateinit var totalPointsView: TextView
    lateinit var searchInput: EditText
    lateinit var ll_bid_add_data: View
    lateinit var bottom_bar: View
    lateinit var rvSingleDigitBulkPoint: View
    /**
     * Backing list of the grid adapter; showDigits refills it in place rather than replacing it.
     */
    val digitItems = ArrayList<DigitItem>()
    lateinit var digitBulkListAdapter: FilterableItemAdapter
    /**
     * The bid slip; totalPoints and digitCount are adjusted alongside it when a row is removed.
     */
    val selectedBids = ArrayList<BidEntry>()
    lateinit var adapter: CategoryAdapter
    /**
     * Counter kept separately from selectedBids.size and decremented on removal; the count view
     * shows the list size, not this value.
     */
    var digitCount = 0
    var totalPoints = 0
    /**
     * Both filter fields start at "ALL", meaning no filter is applied.
     */
    var currentType = "ALL"
    var parityFilter = "ALL"
    /** Pana sets (single, double, triple); a Gali Desawar game has none, its digits come from gameType. */
    var spDigits: Array<String>? = null
    var dpDigits: Array<String>? = null
    var tpDigits: Array<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalidisawarBidBinding.inflate(layoutInflater)
        setContentView(binding.root)
        etBidAmount = binding.etBidAmount
        walletView = binding.walletView
        bidCountView = binding.bidCountView
        totalPointsView = binding.totalPointsView
        searchInput = binding.searchInput
        ll_bid_add_data = binding.llBidAddData
        bottom_bar = binding.bottomBar
        rvSingleDigitBulkPoint = binding.rvSingleDigitBulkPoint
        binding.title.text = galidisawarModel.gamesName + " - " + gameType
        digitBulkListAdapter = FilterableItemAdapter(this, digitItems)
        // Five columns: ten digits make two rows, and a hundred jodis make twenty.
        binding.rvSingleDigitBulkPoint.layoutManager = GridLayoutManager(this, 5)
        binding.rvSingleDigitBulkPoint.adapter = digitBulkListAdapter
        // "Jodi Digit" gives 100 labels "00" to "99" through %02d (7 becomes "07"); every other
        // type, including Left and Right Digit, gives "0" to "9".
        showDigits(Array(if (gameType == "Jodi Digit") 100 else 10) { if (gameType == "Jodi Digit") "%02d".format(it) else "$it" })
        adapter = CategoryAdapter(selectedBids, this, cmn, this)
        binding.bidList.layoutManager = LinearLayoutManager(this)
        binding.bidList.adapter = adapter
        // Each button gets a BidButtonListener with its own mode number; modes 3 to 6 are not used
        // on this screen.
        binding.gameRates.setOnClickListener(BidButtonListener(this, 0))
        binding.btnAdd.setOnClickListener(BidButtonListener(this, 1))
        binding.back.setOnClickListener(BidButtonListener(this, 2))
        binding.parityAll.setOnClickListener(BidButtonListener(this, 7))
        binding.parityOdd.setOnClickListener(BidButtonListener(this, 8))
        binding.parityEven.setOnClickListener(BidButtonListener(this, 9))
        binding.btnSubmit.setOnClickListener(BidButtonListener(this, 10))
        searchInput.addTextChangedListener(DigitBulkTextWatcher(this, 2))
        // Wallet fetch: data.wallet is parsed as a number and truncated toward zero, so "150.75"
        // shows 150; a missing or non-numeric value shows 0, and a network error only shows a
        // toast.
        VolleySingleton.getRequestQueue(this).add(ApiRequest(this, Response.Listener { response ->
            val data = JSONObject(response).optJSONObject("data")
            walletView.text = (data?.optString("wallet")?.toDoubleOrNull() ?: 0.0).toInt().toString()
        }, Response.ErrorListener { cmn.showToast("Check your internet connection") }, 0))
    }

    /** Puts these digits on the grid, none selected, with no filter. */
    fun showDigits(digits: Array<String>?) {
        digitItems.clear()
        // Each digit is used as both the label and the value of its item; a null array leaves the
        // grid empty.
        digits?.forEach { digitItems.add(DigitItem(it, it)) }
        digitBulkListAdapter.resetFilter()
    }

    /** After an add the search is cleared, so the whole grid shows again. */
    fun onBidsAdded() {
        searchInput.text.clear()
    }

    /** The bid slip's remove icon: drops that bid and its points. */
    override fun onItemSelected(position: Int) {
        // removeAt returns the removed entry, so its points are subtracted in the same step, and
        // points that are not an integer string subtract 0. For example, a slip of 10, 20 and 30
        // (total 60) with position 1 removed totals 40. The position must be a current index or
        // removeAt throws.
        totalPoints -= selectedBids.removeAt(position).points.toIntOrNull() ?: 0
        digitCount--
        bidCountView.text = "${selectedBids.size}"
        totalPointsView.text = "$totalPoints"
        // A full refresh, because every row after the removed one shifts up by one.
        adapter.notifyDataSetChanged()
    }
}
