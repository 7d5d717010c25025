package app.list

import mh.matka.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of menu_left. CategoryAdapter puts the session in valueView and the digits in titleView.
 */
class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView: ImageView = view.findViewById(R.id.icon)
    val titleView: TextView = view.findViewById(R.id.text_title)
    val valueView: TextView = view.findViewById(R.id.text_value)


    val subtitleView: TextView = view.findViewById(R.id.text_subtitle)
}
