/*
 * One bid screen that adapts to the game type in the "game_type" extra. The type decides which
 * list the digit autocomplete offers, what the sangam spinners hold, and which input rows are
 * visible. Added bids go into bidList, which CategoryAdapter renders. This activity is also the
 * adapter's ItemListener, so a row's remove icon arrives in onItemSelected. updateViews and
 * refreshList keep the count, total and list in step with bidList. onCreate also fetches the
 * wallet balance for the header.
 */
package mh.matka.screen

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.bid.ApiRequest
import app.databinding.ActivitySingleBetBinding
import app.evmeren.model.BidEntry
import app.list.CategoryAdapter
import app.network.VolleySingleton
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.SingleBetClickListener
import app.wallet.SingleBetSpinnerListener
import app.wallet.SingleBetTextWatcher
import com.android.volley.Response
import listeners.ItemListener
import mh.matka.R
import org.json.JSONObject

/** Bids of one game type on one market, added one by one to a slip and submitted together. */
class SingleBet : BaseThemeActivity(), ItemListener {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivitySingleBetBinding
    /**
     * The slip list; the adapter renders this same list, so every change to it needs refreshList
     * to appear.
     */
    val bidList = ArrayList<BidEntry>()
    lateinit var adapter: CategoryAdapter
    lateinit var gamesName: String
    lateinit var gmaeType: String
    /** The digits, jodis or panas this game type takes. */
    var singleDigits: Array<String>? = null
    /**
     * Loaded in onCreate and also part of the combined pana list used by the sangam spinners.
     */
    var singlePanaDigits: Array<String>? = null
    var doublePanaDigits: Array<String>? = null
    /**
     * These getters read through binding, so they work only after onCreate has inflated it.
     */
    val bidTotal: TextView get() = binding.bidTotal
    val tvbid: TextView get() = binding.tvbid
    val tv_session: View get() = binding.tvSession
    val spGameType: Spinner get() = binding.spGameType
    val spOpenPanaFullSangam: Spinner get() = binding.spOpenPanaFullSangam
    val spClosePanaFullSangam: Spinner get() = binding.spClosePanaFullSangam
    val titleOpenPana: TextView get() = binding.titleOpenPana
    val titleClosePana: TextView get() = binding.titleClosePana
    val etBidAmount: EditText get() = binding.etBidAmount
    val autocompleteSingleDigit: AutoCompleteTextView get() = binding.autocompleteSingleDigit
    val et_open_digit: EditText get() = binding.etOpenDigit
    val et_close_digit: EditText get() = binding.etCloseDigit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleBetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Missing extras become empty strings. An empty game type falls to the else branch below
        // and gets single digits, and the title then reads "Name - ".
        gamesName = intent.getStringExtra("games_name") ?: ""
        gmaeType = intent.getStringExtra("game_type") ?: ""
        binding.title.text = "$gamesName - $gmaeType"
        singlePanaDigits = resources.getStringArray(R.array.bet_single_panas)
        doublePanaDigits = resources.getStringArray(R.array.bet_double_panas)
        // Every single, double and triple pana in resource order; used only to fill the two sangam
        // spinners.
        val panas = singlePanaDigits!! + doublePanaDigits!! + resources.getStringArray(R.array.bet_triple_panas)
        // Jodi Digit and the three pana types have their own lists. Every other type, including SP
        // Motor, DP Motor and both sangams, gets plain digits.
        singleDigits = resources.getStringArray(when (gmaeType) {
            "Jodi Digit" -> R.array.bet_jodis
            "Single Pana" -> R.array.bet_single_panas
            "Double Pana" -> R.array.bet_double_panas
            "Triple Pana" -> R.array.bet_triple_panas
            else -> R.array.bet_digits
        })
        autocompleteSingleDigit.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, singleDigits!!))
        spGameType.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, resources.getStringArray(R.array.bet_sessions))
        // Half Sangam pairs an ank with a pana; Full Sangam an open pana with a close pana.
        val first = if (gmaeType == "Half Sangam") arrayOf("Select Ank") + resources.getStringArray(R.array.bet_digits) else arrayOf("Select Pana Line") + panas
        // Position 0 of both spinners holds placeholder text, so a real choice is any position
        // from 1 on.
        spOpenPanaFullSangam.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, first)
        spClosePanaFullSangam.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, arrayOf("Select Pana Line") + panas)
        // Only Half Sangam reacts to a change of session.
        if (gmaeType == "Half Sangam") spGameType.onItemSelectedListener = SingleBetSpinnerListener(this)
        // SP Motor and DP Motor share one watcher class, told apart by 0 and 1; only these two
        // types watch the digit field as it is typed.
        if (gmaeType == "SP Motor") autocompleteSingleDigit.addTextChangedListener(SingleBetTextWatcher(this, 0))
        if (gmaeType == "DP Motor") autocompleteSingleDigit.addTextChangedListener(SingleBetTextWatcher(this, 1))
        // True for both "Half Sangam" and "Full Sangam".
        val sangam = gmaeType.endsWith("Sangam")
        // Resulting rows: Jodi Digit shows only the digit row. Full Sangam shows only the sangam
        // row. Half Sangam shows the session and sangam rows. Cycle Jodi shows the session and
        // cycle rows. Every other type shows the session and digit rows.
        binding.sessionRow.visibility = if (gmaeType == "Jodi Digit" || gmaeType == "Full Sangam") View.GONE else View.VISIBLE
        binding.sangamRow.visibility = if (sangam) View.VISIBLE else View.GONE
        binding.cycleRow.visibility = if (gmaeType == "Cycle Jodi") View.VISIBLE else View.GONE
        binding.digitRow.visibility = if (sangam || gmaeType == "Cycle Jodi") View.GONE else View.VISIBLE
        // The activity is passed again as the ItemListener, which is how onItemSelected receives a
        // row position.
        adapter = CategoryAdapter(bidList, this, cmn, this)
        binding.bids.layoutManager = LinearLayoutManager(this)
        binding.bids.adapter = adapter
        binding.gameRates.setOnClickListener(SingleBetClickListener(this, SingleBetClickListener.ACTION_GAME_RATES))
        binding.back.setOnClickListener(SingleBetClickListener(this, SingleBetClickListener.ACTION_BACK))
        binding.submit.setOnClickListener(SingleBetClickListener(this, SingleBetClickListener.ACTION_SUBMIT_BID))
        binding.add.setOnClickListener(SingleBetClickListener(this, 3))
        // On success the "wallet" string under "data" is shown; if "data" is absent the text is
        // set to null and the view is empty. Any network error only shows a toast.
        VolleySingleton.getRequestQueue(this).add(ApiRequest(this, Response.Listener { response ->
            binding.wallet.text = JSONObject(response).optJSONObject("data")?.optString("wallet")
        }, Response.ErrorListener { cmn.showToast("Check your internet connection") }, 7))
    }

    /** Count and total of the slip, which the submit check reads; the slip shows once it has bids. */
    fun updateViews() {
        // Example: bids of 10 and 25 points give a count of 2 and a total of 35. Each points value
        // must be an integer string, or toInt throws NumberFormatException.
        tvbid.text = "${bidList.size}"
        bidTotal.text = "${bidList.sumOf { it.points.toInt() }}"
        // With no bids the whole slip section is hidden.
        binding.listSection.visibility = if (bidList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Redraws every row, because a removal shifts the positions of all later rows.
     */
    fun refreshList() = adapter.notifyDataSetChanged()

    /** The slip's remove icon. */
    override fun onItemSelected(position: Int) {
        // The position must be a current index, or removeAt throws; the totals update before the
        // list is redrawn.
        bidList.removeAt(position)
        updateViews()
        refreshList()
    }
}
