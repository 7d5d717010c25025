/*
 * Caches the row's one title TextView so each bind only sets its text.
 */
package app.list

import mh.matka.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SingleTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = itemView.findViewById(R.id.title)

}
