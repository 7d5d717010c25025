/*
 * Shows bid history entries in compact rows: game name and type at the top, either the bid number
 * or the digit in the middle, points in the label and the date in the footer. The conclusion,
 * extra and result-card sections are hidden on every bind, and the list handed in is kept as the
 * same object.
 */
package app.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.callback.ClickCallback
import mh.matka.R
import app.evmeren.model.BidHistoryItem

class PanelResultAdapter(itemList: ArrayList<BidHistoryItem>, context: Activity, listener: ClickCallback?) : RecyclerView.Adapter<PanelResultHolder>() {
    val items: List<BidHistoryItem>

    init {
        items = itemList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PanelResultHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_items_compact_game_result, parent, false)
        return PanelResultHolder(v!!)
    }

    override fun onBindViewHolder(holder: PanelResultHolder, position: Int) {
        val result: BidHistoryItem = items[position]
        holder.title.setText(result.gameName)
        holder.subtitle.setText(result.gameType)
        holder.conclusionLayout.setVisibility(View.GONE)
        holder.extraLayout.setVisibility(View.GONE)
        holder.resultCard.setVisibility(View.GONE)
        // The digit caption is fixed text and is set again on every bind.
        holder.digit.setText("Digit:- ")
        val isNA = result.number == "NA"
        val valueLayout: LinearLayout = holder.valueLayout
        val numberLayout: LinearLayout = holder.numberLayout
        // The match is exact: a number of "NA" or "" shows the value block with the digit, while
        // "128" shows the number block with "128", and "na" counts as a number.
        if (isNA || result.number.length == 0) {
            numberLayout.visibility = View.GONE
            valueLayout.visibility = View.VISIBLE
            holder.value.text = result.digit
        } else {
            numberLayout.visibility = View.VISIBLE
            valueLayout.visibility = View.GONE
            holder.number.text = result.number
        }
        // points goes to the label and the date to the footer, filling the slots
        // CompactResultAdapter uses for pointsAction and winningPoints.
        holder.label.setText(result.points)
        holder.footer.setText(result.date)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
