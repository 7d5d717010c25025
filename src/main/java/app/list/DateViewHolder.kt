/*
 * Caches the four TextViews of one date_item_layout row; title reads the timeLabel view, and
 * DateListAdapter fills all four on every bind.
 */
package app.list

import mh.matka.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = itemView.findViewById(R.id.timeLabel)
    val openText: TextView = itemView.findViewById(R.id.openText)
    val closeText: TextView = itemView.findViewById(R.id.closeText)
    val leftText: TextView = itemView.findViewById(R.id.leftText)

}
