/*
 * Shows the more-games menu and gives each of its six buttons a MoreGameClickListener, told apart
 * by index 0 to 5 in the order set here. initFlag becomes true once this screen is created.
 */
package mh.matka.screen

import android.os.Bundle
import app.databinding.ActivityMoreGameBinding
import app.wallet.BaseThemeActivity
import app.wallet.MoreGameClickListener

/** The more-games menu: two web games and the slot, spin wheel and Dragon Tiger screens. */
class MoreGameActivity : BaseThemeActivity() {
    companion object {
        var initFlag = false
    }

    lateinit var binding: ActivityMoreGameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFlag = true
        binding.back.setOnClickListener(MoreGameClickListener(this, 0))
        binding.aviator.setOnClickListener(MoreGameClickListener(this, 1))
        binding.jackpot.setOnClickListener(MoreGameClickListener(this, 2))
        binding.spinWheel.setOnClickListener(MoreGameClickListener(this, 3))
        binding.dragonTiger.setOnClickListener(MoreGameClickListener(this, 4))
        // Indices run back 0, aviator 1, jackpot 2, spin wheel 3, dragon tiger 4 and chicken 5.
        binding.chicken.setOnClickListener(MoreGameClickListener(this, 5))
    }
}
