/*
 * Shows a notice whose content depends on the "screenType" extra. With "mant_status" it shows the
 * "message" extra and hides the update button; any other value shows a fixed update text from
 * resources. The three buttons share MaintenanceClickListener, told apart by index 0 to 2.
 */
package mh.matka.screen

import android.os.Bundle
import android.view.View
import app.databinding.ActivityMaintenanceUpdateBinding
import app.wallet.BaseThemeActivity
import app.wallet.MaintenanceClickListener
import mh.matka.R

/** Shown instead of the app while it is under maintenance ("mant_status") or out of date ("appveriosn"). */
class MaintenanceUpdateActivity : BaseThemeActivity() {
    companion object {
        /** Set once this screen has been created in this process. */
        @JvmField
        var initFlag = false
    }

    lateinit var binding: ActivityMaintenanceUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Static flag set on creation and never reset here.
        initFlag = true
        binding = ActivityMaintenanceUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing or different screenType falls through to the update branch.
        if (intent.getStringExtra("screenType") == "mant_status") {
            binding.message.text = intent.getStringExtra("message")
            // GONE views take no clicks, so the update listener set below only acts in the update
            // case.
            binding.update.visibility = View.GONE
        } else {
            binding.message.setText(R.string.account_update_notice)
        }
        binding.update.setOnClickListener(MaintenanceClickListener(this, 0))
        binding.call.setOnClickListener(MaintenanceClickListener(this, 1))
        binding.whatsapp.setOnClickListener(MaintenanceClickListener(this, 2))
    }
}
