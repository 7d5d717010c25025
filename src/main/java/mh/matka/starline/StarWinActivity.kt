/*
 * Starline version of the winnings list. StarWinClickListener takes back (0), the from and to date
 * fields (1, 2) and submit (3). loadEvmeRen clears winList, shows a new loading dialog and posts
 * the phone number and dates. StarWinResponseHandler, given that dialog, serves as both the
 * success and the error listener.
 */
package mh.matka.starline

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityStarWinBinding
import app.evmeren.model.CompactResultItem
import app.list.CompactResultAdapter
import app.network.BaseRequest
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.starline.StarWinClickListener
import app.starline.StarWinResponseHandler
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity

/** The user's Starline wins between two dates. */
class StarWinActivity : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityStarWinBinding
    val winList = ArrayList<CompactResultItem>()
    lateinit var adapter: CompactResultAdapter
    /**
     * loadEvmeRen uses its arguments, not these fields.
     */
    var fromDate = ""
    var toDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStarWinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = CompactResultAdapter(winList, this, null)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.back.setOnClickListener(StarWinClickListener(this, 0))
        binding.fromDateText.setOnClickListener(StarWinClickListener(this, 1))
        binding.toDateText.setOnClickListener(StarWinClickListener(this, 2))
        binding.submit.setOnClickListener(StarWinClickListener(this, 3))
    }

    fun loadEvmeRen(from: String, to: String) {
        // Old rows are removed before the request, so a failure leaves an empty list.
        winList.clear()
        adapter.notifyDataSetChanged()
        val dialog = LoadingDialog(this)
        dialog.show()
        val handler = StarWinResponseHandler(dialog, this)
        VolleySingleton.getRequestQueue(this).add(BaseRequest("https://api.example/admin/application_api/starline_win_history.php", handler, handler,
            mapOf("phone_number" to (cmn.getPrefs().getString("mobile", "") ?: ""), "from_date" to from, "to_date" to to)))
    }
}
