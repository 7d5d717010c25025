/*
 * Single-method callback taking one Int and returning nothing.
 */
package callbacks

/** Receives one number (TextHelper.computeGame). */
interface OneArgFunction {
    fun invoke(value: Int)
}
