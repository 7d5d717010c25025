/*
 * Binds compact result items into rows built from the compact calendar layout, one
 * CompactResultHolder per row. Each bind first hides the conclusion, extra and result-card
 * sections, then shows one of two result blocks: the number block with the open pana, or the value
 * block with the open digit. The list handed in is kept as the same object, so later changes to it
 * appear only after the adapter is told to refresh.
 */
package app.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarItemStyle
import mh.matka.R
import app.evmeren.model.CompactResultItem

class CompactResultAdapter(itemList: ArrayList<CompactResultItem>, context: Activity, calendarItemStyle: CalendarItemStyle?) : RecyclerView.Adapter<CompactResultHolder>() {
    val items: List<CompactResultItem>

    init {
        items = itemList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompactResultHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_compact_calendar, parent, false)
        return CompactResultHolder(v!!)
    }

    override fun onBindViewHolder(holder: CompactResultHolder, position: Int) {
        val result = items[position]
        holder.title.text = result.gameName
        holder.subtitle.text = result.gameType
        // These three sections are hidden on every bind, so a recycled row never keeps them
        // visible from an earlier item.
        holder.conclusionLayout.visibility = View.GONE
        holder.extraLayout.visibility = View.GONE
        holder.resultCard.visibility = View.GONE
        // The match is exact: openPana "NA" or "" shows the value block with openDigit, while
        // "123" shows the number block with "123", and "na" also counts as a pana.
        val isNA = result.openPana == "NA"
        val valueLayout = holder.valueLayout
        val numberLayout = holder.numberLayout
        // Same selection rule as PanelResultAdapter, written the other way round: an open pana
        // that is not "NA" and not empty picks numberLayout.
        if (!isNA && result.openPana.isNotEmpty()) {
            numberLayout.visibility = View.VISIBLE
            valueLayout.visibility = View.GONE
            holder.number.text = result.openPana
        } else {
            numberLayout.visibility = View.GONE
            valueLayout.visibility = View.VISIBLE
            holder.value.text = result.openDigit
        }
        // pointsAction fills the label and winningPoints the footer, the same slots
        // PanelResultAdapter fills with points and date.
        holder.label.text = result.pointsAction
        holder.footer.text = result.winningPoints
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
