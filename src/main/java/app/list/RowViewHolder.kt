/*
 * Looks up the row_title, row_subtitle, row_value and row_time views once when the holder is
 * created, so binds can set them directly.
 */
package app.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mh.matka.R

class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.row_title)
    val subtitle: TextView = view.findViewById(R.id.row_subtitle)
    val value: TextView = view.findViewById(R.id.row_value)
    val time: TextView = view.findViewById(R.id.row_time)
}
