package app.list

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

    /**
     * The cast holds because onCreateViewHolder only ever creates ResultViewHolder2.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ResultViewHolder2
        val item = items[position]


        holder.titleView.text = item.title
        holder.subtitleView.text = item.subtitle
        // The count is converted to a String because passing an Int to setText would be read as a
        // string resource id.
        holder.seventhView.text = item.count.toString() + ""
        // "NA" or empty hides the whole row. The else branch is needed because a recycled holder
        // may still have the row visible from an earlier item.
        if (item.second != "NA" && !item.second.isEmpty()) {
            holder.secondView.text = item.second
            holder.rowOne.setVisibility(View.VISIBLE)
        } else {
            holder.rowOne.setVisibility(View.GONE)
        }

        if (item.third != "NA" && !item.third.isEmpty()) {
            holder.thirdView.text = item.third
            holder.rowTwo.setVisibility(View.VISIBLE)
        } else {
            holder.rowTwo.setVisibility(View.GONE)
        }

        if (item.value != "NA" && !item.value.isEmpty()) {
            holder.valueView.text = item.value
            holder.rowThree.setVisibility(View.VISIBLE)
        } else {
            holder.rowThree.setVisibility(View.GONE)
        }

        if (item.fourth != "NA" && !item.fourth.isEmpty()) {
            holder.fourthView.text = item.fourth
            holder.rowFour.setVisibility(View.VISIBLE)
        } else {
            holder.rowFour.setVisibility(View.GONE)
        }

        // The fifth and sixth values are always set as given, with no "NA" check.
        holder.sixthView.text = item.sixth
        holder.fifthView.text = item.fifth
    }

    init {
        items = itemList
    }
}
