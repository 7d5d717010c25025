/*
 * Plain holder with the same fields as BidRecord, except that it carries a date instead of winning
 * points. All values are strings.
 */
package app.evmeren.model

/** One main-market bid of the bid history, as get_bid_history.php gives it. */
class ResultItem {
    var gameName: String = ""
    var gameType: String = ""
    var session: String = ""
    var openPana: String = ""
    var openDigit: String = ""
    var closePana: String = ""
    var closeDigit: String = ""
    var pointsAction: String = ""
    var date: String = ""
}
