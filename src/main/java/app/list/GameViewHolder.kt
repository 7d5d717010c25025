/*
 * Caches the views of one game list row, found by id once at creation. It reads the same ids as
 * CompactViewHolder, but R.id.main is typed as LinearLayout, so the layout must hold one there or
 * construction fails.
 */
package app.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mh.matka.R

class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textView)
    val timeView: TextView = view.findViewById(R.id.textD)
    val statusView: TextView = view.findViewById(R.id.digit2)
    val iconView: ImageView = view.findViewById(R.id.thumbnail)
    val container: LinearLayout = view.findViewById(R.id.main)
    val resultView: TextView = view.findViewById(R.id.time)
    val extraView: TextView = view.findViewById(R.id.extra_time)
}
