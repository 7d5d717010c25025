/*
 * Takes one argument, casts it to Number and throws away its int value, so any other argument
 * throws; INSTANCE is a shared single-argument copy.
 */
package app.wallet

import kotlin.jvm.internal.Lambda

class IgnoreResultCallback(arity: Int) : Lambda<Unit>(
    arity
),
    (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        (obj as Number).toInt()
    }

    companion object {
        @JvmField
        val INSTANCE = IgnoreResultCallback(1)
    }
}
