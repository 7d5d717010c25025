/*
 * Groups four nullable values of any type with value equality, relying on each element's own
 * equals and hashCode.
 */
package app.evmeren.model

class Quadruple(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) {
    override fun toString(): String {
        return "Quadruple(first=$first, second=$second, third=$third, fourth=$fourth)"
    }

    override fun hashCode(): Int {
        // A null element counts as 0, so four nulls hash to 0 and equal each other.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        result = 31 * result + (fourth?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Quadruple) return false

        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        if (fourth != other.fourth) return false

        return true
    }
}
