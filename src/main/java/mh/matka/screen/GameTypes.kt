/*
 * Shows the games of one market, with the market's name and times read from the launching intent's
 * extras. Each game button gets a GameTypeClickListener built from its position in a single list.
 * openBidScreen and openGameScreen start the next screen with all of this screen's extras copied
 * over, plus the chosen "game_type".
 */
package mh.matka.screen

import android.content.Intent
import android.os.Bundle
import app.databinding.ActivityGameTypesBinding
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.GameTypeClickListener

/** The games of one market; each opens the bid screen or the bulk grid for it. */
class GameTypes : BaseThemeActivity() {
    val cmn = CommonUtils(this)
    lateinit var binding: ActivityGameTypesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameTypesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.text = intent.getStringExtra("games_name")
        // Both times are inserted straight from the extras. If one is missing, the string template
        // prints "null" in its place, for example "Open null · Close 9:00".
        binding.times.text = "Open ${intent.getStringExtra("open_time")} · Close ${intent.getStringExtra("close_time")}"
        // Inserting or reordering a view in this list shifts the index of every later button, so
        // the listener's mapping has to change with it. For example, back is 0 and oddEven is 24.
        with(binding) {
            // The position in this list is the listener's index.
            listOf(back, twoDigitPanna, singleDigit, digitBaseJodi, familyPanna, jodiFamily, redBracket, cycleJodi, jodiDigit,
                singlePana, doublePana, singleDigitBulk, triplePana, spMotor, dpMotor, halfSangam, fullSangam, jodiBulk,
                singlePanaBulk, doublePanaBulk, triplePanaBulk, spMotorBulk, dpMotorBulk, spDpTp, oddEven)
                .forEachIndexed { index, view -> view.setOnClickListener(GameTypeClickListener(this@GameTypes, index)) }
        }
    }

    /** Opens the one-by-one bid screen; the market name and times go along. */
    fun openBidScreen(name: String) = startActivity(Intent(this, SingleBet::class.java).putExtras(intent).putExtra("game_type", name))

    /** Opens the digit grid for a bulk game. */
    fun openGameScreen(name: String) = startActivity(Intent(this, BetBulkActivity::class.java).putExtras(intent).putExtra("game_type", name))
}
