/*
 * Bid entry for the bulk-style games. The game name and type arrive as intent extras, and the type
 * decides which digit set fills the five-column grid. It also decides whether the search box, the
 * category tabs and the parity row appear. The pana sets load from resources before the grid is
 * chosen, because some types combine them. Bids go to the bidItems slip, and totalPoints and
 * selectedCount follow it on removal. Every button shares BetBulkClickListener, whose mode is the
 * button's index in one list. The wallet balance is fetched once when the screen opens.
 */
package mh.matka.screen

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bid.ApiRequest
import app.databinding.ActivityBetBulkBinding
import app.evmeren.model.BidEntry
import app.evmeren.model.DigitItem
import app.list.CategoryAdapter
import app.list.FilterableItemAdapter
import app.list.MarketAdapter
import app.network.VolleySingleton
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.BetBulkClickListener
import app.wallet.BetBulkTextWatcher
import com.android.volley.Response
import listeners.ItemListener
import mh.matka.R
import org.json.JSONObject
import java.time.LocalTime

/** A bulk game: pick digits on a grid (with the game's filter), give an amount, submit the slip. */
class BetBulkActivity : BaseThemeActivity(), ItemListener {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityBetBulkBinding
    lateinit var gamesName: String
    /**
     * Private; other code reads it through bulkType().
     */
    private lateinit var type: String
    private val digits = ArrayList<DigitItem>()
    lateinit var digitBulkListAdapter: FilterableItemAdapter
    val bidItems = ArrayList<BidEntry>()
    lateinit var adapter: CategoryAdapter
    var selectedCount = 0
    var totalPoints = 0
    /**
     * Loaded from resources in onCreate, so they are null only before that.
     */
    var singlePanas: Array<String>? = null
    var doublePanas: Array<String>? = null
    var triplePanas: Array<String>? = null
    /** The market still takes bids (its close time has not passed). */
    val isOpen: Boolean get() = LocalTime.now().isBefore(MarketAdapter.parseTime(intent.getStringExtra("close_time") ?: "11:59 PM"))
    /**
     * These getters read binding, so they may be used only after onCreate has assigned it.
     */
    val etBidAmount: EditText get() = binding.etBidAmount
    val sessionView: View get() = binding.sessionLabel
    val bidAddLayout: View get() = binding.bidAddLayout
    val bottomBar: View get() = binding.bottomBar
    val rvSingleDigitBulkPoint: RecyclerView get() = binding.digits

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBetBulkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gamesName = intent.getStringExtra("games_name") ?: ""
        type = intent.getStringExtra("game_type") ?: ""
        binding.title.text = "$gamesName - $type"
        // Must come before showDigits below, because the combined types concatenate these arrays
        // with !!.
        singlePanas = resources.getStringArray(R.array.bet_single_panas)
        doublePanas = resources.getStringArray(R.array.bet_double_panas)
        triplePanas = resources.getStringArray(R.array.bet_triple_panas)
        digitBulkListAdapter = FilterableItemAdapter(this, digits)
        binding.digits.layoutManager = GridLayoutManager(this, 5)
        binding.digits.adapter = digitBulkListAdapter
        // For example, "SP DP TP" shows every single, then every double, then every triple pana in
        // one grid, while any type not named here gets the plain digit set.
        showDigits(when (type) {
            "Jodi Bulk", "Digit Base Jodi", "Jodi Family" -> resources.getStringArray(R.array.bet_jodis)
            "Red Bracket" -> resources.getStringArray(R.array.bet_red_brackets)
            "Single Pana Bulk", "SP Motor Bulk" -> singlePanas
            "Double Pana Bulk", "DP Motor Bulk" -> doublePanas
            "Triple Pana Bulk" -> triplePanas
            "SP DP TP", "Two Digit Panna", "Family Panna" -> singlePanas!! + doublePanas!! + triplePanas!!
            else -> resources.getStringArray(R.array.bet_digits)
        })
        // The search box filters by the game's rule: ank of the pana, two-digit ends, one-digit ends, family, pair.
        val filter = listOf("SP DP TP", "Two Digit Panna", "Digit Base Jodi", "Family Panna", "Jodi Family").indexOf(type)
        // The index in that list becomes the watcher's mode: 0 SP DP TP, 1 Two Digit Panna, 2
        // Digit Base Jodi, 3 Family Panna, 4 Jodi Family; a type not in the list gets -1 and loses
        // the search box.
        if (filter >= 0) binding.search.addTextChangedListener(BetBulkTextWatcher(this, filter)) else binding.search.visibility = View.GONE
        // The category tabs stay only for the pana-mixing types at indexes 0, 1 and 3; Digit Base
        // Jodi, Jodi Family and unlisted types (-1) hide them.
        if (filter != 0 && filter != 1 && filter != 3) binding.categories.visibility = View.GONE
        if (type != "Odd Even") binding.parity.visibility = View.GONE
        // Session choices come from a string array resource.
        binding.session.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, resources.getStringArray(R.array.bet_sessions))
        adapter = CategoryAdapter(bidItems, this, cmn, this)
        binding.bids.layoutManager = LinearLayoutManager(this)
        binding.bids.adapter = adapter
        with(binding) {
            // The list order fixes the modes: even 0, submit 1, add 2, gameRates 3, back 4, all 5,
            // sp 6, dp 7, tp 8, parityAll 9, odd 10; reordering the list changes what each button
            // does.
            listOf(even, submit, add, gameRates, back, all, sp, dp, tp, parityAll, odd)
                .forEachIndexed { mode, view -> view.setOnClickListener(BetBulkClickListener(this@BetBulkActivity, mode)) }
        }
        // data.wallet is parsed and truncated toward zero ("99.9" shows 99); a missing or bad
        // value shows 0, and a failure only shows a toast.
        VolleySingleton.getRequestQueue(this).add(ApiRequest(this, Response.Listener { response ->
            val wallet = JSONObject(response).optJSONObject("data")?.optString("wallet")
            binding.wallet.text = (wallet?.toDoubleOrNull() ?: 0.0).toInt().toString()
        }, Response.ErrorListener { cmn.showToast("Check your internet connection") }, 1))
    }

    /**
     * Accessors over the private type and the binding views; the view accessors need onCreate to
     * have run.
     */
    fun bulkType(): String = type
    fun totalAmount(): TextView = binding.totalAmount
    fun bidCountView(): TextView = binding.bidCount
    fun walletBalanceView(): TextView = binding.wallet
    fun sessionSpinner(): Spinner = binding.session
    fun searchEdit(): EditText = binding.search

    /** Puts these digits on the grid, none selected, with no filter. */
    fun showDigits(list: Array<String>?) {
        digits.clear()
        list?.forEach { digits.add(DigitItem(it, it)) }
        digitBulkListAdapter.resetFilter()
    }

    fun selectCategory(category: String) {
        // Only the tab whose label equals category is marked selected, and all others are cleared.
        listOf(binding.all, binding.sp, binding.dp, binding.tp).forEach { it.isSelected = it.text == category }
    }

    fun applyFilter(parity: String) {
        // Same scheme for the parity row: only the button whose label matches is selected.
        listOf(binding.parityAll, binding.odd, binding.even).forEach { it.isSelected = it.text == parity }
    }

    /** After an add the search is cleared, so the whole grid shows again. */
    fun resetForm() = binding.search.text.clear()

    /** The slip's remove icon: drops that bid from the slip and its totals. */
    override fun onItemSelected(position: Int) {
        // Subtracts the removed entry's points (a non-integer counts 0), so slip 50, 25 with
        // position 0 removed leaves 25. The position must be a valid index.
        totalPoints -= bidItems.removeAt(position).points.toIntOrNull() ?: 0
        selectedCount--
        bidCountView().text = "${bidItems.size}"
        totalAmount().text = "$totalPoints"
        // A full refresh, because the rows after the removed one shift up.
        adapter.notifyDataSetChanged()
    }
}
