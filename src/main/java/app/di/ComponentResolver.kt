/*
 * Lookup that a component factory uses to fetch one dependency, or every binding of one key.
 */
package app.di

/** Hands a component factory the instances it depends on. */
interface ComponentResolver {
    fun <T> get(qualified: Qualified<T>): T

    /** Every instance bound under [qualified]. */
    fun <T> setOf(qualified: Qualified<T>): Set<T>
}
