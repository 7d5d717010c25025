/*
 * Callback through which a list reports the position of the tapped row.
 */
package app.common

/** Told which row of a string list was tapped. */
interface StringCallback {
    fun onItemClick(position: Int)
}
