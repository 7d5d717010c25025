/*
 * Holds the views of one game row, found by id once when the holder is built. On each bind,
 * GameListAdapter sets the title, status, icon, schedule and notice text, attaches click handlers
 * to rowLayout and the item view, and hides badgeText.
 */
package app.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mh.matka.R

class GameItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleText: TextView
    val iconView: ImageView
    val statusText: TextView
    val scheduleText: TextView
    val rowLayout: LinearLayout
    val noticeText: TextView
    val badgeText: TextView

    init {
        titleText = itemView.findViewById(R.id.title_text)
        statusText = itemView.findViewById(R.id.status_text)
        scheduleText = itemView.findViewById(R.id.schedule_text)
        iconView = itemView.findViewById(R.id.icon_view)
        rowLayout = itemView.findViewById(R.id.row_layout)
        noticeText = itemView.findViewById(R.id.notice_text)
        badgeText = itemView.findViewById(R.id.badge_text)
    }
}
