/*
 * Lists games, marks each one as running or closed, and sends taps through ItemClickListener to a
 * chart screen, a game-type screen or a details dialog. On every bind the adapter reads a saved
 * start time and status from shared preferences. A saved status of exactly "0" shows every row as
 * closed; otherwise a game whose gameStatus is "1" shows as running, with a blinking label. Each
 * row gets two listeners: rowLayout always opens the chart, while the item view gets a mode chosen
 * by the status branch. Any exception in the status block falls back to the closed look.
 */
package app.list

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
import mh.matka.R
import app.evmeren.model.GameResult
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import java.util.regex.Pattern

class GameListAdapter(itemList: ArrayList<GameResult>, context: Activity) : RecyclerView.Adapter<GameItemHolder>() {
    val items: List<GameResult>
    /**
     * Used for dialogs, starting screens and reading resources and preferences, and
     * ItemClickListener reaches it through this property.
     */
    val activity: Activity

    init {
        items = itemList
        this.activity = context
    }

    /**
     * Builds a cancellable dialog from dialog_item_details with the game name and open time, makes
     * the window background transparent so the layout's own background shows, and gives the back
     * view a DismissClickListener holding this dialog.
     */
    fun showDetailsDialog(item: GameResult) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_item_details, null)
        builder.setView(view)
        builder.setCancelable(true)
        val dialog: AlertDialog = builder.create()
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val titleText = view.findViewById<TextView>(R.id.title_text)
        val resultTime = view.findViewById<TextView>(R.id.result_time)
        val back = view.findViewById<TextView>(R.id.back)
        titleText.setText(item.gamesName)
        resultTime.setText(item.openTime)
        back.setOnClickListener(DismissClickListener(dialog, 2))
        dialog.show()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GameItemHolder, position: Int) {
        // Stays "5:00 AM" unless a saved start_time is found; no view is set from it.
        var timeText = "5:00 AM"
        val context: Context = activity
        val iconView: ImageView = holder.iconView
        val status: TextView = holder.statusText
        val item: GameResult = items[position]
        holder.titleText.setText(item.gamesName)
        // Mode 0 opens the chart screen, and rowLayout gets this listener whatever the status
        // turns out to be.
        val itemClickListener = ItemClickListener(this, item, 0)
        holder.rowLayout.setOnClickListener(itemClickListener)
        // A recycled holder may still blink from a running game.
        status.clearAnimation()
        try {
            val formatter = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)
            // Preferences are read on each bind, so a changed start time or status shows up on the
            // next rebind without recreating the adapter.
            val startTime: String? = context.getSharedPreferences("dhan555", Context.MODE_PRIVATE).getString("start_time", "5:00 AM")
            if (startTime != null) {
                var inputTime = startTime.trim()
                if (inputTime != null) {
                    // Example: " 5:00   pm " trims to "5:00   pm", collapses to "5:00 pm", then
                    // uppercases to "5:00 PM".
                    inputTime = Pattern.compile("\\s+").matcher(inputTime).replaceAll(" ") // remove extra spaces
                    inputTime = inputTime.uppercase(Locale.ENGLISH)
                    timeText = inputTime
                }
            }
            val isAM = timeText.contains("AM", false)
            val isPM = timeText.contains("PM", false)
            val savedStatus: String? = context.getSharedPreferences("dhan555", Context.MODE_PRIVATE).getString("status", "")
            // The comparison is case-sensitive, so only "0" takes this branch; the default "" or
            // any other value falls through to the game's own status. Closed rows get mode 1, the
            // details dialog.
            if (savedStatus.equals("0", false)) {
                Log.d("TAG", "status: " + context.getSharedPreferences("dhan555", Context.MODE_PRIVATE).getString("status", ""))
                holder.itemView.setOnClickListener(ItemClickListener(this, item, 1))
                status.setText(context.getString(R.string.closed))
                status.setTextColor(ContextCompat.getColor(context, R.color.ColorGrey))
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_clock_closed))
            } else if (item.gameStatus == "1") {
                status.setText(context.getString(R.string.running))
                status.setTextColor(ContextCompat.getColor(context, R.color.ColorGreen))
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_clock_green))
                status.startAnimation(AnimationUtils.loadAnimation(holder.itemView.context, R.anim.blink_animation))
                holder.itemView.setOnClickListener(ItemClickListener(this, item, 2))
            } else {
                // Mode 3 lands in ItemClickListener's else branch, which also shows the details
                // dialog.
                holder.itemView.setOnClickListener(ItemClickListener(this, item, 3))
                status.setText(context.getString(R.string.closed))
                status.setTextColor(ContextCompat.getColor(context, R.color.ColorGrey))
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_clock_closed))
            }
        } catch (e: DateTimeParseException) {
            Log.e("TimeError", "Error parsing time: " + e.message)
            e.printStackTrace()
            status.setText(context.getString(R.string.closed))
            status.setTextColor(ContextCompat.getColor(context, R.color.ColorGrey))
            iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_clock_closed))
        } catch (e: Exception) {
            Log.e("AppError", "Unexpected error: " + e.message)
            e.printStackTrace()
            status.setText(context.getString(R.string.closed))
            status.setTextColor(ContextCompat.getColor(context, R.color.ColorGrey))
            iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_clock_closed))
        }
        // Example: pana "123" and digit "6" show as "123 - 6".
        holder.scheduleText.setText(item.pana + " - " + item.digit)
        // open_time is formatted with an empty argument, and the open time is appended after it,
        // underlined from its first character to its last.
        holder.noticeText.setText(TextUtils.concat(context.getString(R.string.open_time, ""), SpannableString(item.openTime).apply { setSpan(UnderlineSpan(), 0, length, 0) }))
        // The badge is hidden on every bind, so it never shows in this list.
        holder.badgeText.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameItemHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_game, parent, false)
        return GameItemHolder(v!!)
    }
}
