/*
 * Holds the views of an item_date row for ResultAdapter2. Four LinearLayout rows are shown or
 * hidden as a whole by the adapter, and each has a TextView that holds its value; every lookup
 * runs once, when the holder is created.
 */
package app.list

import mh.matka.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ResultViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    val sessionView: TextView = view.findViewById(R.id.detail_text_row_5)
    val pointsView: TextView = view.findViewById(R.id.detail_total_number)
    val dateView: TextView = view.findViewById(R.id.detail_text_row_6)
    val subtitleView: TextView = view.findViewById(R.id.card_open_word)
    val titleView: TextView = view.findViewById(R.id.card_open_num)
    /**
     * closeDigitView is declared apart from closeDigitRow below; ResultAdapter2 writes the close
     * digit here and toggles that row's visibility.
     */
    val closeDigitView: TextView = view.findViewById(R.id.time_open_value)

    // row 1
    val openPanaRow: LinearLayout = view.findViewById(R.id.ll_open_dp)
    val openPanaView: TextView = view.findViewById(R.id.time_open_dp)

    // row 2
    val openDigitRow: LinearLayout = view.findViewById(R.id.ll_open_sp)
    val openDigitView: TextView = view.findViewById(R.id.time_open_sp)


    // row 3
    val closeDigitRow: LinearLayout = view.findViewById(R.id.ll_open)

    // row 4
    val closePanaRow: LinearLayout = view.findViewById(R.id.ll_open_time)
    val closePanaView: TextView = view.findViewById(R.id.time_open_day)
}
