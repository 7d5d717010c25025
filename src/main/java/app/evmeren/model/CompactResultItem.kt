/*
 * Holder that keeps only the open pana and digit, unlike the main-market records, which also carry
 * close values.
 */
package app.evmeren.model

/** One Starline win of the user, as the win history lists it. */
class CompactResultItem {
    var gameName: String = ""
    var gameType: String = ""
    var openPana: String = ""
    var openDigit: String = ""
    var pointsAction: String = ""
    var winningPoints: String = ""
}
