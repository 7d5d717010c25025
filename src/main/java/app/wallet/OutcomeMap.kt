/*
 * An identity table: result 2 reads index 1 and gets 2.
 */
package app.wallet

/** Maps a Dragon Tiger result (1 dragon, 2 tiger, 3 tie) at index result - 1 to the branch that shows it. */
object OutcomeMap {
    @JvmField
    val table = intArrayOf(1, 2, 3)
}
