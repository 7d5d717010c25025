/*
 * Lists markets in a RecyclerView, one view_market row per BetTimeItem, showing the game name, the
 * result string and underlined open and close times. On each bind it works out a MarketState from
 * stored preferences (a global status and a start time), the game's own status and close time, and
 * the current clock. It then styles the row either as running, with a blinking notice and an arrow
 * icon, or as closed, with a notice and a lock icon. parseTime turns the time strings into
 * LocalTime values for that check, and showDialog builds a dialog with a game's name and times.
 */
package app.list

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.evmeren.model.BetTimeItem
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import mh.matka.R

class MarketAdapter(
    itemList: ArrayList<BetTimeItem>,
    context: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: List<BetTimeItem> = itemList
    val activity: Activity = context

    /* --------------------------------------------------------------------- */
    /*                                ADAPTER                                */
    /* --------------------------------------------------------------------- */

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_market, parent, false)



        return CompactViewHolder(v)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CompactViewHolder
        val item = items[position]

        // A recycled holder keeps the listeners, animation and visibility set for its previous
        // item, so they are cleared first; each state branch below then sets only what it needs.
        holder.itemView.setOnClickListener(null)
        holder.iconView.setOnClickListener(null)
        holder.timeView.clearAnimation()
        holder.timeView.visibility = View.GONE
        holder.iconView.visibility = View.GONE

        // The arrow gets its listener on every bind, whatever the market state.
        holder.arrowView.setOnClickListener(NavClickListener(0,item,this))
        holder.titleView.text = item.gamesName
        // Shown as open pana-jodi-close pana: the open and close digits stand together as the
        // jodi.
        holder.statusView.text = "${item.openPana}-${item.openDigit}${item.closeDigit}-${item.closePana}"

        val open = SpannableString(item.openTime)
        open.setSpan(UnderlineSpan(), 0, open.length, 0)


        val close = SpannableString(item.closeTime)
        close.setSpan(UnderlineSpan(), 0, close.length, 0)

        holder.resultView.text =  open
        holder.extraView.text = close


        /* ----------------- MARKET STATUS ----------------- */

        val appPrefs = activity.getSharedPreferences("dhan555", Context.MODE_PRIVATE)
        // Only a stored "0" closes every market; when no value is stored the default "1" applies
        // and the later checks decide.
        val isMarketFullyClosed = appPrefs.getString("status", "1") == "0"

        // Runs once per bind against the clock at that moment, so a row's state changes only when
        // the row is bound again; checks run in order and the first match wins.
        fun getMarketState(game: BetTimeItem): MarketState {

            // 1️⃣ Global market closed
            if (isMarketFullyClosed) return MarketState.CLOSED_GLOBAL
            Log.e("TAG", "getMarketState: "+game.status )

            // A game whose own status is "0" gets the same state as a global close, so it shows
            // the weekend text below.
            if(game.status=="0")return MarketState.CLOSED_GLOBAL

            // 2️⃣ Time-based closed (before preference start time)
            val prefTime = appPrefs.getString("start_time", "5:00 AM")!!
            val startTimeFromApi = parseTime(prefTime)
            val currentTime = LocalTime.now()
            // Example: with the default start of 5:00 AM, a bind at 4:30 AM returns CLOSED_TIME
            // for every game before its own times are read.
            if (currentTime.isBefore(startTimeFromApi)) {
                return MarketState.CLOSED_TIME
            }

            // 3️⃣ Parse times
            val openContract = parseTime(game.openTime)
            // A null close time counts as 11:59 PM.
            val closeContract = parseTime(game.closeTime ?: "11:59 PM")

            // 4️⃣ Debug logs
            fun getExactTimeDebugInfo(open: LocalTime, close: LocalTime, gameStatus: String?): String {
                val now = currentTime


                val rawDebugInfo = """
        Now: $now (${now.hour}:${now.minute})
        Open: $open (${open.hour}:${open.minute}) | ${game.openTime}
        Close: $close (${close.hour}:${close.minute}) | ${game.closeTime}
        Game Status: $gameStatus
        Is Running: ${now.isAfter(open)} && ${now.isBefore(close)} && ${(gameStatus == "1")}
    """.trimIndent()

                return  rawDebugInfo
            }

            val exactTimeDebugInfo = getExactTimeDebugInfo(openContract, closeContract, game.status)

            Log.e("TIME_CHECK", exactTimeDebugInfo)

            // 5️⃣ Running condition
            val isRunning = currentTime.isBefore(closeContract) && game.status == "1"
            return if (isRunning) MarketState.RUNNING else MarketState.CLOSED_TIME
        }


// main flow
        val state = getMarketState(item)



        // A running row puts its listener on the arrow icon, while any closed row puts it on the
        // whole item view and shows a lock icon.
        when(state) {
            MarketState.RUNNING  -> {
                holder.timeView.text = "Batting is running now"

                holder.timeView.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
                holder.timeView.visibility = View.VISIBLE
                holder.timeView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_animation))
                holder.iconView.visibility = View.VISIBLE
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_keyboard_double_arrow_right_24))
                holder.iconView.setOnClickListener(NavClickListener(this, item))

            }

            else -> {

                holder.itemView.setOnClickListener(StateClickListener(state, this, item))
                holder.timeView.text = if (state == MarketState.CLOSED_GLOBAL) "Weekend Market Closed" else "Betting Is Closed For Today"
                holder.timeView.setTextColor(ContextCompat.getColor(activity, R.color.dashBottomLine))
                holder.timeView.visibility = View.VISIBLE
                holder.iconView.visibility = View.VISIBLE

                holder.iconView.setImageDrawable(

                    ContextCompat.getDrawable(activity, R.drawable.ic_lock)

                )
            }
        }
    }

    /* --------------------------------------------------------------------- */
    /*                                   DIALOG                               */
    /* --------------------------------------------------------------------- */

    fun showDialog(layoutId: Int, item: BetTimeItem) {
        // Builds a fresh dialog on each call from the given layout; every view lookup uses a safe
        // call, so a layout lacking an id simply leaves that part unset.
        val dialogView: View = LayoutInflater.from(activity).inflate(layoutId, null)

        val dialogBuilder = AlertDialog.Builder(activity)
            .setView(dialogView)
            .setCancelable(true)

        val alertDialog = dialogBuilder.create()
        // The window background is made transparent so only the inflated layout's own background
        // shows.
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialogView.findViewById<TextView>(R.id.title_open_word)?.text = item.gamesName
        dialogView.findViewById<TextView>(R.id.time_open)?.apply {
            text = item.openTime
            Log.d("DialogTime", "Open: $text")
        }
        dialogView.findViewById<TextView>(R.id.time_close)?.apply {
            text = item.closeTime
            Log.d("DialogTime", "Close: $text")
        }

        // The button only dismisses; because the dialog is cancelable, it can also be closed
        // without it.
        dialogView.findViewById<TextView>(R.id.bottom_button)?.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    companion object {
        // Normalises spacing and case, assumes AM when no period is given and falls back to 5:00 AM
        @JvmStatic
        fun parseTime(time: String): LocalTime {
            // Example: " 9:05   pm" is trimmed, its inner spaces collapse to one and it is
            // uppercased to "9:05 PM", which parses to 21:05.
            val normalized = Regex("\\s+").replace(time.trim(), " ").uppercase(Locale.ENGLISH)
            // The check is a plain substring test. Example: "10:30" becomes "10:30 AM" and parses
            // to 10:30.
            val withPeriod = if (!normalized.contains("AM") && !normalized.contains("PM")) "$normalized AM" else normalized
            return try {
                LocalTime.parse(withPeriod, DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH))
            } catch (e: DateTimeParseException) {
                // Any text the h:mm a pattern rejects, such as an empty string or "abc", yields
                // 05:00 instead of throwing.
                LocalTime.of(5, 0)
            }
        }
    }


}
