package app.list

import mh.matka.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Field names differ from the view ids: timeText maps to text3, amountText to label and resultText
 * to digit.
 */
class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameText: TextView = itemView.findViewById(R.id.text1)
    val codeText: TextView = itemView.findViewById(R.id.text2)
    val marketText: TextView = itemView.findViewById(R.id.marketName)
    val timeText: TextView = itemView.findViewById(R.id.text3)
    val remarksText: TextView = itemView.findViewById(R.id.text4)
    val amountText: TextView = itemView.findViewById(R.id.label)
    val resultText: TextView = itemView.findViewById(R.id.digit)
    val gameText: TextView = itemView.findViewById(R.id.rateLine)
    val ganeText: TextView = itemView.findViewById(R.id.statusText)

    /**
     * Each row wraps one optional field, so the adapter can hide the whole line when that field
     * has no value.
     */
    val row1 :LinearLayout=itemView.findViewById(R.id.row1)
    val row2 :LinearLayout=itemView.findViewById(R.id.row2)
    val row3 :LinearLayout=itemView.findViewById(R.id.row3)
    val row4 :LinearLayout=itemView.findViewById(R.id.row4)
}
