/*
 * Shows the game rates screen. It inflates the layout, shows a loading dialog and queues one
 * ApiRequest whose success and error callbacks both hold that dialog. Nothing in this activity
 * dismisses the dialog itself.
 */
package mh.matka.screen

import android.os.Bundle
import app.bid.ApiRequest
import app.bid.DialogVolleyCallbacks
import app.bid.MultiCallback
import app.databinding.ActivityGameRatesBinding
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity

/** Lists the game rates, one row per game type. */
class GameRates : BaseThemeActivity() {
    /**
     * Built when the activity object is constructed, before onCreate runs.
     */
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityGameRatesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameRatesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        val dialog = LoadingDialog(this)
        dialog.show()
        // The success handler and the error handler get the same dialog instance and the same
        // selector value 2. MultiCallback also receives this activity.
        VolleySingleton.getRequestQueue(this).add(ApiRequest(this, MultiCallback(2, dialog, this), DialogVolleyCallbacks(dialog, 2)))
    }
}
