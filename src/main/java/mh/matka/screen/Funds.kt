/*
 * Builds the funds menu from its view binding and sends every button to one FundsNavListener,
 * which tells the buttons apart only by the integer it is given.
 */
package mh.matka.screen

import android.os.Bundle
import app.databinding.FundsBinding
import app.wallet.BaseThemeActivity
import app.wallet.FundsNavListener

/** Entry to deposit, withdraw, deposit history and withdraw requests. */
class Funds : BaseThemeActivity() {
    lateinit var binding: FundsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FundsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The indices 0 to 4 follow the order of these lines: back, deposit, withdraw, deposit
        // history and withdraw requests. A new button needs an index the listener handles and that
        // no other button here uses.
        binding.back.setOnClickListener(FundsNavListener(this, 0))
        binding.depositButton.setOnClickListener(FundsNavListener(this, 1))
        binding.withdrawButton.setOnClickListener(FundsNavListener(this, 2))
        binding.depositHistoryButton.setOnClickListener(FundsNavListener(this, 3))
        binding.withdrawRequestsButton.setOnClickListener(FundsNavListener(this, 4))
    }
}
