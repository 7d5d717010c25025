/*
 * Binds game history records to rows of the empty_list_row layout, one row per record. Each row
 * shows the name, type, date and points, and the left and right digit strings decide which of two
 * digit rows are visible.
 */
package app.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.evmeren.model.GameHistoryItem
import mh.matka.R

internal class ResultAdapter(
    itemList: ArrayList<GameHistoryItem>,
    context: Activity,
    callback: AdapterCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // List to store all the items
    private val items: List<GameHistoryItem> = itemList

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The cast holds because onCreateViewHolder only creates ResultViewHolder instances.
        val data = holder as ResultViewHolder
        val item = items[pos]

        data!!.titleView.setText(item.gameName)
        data.subtitleView.setText(item.gameType)

        // A left digit of "NA" or empty shows only the second row, even if the right digit is also
        // "NA" or empty; e.g. left "NA", right "47" shows just 47.
        val isFirstNA = item.leftDigit == "NA"
        val secondValueView: TextView = data.secondValueView
        if (isFirstNA || item.leftDigit.length == 0) {
            // Each branch sets both rows' visibility because a recycled holder may still carry the
            // previous record's settings.
            data.secondRow.setVisibility(View.VISIBLE)
            data.firstRow.setVisibility(View.GONE)
            secondValueView.setText(item.rightDigit)
        } else {
            val isSecondNA = item.rightDigit == "NA"
            val firstValueView: TextView = data.firstValueView
            // Left "5", right "" shows only the first row; left "5", right "47" reaches the last
            // branch and shows both.
            if (isSecondNA || item.rightDigit.length == 0) {
                data.secondRow.setVisibility(View.GONE)
                data.firstRow.setVisibility(View.VISIBLE)
                firstValueView.setText(item.leftDigit)
            } else {
                data.secondRow.setVisibility(View.VISIBLE)
                data.firstRow.setVisibility(View.VISIBLE)
                firstValueView.setText(item.leftDigit)
                secondValueView.setText(item.rightDigit)
            }
        }

        data.footerView.setText(item.date)
        data.labelView.setText(item.points)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflate the row layout and wrap it in its view holder
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.empty_list_row, parent, false)
        return ResultViewHolder(view)

    }
}
