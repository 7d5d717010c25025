/*
 * Binds Galidisawar market rows and owns the details dialog that its click listeners open. Each
 * bind clears any leftover animation, reads the shared "dhan555" preferences, and picks one of
 * three row states: a stored status of "0" closes every row, an item gameStatus of "1" shows a
 * blinking Play Now label, and anything else shows Closed. The chosen state also fixes which
 * GalidisawarItemClickListener mode the whole row gets, while the inner container always opens the
 * chart. An exception during binding gives the Closed look without assigning a row listener.
 */
package app.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.text.TextHelper
import app.evmeren.model.GalidisawarModel
import mh.matka.R
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

/**
 * Lists games. Each row's label, icon and tap action depend on a stored status flag and the item's
 * gameStatus.
 */
internal class GalidisawarGameListAdapter(
    itemList: ArrayList<GalidisawarModel>,
    context: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The caller's list is kept by reference, not copied, so later changes to it appear after a
     * notify call.
     */
    private val items: MutableList<GalidisawarModel> = itemList
    /**
     * Used for preferences, colors, drawables, dialogs and starting screens. It has no
     * initializer, so the init block must assign it.
     */
    val activity: Activity

    /**
     * Builds a new dialog on every call.
     */
    fun showDetailsDialog(item: GalidisawarModel) {
        val dialogBuilder = AlertDialog.Builder(activity)
        val inflater = LayoutInflater.from(activity)
        // Inflated with a null parent, so the root's layout params are not applied; the dialog
        // supplies the window instead.
        val dialogView = inflater.inflate(R.layout.settings, null)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(true)
        val dialog = dialogBuilder.create()
        // A transparent window background lets the inflated layout's own background show.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val titleTextView = dialogView.findViewById<TextView>(R.id.textView)
        val timeRangeTextView = dialogView.findViewById<TextView>(R.id.time_range)
        val dismissButton = dialogView.findViewById<TextView>(R.id.dismiss)
        titleTextView.setText(item.gamesName)
        // The time-range field shows only the item's close time.
        timeRangeTextView.setText(item.closeTime)
        // Any mode only dismisses.
        dismissButton.setOnClickListener(DismissClickListener(dialog, 0))

        // The dialog is shown at once and no reference to it is kept, so every tap builds and
        // shows another dialog.
        dialog.show()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Suppresses the lint warning for the java.time formatter used below, which needs API 26
     * unless desugared.
     */
    @SuppressLint("NewApi")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The cast would throw ClassCastException for another holder type, but onCreateViewHolder
        // always returns GameViewHolder.
        holder as GameViewHolder
        val context = this.activity
        val statusIcon: ImageView? = holder.iconView
        val timeTextView: TextView? = holder.timeView

        val item = this.items[pos]
        holder.titleView.text = item.gamesName

        // The inner container always opens the chart. The whole itemView gets its own
        // listener below, depending on status.
        val listener = GalidisawarItemClickListener(this, item, 0)
        holder.container.setOnClickListener(listener)
        // A recycled holder may still blink from a running game.
        timeTextView?.clearAnimation()

        try {
            val outputFormatter = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)
            val sharedPreferences = context.getSharedPreferences("dhan555", Context.MODE_PRIVATE)
            val startTimeString = sharedPreferences.getString("start_time", "5:00 AM")?.trim()?.replace("\\s+".toRegex(), " ")?.uppercase(Locale.ENGLISH) ?: "5:00 AM"
            if (startTimeString.contains("AM") || startTimeString.contains("PM")) {
                // no operation
            }
            val sharedPreferencesCheck = context.getSharedPreferences("dhan555", Context.MODE_PRIVATE)

            // A stored status of "0" closes every row whatever the item's gameStatus. This check
            // runs before the per-item one.
            if (sharedPreferencesCheck.getString("status", "").equals("0", false)) {
                val sharedPreferencesLog = context.getSharedPreferences("dhan555", Context.MODE_PRIVATE)
                Log.d("TAG", "status: " + sharedPreferencesLog.getString("status", ""))
                // Mode 1 makes a tap on a globally closed row open the details dialog.
                holder.itemView.setOnClickListener(GalidisawarItemClickListener(this, item, 1))
                timeTextView!!.setText("Closed")
                timeTextView.setTextColor(ContextCompat.getColor(context, R.color.leselectthis))
                statusIcon!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.closed))
            } else if (item.gameStatus == "1") {
                timeTextView!!.setText("Play Now")
                timeTextView.setTextColor(ContextCompat.getColor(context, R.color.design_default_color_primary_dark))
                statusIcon!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.open))
                // The blink keeps running until this holder is bound again, when the
                // clearAnimation call above stops it.
                timeTextView.startAnimation(AnimationUtils.loadAnimation(holder.itemView.context, R.anim.blink))
                // Mode 2 sends the tap to the game-type screen, along with this item.
                holder.itemView.setOnClickListener(GalidisawarItemClickListener(this, item, 2))
            } else {
                // Mode 3 reaches the listener's default branch, which also shows the details
                // dialog.
                holder.itemView.setOnClickListener(GalidisawarItemClickListener(this, item, 3))
                timeTextView!!.setText("Closed")
                timeTextView.setTextColor(ContextCompat.getColor(context, R.color.leselectthis))
                statusIcon!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.closed))
            }

        } catch (e: DateTimeParseException) {
            // Both catch blocks log the error and give the row the Closed look, but they assign no
            // row click listener in this bind.
            Log.e("TimeError", "Error parsing time: " + e.message)
            e.printStackTrace()
            timeTextView!!.setText("Closed")
            timeTextView.setTextColor(ContextCompat.getColor(context, R.color.leselectthis))
            statusIcon!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.closed))
        } catch (e: Exception) {
            Log.e("AppError", "Unexpected error: " + e.message)
            e.printStackTrace()
            timeTextView!!.setText("Closed")
            timeTextView.setTextColor(ContextCompat.getColor(context, R.color.leselectthis))
            statusIcon!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.closed))
        }

        // The status text is the item's left and right digits, joined by TextHelper.concat.
        holder.statusView.text = TextHelper.concat(item.leftDigit, item.rightDigit)
        // The underline spans the whole close time, e.g. "9:30 PM" gets the span 0..7.
        val closeTimeUnderlined = SpannableString(item.closeTime)
        closeTimeUnderlined.setSpan(UnderlineSpan(), 0, closeTimeUnderlined.length, 0)
        // getString would flatten the span, so the spanned text follows the formatted label.
        holder.resultView.text = TextUtils.concat(context.getString(R.string.next_result_time_s, ""), closeTimeUnderlined)
        // The extra view is hidden on every bind, so recycled rows never show it.
        holder.extraView.visibility = View.GONE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The parent is passed for layout params, but the view is not attached, because
        // RecyclerView attaches it itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.empty_list_row_chart2, parent, false)
        return GameViewHolder(view)

    }

    /**
     * Assigns activity before any bind or dialog can read it.
     */
    init {
        this.activity = context
    }
}
