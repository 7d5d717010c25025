/*
 * An immutable value holding a label, an integer multiplier and a colour string.
 */
package app.wallet

data class WheelSegment(
    val label: String,
    val multiplier: Int,
    val color: String
)
