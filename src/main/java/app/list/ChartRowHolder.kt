/*
 * Row holder that looks up its text views once, at construction, so binding code reads fields
 * instead of searching the view tree on every bind.
 */
package app.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mh.matka.R

/**
 * title is bound to the view with id footer, and results to id result. divider is only looked up.
 */
class ChartRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView
    val open: TextView
    val close: TextView
    val results: TextView
    val date: TextView
    val time: TextView

    init {
        // Every id must exist in the row layout. A null lookup assigned to these non-null fields
        // throws during construction, and so does the divider lookup.
        title = itemView.findViewById(R.id.footer)
        open = itemView.findViewById(R.id.open)
        close = itemView.findViewById(R.id.close)
        results = itemView.findViewById(R.id.result)
        // looked up but not kept as a field
        val divider: TextView = itemView.findViewById(R.id.divider)
        date = itemView.findViewById(R.id.date)
        time = itemView.findViewById(R.id.time)
    }
}
