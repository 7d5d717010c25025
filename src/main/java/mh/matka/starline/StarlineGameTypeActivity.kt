/*
 * Menu of the four Starline game types for one market. The market comes from the static
 * selectedGame, which must be set before launch, or onCreate throws
 * UninitializedPropertyAccessException. GameTypeClickListener takes back as 0 and the types as 1
 * to 4, in the order Single Digit, Single Pana, Double Pana, Triple Pana.
 */
package mh.matka.starline

import android.os.Bundle
import app.databinding.ActivityStarlineGameTypeBinding
import app.evmeren.model.GameResult
import app.starline.GameTypeClickListener
import app.wallet.BaseThemeActivity

/** The four Starline game types of the chosen market. */
class StarlineGameTypeActivity : BaseThemeActivity() {
    companion object {
        /** The market chosen in the Starline list. */
        lateinit var selectedGame: GameResult
    }

    lateinit var binding: ActivityStarlineGameTypeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStarlineGameTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.text = selectedGame.gamesName
        binding.back.setOnClickListener(GameTypeClickListener(this, 0))
        binding.singleDigit.setOnClickListener(GameTypeClickListener(this, 1))
        binding.singlePana.setOnClickListener(GameTypeClickListener(this, 2))
        binding.doublePana.setOnClickListener(GameTypeClickListener(this, 3))
        binding.triplePana.setOnClickListener(GameTypeClickListener(this, 4))
    }
}
