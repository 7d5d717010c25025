/*
 * Shows each string in a single_label_item_layout row through a SingleTextViewHolder. Each bind
 * also attaches a click listener for that row.
 */
package app.list

import mh.matka.R
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.charts.RowClickListener
import app.common.StringCallback

class StringListAdapter (val gridItems: ArrayList<String>, val gridActivity: Activity, val clickListener: StringCallback?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_label_item_layout, parent, false)
        return SingleTextViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SingleTextViewHolder).title.text = gridItems[position]

        // A new RowClickListener replaces the previous one on every bind. It carries the adapter,
        // the position at bind time and the constant 1, so the position matches this row only
        // until items move without a rebind.
        holder.itemView.setOnClickListener(RowClickListener(this, position,1))
    }

    override fun getItemCount(): Int {
        return gridItems.count()
    }

}
