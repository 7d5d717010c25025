/*
 * Declares one method that returns a value of any type when asked.
 */
package provider

/** Supplies a value on demand. */
interface ValueProvider {
    fun get(): Any
}
