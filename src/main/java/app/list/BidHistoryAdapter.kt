package app.list

import mh.matka.R
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.evmeren.model.ResultItem
import listeners.ItemListener

class BidHistoryAdapter(itemList: ArrayList<ResultItem>, context: Activity, listener: ItemListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: List<ResultItem>
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_date, parent, false)
        return BidHistoryViewHolder(v)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates BidHistoryViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BidHistoryViewHolder
        val item = items[position]


        holder.titleView.text = item.gameName
        holder.subtitleView.text = item.gameType
        // The count is converted to a String because passing an Int to setText would be read as a
        // string resource id.
        holder.seventhView.text = item.pointsAction.toString() + ""
        // "NA" or empty hides the whole row. The else branch is needed because a recycled holder
        // may still have the row visible from an earlier item.
        if (item.openPana != "NA" && !item.openPana.isEmpty()) {
            holder.secondView.text = item.openPana
            holder.rowOne.setVisibility(View.VISIBLE)
        } else {
            holder.rowOne.setVisibility(View.GONE)
        }

        if (item.openDigit != "NA" && !item.openDigit.isEmpty()) {
            holder.thirdView.text = item.openDigit
            holder.rowTwo.setVisibility(View.VISIBLE)
        } else {
            holder.rowTwo.setVisibility(View.GONE)
        }

        if (item.closeDigit != "NA" && !item.closeDigit.isEmpty()) {
            holder.valueView.text = item.closeDigit
            holder.rowThree.setVisibility(View.VISIBLE)
        } else {
            holder.rowThree.setVisibility(View.GONE)
        }

        if (item.closePana != "NA" && !item.closePana.isEmpty()) {
            holder.fourthView.text = item.closePana
            holder.rowFour.setVisibility(View.VISIBLE)
        } else {
            holder.rowFour.setVisibility(View.GONE)
        }

        // The fifth and sixth values are always set as given, with no "NA" check.
        holder.sixthView.text = item.date
        holder.fifthView.text = item.session
    }

    init {
        items = itemList
    }
}
