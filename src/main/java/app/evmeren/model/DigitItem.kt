/*
 * Holds one selectable digit keyed by itemId. Equality and hashing include the selection flag, so
 * an item no longer equals its unselected copy once it is selected.
 */
package app.evmeren.model

// points is always "0" and __v always 0
class DigitItem(val itemId: String, val digit: String) {
    var isSelected: Boolean = false

    override fun toString(): String {
        return "DigitItem(_id=$itemId, points=0, digit=$digit, __v=0, isSelected=$isSelected)"
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        // Constant terms keep the hash aligned with the fixed points and __v values that toString
        // prints.
        result = 31 * result + "0".hashCode()
        result = 31 * result + digit.hashCode()
        result = 31 * result + 0.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DigitItem) return false

        if (itemId != other.itemId) return false
        if (digit != other.digit) return false
        if (isSelected != other.isSelected) return false

        return true
    }
}
