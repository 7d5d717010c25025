/*
 * Carries one game result as strings (names, open time, market and game status, digit and pana),
 * compared by value across all seven fields.
 */
package app.evmeren.model

class GameResult {
    /**
     * Assign all lateinit fields before calling toString, hashCode or equals, since each of these
     * reads every field and throws on an unset one.
     */
    lateinit var gamesName: String
    lateinit var gamesNameHindi: String
    lateinit var openTime: String
    lateinit var marketStatus: String
    lateinit var digit: String
    lateinit var pana: String
    lateinit var gameStatus: String

    override fun toString(): String {
        return "GameResult(games_name=$gamesName, games_name_hindi=$gamesNameHindi, open_time=$openTime, market_status=$marketStatus, digit=$digit, pana=$pana, game_status=$gameStatus)"
    }

    override fun hashCode(): Int {
        var result = gamesName.hashCode()
        result = 31 * result + gamesNameHindi.hashCode()
        result = 31 * result + openTime.hashCode()
        result = 31 * result + marketStatus.hashCode()
        result = 31 * result + digit.hashCode()
        result = 31 * result + pana.hashCode()
        result = 31 * result + gameStatus.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameResult) return false

        // Fields are checked in declaration order, and the first mismatch returns false; these are
        // the same fields that hashCode combines.
        if (gamesName != other.gamesName) return false
        if (gamesNameHindi != other.gamesNameHindi) return false
        if (openTime != other.openTime) return false
        if (marketStatus != other.marketStatus) return false
        if (digit != other.digit) return false
        if (pana != other.pana) return false
        if (gameStatus != other.gameStatus) return false

        return true
    }
}
