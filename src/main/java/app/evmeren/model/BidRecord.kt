/*
 * Plain holder with one string per result field. Open and close pana and digit are kept
 * separately, and all default to empty.
 */
package app.evmeren.model

/** One winning main-market bid of the winning history. */
class BidRecord {
    var gameName: String = ""
    var gameType: String = ""
    var session: String = ""
    var openPana: String = ""
    var openDigit: String = ""
    var closePana: String = ""
    var closeDigit: String = ""
    var pointsAction: String = ""
    var winningPoints: String = ""
}
