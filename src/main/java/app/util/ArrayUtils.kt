/*
 * Membership test using equals over the array, linear in its length.
 */
package app.util

object ArrayUtils {
    fun contains(value: String, array: Array<String>): Boolean = array.contains(value)
}
