/*
 * Caches the seven views of one compact list row, found by id once when the holder is created and
 * reused on each rebind.
 */
package app.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mh.matka.R

internal class CompactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textView)      // header
    val timeView: TextView = view.findViewById(R.id.textD)
    val statusView: TextView = view.findViewById(R.id.digit2)
    val iconView: ImageView = view.findViewById(R.id.thumbnail)     // icon
    /**
     * Typed as ImageView, so the inflated layout needs an ImageView under R.id.main.
     */
    val arrowView: ImageView = view.findViewById(R.id.main)
    val resultView: TextView = view.findViewById(R.id.time)
    val extraView: TextView = view.findViewById(R.id.extra_time)
}
