/*
 * Finds the views of one compact game-result row once per holder, so PanelResultAdapter's bind
 * only sets text and visibility. TextViews hold the texts, including the fixed digit caption, and
 * LinearLayouts are the sections that bind shows or hides.
 */
package app.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mh.matka.R

class PanelResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView
    val subtitle: TextView
    val resultCard: LinearLayout
    val value: TextView
    val number: TextView
    val footer: TextView
    val label: TextView
    val digit: TextView
    val numberLayout: LinearLayout
    val extraLayout: LinearLayout
    val valueLayout: LinearLayout
    val conclusionLayout: LinearLayout

    /**
     * A missing id or a wrong widget type in list_items_compact_game_result fails here, when the
     * holder is constructed, rather than later during bind.
     */
    init {
        title = itemView.findViewById(R.id.title)
        subtitle = itemView.findViewById(R.id.subtitle)
        resultCard = itemView.findViewById(R.id.result_card)
        value = itemView.findViewById(R.id.value)
        // looked up but not kept as a field
        val valueLabel: TextView = itemView.findViewById(R.id.value_label)
        number = itemView.findViewById(R.id.number)
        val numberLabel: TextView = itemView.findViewById(R.id.number_label)
        footer = itemView.findViewById(R.id.footer)
        label = itemView.findViewById(R.id.label)
        digit = itemView.findViewById(R.id.digit)
        // Like the value and number labels, the session label is read into a local and not changed
        // here.
        val sessionLabel: TextView = itemView.findViewById(R.id.session_label)
        numberLayout = itemView.findViewById(R.id.number_layout)
        extraLayout = itemView.findViewById(R.id.extra_layout)
        valueLayout = itemView.findViewById(R.id.value_layout)
        conclusionLayout = itemView.findViewById(R.id.conclusion_layout)
    }
}
