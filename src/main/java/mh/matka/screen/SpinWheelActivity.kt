/*
 * Spin-wheel screen that first loads the balance into wallet behind a loading dialog. After that,
 * SpinClickListener handles spins (0) and closing (1). SpinWalletResponseHandler handles both
 * request kinds, built with 0 for the load in onCreate and with 1 for the save in saveWallet.
 * segments describes the wheel face and weights the payout odds; after a spin, saveWallet shows
 * and stores the new balance and resetSpin clears the stake. The sound player is created once and
 * released in onDestroy.
 */
package mh.matka.screen

import android.media.MediaPlayer
import android.os.Bundle
import app.databinding.ActivitySpinWheelBinding
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.SpinClickListener
import app.wallet.SpinWalletResponseHandler
import app.wallet.Wallet
import app.wallet.SpinWalletRequest
import app.wallet.WheelSegment
import mh.matka.R

/** The chance, in percent, that a spin pays the multiplier `index`. */
class SpinWeight(val index: Int, val probability: Double)

/** The spin wheel: a bet on eight slices paying 0x to 4x. */
class SpinWheelActivity : BaseThemeActivity() {
    lateinit var binding: ActivitySpinWheelBinding
    val cmn = CommonUtils(this)
    var wallet = Wallet()
    var isSpinning = false
    var mediaPlayer: MediaPlayer? = null
    lateinit var progressDialog: LoadingDialog
    /**
     * Eight slices in wheel order: three 0X, two 1X and one each of 2X, 3X and 4X. The number is
     * the multiplier and the string is the slice colour, shared by equal multipliers.
     */
    val segments = listOf(
        WheelSegment("0X", 0, "#9E9E9E"), WheelSegment("1X", 1, "#1E88E5"), WheelSegment("0X", 0, "#9E9E9E"),
        WheelSegment("2X", 2, "#43A047"), WheelSegment("0X", 0, "#9E9E9E"), WheelSegment("3X", 3, "#FB8C00"),
        WheelSegment("1X", 1, "#1E88E5"), WheelSegment("4X", 4, "#E53935")
    )
    /**
     * The weights add up to 100, so each is a percent. The expected payout per unit staked is
     * 0.25·1 + 0.15·2 + 0.07·3 + 0.03·4 = 0.88.
     */
    val weights = listOf(SpinWeight(0, 50.0), SpinWeight(1, 25.0), SpinWeight(2, 15.0), SpinWeight(3, 7.0), SpinWeight(4, 3.0))
    val bidInput get() = binding.bidInput
    val resultText get() = binding.resultText
    val spinButton get() = binding.spinButton
    val wheelImageView get() = binding.wheelImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpinWheelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mediaPlayer = MediaPlayer.create(this, R.raw.spin_audio)
        binding.spinButton.setOnClickListener(SpinClickListener(this, 0))
        binding.close.setOnClickListener(SpinClickListener(this, 1))
        progressDialog = LoadingDialog(this)
        progressDialog.show()
        VolleySingleton.getRequestQueue(this).add(SpinWalletRequest(this, SpinWalletResponseHandler(this, 0), SpinWalletResponseHandler(this, 0)))
    }

    fun updateWallet() {
        // Formats with two decimals and a rupee sign: a balance of 120.5 shows as ₹120.50.
        binding.walletText.text = String.format("₹%.2f", wallet.balance)
    }

    /** Shows the balance after a spin and sends it to the backend. */
    fun saveWallet() {
        updateWallet()
        // The dialog covers the screen while the new balance is sent.
        progressDialog.show()
        VolleySingleton.getRequestQueue(this).add(SpinWalletRequest(this, SpinWalletResponseHandler(this, 1), SpinWalletResponseHandler(this, 1), 0))
    }

    /** Clears the bet for the next spin. */
    fun resetSpin() {
        bidInput.setText("")
    }

    override fun onDestroy() {
        // MediaPlayer.create returns null when it fails, hence the safe call; release frees the
        // player's native resources.
        mediaPlayer?.release()
        super.onDestroy()
    }
}
