/*
 * Shows one row per dated result. The date becomes a weekday followed by the day, month and year,
 * and the open number is split on a hyphen into a first part for the time view and a second part
 * for the subtitle. All three formatters are built again on every bind and use the device's
 * default locale.
 */
package app.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mh.matka.R
import app.evmeren.model.DateResultItem
import java.text.SimpleDateFormat
import java.util.Locale

class DateResultAdapter(itemList: ArrayList<DateResultItem>, context: Activity, listener: ResultListener?) : RecyclerView.Adapter<RowViewHolder>() {
    val items: List<DateResultItem>

    init {
        items = itemList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_items_view_date_result, parent, false)
        return RowViewHolder(v!!)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val result: DateResultItem = items[position]
        // Input in the "yyyy-MM-dd" form is shown as "EEEE (dd MMM yyyy)", meaning the full
        // weekday name and then the day, short month name and year in parentheses.
        val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        val dayFormat = SimpleDateFormat("EEEE", Locale.getDefault())
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Text that does not match yyyy-MM-dd makes parse throw, and nothing in this method
        // catches that exception.
        val date = inputFormat.parse(result.date)!!
        val outputDate = dayFormat.format(date) + " (" + outputFormat.format(date) + ")"
        holder.value.setText(outputDate)
        // Example: "123-6" splits into ["123", "6"], so the time shows "123" and the subtitle "6";
        // "123" alone gives one part, and the subtitle shows "*". split never returns an empty
        // list, so index 0 always exists.
        val numberParts: List<String> = result.openNumber.split("-")
        val sessionTexts: List<String> = "".split("-")
        var time =
                numberParts[0].lines().joinToString("\n")
        holder.time.setText(time)
        time =
                sessionTexts[0].lines().joinToString("\n")
        holder.title.setText(time)
        val digit =
                if (numberParts.size > 1) numberParts[1] else "*"
        holder.subtitle.setText(digit)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
