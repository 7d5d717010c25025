/*
 * Binds a list of BidEntry objects to menu_left rows in a RecyclerView, each held by a
 * CategoryViewHolder that shows the entry's session, points and digits.
 */
package app.list

import mh.matka.R
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.charts.RowClickListener
import app.evmeren.model.BidEntry
import app.utils.CommonUtils
import listeners.ItemListener

class CategoryAdapter(
    itemList: ArrayList<BidEntry>,
    context: Activity,
    commonUtils: CommonUtils?,
    val listener: ItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * items refers to the list passed in, not a copy, so later changes to that list show only
     * after a notify call.
     */
    val items: List<BidEntry> = itemList
    val commonUtils: CommonUtils?
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.menu_left, parent, false)
        return CategoryViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CategoryViewHolder
        val item = items[position]

        // The value view shows the session, the subtitle the points and the title the digits.
        holder.valueView.text = item.session
        holder.subtitleView.text = item.points
        holder.titleView.text = item.digits

        // A new listener is made on every bind so it carries this row's current position;
        // RowClickListener receives the adapter, that position and the constant 2.
        holder.iconView.setOnClickListener(RowClickListener(this, position, 2))

    }

    init {
        this.commonUtils = commonUtils
    }
}
