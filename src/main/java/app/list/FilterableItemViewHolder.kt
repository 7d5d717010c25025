package app.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.DigitItemLayoutBinding
import app.evmeren.model.DigitItem

/** One digit of the bulk grid; a tap toggles its selection. */
class FilterableItemViewHolder(val adapter: FilterableItemAdapter, val binding: DigitItemLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Copies the DigitItem's text and selected flag into the cell on every bind.
     */
    fun bind(item: DigitItem, position: Int) {
        binding.digit.text = item.digit
        binding.digit.isSelected = item.isSelected
        // A new listener replaces the old one on each bind, so a recycled cell never toggles the
        // item it showed before.
        binding.root.setOnClickListener(DigitToggleListener(item, adapter, position))
    }
}
