package app.charts

import app.list.CategoryAdapter
import app.list.StringListAdapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class ChartClickListener(
    val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Kind 0 expects a LanguageAdapter, 1 a StringListAdapter, and any other kind a
     * CategoryAdapter. A mismatch throws ClassCastException.
     */
    override fun onClick(v: View) {
        val position = position
        val boundAdapter = adapter
        when (kind) {
            0 -> {
                run {
                    val adapter = boundAdapter as LanguageAdapter
                    val previousSelected = adapter.selectedPosition
                    adapter.selectedPosition = position
                    // Both the old and the new rows are rebound so only the new one shows the
                    // highlight. previousSelected is -1 on the first click.
                    adapter.notifyItemChanged(previousSelected)
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    adapter.languageSource.invoke(position)
                }
            }
            1 -> {
                run {
                    (boundAdapter as StringListAdapter).clickListener?.onItemClick(position)
                }
            }
            else -> {
                run {
                    val categoryAdapter = boundAdapter as CategoryAdapter

                    categoryAdapter.listener.onItemSelected(position)
                }
            }
        }
    }
}
