/*
 * Click handler for one digit cell. The selected flag lives on the shared DigitItem, so a later
 * bind reads the toggled state back and draws it.
 */
package app.list

import android.view.View
import app.evmeren.model.DigitItem

class DigitToggleListener(private val item: DigitItem, private val adapter: FilterableItemAdapter, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Toggles selection on the item itself, then redraws only the row at the position captured
        // at bind time.
        item.isSelected=!item.isSelected
        adapter.notifyItemChanged(position)
    }
}
