/*
 * Turns each ChartRow into a date_item_layout row. The title is the weekday name plus the date as
 * day, short month and year. The open and close numbers are split on "-": their first parts are
 * shown vertically, and their second parts together fill leftText.
 */
package app.list

import mh.matka.R
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.support.ComponentPolicy
import app.evmeren.model.ChartRow
import java.text.SimpleDateFormat
import java.util.Locale

class DateListAdapter (val gridItems: ArrayList<ChartRow>, val gridActivity: Activity, val componentPolicy: ComponentPolicy?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.date_item_layout, parent, false)
        return DateViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The formats use the default locale, so weekday and month names follow the device
        // language. parse expects year-month-day with dashes and throws ParseException on any
        // other shape.
        val inputFormat =SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dayFormat =SimpleDateFormat("EEEE", Locale.getDefault()) // To get weekday
        val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        val date = inputFormat.parse(gridItems[position].resultDate)
        val weekDay=dayFormat.format(date)
        val monthDay=dateFormat.format(date)
        (holder as DateViewHolder).title.text = "${weekDay} (${monthDay})"
        val openValue= gridItems[position].openNumber.split("-")
        val closeValue= gridItems[position].closeNumber.split("-")
        // Each character of the first part goes on its own line
        holder.openText.text=openValue[0].toList().joinToString("\n")
        holder.closeText.text=closeValue[0].toList().joinToString("\n")
        // If either number has no "-" part, the star stays. For example, open "123-6" and close
        // "457-8" give "68", with "1\n2\n3" and "4\n5\n7" in the side columns.
        var leftText="*"
        if(openValue.size>1 && closeValue.size>1){
            leftText=openValue[1]+closeValue[1]
        }
        holder.leftText.text=leftText
    }

    override fun getItemCount(): Int {
        return gridItems.count()
    }

}
