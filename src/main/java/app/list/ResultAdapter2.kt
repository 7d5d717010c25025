/*
 * Shows ResultItem entries in item_date rows through ResultViewHolder2. The name, type and points
 * are always filled; each of the four pana and digit rows appears only when its value is present,
 * followed by the date and session.
 */
package app.list

import mh.matka.R
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.evmeren.model.ResultItem
import listeners.ItemListener

class ResultAdapter2(itemList: ArrayList<ResultItem>, context: Activity, listener: ItemListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: List<ResultItem>
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_date, parent, false)
        return ResultViewHolder2(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ResultViewHolder2
        val item = items[position]


        holder.titleView.text = item.gameName
        holder.subtitleView.text = item.gameType
        holder.pointsView.text = item.pointsAction
        // A value counts as present only if it is neither "NA" nor empty; otherwise the whole row
        // is hidden with GONE. Both branches set visibility because a recycled holder keeps its
        // last state: a row hidden for an "NA" item would otherwise stay hidden for a later item
        // holding "123".
        if (item.openPana != "NA" && !item.openPana.isEmpty()) {
            holder.openPanaView.text = item.openPana
            holder.openPanaRow.setVisibility(View.VISIBLE)
        } else {
            holder.openPanaRow.setVisibility(View.GONE)
        }

        if (item.openDigit != "NA" && !item.openDigit.isEmpty()) {
            holder.openDigitView.text = item.openDigit
            holder.openDigitRow.setVisibility(View.VISIBLE)
        } else {
            holder.openDigitRow.setVisibility(View.GONE)
        }

        if (item.closeDigit != "NA" && !item.closeDigit.isEmpty()) {
            holder.closeDigitView.text = item.closeDigit
            holder.closeDigitRow.setVisibility(View.VISIBLE)
        } else {
            holder.closeDigitRow.setVisibility(View.GONE)
        }

        if (item.closePana != "NA" && !item.closePana.isEmpty()) {
            holder.closePanaView.text = item.closePana
            holder.closePanaRow.setVisibility(View.VISIBLE)
        } else {
            holder.closePanaRow.setVisibility(View.GONE)
        }

        // The date and session are always set as given, with no "NA" check.
        holder.dateView.text = item.date
        holder.sessionView.text = item.session
    }

    init {
        // items keeps a reference to the given list rather than a copy, so the item count follows
        // that list.
        items = itemList
    }
}
