/*
 * Compares by array content, because ByteArray equality is identity; hashCode matches so sets and
 * maps agree.
 */
package app.support

/** A signing certificate; two are equal when their bytes are. */
open class KnownSignature(val bytes: ByteArray) {
    override fun equals(other: Any?): Boolean = other is KnownSignature && bytes.contentEquals(other.bytes)

    override fun hashCode(): Int = bytes.contentHashCode()
}
