/*
 * Single-method contract whose status code comes back as Any, with no fixed type.
 */
package app.limits

/** Maps an outcome to a status code. */
interface LimitConfig {
    fun getStatusCode(outcome: Outcome): Any
}
