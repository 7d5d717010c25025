/*
 * Runs the home screen. onCreate wires the drawer and shortcut views, then queues two requests.
 * One fetches the wallet balance, which is shown in the header and saved to prefs. The other
 * fetches the app settings; its success saves selected keys to prefs and only then calls
 * loadMarkets. loadMarkets refills marketList in place and tells the adapter, which holds that
 * same list, to redraw. Most clickable views share MainDrawerClickListener, keyed by their
 * position in one list.
 */
package mh.matka.screen

import android.content.Intent
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.bid.ApiRequest
import app.databinding.ActivityMainBinding
import app.evmeren.model.BetTimeItem
import app.list.MarketAdapter
import app.network.BaseRequest
import app.network.VolleySingleton
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.MainDrawerClickListener
import com.android.volley.Response
import mh.matka.galidisawar.GalidisawarActivity
import mh.matka.starline.StarlineActivity
import org.json.JSONObject

/** The hub: wallet, market list, drawer and the entries to the other sections. */
class MainActivity : BaseThemeActivity() {
    companion object {
        /** Set once a main screen has been created in this process. */
        @JvmField
        var initFlag = false
    }

    val cmn = CommonUtils(this)
    lateinit var binding: ActivityMainBinding
    /**
     * Holds the binding's root once onCreate runs and stays null before that.
     */
    var drawerLayout: DrawerLayout? = null
    /**
     * Parallel to languageCodes: index i pairs a name with its code, for example 1 pairs "हिन्दी"
     * with "hi".
     */
    val languageNames = arrayOf("English", "हिन्दी", "मराठी")
    val languageCodes = arrayOf("en", "hi", "mr")
    /**
     * Empty until saveSettings reads a settings reply, and it stays empty if that reply has no
     * usable result.
     */
    var telegramLInk = ""
    var whatsAppHelp = ""
    /**
     * One list shared with MarketAdapter. It is cleared and refilled but never replaced, so the
     * adapter always sees the current rows.
     */
    val marketList = ArrayList<BetTimeItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFlag = true
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        drawerLayout = binding.root
        with(binding) {
            // The position in this list is the listener's index.
            listOf(navWebsite, navMyBids, navLogout, navPassbook, navHome, navFunds, navLanguage, navRates,
                navHelp, navCharts, navProfile, navWebView, navShare, navTelegram, home, notification, menu,
                navWhatsapp, addFund, myBids, passbook, funds, deposit, whatsappHelp, withdraw)
                .forEachIndexed { index, view -> view.setOnClickListener(MainDrawerClickListener(this@MainActivity, index)) }
            // These four open their screens directly instead of going through the shared listener.
            navSettings.setOnClickListener { startActivity(Intent(this@MainActivity, Settiing2Activity::class.java)) }
            starline.setOnClickListener { startActivity(Intent(this@MainActivity, StarlineActivity::class.java)) }
            galidisawar.setOnClickListener { startActivity(Intent(this@MainActivity, GalidisawarActivity::class.java)) }
            moreGames.setOnClickListener {
                // Passes the stored userid, or an empty string if none was saved.
                startActivity(Intent(this@MainActivity, MoreGameActivity::class.java)
                    .putExtra("userid", cmn.getPrefs().getString("userid", "")))
            }
            markets.layoutManager = LinearLayoutManager(this@MainActivity)
            markets.adapter = MarketAdapter(marketList, this@MainActivity)
        }
        val queue = VolleySingleton.getRequestQueue(this)
        // Selector 4 picks this request's kind. On error only a toast appears, and the wallet view
        // keeps whatever text it had.
        queue.add(ApiRequest(this, Response.Listener { response -> showWallet(response) },
            Response.ErrorListener { cmn.showToast("Check your internet connection") }, 4))
        // The market rows read the settings' status and start_time, so the markets load after them.
        queue.add(BaseRequest("https://backend.example/admin/application_api/app_setting.php",
            { response -> saveSettings(response); loadMarkets() },
            { cmn.showToast("Check your internet connection") }))
    }

    private fun showWallet(response: String) {
        val json = JSONObject(response)
        if (json.optString("success") == "1") {
            // A success reply must carry a "data" object. The balance string is shown exactly as
            // sent, without formatting.
            val wallet = json.getJSONObject("data").optString("wallet")
            binding.wallet.text = wallet
            // Overwrites the "wallet" value that login or signup stored.
            cmn.getPrefs().edit().putString("wallet", wallet).apply()
        } else cmn.showToast(json.optJSONObject("data")?.optString("msg"))
    }

    /** Stores the settings that the market, bet and fund screens read from prefs. */
    private fun saveSettings(response: String) {
        // Only the first element of "result" is used. If the array or that element is missing,
        // nothing is written, and the Telegram and WhatsApp links stay empty.
        val settings = JSONObject(response).optJSONArray("result")?.optJSONObject(0) ?: return
        val editor = cmn.getPrefs().edit()
        // Keys absent from the reply are stored as empty strings, overwriting older values.
        for (key in listOf("start_time", "status", "admin_mobile", "min_limit", "max_limit", "upi_google", "upi_name"))
            editor.putString(key, settings.optString(key))
        // A single apply after all the puts commits the whole set together.
        editor.apply()
        telegramLInk = settings.optString("telegram")
        whatsAppHelp = settings.optString("what_support")
    }

    private fun loadMarkets() {
        VolleySingleton.getRequestQueue(this).add(BaseRequest("https://backend.example/admin/application_api/get_games.php",
            { response ->
                val result = JSONObject(response).getJSONArray("result")
                // Clearing first means a repeated load replaces the rows instead of appending
                // duplicates.
                marketList.clear()
                for (i in 0 until result.length()) {
                    val game = result.getJSONObject(i)
                    // One BetTimeItem per game. Every field uses optString, so a missing field
                    // becomes an empty string.
                    marketList.add(BetTimeItem().apply {
                        gamesName = game.optString("games_name")
                        openTime = game.optString("open_time")
                        closeTime = game.optString("close_time")
                        status = game.optString("status")
                        openPana = game.optString("open_pana")
                        openDigit = game.optString("open_digit")
                        closeDigit = game.optString("close_digit")
                        closePana = game.optString("close_pana")
                    })
                }
                // The adapter was set in onCreate, so it is present here. The whole list changed,
                // so every row is redrawn.
                binding.markets.adapter!!.notifyDataSetChanged()
            },
            { cmn.showToast("Check your internet connection") }))
    }
}
