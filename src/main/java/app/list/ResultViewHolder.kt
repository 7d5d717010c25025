/*
 * Caches the eight views of one history row. ResultAdapter fills the text views and switches
 * firstRow and secondRow between VISIBLE and GONE to show one or both digit values.
 */
package app.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mh.matka.R

internal class ResultViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.title_text)
    val subtitleView: TextView = view.findViewById(R.id.subtitle_text)
    val firstValueView: TextView = view.findViewById(R.id.digit1)
    val secondValueView: TextView = view.findViewById(R.id.second_digit)
    val labelView: TextView = view.findViewById(R.id.openClose)
    val footerView: TextView = view.findViewById(R.id.date)
    val firstRow: LinearLayout = view.findViewById(R.id.first_row)
    val secondRow: LinearLayout = view.findViewById(R.id.second_row)
}
