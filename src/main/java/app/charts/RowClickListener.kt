/*
 * One click listener type serves the rows of three adapters. Each bound row gets its own instance
 * holding its adapter, the row position captured at bind time, and a kind that says which adapter
 * it is. Language rows also move the single selection highlight before they report the choice.
 */
package app.charts

import app.list.CategoryAdapter
import app.list.StringListAdapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class RowClickListener(
    val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Kind 0 expects a LanguageAdapter, 1 a StringListAdapter, and any other kind a
     * CategoryAdapter. A mismatch throws ClassCastException.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                run {
                    val languageAdapter = adapter as LanguageAdapter
                    val previousSelected = languageAdapter.selectedPosition
                    languageAdapter.selectedPosition = position
                    // Both the old and the new rows are rebound so only the new one shows the
                    // highlight. previousSelected is -1 on the first click.
                    languageAdapter.notifyItemChanged(previousSelected)
                    languageAdapter.notifyItemChanged(languageAdapter.selectedPosition)
                    // The selection callback runs only after both rows have been marked for
                    // redraw, and it gets the clicked position.
                    languageAdapter.onLanguageSelected.invoke(position)
                }
            }
            1 -> {
                // clickListener may be null, and then the click does nothing.
                run {
                    (adapter as StringListAdapter).clickListener?.onItemClick(position)
                }
            }
            else -> {
                run {
                    val categoryAdapter = adapter as CategoryAdapter

                    // Category rows change no selection state here; the position is only forwarded
                    // to the adapter's listener.
                    categoryAdapter.listener.onItemSelected(position)
                }
            }
        }
    }
}
