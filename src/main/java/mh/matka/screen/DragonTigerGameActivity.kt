/*
 * Dragon Tiger, a table game played against the wallet balance. The player picks a side
 * (selectedChoice 1 to 3), and prepareBet maps it to a BetType and then validates the typed
 * amount. DragonTigerClickListener modes drive the side buttons, deal, back and add-amount. Chips
 * set amounts through BidAmountClickListener. On entry a loading dialog shows while the wallet
 * balance loads through WalletCallback. A local SQLite helper defines a game_history table for
 * past rounds. The four sound players are created in onCreate and released in onDestroy.
 */
package mh.matka.screen

import android.animation.ObjectAnimator
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.databinding.ActivityDragonTigerGameBinding
import app.evmeren.model.Shoe
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.BidAmountClickListener
import app.wallet.DragonTigerClickListener
import app.wallet.DragonTigerDialogClickListener
import app.wallet.FocusListener
import app.wallet.Wallet
import app.wallet.WalletBalanceRequest
import app.wallet.WalletCallback
import mh.matka.R

/**
 * The declaration order matters: prepareBet maps choice 1 to DRAGON, 2 to TIGER and 3 to TIE
 * through the ordinal.
 */
enum class BetType { DRAGON, TIGER, TIE }

/**
 * Holds one Shoe, created along with the activity.
 */
class GameLogic {
    val shoe = Shoe()
}

/** Dragon Tiger: a bet on dragon, tiger or tie, settled by one card each from the shoe. */
class DragonTigerGameActivity : BaseThemeActivity() {
    companion object {
        @JvmStatic
        fun playSound(player: MediaPlayer?) {
            try {
                player?.seekTo(0)
                player?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun onDialogConfirmed(activity: DragonTigerGameActivity) {
            // Called for the exit confirmation; it only finishes the activity.
            activity.finish()
        }

        @JvmStatic
        fun showCard(card: ImageView) {
            // Turns the card from edge-on (90°) to face-on over 400 ms.
            ObjectAnimator.ofFloat(card, "rotationY", 90f, 0f).setDuration(400).start()
        }

        @JvmStatic
        fun pulse(view: View) {
            // Fades from invisible to visible and back over 1200 ms, so the view ends invisible.
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f).setDuration(1200).start()
        }
    }

    lateinit var binding: ActivityDragonTigerGameBinding
    val cmn = CommonUtils(this)
    lateinit var wallet: Wallet
    lateinit var progressDialog: LoadingDialog
    val gameLogic = GameLogic()
    /**
     * Database version 1; the game_history table is created the first time the database is opened,
     * not when this helper is constructed.
     */
    val dbHelper = object : SQLiteOpenHelper(this, "dragon_tiger.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE game_history (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, dragon_rank INTEGER, dragon_suit INTEGER, tiger_rank INTEGER, tiger_suit INTEGER, player_bet TEXT, bid_amount REAL, outcome TEXT, win_amount REAL, balance_after REAL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
    var betType: BetType? = null
    /**
     * 0 means no side is chosen, and 1 to 3 follow the order of choiceButtons.
     */
    var selectedChoice = 0
    var bidAmount = 0.0
    var roundInProgress = false
    var clickSound: MediaPlayer? = null
    var chipSound: MediaPlayer? = null
    var betSound: MediaPlayer? = null
    var dealSound: MediaPlayer? = null
    val bidAmountInput get() = binding.bidAmountInput
    val gameStatusText get() = binding.gameStatusText
    val lastResultText get() = binding.lastResultText
    val dragonCardImage get() = binding.dragonCardImage
    val tigerCardImage get() = binding.tigerCardImage
    val dragonCardText get() = binding.dragonCardText
    val tigerCardText get() = binding.tigerCardText
    val firstView get() = binding.firstView
    val secondView get() = binding.secondView
    /**
     * The order dragon, tiger, tie gives choice index + 1, which updateButtons relies on.
     */
    private val choiceButtons get() = listOf(binding.dragonButton, binding.tigerButton, binding.tieButton)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDragonTigerGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // MediaPlayer.create returns null when a sound cannot be prepared, hence the nullable
        // fields and null-safe calls.
        clickSound = MediaPlayer.create(this, R.raw.dt_click)
        chipSound = MediaPlayer.create(this, R.raw.dt_chip)
        betSound = MediaPlayer.create(this, R.raw.dt_bet)
        dealSound = MediaPlayer.create(this, R.raw.dt_deal)
        // Modes: 0 dragon, 1 tiger, 2 tie, 3 deal, 4 back, 5 add amount.
        binding.dragonButton.setOnClickListener(DragonTigerClickListener(this, 0))
        binding.tigerButton.setOnClickListener(DragonTigerClickListener(this, 1))
        binding.tieButton.setOnClickListener(DragonTigerClickListener(this, 2))
        binding.dealButton.setOnClickListener(DragonTigerClickListener(this, 3))
        binding.back.setOnClickListener(DragonTigerClickListener(this, 4))
        binding.addAmount.setOnClickListener(DragonTigerClickListener(this, 5))
        binding.chip10.setOnClickListener(BidAmountClickListener(this, 10.0))
        binding.chip50.setOnClickListener(BidAmountClickListener(this, 50.0))
        binding.chip100.setOnClickListener(BidAmountClickListener(this, 100.0))
        binding.chip500.setOnClickListener(BidAmountClickListener(this, 500.0))
        // Mode 0 of the focus listener watches the amount field.
        binding.bidAmountInput.onFocusChangeListener = FocusListener(0, this)
        progressDialog = LoadingDialog(this)
        // Shown before the balance request, whose two WalletCallback instances are the success and
        // error listeners.
        progressDialog.show()
        VolleySingleton.getRequestQueue(this).add(WalletBalanceRequest(this, WalletCallback(this, 1), WalletCallback(this, 1)))
    }

    fun selectChoice(choice: Int) {
        selectedChoice = choice
        updateButtons()
    }

    /** Takes the chosen side and the typed amount for the round. */
    fun prepareBet() {
        // getOrNull(selectedChoice - 1): choice 2 gives TIGER, and choice 0 gives index -1 and so
        // null.
        betType = BetType.values().getOrNull(selectedChoice - 1)
        validateBid()
    }

    /** Takes the typed amount when it is at least the minimum. */
    fun validateBid() {
        // Runs the same mode-5 listener as the add-amount button, with the amount input as its
        // view.
        DragonTigerClickListener(this, 5).onClick(bidAmountInput)
    }

    fun refreshWallet() {
        // wallet must already be set; 1234.5 shows as ₹1234.50, and the decimal separator follows
        // the default locale.
        binding.walletText.text = String.format("₹%.2f", wallet.balance)
    }

    fun setControlsEnabled(enabled: Boolean) {
        (choiceButtons + listOf(binding.dealButton, binding.addAmount, binding.chip10, binding.chip50, binding.chip100, binding.chip500, bidAmountInput))
            .forEach { it.isEnabled = enabled }
    }

    /** Dims the sides that are not chosen. */
    fun updateButtons() {
        // With choice 2, tiger stays at alpha 1 while dragon and tie drop to 0.4; with 0, all
        // three are at full alpha.
        choiceButtons.forEachIndexed { i, button -> button.alpha = if (selectedChoice == 0 || selectedChoice == i + 1) 1f else 0.4f }
    }

    fun clearBoard() {
        // The selection is reset without calling updateButtons, so the button alphas stay as they
        // were until the next update.
        selectedChoice = 0
        dragonCardText.text = ""
        tigerCardText.text = ""
    }

    fun resetCards() {
        // Both cards go back to the deck image.
        dragonCardImage.setImageResource(R.drawable.my_deck)
        tigerCardImage.setImageResource(R.drawable.my_deck)
    }

    fun resetHighlights() {
        // Makes both highlight views fully transparent.
        firstView.alpha = 0f
        secondView.alpha = 0f
    }

    @Deprecated("Asks before leaving a game")
    override fun onBackPressed() {
        // super is never called, so back never leaves directly; Exit (mode 1) and Stay (mode 0) go
        // through DragonTigerDialogClickListener.
        AlertDialog.Builder(this)
            .setTitle("Exit the game?")
            .setPositiveButton("Exit", DragonTigerDialogClickListener(this, 1))
            .setNegativeButton("Stay", DragonTigerDialogClickListener(this, 0))
            .show()
    }

    override fun onDestroy() {
        // Players are released before super.onDestroy; any that failed to be created are skipped.
        listOf(clickSound, chipSound, betSound, dealSound).forEach { it?.release() }
        super.onDestroy()
    }
}
