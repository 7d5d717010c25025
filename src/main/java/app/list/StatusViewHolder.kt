/*
 * Caches the title, status, amount and date TextViews of one item_status_layout row for
 * StatusListAdapter to fill.
 */
package app.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mh.matka.R

class StatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = itemView.findViewById(R.id.titleLabel)
    val status: TextView = itemView.findViewById(R.id.status)
     val amount: TextView = itemView.findViewById(R.id.amountText)
    val date: TextView = itemView.findViewById(R.id.dateText)

}
