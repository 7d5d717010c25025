package app.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Each id must exist in the inflated layout, or assigning null to the non-null fields throws at
 * construction.
 */
class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.row_title)
    val subtitleView: TextView = view.findViewById(R.id.row_subtitle)
    val valueView: TextView = view.findViewById(R.id.row_value)
    val timeView: TextView = view.findViewById(R.id.row_time)
}
