/*
 * Binds a list of titles into card rows inflated from item_view_charts and styles each row by
 * comparing its index with selectedPosition. The matching row gets a red card colour and the
 * selected outline drawable; every other row gets white and the normal outline. Each bind attaches
 * a fresh RowClickListener built from the adapter, the row's position and 0.
 */
package app.charts

import app.wallet.IgnoreResultCallback

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import mh.matka.R

class LanguageAdapter(val languages: List<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val onLanguageSelected: (Any?) -> Unit = IgnoreResultCallback.INSTANCE

    /**
     * No index equals -1, so until this is changed every row is drawn with the unselected style.
     */
    var selectedPosition = -1  // -1 means no selection at first

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_charts, parent, false)
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LanguageViewHolder
        // Items are typed Any, but every item must be a CharSequence, or this cast throws
        // ClassCastException during binding.
        val item = languages[position] as CharSequence
        holder.titleView.text = item

        // Both branches set the colour and the drawable, so a recycled holder never keeps the
        // selected look from an earlier position.
        if (position == selectedPosition) {
            holder.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.Red
                )
            )
            holder.cardView.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.outline_selected
            )
        } else {
            holder.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    android.R.color.white
                )
            )
            holder.cardView.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.outline_normal
            )
        }

        // The listener is rebuilt on each bind so that it carries the position this holder is
        // showing now, not one from an earlier use of the holder.
        holder.cardView.setOnClickListener(RowClickListener(this, position, 0))
    }

    override fun getItemCount(): Int = languages.size
}
