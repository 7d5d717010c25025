/*
 * Shows the profile screen. It shows a loading dialog and queues one ApiRequest whose
 * MultiCallback and DialogVolleyCallbacks both get selector 3 and that dialog. Back and validate
 * go to ProfileClickListener with 0 and 1.
 */
package mh.matka.screen

import android.os.Bundle
import app.bid.ApiRequest
import app.bid.DialogVolleyCallbacks
import app.bid.MultiCallback
import app.databinding.ActivityProfileBinding
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.ProfileClickListener

/** The signed-in user's name, e-mail and phone. */
class Profile : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(ProfileClickListener(this, 0))
        binding.validate.setOnClickListener(ProfileClickListener(this, 1))
        val dialog = LoadingDialog(this)
        dialog.show()
        // The dialog is shown before the request is queued, so it covers the whole request.
        // Nothing in this activity dismisses it.
        VolleySingleton.getRequestQueue(this).add(ApiRequest(this, MultiCallback(3, dialog, this), DialogVolleyCallbacks(dialog, 3)))
    }
}
