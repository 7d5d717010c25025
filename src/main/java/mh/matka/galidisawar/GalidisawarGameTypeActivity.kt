/*
 * The game-type picker for a Gali Desawar market. It reads the chosen market from its companion
 * field for the title. The three type buttons and the back button then share
 * GameTypeClickListener, told apart by mode numbers.
 */
package mh.matka.galidisawar

import android.os.Bundle
import app.bid.GameTypeClickListener
import app.databinding.ActivityGalidisawarGameTypeBinding
import app.evmeren.model.GalidisawarModel
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity

/** Picks Left Digit, Right Digit or Jodi Digit for the chosen Gali Desawar market. */
class GalidisawarGameTypeActivity : BaseThemeActivity() {
    companion object {
        /** The market chosen on the list, set before this screen opens. */
        lateinit var galidisawarModel: GalidisawarModel
    }

    val cmn = CommonUtils(this)
    lateinit var binding: ActivityGalidisawarGameTypeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalidisawarGameTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Throws UninitializedPropertyAccessException if the list has not assigned
        // galidisawarModel before opening this screen.
        binding.title.text = galidisawarModel.gamesName
        // Modes: 0 back, 1 Left Digit, 2 Right Digit, 3 Jodi Digit.
        binding.back.setOnClickListener(GameTypeClickListener(this, 0))
        binding.leftDigit.setOnClickListener(GameTypeClickListener(this, 1))
        binding.rightDigit.setOnClickListener(GameTypeClickListener(this, 2))
        binding.jodiDigit.setOnClickListener(GameTypeClickListener(this, 3))
    }
}
