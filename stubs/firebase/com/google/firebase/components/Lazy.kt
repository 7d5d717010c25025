// Stand-in for com.google.firebase.components.Lazy (firebase-components is not served):
// a value made on the first get().
package com.google.firebase.components

/**
 * Takes a Kotlin function, unlike Firebase's Lazy, which takes a Provider or a ready value.
 */
class Lazy<T>(initializer: () -> T) {
    private val value by lazy(initializer)

    fun get(): T = value
}
