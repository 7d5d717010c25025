/*
 * Keeps the full DigitItem list in items and shows only filteredItems, which getItemCount and
 * onBindViewHolder read. Each filter rebuilds filteredItems from items, not from the previous
 * result, so filters replace one another rather than stack. Each filter then refreshes with
 * notifyDataSetChanged. All but filterByParity first pass true to the callback when nothing
 * matched.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DigitItemLayoutBinding
import app.evmeren.model.DigitItem

class FilterableItemAdapter(
    val context: Context,
    val items: ArrayList<DigitItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    /**
     * Starts as the same list object as items, so changes to items show here until a filter or
     * resetFilter replaces it with a copy.
     */
    private var filteredItems: List<DigitItem> = items

    fun resetFilter() {
        filteredItems = items.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * An item matches when its digit has at least two characters and starts or ends with input.
     * With input "1", "12" and "41" match, while "5" fails the length check. An empty input
     * matches every item of length two or more.
     */
    fun filterByPrefixOrSuffix(input: String,callback:(Boolean) -> Unit) {
        filteredItems = items.filter { item ->
            item.digit.length >= 2 &&
                    (item.digit.startsWith(input) ||
                    item.digit.endsWith(input))
        }.toMutableList()
        callback.invoke(filteredItems.isEmpty())
        notifyDataSetChanged()
    }

    // Digit Sum Mod 10
    fun filterByDigitSum(mod: Int,callback:(Boolean) -> Unit) {
        // Only three-character all-digit strings qualify. For example, "478" sums to 19, so it
        // matches mod 9. Any mod outside 0 to 9 matches nothing.
        filteredItems = items.filter {
            it.digit.length == 3 &&
                    it.digit.all(Char::isDigit) &&
                    (it.digit.sumOf { it.toString().toInt() } % 10 == mod)
        }.toMutableList()
        callback.invoke(filteredItems.isEmpty())
        notifyDataSetChanged()
    }

    // Edges Equal
    fun filterByEdges(edge: String,callback:(Boolean) -> Unit) {
        // The length check drops empty digits. An empty edge matches all the rest.
        filteredItems = items.filter {
            it.digit.length >= 1 && (it.digit.startsWith(edge) || it.digit.endsWith(edge))
        }.toMutableList()
        callback.invoke(filteredItems.isEmpty())
        notifyDataSetChanged()
    }

    // Common Characters
    fun filterByCommonChars(base: String,callback:(Boolean) -> Unit) {
        val baseSet = base.toSet()
        filteredItems = items.filter {
            // Only distinct characters count. "112" against base "12" shares {1, 2} and matches,
            // while "111" shares one and does not.
            val intersection = it.digit.toSet().toMutableSet().apply { retainAll(baseSet) }
            intersection.size >= 2
        }.toMutableList()
        callback.invoke(filteredItems.isEmpty())
        notifyDataSetChanged()
    }

    // Exactly Two Characters
    fun filterByTwoChars(pair: String,callback:(Boolean) -> Unit) {
        // A pair of the wrong length reports an empty result and returns early. filteredItems and
        // the display stay as they were.
        if (pair.length != 2) { callback.invoke(true); return }
        val char1 = pair[0]
        val char2 = pair[1]
        filteredItems = items.filter {
            // Either character at either end is enough. With pair "12", "31" and "25" match, and
            // "345" does not.
            it.digit.length >= 2 && (it.digit.startsWith(char1) || it.digit.endsWith(char1) || it.digit.startsWith(char2) || it.digit.endsWith(char2))
        }.toMutableList()
        callback.invoke(filteredItems.isEmpty())
        notifyDataSetChanged()
    }

    // Odd/Even Toggle
    fun filterByParity(parity: String) {
        // toInt throws NumberFormatException on a digit that is not numeric. Any parity other than
        // "Odd" or "Even" shows the full list again.
        filteredItems = when (parity) {
            "Odd" -> items.filter { it.digit.toInt() % 2 != 0 }.toMutableList()
            "Even" -> items.filter { it.digit.toInt() % 2 == 0 }.toMutableList()
            else -> items.toMutableList()
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = filteredItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as FilterableItemViewHolder
        itemHolder.bind(filteredItems[position],position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DigitItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder receives this adapter along with the binding.
        return FilterableItemViewHolder(this,binding)
    }

}
