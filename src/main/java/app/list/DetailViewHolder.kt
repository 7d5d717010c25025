/*
 * Looks up every view of one detail_item_layout once, when DetailListAdapter inflates it, so
 * binding only sets text and visibility. row1 to row4 are the LinearLayouts the adapter switches
 * between VISIBLE and GONE.
 */
package app.list

import mh.matka.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Field names differ from the view ids: closeDigitText maps to text3, openPanaText to label and
 * openDigitText to digit.
 */
class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameText: TextView = itemView.findViewById(R.id.text1)
    val gameTypeText: TextView = itemView.findViewById(R.id.text2)
    /**
     * sessionText reads the marketName view.
     */
    val sessionText: TextView = itemView.findViewById(R.id.marketName)
    val closeDigitText: TextView = itemView.findViewById(R.id.text3)
    val closePanaText: TextView = itemView.findViewById(R.id.text4)
    val openPanaText: TextView = itemView.findViewById(R.id.label)
    val openDigitText: TextView = itemView.findViewById(R.id.digit)
    /**
     * pointsText reads rateLine, and winningPointsText below reads statusText.
     */
    val pointsText: TextView = itemView.findViewById(R.id.rateLine)
    val winningPointsText: TextView = itemView.findViewById(R.id.statusText)

    val row1 :LinearLayout=itemView.findViewById(R.id.row1)
    val row2 :LinearLayout=itemView.findViewById(R.id.row2)
    val row3 :LinearLayout=itemView.findViewById(R.id.row3)
    val row4 :LinearLayout=itemView.findViewById(R.id.row4)
}
