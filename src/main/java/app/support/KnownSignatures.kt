/*
 * The array is empty, so any lookup against it finds no match.
 */
package app.support

/** The certificates ComponentPolicy trusts. The app ships none, so no package is trusted. */
object KnownSignatures {
    @JvmField
    val signatures: Array<KnownSignature> = emptyArray()
}
