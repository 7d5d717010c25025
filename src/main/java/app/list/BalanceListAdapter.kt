/*
 * Binds each BalanceItem to one inflated item_balance_layout row: the title is remark and time
 * joined by a comma, then opening and current balance with a rupee prefix, the date, the net
 * change and a current-balance line. onCreateViewHolder always returns a BalanceViewHolder, which
 * is why onBindViewHolder can cast the holder. Every bind reads gridItems by position, so the list
 * has to stay in step with what the adapter was last told.
 */
package app.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.ClickCallback
import app.text.TextHelper
import app.evmeren.model.BalanceItem
import mh.matka.R

class BalanceListAdapter (val gridItems: ArrayList<BalanceItem>, val gridActivity: Activity, val clickListener: ClickCallback?, val selectedDate: String?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_balance_layout, parent, false)
        return BalanceViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BalanceViewHolder).title.text = "${gridItems[position].remark},${gridItems[position].time}"
        holder.openText.text=TextHelper.concat("₹", gridItems[position].openBalance)
        holder.closeText.text=TextHelper.concat("₹", gridItems[position].currentBalance)
        holder.date.text=gridItems[position].date
        // Net change is current minus opening balance after converting both strings with toInt.
        // For example, opening "500" and current "650" give 150, which goes to
        // TextHelper.appendNumber with the rupee sign. A value such as "650.5" makes toInt throw
        // NumberFormatException.
        holder.netChange.text=TextHelper.appendNumber(gridItems[position].currentBalance.toInt()-gridItems[position].openBalance.toInt(), "₹")
       holder.result.text=TextHelper.concat("Current Balance : ", gridItems[position].currentBalance)

    }

    override fun getItemCount(): Int {
        return gridItems.count()
    }

}

/**
 * Looks up the row views once per inflated item_balance_layout. The netChange field points at the
 * nettProfit view.
 */
class BalanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = itemView.findViewById(R.id.timeText)
    val openText: TextView = itemView.findViewById(R.id.openText)
    val closeText: TextView = itemView.findViewById(R.id.closeText)
    val date: TextView = itemView.findViewById(R.id.dateText)
    val netChange: TextView = itemView.findViewById(R.id.nettProfit)
    val result: TextView = itemView.findViewById(R.id.resultLabel)

}
