/*
 * Looks up the views of one compact result row once, when the holder is built, so
 * CompactResultAdapter's bind only sets text and visibility on the stored references. TextViews
 * carry the texts, and LinearLayouts are the sections that bind shows or hides.
 */
package app.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mh.matka.R

class CompactResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView
    val subtitle: TextView
    val value: TextView
    val number: TextView
    val footer: TextView
    val label: TextView
    val numberLayout: LinearLayout
    val extraLayout: LinearLayout
    val valueLayout: LinearLayout
    val conclusionLayout: LinearLayout
    val resultCard: LinearLayout

    /**
     * Every id must exist in the inflated layout with the declared widget type, because a missing
     * view fails the null check on a non-null field and a wrong type fails the cast, both while
     * the holder is being constructed.
     */
    init {
        title = itemView.findViewById(R.id.title)
        subtitle = itemView.findViewById(R.id.subtitle)
        // looked up but not kept as a field
        val sessionLabel: TextView = itemView.findViewById(R.id.session_label)
        value = itemView.findViewById(R.id.value)
        number = itemView.findViewById(R.id.number)
        // Like the session label above, the number label is read into a local and not changed
        // here.
        val numberLabel: TextView = itemView.findViewById(R.id.number_label)
        footer = itemView.findViewById(R.id.footer_text)
        label = itemView.findViewById(R.id.label)
        numberLayout = itemView.findViewById(R.id.number_layout)
        extraLayout = itemView.findViewById(R.id.extra_layout)
        valueLayout = itemView.findViewById(R.id.value_layout)
        conclusionLayout = itemView.findViewById(R.id.conclusion_layout)
        resultCard = itemView.findViewById(R.id.result_card)
    }
}
