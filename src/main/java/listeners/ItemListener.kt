/*
 * Callback that receives the adapter position of the row whose action was tapped.
 */
package listeners

/** Told which row's action was tapped (the bid slip's remove icon). */
interface ItemListener {
    fun onItemSelected(position: Int)
}
