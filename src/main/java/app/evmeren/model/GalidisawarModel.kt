/*
 * Carries one game's name, Hindi name, close time, market and game status and its two digits as
 * strings, with value equality over all seven fields.
 */
package app.evmeren.model

class GalidisawarModel {
    /**
     * Every field is lateinit, so toString, hashCode or equals throw
     * UninitializedPropertyAccessException until all seven have been assigned.
     */
    lateinit var gamesName: String
    lateinit var gamesNameHindi: String
    lateinit var closeTime: String
    lateinit var marketStatus: String
    lateinit var leftDigit: String
    lateinit var rightDigit: String
    lateinit var gameStatus: String

    override fun toString(): String {
        return "GalidisawarModel(games_name=$gamesName, games_name_hindi=$gamesNameHindi, close_time=$closeTime, market_status=$marketStatus, left_digit=$leftDigit, right_digit=$rightDigit, game_status=$gameStatus)"
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, so the same
        // strings placed in different fields give a different hash.
        var result = gamesName.hashCode()
        result = 31 * result + gamesNameHindi.hashCode()
        result = 31 * result + closeTime.hashCode()
        result = 31 * result + marketStatus.hashCode()
        result = 31 * result + leftDigit.hashCode()
        result = 31 * result + rightDigit.hashCode()
        result = 31 * result + gameStatus.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalidisawarModel) return false

        if (gamesName != other.gamesName) return false
        if (gamesNameHindi != other.gamesNameHindi) return false
        if (closeTime != other.closeTime) return false
        if (marketStatus != other.marketStatus) return false
        if (leftDigit != other.leftDigit) return false
        if (rightDigit != other.rightDigit) return false
        if (gameStatus != other.gameStatus) return false

        return true
    }
}
