/*
 * Runs the slot-machine screen. onCreate shows a loading dialog and queues a WalletRequest whose
 * success and error handlers are both WalletResponseHandler with selector 0. syncWallet does the
 * same with selector 1 and an extra argument 0. A spin posts ReelSpinner runnables to a
 * main-thread handler. onDestroy clears everything queued on that handler and releases the media
 * player, so no reel work runs after the screen is gone.
 */
package mh.matka.screen

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.databinding.ActivityJeckpotBinding
import app.network.VolleySingleton
import app.spans.LoadingDialog
import app.utils.CommonUtils
import app.wallet.BaseThemeActivity
import app.wallet.JeckpotClickListener
import app.wallet.ReelSpinner
import app.wallet.Wallet
import app.wallet.WalletRequest
import app.wallet.WalletResponseHandler
import kotlin.jvm.internal.Ref
import mh.matka.R

/** The slot machine: three reels spun against the wallet. */
class Jeckpot : BaseThemeActivity() {
    lateinit var binding: ActivityJeckpotBinding
    val cmn = CommonUtils(this)
    /**
     * Starts as a new Wallet. The balance appears on screen only after updateWalletText runs.
     */
    var wallet = Wallet()
    /**
     * Null whenever no sound is held. onSpinFinished releases it and sets it back to null, so
     * calling that method twice does nothing the second time.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Bound to the main looper, so posted ReelSpinner runnables run on the UI thread, where the
     * reel ImageViews may be changed.
     */
    val handler = Handler(Looper.getMainLooper())
    lateinit var progressDialog: LoadingDialog
    val symbols = arrayOf(R.drawable.slot_cherry, R.drawable.slot_lemon, R.drawable.slot_bell, R.drawable.slot_seven, R.drawable.slot_bar)
    /**
     * These getters read through binding, so they work only after onCreate has assigned it.
     */
    val bidInput get() = binding.bidInput
    val bidButton get() = binding.bidButton
    val resultText get() = binding.resultText
    val rootLayout get() = binding.root
    val slotImage1 get() = binding.slotImage1
    val slotImage2 get() = binding.slotImage2
    val slotImage3 get() = binding.slotImage3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJeckpotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(JeckpotClickListener(this, 0))
        binding.bidButton.setOnClickListener(JeckpotClickListener(this, 1))
        progressDialog = LoadingDialog(this)
        progressDialog.show()
        VolleySingleton.getRequestQueue(this).add(WalletRequest(this, WalletResponseHandler(this, 0), WalletResponseHandler(this, 0)))
    }

    fun updateWalletText() {
        // Two decimals after the rupee sign, in the default locale. For example, a balance of
        // 150.5 shows as "₹150.50".
        binding.walletText.text = String.format("₹%.2f", wallet.balance)
    }

    /** Sends the balance after a round to the backend. */
    fun syncWallet() {
        progressDialog.show()
        VolleySingleton.getRequestQueue(this).add(WalletRequest(this, WalletResponseHandler(this, 1), WalletResponseHandler(this, 1), 0))
    }

    fun startSpin(reel: ImageView, images: Array<Int>, duration: Int, onStop: (Int) -> Unit) {
        // Each call makes its own Ref.IntRef, so reels spun at the same time keep separate
        // counters. The start time is taken at this call, and duration is widened to Long.
        handler.post(ReelSpinner(reel, images, Ref.IntRef(), System.currentTimeMillis(), duration.toLong(), this, onStop))
    }

    /** All reels stopped: the spin sound ends. */
    fun onSpinFinished() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler, including reel
        // spinners that are still running.
        handler.removeCallbacksAndMessages(null)
        onSpinFinished()
        super.onDestroy()
    }
}
